/*
 * Request body fetching one patient archive by its id.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 患者档案
 */
public class QBCPatientsimplegetBody extends QBCBaseBody {
    public String id;
}
