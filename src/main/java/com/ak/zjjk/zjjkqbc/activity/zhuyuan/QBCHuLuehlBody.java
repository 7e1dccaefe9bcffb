/*
 * Carries an ignore or unignore request that names a patient by HIS id and visit number, with a
 * reason text and code.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 忽略/取消忽略 请求体
 */
public class QBCHuLuehlBody extends QBCBaseBody {
    public String hisPatientId;
    public String orgCode;
    public String ignoreReason;
    public String ignoreReasonCode;
    public String visitNo;
}
