/*
 * Wraps a QBCGetdialogueBean together with a timestamp kept as a string.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 问诊与服务端当时的时间（毫秒）
 */
public class QBCTimeQBCGetdialogueBean {

    public QBCGetdialogueBean data;
    public String timestamp;
}
