/*
 * Carries only the id of the sign-up record to cancel.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 取消报名 请求体：报名记录 id
 */
public class QBCQvXiaoBody extends QBCBaseBody {
    public String id;
}
