/*
 * Carries a my-activities request keyed by the user's uid.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 我的活动 请求体（分页用基类的 pageIndex、pageSize）
 */
public class QBCActivitylistByuidBody extends QBCBaseBody {
    public String uid;
}
