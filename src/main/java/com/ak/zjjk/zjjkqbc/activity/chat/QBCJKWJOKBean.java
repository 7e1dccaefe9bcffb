/*
 * Holds one id string, readable directly or through getId.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 患者已填写的问卷卡片：id 为填写结果
 */
public class QBCJKWJOKBean {

    public String id;

    public String getId() {
        return id;
    }
}
