/*
 * Holds the id of a dialogue that was created or fetched.
 */
package com.example.myim.bean;

/**
 * 新建或取得的会话
 */
public class GetSingleDialogueBean {

    public String dialogueId;

    public String getDialogueId() {
        return dialogueId;
    }
}
