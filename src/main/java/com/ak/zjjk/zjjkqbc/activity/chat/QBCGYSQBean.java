package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 购药申请
 */
public class QBCGYSQBean {
}
