/*
 * A member of a dialogue, identified only by uid and read from dialogueMembers.
 */
package com.example.myim.bean;

/**
 * 会话成员
 */
public class QBCDialogueMembersBean {

    public String uid;

    public String getUid() {
        return uid;
    }
}
