/*
 * Request body searching one doctor's patients by patient name.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 按姓名查我的患者
 */
public class QBCpmpatientlistBody extends QBCBaseBody {
    public String doctorUid;
    public String patientName;
}
