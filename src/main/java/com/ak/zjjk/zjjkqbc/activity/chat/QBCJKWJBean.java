/*
 * Holds two string ids for a questionnaire card, readable as public fields or through getters.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 健康问卷卡片：问卷 id 与发给患者的记录 id
 */
public class QBCJKWJBean {

    public String id;
    public String eduMessagesReceiverId;

    public String getId() {
        return id;
    }

    public String getEduMessagesReceiverId() {
        return eduMessagesReceiverId;
    }
}
