/*
 * Holds id, consultNo and consultStatus as strings; consultNo has no getter and is read only as a
 * public field.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 就诊信息卡片（问诊 / 用药咨询）
 */
public class QBCJiuzhenxinxiBean {

    public String id;
    public String consultNo;
    public String consultStatus;

    public String getId() {
        return id;
    }

    public String getConsultStatus() {
        return consultStatus;
    }
}
