/*
 * Adds five strings on top of QBCBaseBody: consultId, content, doctorUid, applyUid and objectId.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 发消息后推送给患者，objectId 为会话场景
 */
public class QBCPushmsgchatBody extends QBCBaseBody {

    public String consultId;
    public String content;
    public String doctorUid;
    public String applyUid;
    public String objectId;
}
