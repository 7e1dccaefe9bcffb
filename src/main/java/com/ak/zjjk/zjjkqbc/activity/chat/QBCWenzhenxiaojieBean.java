/*
 * Holds consultUid and consultNo; only consultUid has a getter.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 问诊小结卡片
 */
public class QBCWenzhenxiaojieBean {

    public String consultUid;
    public String consultNo;

    public String getConsultUid() {
        return consultUid;
    }
}
