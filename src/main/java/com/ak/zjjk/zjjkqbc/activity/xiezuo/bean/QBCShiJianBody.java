package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 医生排班：startTime 到 endTime 之间
 */
public class QBCShiJianBody extends QBCBaseBody {
    /**
     * Body asking for one doctor's schedules in an organisation and department between startTime
     * and endTime.
     */
    public String doctorUid;
    public String orgCode;
    public String deptCode;
    public String scene;
    public String startTime;
    public String endTime;
}
