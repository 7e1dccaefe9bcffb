package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

/**
 * 医患关系
 */
public class QBCPmdprelationshipBean {
    /*扫码加入的患者（可解除）*/
    public String scanFlag;
    /*在医生的服务方案里*/
    public String servicePlanFlag;
}
