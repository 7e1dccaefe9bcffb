/*
 * Holds four string ids for a consultation card: id and dialogueId can be read and replaced
 * through accessors, while patientUid and doctorUid only have getters besides their public fields.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 待接诊的问诊（进入诊室卡片）
 */
public class QBCJZHENSHIBean {

    public String id;
    public String dialogueId;
    public String patientUid;
    public String doctorUid;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDialogueId() {
        return dialogueId;
    }

    public void setDialogueId(String dialogueId) {
        this.dialogueId = dialogueId;
    }

    public String getPatientUid() {
        return patientUid;
    }

    public String getDoctorUid() {
        return doctorUid;
    }
}
