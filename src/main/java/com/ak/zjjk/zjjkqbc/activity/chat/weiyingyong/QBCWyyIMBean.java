/*
 * Public fields naming an app and one of its pages, carried together as one card.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong;

/**
 * 微应用卡片：应用与页面
 */
public class QBCWyyIMBean {

    public String appId;
    public String appName;
    public String pageId;
    public String pageName;
    public String pageUrl;
}
