/*
 * Data for a prescription or examination card. The display fields (text, diagnosis name, patient
 * name, gender, age) and diagnosisId have setters only, while uiType, recipeMasterId,
 * recipeMasterIds and prescribeGroupNo have both getters and setters. A single recipeMasterId and
 * a list of recipeMasterIds can be held side by side.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import java.util.List;

/**
 * 处方单/检查检验单卡片：uiType 0 西药处方，2 检查单，3 检验单
 */
public class QBCChufangdanBean {

    /**
     * Kept as a string, so the values "0", "2" and "3" are compared as text.
     */
    private String uiType;
    private String text;
    private String icd10Name;
    private String patientName;
    private String patientGender;
    private String patientAge;
    private String recipeMasterId;
    /**
     * Stays null until set; no empty list is created here.
     */
    private List<String> recipeMasterIds;
    private String prescribeGroupNo;
    private String diagnosisId;

    public String getUiType() {
        return uiType;
    }

    public void setUiType(String uiType) {
        this.uiType = uiType;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setIcd10Name(String icd10Name) {
        this.icd10Name = icd10Name;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getRecipeMasterId() {
        return recipeMasterId;
    }

    public void setRecipeMasterId(String recipeMasterId) {
        this.recipeMasterId = recipeMasterId;
    }

    public List<String> getRecipeMasterIds() {
        return recipeMasterIds;
    }

    /**
     * Stores the caller's list reference as given.
     */
    public void setRecipeMasterIds(List<String> recipeMasterIds) {
        this.recipeMasterIds = recipeMasterIds;
    }

    public String getPrescribeGroupNo() {
        return prescribeGroupNo;
    }

    public void setPrescribeGroupNo(String prescribeGroupNo) {
        this.prescribeGroupNo = prescribeGroupNo;
    }

    public void setDiagnosisId(String diagnosisId) {
        this.diagnosisId = diagnosisId;
    }
}
