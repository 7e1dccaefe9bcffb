/*
 * Carries a sign-up request: the activity id plus the applicant's organization, department, name,
 * level and an apply status.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 报名活动 请求体
 */
public class QBCActivitylistaddBody extends QBCBaseBody {
    public String activityId;
    public String orgCode;
    public String orgName;
    public String deptCode;
    public String deptName;
    public String applyStatus;
    public String userName;
    public String userLevel;
}
