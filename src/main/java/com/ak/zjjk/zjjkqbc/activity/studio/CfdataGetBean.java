/*
 * A deserialized prescription (Rp) with one list of drug rows that the two detail adapters render.
 * The private fields have only getters, so they can be set only reflectively, for example by a
 * JSON parser. The public fields can also be set directly.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import java.util.List;

/**
 * 处方详情中的一张处方（Rp）：患者、诊断、开方与审核、签名图片（base64）、药品明细
 */
public class CfdataGetBean {

    /**
     * The class has both chiDiagnosisName here and the private chiDiagnoseName. They are separate
     * values, so read the one the screen needs.
     */
    public String chiDiagnosisName;
    public String tcmDiagnoseName;
    /**
     * 合理用药提示：每项为一条提示的 json
     */
    public String rationalUseDrugsText;
    /**
     * Pharmacy check and delivery staff names, each paired with its CA signature field below.
     */
    public String drugstoreCheckStaffName;
    public String drugstoreDeliverStaffName;
    public String drugstoreCheckCaSignature;
    public String drugstoreDeliverCaSignature;
    /**
     * Validity flag and free-text other validity, kept as raw strings with no parsing here.
     */
    public String orderValidityFlag;
    public String orderOtherValidity;
    /**
     * Herbal-prescription fields: usage, dosage form name and usage quantity name.
     */
    public String tcmMedicineUsage;
    public String tcmDosageFormName;
    public String tcmUsageQuantityName;
    /**
     * Rows rendered by QBCPrescriptionDetailsAdapter or QBCPrescriptionDetailsAdapter_zhongyao.
     * This is null if the field was never set.
     */
    private List<PrescriptionDetailRecRespsBean> prescriptionDetailRecResps;
    private String icdName;
    private String chiDiagnoseName;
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
    private String checkRemark;
    private String consultNo;
    private String doctorCaSignature;
    private String checkCaSignature;
    private String prescribeClass;
    private String prescribeNo;
    private String recipeTime;
    private String remark;

    public String getIcdName() {
        return icdName;
    }

    public String getChiDiagnoseName() {
        return chiDiagnoseName;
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

    public String getVisitDeptName() {
        return visitDeptName;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getVisitDoctorName() {
        return visitDoctorName;
    }

    public String getCheckStatus() {
        return checkStatus;
    }

    public String getCheckStaffName() {
        return checkStaffName;
    }

    public String getCheckRefuseName() {
        return checkRefuseName;
    }

    public String getCheckRefuseCode() {
        return checkRefuseCode;
    }

    public String getCheckRemark() {
        return checkRemark;
    }

    public String getConsultNo() {
        return consultNo;
    }

    public String getDoctorCaSignature() {
        return doctorCaSignature;
    }

    public String getCheckCaSignature() {
        return checkCaSignature;
    }

    public String getPrescribeClass() {
        return prescribeClass;
    }

    public String getPrescribeNo() {
        return prescribeNo;
    }

    public String getRecipeTime() {
        return recipeTime;
    }

    public String getRemark() {
        return remark;
    }

    /**
     * Returns the stored list reference without a copy, so changes made by a caller are seen by
     * every holder of this bean.
     */
    public List<PrescriptionDetailRecRespsBean> getPrescriptionDetailRecResps() {
        return prescriptionDetailRecResps;
    }

    /**
     * 一味药品
     */
    public static class PrescriptionDetailRecRespsBean {
        public String itemSpec;
        /**
         * An int, so it stays 0 when never set. The Western-drug adapter prints it as "x" +
         * itemQuantity, for example "x2".
         */
        public int itemQuantity;
        public String itemUnit;
        public String drugDosageUnit;
        public String frequencyName;
        /**
         * A String that the Western-drug adapter concatenates as-is into "用药…天". It is not wrapped
         * by QBCBeanUtil.getString like the neighbouring fields.
         */
        public String dayCount;
        private String itemName;
        /**
         * Both adapters use this field. The Western one shows it as the dose per time with
         * drugDosageUnit, and the herbal one shows it as grams, for example "10" becomes "10g".
         */
        private String drugDosage;
        private String usageName;

        public String getItemName() {
            return itemName;
        }

        public String getDrugDosage() {
            return drugDosage;
        }

        public String getUsageName() {
            return usageName;
        }
    }
}
