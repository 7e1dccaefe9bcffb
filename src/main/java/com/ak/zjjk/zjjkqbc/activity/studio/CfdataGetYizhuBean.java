/*
 * The medical-record part of a prescription group, holding patient, check and diagnosis data.
 * recipePrescriptionMasterResps holds the group's individual CfdataGetBean prescriptions. Patient,
 * check and list fields have setters so a caller can fill or override them. The record fields have
 * getters only.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import java.util.List;

/**
 * 已开处方的病历部分（续方、复用病历时回填）；处方详情页也用它汇总一组处方
 */
public class CfdataGetYizhuBean {

    /**
     * Public mirrors of the pharmacy and rational-use fields also found on CfdataGetBean. Each
     * object keeps its own copy.
     */
    public String tcmDiagnoseName;
    public String rationalUseDrugsText;
    public String drugstoreCheckStaffName;
    public String drugstoreDeliverStaffName;
    public String drugstoreCheckCaSignature;
    public String drugstoreDeliverCaSignature;
    /**
     * 同一组的各张处方
     */
    private List<CfdataGetBean> recipePrescriptionMasterResps;
    private String patientName;
    private String patientGender;
    private String patientAge;
    private String visitDeptName;
    private String orgName;
    private String visitDoctorName;
    private String checkStatus;
    private String checkStaffName;
    private String checkRefuseName;
    private String checkRefuseCode;
    private String recipeTime;
    private String remark;
    private String checkRemark;
    private String consultNo;
    /**
     * Three code/name pairs are kept side by side: ICD, chiDiagnosis and chiDiagnose. Each pair's
     * code and name belong together.
     */
    private String icdCode;
    private String icdName;
    private String chiDiagnosisCode;
    private String chiDiagnosisName;
    private String chiDiagnoseCode;
    private String chiDiagnoseName;
    /**
     * Record text (chief complaint, present and past illness, allergies, vital signs, checks,
     * treatment) is read-only here and is available only through the getters below.
     */
    private String mainDescribe;
    private String nowIllRecord;
    private String pastIllRecord;
    private String allergyHistory;
    private String lifeSignsExam;
    private String healthChecks;
    private String healthCure;

    public String getIcdCode() {
        return icdCode;
    }

    public String getIcdName() {
        return icdName;
    }

    public String getChiDiagnosisCode() {
        return chiDiagnosisCode;
    }

    public String getChiDiagnosisName() {
        return chiDiagnosisName;
    }

    public String getChiDiagnoseCode() {
        return chiDiagnoseCode;
    }

    public String getChiDiagnoseName() {
        return chiDiagnoseName;
    }

    public String getMainDescribe() {
        return mainDescribe;
    }

    public String getNowIllRecord() {
        return nowIllRecord;
    }

    public String getPastIllRecord() {
        return pastIllRecord;
    }

    public String getAllergyHistory() {
        return allergyHistory;
    }

    public String getLifeSignsExam() {
        return lifeSignsExam;
    }

    public String getHealthChecks() {
        return healthChecks;
    }

    public String getHealthCure() {
        return healthCure;
    }

    public List<CfdataGetBean> getRecipePrescriptionMasterResps() {
        return recipePrescriptionMasterResps;
    }

    /**
     * Stores the caller's list reference directly, so later edits to that list show through
     * getRecipePrescriptionMasterResps.
     */
    public void setRecipePrescriptionMasterResps(List<CfdataGetBean> recipePrescriptionMasterResps) {
        this.recipePrescriptionMasterResps = recipePrescriptionMasterResps;
    }

    /**
     * Only the diagnosis names have setters. Changing a name here leaves the matching icdCode,
     * chiDiagnosisCode or chiDiagnoseCode as it was, so a caller must keep the pairs consistent.
     */
    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }

    public void setChiDiagnosisName(String chiDiagnosisName) {
        this.chiDiagnosisName = chiDiagnosisName;
    }

    public void setChiDiagnoseName(String chiDiagnoseName) {
        this.chiDiagnoseName = chiDiagnoseName;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public String getPatientGender() {
        return patientGender;
    }

    public void setPatientGender(String patientGender) {
        this.patientGender = patientGender;
    }

    public String getPatientAge() {
        return patientAge;
    }

    public void setPatientAge(String patientAge) {
        this.patientAge = patientAge;
    }

    public String getVisitDeptName() {
        return visitDeptName;
    }

    public void setVisitDeptName(String visitDeptName) {
        this.visitDeptName = visitDeptName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getVisitDoctorName() {
        return visitDoctorName;
    }

    public void setVisitDoctorName(String visitDoctorName) {
        this.visitDoctorName = visitDoctorName;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(String checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getCheckStaffName() {
        return checkStaffName;
    }

    public void setCheckStaffName(String checkStaffName) {
        this.checkStaffName = checkStaffName;
    }

    public String getCheckRefuseName() {
        return checkRefuseName;
    }

    public void setCheckRefuseName(String checkRefuseName) {
        this.checkRefuseName = checkRefuseName;
    }

    public String getCheckRefuseCode() {
        return checkRefuseCode;
    }

    public void setCheckRefuseCode(String checkRefuseCode) {
        this.checkRefuseCode = checkRefuseCode;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public void setCheckRemark(String checkRemark) {
        this.checkRemark = checkRemark;
    }

    /**
     * consultNo has a setter in this class but no getter.
     */
    public void setConsultNo(String consultNo) {
        this.consultNo = consultNo;
    }
}
