/*
 * Carries an activity list request filtered by organization code.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 活动列表 请求体（分页用基类的 pageIndex）
 */
public class QBCActivitylistBody extends QBCBaseBody {
    public String orgCode;
}
