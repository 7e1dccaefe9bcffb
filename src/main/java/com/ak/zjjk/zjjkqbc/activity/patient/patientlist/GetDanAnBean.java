/*
 * Response holding only the id of a patient's archive.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

/**
 * 患者的档案
 */
public class GetDanAnBean {
    private String id;

    public String getId() {
        return id;
    }
}
