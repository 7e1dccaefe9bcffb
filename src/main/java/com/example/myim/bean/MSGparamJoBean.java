/*
 * Business fields of a system message, read from its paramJo object.
 */
package com.example.myim.bean;

/**
 * 系统消息的业务参数
 */
public class MSGparamJoBean {

    public String dualReferralId;
    public String diagnosisId;
    public String patientUid;
    public String patientName;
    public String url;
    public String consultId;
    public String relativesPhone;
}
