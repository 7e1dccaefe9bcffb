/*
 * Request body fetching the rating for one consultation by consultId.
 */
package com.ak.zjjk.zjjkqbc.activity.pingjia;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 问诊的评价
 */
public class QBCCommentgetBody extends QBCBaseBody {
    public String consultId;
}
