/*
 * A patient's service-plan count as a string, plus one plan left untyped as whatever Gson builds
 * for Object.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

/**
 * 患者的服务方案数及其中一个方案
 */
public class QBCUserpucountBean {
    private String count;
    public Object planUserArchiveShowResp;

    public String getCount() {
        return count;
    }
}
