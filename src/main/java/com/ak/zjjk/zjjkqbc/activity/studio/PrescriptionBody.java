/*
 * Request filter for a doctor's own prescriptions, with doctor and visit-doctor uids and a status
 * string.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 我开的处方：status 0 待审核，1 已审核
 */
public class PrescriptionBody extends QBCBaseBody {
    public String doctorUid;
    public String visitDoctorUid;
    public String status;
}
