/*
 * Carries a detail request for one activity, with a user uid and an activity id.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 活动详情 请求体
 */
public class QBCActivitylistByIdBody extends QBCBaseBody {
    public String uid;
    public String id;
}
