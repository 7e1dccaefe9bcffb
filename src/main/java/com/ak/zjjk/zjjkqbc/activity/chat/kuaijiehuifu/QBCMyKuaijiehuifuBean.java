/*
 * A quick reply as mapped by Gson: id is blank until the reply is saved, replyContent holds the
 * text, and sortNo holds a number as a string.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

/**
 * 一条快捷回复
 */
public class QBCMyKuaijiehuifuBean {

    public String id;
    public String replyContent;
    public String sortNo;

    public String getSortNo() {
        return sortNo;
    }

    public void setSortNo(String sortNo) {
        this.sortNo = sortNo;
    }

    public String getReplyContent() {
        return replyContent;
    }
}
