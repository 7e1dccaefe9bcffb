package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 排班的号源时段：schedulingIds 逗号分隔
 */
public class QBCShiJianDataBody extends QBCBaseBody {
    /**
     * Body asking for a doctor's time slots for comma-separated schedulingIds, filtered by
     * schedulingStatus.
     */
    public String doctorUid;
    public String scene;
    public String schedulingIds;
    public String schedulingStatus;
}
