package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 购药关键字配置
 */
public class QBCMarketconfiggetBean {
}
