/*
 * Holds the parts of a conversation name; the three-argument constructor fills every field except
 * acceptDoctorName, and the empty constructor leaves all four null.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 会话名称（json）：患者名、标签，协作诊疗时的申请医生与接收医生
 */
public class QBCChatNameBean {

    public String patient;
    public String label;
    public String applyDoctorName;
    public String acceptDoctorName;

    public QBCChatNameBean() {
    }

    public QBCChatNameBean(String label, String applyDoctorName, String patient) {
        this.label = label;
        this.applyDoctorName = applyDoctorName;
        this.patient = patient;
    }
}
