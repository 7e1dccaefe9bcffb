/*
 * Holds the reminder card's text in a single public content field.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 健康提醒卡片
 */
public class QBCJKTXBean {

    public String content;
}
