/*
 * Built in one step from icon, title and itemType; all three stay public fields, and itemType also
 * has a getter for callers that compare it.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 聊天底部功能菜单的一项：图标、名称、类型（QBCChatActivity 里的常量）
 */
public class QBCMenuItemBean {

    public int icon;
    public String title;
    public String itemType;

    public QBCMenuItemBean(int icon, String title, String itemType) {
        this.icon = icon;
        this.title = title;
        this.itemType = itemType;
    }

    public String getItemType() {
        return itemType;
    }
}
