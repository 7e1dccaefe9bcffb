/*
 * Reply of the add-prescription call, filled by Gson. The fragment passes diagnosisId and both id
 * lists into signing and confirmation, and puts prescribeGroupNo on the chat card.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.List;

/**
 * 写病历 / 开处方的返回：病历 id、各处方 id、处方组号，compareT、newFlag 确认时原样带回
 */
public class QBCPrescriptionaddBean {

    public String diagnosisId;
    public String compareT;
    public String newFlag;
    public String prescribeGroupNo;
    private List<String> recipeMasterIds;
    private List<String> prescriptionMasterIds;

    public List<String> getRecipeMasterIds() {
        return recipeMasterIds;
    }

    public List<String> getPrescriptionMasterIds() {
        return prescriptionMasterIds;
    }
}
