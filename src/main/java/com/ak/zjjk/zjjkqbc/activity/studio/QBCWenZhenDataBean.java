/*
 * One consultation row with patient, illness, status and timestamps. It also carries the original
 * diagnosis, organisation and time for follow-ups, plus card and applicant details. All private
 * fields are read-only through getters, while serviceCode and patientIdCardNo are public and
 * writable.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

/**
 * 一条问诊（复诊）：患者、病情、状态与各时间、复诊的原诊断和就诊卡
 */
public class QBCWenZhenDataBean {

    public String serviceCode;
    public String patientIdCardNo;
    private String id;
    private String consultNo;
    private String dialogueId;
    private String consultStatus;
    private String patientName;
    private String patientGender;
    private String patientAge;
    private String illnessDescribe;
    /**
     * Stored as a single String. QBCInterrogationDetailsAdapter renders a list of strings, so a
     * caller must turn this value into that list.
     */
    private String illnessImage;
    private String applyTime;
    private String accpetTime;
    private String endTime;
    private String cancelRemark;
    private String cancelTime;
    /**
     * Source start and end times are kept separately from apply, accept, end and cancel times.
     */
    private String sourceStartTime;
    private String sourceEndTime;
    /**
     * Original diagnosis, organisation and time used when the consultation is a follow-up.
     */
    private String followUpDiagnoseName;
    private String followUpOrgName;
    private String followUpTime;
    private String cardTypeName;
    private String cardTypeCode;
    private String cardNo;
    /**
     * Applicant avatar and real name are kept separately from patientName.
     */
    private String applyAvatar;
    private String applyRealname;

    public String getId() {
        return id;
    }

    public String getConsultNo() {
        return consultNo;
    }

    public String getDialogueId() {
        return dialogueId;
    }

    public String getConsultStatus() {
        return consultStatus;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public String getIllnessDescribe() {
        return illnessDescribe;
    }

    public String getIllnessImage() {
        return illnessImage;
    }

    public String getApplyTime() {
        return applyTime;
    }

    public String getAccpetTime() {
        return accpetTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCancelRemark() {
        return cancelRemark;
    }

    public String getCancelTime() {
        return cancelTime;
    }

    public String getSourceStartTime() {
        return sourceStartTime;
    }

    public String getSourceEndTime() {
        return sourceEndTime;
    }

    public String getFollowUpDiagnoseName() {
        return followUpDiagnoseName;
    }

    public String getFollowUpOrgName() {
        return followUpOrgName;
    }

    public String getFollowUpTime() {
        return followUpTime;
    }

    public String getCardTypeName() {
        return cardTypeName;
    }

    public String getCardTypeCode() {
        return cardTypeCode;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getApplyAvatar() {
        return applyAvatar;
    }

    public String getApplyRealname() {
        return applyRealname;
    }
}
