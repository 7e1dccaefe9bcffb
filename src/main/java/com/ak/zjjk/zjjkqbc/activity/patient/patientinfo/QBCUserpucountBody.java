/*
 * Request body asking how many service plans the patient with patientId has.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 患者的服务方案数
 */
public class QBCUserpucountBody extends QBCBaseBody {
    public String patientId;
}
