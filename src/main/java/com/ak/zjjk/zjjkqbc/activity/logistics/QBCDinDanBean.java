/*
 * Holds one prescription's drug-line details, all as plain strings. The drug-list adapter builds
 * it with Gson from an order line's businessData JSON and reads the amount unit, spec and maker
 * from it. Fields that have getters and setters are private; the dosage, usage, remark, recipe
 * class and tcm fields are public and are read or assigned directly. Nothing is validated or
 * converted, so times, weights and codes stay exactly as the JSON carried them.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

public class QBCDinDanBean {

    private String recipeId;
    private String recipeTime;
    private String consultId;
    /**
     * prescriptionNo and prescribeGroupNo start as empty strings rather than null, so an instance
     * built without those keys, or never set, returns "" from their getters. Every other field
     * starts as null.
     */
    private String prescriptionNo = "";
    private String prescriptionId;
    /**
     * These fields are public with no accessors, so callers read and assign drugDosage, usageName
     * and remark directly. Gson fills them by field name, the same way it fills the private ones.
     */
    public String drugDosage;
    private String drugAmountUnit;
    public String usageName;
    public String remark;
    private String prescribeGroupNo = "";
    private String prescribeTime;
    private String factoryName;
    private String icdName;
    private String doctorName;
    private String doctorTitle;
    private String deptName;
    private String patientName;
    private String patientGender;
    private String patientPhone;
    private String itemSpec;
    // 中医处方字段
    public String tcmMedicineUsage;
    /**
     * Most tcm fields come in Name and Code pairs that hold a display text and its code side by
     * side. Setting one does not update its partner, and nothing here keeps the two in step.
     */
    public String tcmDosageCode;
    public String tcmDosageName;
    public String tcmDosageWeight;
    public String tcmDrugAmountWeight;
    public String tcmDosageFormCode;
    public String tcmDosageFormName;
    public String tcmFrequencyCode;
    public String tcmFrequencyName;
    public String tcmUsageWayCode;
    public String tcmUsageWayName;
    public String tcmUsageQuantity;
    public String tcmUsageQuantityName;
    public String tcmUsageTimesName;
    public String tcmUsageTimesCode;
    public String tcmMakingWayName;
    public String tcmMakingWayCode;
    public String tcmMakingDurationName;
    public String tcmMakingDurationCode;
    public String tcmMakingSoakName;
    public String tcmMakingSoakCode;
    public String tcmMakingFireName;
    public String tcmMakingFireCode;
    public String tcmMakingQuantity;
    public String tcmPresTypeName;
    public String tcmPresTypeCode;
    public String recipeClass;

    public String getPrescribeGroupNo() {
        return prescribeGroupNo;
    }

    public void setPrescribeGroupNo(String prescribeGroupNo) {
        this.prescribeGroupNo = prescribeGroupNo;
    }

    public String getPrescribeTime() {
        return prescribeTime;
    }

    public void setPrescribeTime(String prescribeTime) {
        this.prescribeTime = prescribeTime;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    /**
     * The adapter appends this unit straight after the quantity, so an empty or missing unit shows
     * only the bare quantity. For example, quantity 2 with unit 盒 reads "X 2盒".
     */
    public String getDrugAmountUnit() {
        return drugAmountUnit;
    }

    public void setDrugAmountUnit(String drugAmountUnit) {
        this.drugAmountUnit = drugAmountUnit;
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

    public String getPatientPhone() {
        return patientPhone;
    }

    public void setPatientPhone(String patientPhone) {
        this.patientPhone = patientPhone;
    }

    public String getIcdName() {
        return icdName;
    }

    public void setIcdName(String icdName) {
        this.icdName = icdName;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorTitle() {
        return doctorTitle;
    }

    public void setDoctorTitle(String doctorTitle) {
        this.doctorTitle = doctorTitle;
    }

    public String getDeptName() {
        return deptName;
    }

    public void setDeptName(String deptName) {
        this.deptName = deptName;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public void setRecipeTime(String recipeTime) {
        this.recipeTime = recipeTime;
    }

    /**
     * The adapter shows spec and maker after fixed labels with no fallback text, so whatever
     * string is stored here appears as it is.
     */
    public String getItemSpec() {
        return itemSpec;
    }

    public void setItemSpec(String itemSpec) {
        this.itemSpec = itemSpec;
    }

    public String getConsultId() {
        return consultId;
    }

    public void setConsultId(String consultId) {
        this.consultId = consultId;
    }

    public String getPrescriptionNo() {
        return prescriptionNo;
    }

    public void setPrescriptionNo(String prescriptionNo) {
        this.prescriptionNo = prescriptionNo;
    }

    public String getPrescriptionId() {
        return prescriptionId;
    }

    public void setPrescriptionId(String prescriptionId) {
        this.prescriptionId = prescriptionId;
    }

    public String getFactoryName() {
        return factoryName;
    }

    public void setFactoryName(String factoryName) {
        this.factoryName = factoryName;
    }
}
