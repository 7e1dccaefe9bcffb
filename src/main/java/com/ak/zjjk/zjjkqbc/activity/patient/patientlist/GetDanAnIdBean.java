/*
 * Request body looking up a patient's archive from the patient's uid.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 患者的档案id
 */
public class GetDanAnIdBean extends QBCBaseBody {
    public String uid;
}
