package com.ak.zjjk.zjjkqbc.activity.xiezuo.bean;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 某天的排班：schedulingDate 为 yyyy-MM-dd
 */
public class QBCPaiBanDataBody extends QBCBaseBody {
    /**
     * Body asking for one organisation department's schedule on schedulingDate, formatted
     * yyyy-MM-dd.
     */
    public String orgCode;
    public String deptCode;
    public String scene;
    public String schedulingDate;
}
