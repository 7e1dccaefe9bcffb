/*
 * Service-list request for a doctor by uid and title code.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 服务管理：查询医生的服务
 */
public class QBCFwglUidBody extends QBCBaseBody {
    public String doctorTitleCode;
    public String doctorUid;
}
