/*
 * One patient under a label, filled by Gson and read through getters only. Every value, age
 * included, is a string, and detailLabelList holds label names rather than label ids.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import java.util.List;

/**
 * 标签下的患者
 */
public class QBCBiaoQianHzLIstBean {
    private String archiveId;
    private String patientName;
    private String gender;
    private String age;
    private String activeStatus;
    /*患者的全部标签名*/
    private List<String> detailLabelList;

    public String getArchiveId() {
        return archiveId;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getGender() {
        return gender;
    }

    public String getAge() {
        return age;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public List<String> getDetailLabelList() {
        return detailLabelList;
    }
}
