/*
 * A patient archive as Gson parses it. Its public fields are also written directly: the edit
 * screen sets name, mobile and address, then sends the whole object back as the modify request.
 * Every value is a string, activeStatus included, so status checks compare string codes.
 * PatientLabelListBean entries carry each label's id and name, matching the field names of
 * QBCBiaoQianBean.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import java.util.List;

/**
 * 患者档案；修改档案时也作为请求体
 */
public class QBCPatientsimplegetBean {
    /*档案id*/
    public String id;
    public String uid;
    public String patientName;
    public String gender;
    public String patientAge;
    public String mobile;
    public String idCardNo;
    public String detailedAddress;
    /*1 已激活*/
    public String activeStatus;
    public List<PatientLabelListBean> patientLabelList;

    public String getId() {
        return id;
    }

    public String getUid() {
        return uid;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getGender() {
        return gender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getMobile() {
        return mobile;
    }

    public String getDetailedAddress() {
        return detailedAddress;
    }

    public String getActiveStatus() {
        return activeStatus;
    }

    public List<PatientLabelListBean> getPatientLabelList() {
        return patientLabelList;
    }

    public static class PatientLabelListBean {
        /*标签id*/
        public String id;
        public String labelName;

        public String getLabelName() {
            return labelName;
        }
    }
}
