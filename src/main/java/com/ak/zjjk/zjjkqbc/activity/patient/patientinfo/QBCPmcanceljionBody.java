/*
 * Request body pairing a patientUid with a doctorUid; pmcanceljoin fills it.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

//不加入我的患者
public class QBCPmcanceljionBody {

    public String patientUid;
    public String doctorUid;

}
