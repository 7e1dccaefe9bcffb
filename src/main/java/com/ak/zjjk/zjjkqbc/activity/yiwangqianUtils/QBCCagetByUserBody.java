/*
 * Carries a certificate lookup keyed by user type and user code.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 按用户查证书：userType 1 医生，userCode 身份证号
 */
public class QBCCagetByUserBody extends QBCBaseBody {
    public String userType;
    public String userCode;
}
