/*
 * Holds the result of submitting an application: a diagnosisId, two id lists, and the compareT and
 * newFlag strings. All fields are private with getters only, so nothing outside the class assigns
 * them except by reflection.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.List;

/**
 * 提交检查检验申请的返回
 */
public class QBCAddJCJYBean {

    private String diagnosisId;
    private List<String> recipeMasterIds;
    private List<String> prescriptionMasterIds;
    private String compareT;
    private String newFlag;

    public String getDiagnosisId() {
        return diagnosisId;
    }

    public List<String> getRecipeMasterIds() {
        return recipeMasterIds;
    }

    public List<String> getPrescriptionMasterIds() {
        return prescriptionMasterIds;
    }

    public String getCompareT() {
        return compareT;
    }

    public String getNewFlag() {
        return newFlag;
    }
}
