package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 请求协作：预约号源时段 schedulingTimeId
 */
public class QBCQCXZ_saveBody extends QBCBaseBody {
    /**
     * Body for a collaboration request that books the time slot schedulingTimeId for the named
     * patient.
     */
    public String schedulingTimeId;
    public String serviceCode;
    public String patientName;
    public String patientIdCardNo;
    public String illnessDescribe;
}
