/*
 * Request body with four public string fields that confirms a medical record after it has been
 * signed.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 病历签名后确认保存
 */
public class QBCcadiagnosismodifyBody extends QBCBaseBody {
    public String diagnosisId;
    public String compareT;
    public String newFlag;
    public String consultId;
}
