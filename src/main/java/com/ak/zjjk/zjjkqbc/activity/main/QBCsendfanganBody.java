/*
 * Request body that names a doctor, a department and an organization by their codes.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 可发送的服务方案
 */
public class QBCsendfanganBody extends QBCBaseBody {
    public String doctorUid;
    public String deptCode;
    public String orgCode;
}
