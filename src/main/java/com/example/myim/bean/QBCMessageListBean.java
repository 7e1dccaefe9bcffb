/*
 * A chat message; Gson stores it whole in the local message table, keyed by messageId.
 */
package com.example.myim.bean;

/**
 * 一条聊天消息（本地缓存与服务端同一结构）
 */
public class QBCMessageListBean {

    /**
     * Primary key; saving the same id again replaces the row.
     */
    public String messageId;
    public String dialogueId;
    //发送人
    public String uid;
    //消息类型：1 文字、2 图片、3 语音、4 视频、8 撤回通知…
    public int type;
    /**
     * For type 8 this is JSON whose messageId names the recalled message; for a file message it
     * may be SendContentBody JSON.
     */
    public String content;
    public long timestamp;
    //1 已撤回
    public int status;
    //会话内的序号
    public long offset;

    public String getMessageId() {
        return messageId;
    }

    public String getUid() {
        return uid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getContent() {
        return content;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Copied into the msgOffset column for local paging.
     */
    public long getOffset() {
        return offset;
    }
}
