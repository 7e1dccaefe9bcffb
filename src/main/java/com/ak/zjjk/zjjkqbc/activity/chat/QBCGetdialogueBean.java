package com.ak.zjjk.zjjkqbc.activity.chat;

import java.io.Serializable;

/**
 * 会话对应的问诊信息
 */
public class QBCGetdialogueBean implements Serializable {

    private String id;
    private String patientName;
    private String patientGender;
    private String patientAge;

    public String getId() {
        return id;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }
}
