/*
 * A doctor's label as Gson parses it: id, display name and patient count, all strings.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

/**
 * 标签
 */
public class QBCBiaoQianBean {
    private String id;
    private String labelName;
    /*标签下的患者数*/
    private String patientNum;

    public String getId() {
        return id;
    }

    public String getLabelName() {
        return labelName;
    }

    public String getPatientNum() {
        return patientNum;
    }
}
