/*
 * Adds one id string to the fields inherited from QBCBaseBody.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 健康问卷的接收记录
 */
public class QBCMessagesreceivergetBody extends QBCBaseBody {

    public String id;
}
