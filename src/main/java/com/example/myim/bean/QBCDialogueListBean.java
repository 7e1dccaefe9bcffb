/*
 * Dialogue bean that Gson writes whole, draft included, into the data column of the local dialogue
 * table.
 */
package com.example.myim.bean;

import java.util.List;

/**
 * 会话（本地缓存与服务端同一结构）
 */
public class QBCDialogueListBean {

    /**
     * Primary key of the dialogue table; drafts and unread-count edits look the row up by this id.
     */
    public String dialogueId;
    //名称，可能是 QBCChatNameBean 的 json
    public String name;
    //场景：GRAPHIC_CONSULT、SERVICE_SCHEME、COOP_CONSULT…
    public String scene;
    //未读数
    public String unreadCount;
    //最后一条消息的时间
    public long timestamp;
    //最后一条消息
    public String lastcontent;
    //草稿，只存本地
    public String needSendMsg;
    public List<QBCDialogueMembersBean> dialogueMembers;

    public String getDialogueId() {
        return dialogueId;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    public String getName() {
        return name;
    }

    public String getScene() {
        return scene;
    }

    public String getUnreadCount() {
        return unreadCount;
    }

    /**
     * getDialogues sorts by this value, newest first.
     */
    public long getTimestamp() {
        return timestamp;
    }

    public String getLastcontent() {
        return lastcontent;
    }

    public String getNeedSendMsg() {
        return needSendMsg;
    }

    public List<QBCDialogueMembersBean> getDialogueMembers() {
        return dialogueMembers;
    }
}
