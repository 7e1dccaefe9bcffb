/*
 * Consultation details for a chat dialogue, made Serializable so the whole object can be put into
 * an Intent or Bundle. Fields are public and also have getters; only applyUid, patientName and
 * serviceObjectId have setters.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import java.io.Serializable;

/**
 * 会话对应的问诊
 */
public class QBCGetdialogueBean implements Serializable {

    public String id;
    public String dialogueId;
    public String consultNo;
    //服务类型：GRAPHIC_CONSULT、VIDEO_CONSULT…
    public String serviceCode;
    //问诊状态：2 待接诊、3 问诊中
    public String consultStatus;
    //问诊人
    public String applyUid;
    public String doctorUid;
    public String patientName;
    public String patientGender;
    public String patientAge;
    public String patientIdCardNo;
    //结束时间 yyyy-MM-dd HH:mm:ss
    public String endTime;
    public String serviceObjectId;
    //续方问诊 1
    public String continuationConsultFlag;

    public String getId() {
        return id;
    }

    public String getDialogueId() {
        return dialogueId;
    }

    public String getConsultNo() {
        return consultNo;
    }

    public String getServiceCode() {
        return serviceCode;
    }

    /**
     * Returned as a string, so compare it with "2" or "3" as text.
     */
    public String getConsultStatus() {
        return consultStatus;
    }

    public String getApplyUid() {
        return applyUid;
    }

    public void setApplyUid(String applyUid) {
        this.applyUid = applyUid;
    }

    public String getDoctorUid() {
        return doctorUid;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getPatientIdCardNo() {
        return patientIdCardNo;
    }

    /**
     * Returned as raw text; DateUtils.stringToDate turns it into a Date, or null when it does not
     * parse.
     */
    public String getEndTime() {
        return endTime;
    }

    public String getServiceObjectId() {
        return serviceObjectId;
    }

    public void setServiceObjectId(String serviceObjectId) {
        this.serviceObjectId = serviceObjectId;
    }
}
