/*
 * Identifies a record card's consultation by a getter-only id and a public number.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

/**
 * 病历卡片：对应的问诊
 */
public class QBCBinLiBeaan {

    private String consultId;
    public String consultNo;

    public String getConsultId() {
        return consultId;
    }
}
