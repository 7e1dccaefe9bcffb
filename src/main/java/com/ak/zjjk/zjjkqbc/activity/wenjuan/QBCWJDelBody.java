/*
 * Delete body; the presenter sets exactly one of its fields per request.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 移除（manageId）或删除（id）问卷
 */
public class QBCWJDelBody extends QBCBaseBody {
    public String id;
    public String manageId;
}
