/*
 * Request body asking about the relationship between one patient and one doctor, both given by
 * uid.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 医患关系
 */
public class QBCPmdprelationshipBody extends QBCBaseBody {
    public String patientUid;
    public String doctorUid;
}
