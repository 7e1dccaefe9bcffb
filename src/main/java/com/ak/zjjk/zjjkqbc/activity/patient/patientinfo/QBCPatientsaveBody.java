/*
 * Request body creating a patient archive from a name and an ID card number.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 新建患者档案
 */
public class QBCPatientsaveBody extends QBCBaseBody {
    public String patientName;
    public String idCardNo;
}
