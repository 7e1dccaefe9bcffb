/*
 * Request body for the paged review-list query. QBCFaudit_Presenter.checkpagelist fills these
 * filters together with the inherited paging fields.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

public class QBCCheckpagelistBody extends QBCBaseBody {
    public String checkDoctorId;
    public String checkStatus;
    public String checkTimeEnd;
    public String checkTimeStart;
    public String patientName;
}
