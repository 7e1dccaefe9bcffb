/*
 * Holds an id and a title; only the id has a getter.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 健康宣教卡片
 */
public class QBCJKXJBean {

    public String id;
    public String title;

    public String getId() {
        return id;
    }
}
