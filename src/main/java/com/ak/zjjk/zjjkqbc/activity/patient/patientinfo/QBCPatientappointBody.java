/*
 * Request body looking up an appointment patient by ID card number within one organisation code.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 预约患者信息
 */
public class QBCPatientappointBody extends QBCBaseBody {
    public String idCardNo;
    public String orgCode;
}
