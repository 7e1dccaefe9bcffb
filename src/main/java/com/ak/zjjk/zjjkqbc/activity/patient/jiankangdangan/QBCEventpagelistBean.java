/*
 * Gson model of one visit record: visit time and type name form a row's first line, institution
 * and diagnosis name the second.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan;

/**
 * 一次就诊
 */
public class QBCEventpagelistBean {
    private String visitTime;
    /*门诊、住院*/
    private String typeName;
    private String orgName;
    private String diagnoseName;

    public String getVisitTime() {
        return visitTime;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getDiagnoseName() {
        return diagnoseName;
    }
}
