/*
 * Service update request. It carries the doctor, organisation and service identity along with the
 * new enabled and auto-continuation flags.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 服务管理：开关服务、自动续方
 */
public class QBCModifyFwglBody extends QBCBaseBody {
    public String doctorName;
    public String doctorTitleCode;
    public String doctorTitleName;
    public String doctorUid;
    public String id;
    public String serviceCode;
    public String orgCode;
    public String orgName;
    public String enabledFlag;
    public String automaticContinuationFlag;
}
