/*
 * One page of the prescription list, with the rows and the server's total count. The list screens
 * append pages and compare the loaded rows with count to decide whether to load more. Each
 * ListBean holds one prescription's summary, the fields of its first drug, and a local check flag
 * used for selection.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import java.util.List;

/**
 * 处方审核列表：一行为一张处方，带首个药品的明细
 */
public class QBCCFauditBean {

    private List<ListBean> list;
    /**
     * The total across all pages, not the size of this page. QBCPrescriptionActivity enables
     * load-more while its loaded rows are fewer than this value.
     */
    private int count;

    /**
     * Returned as stored. The list screen passes it straight to setNewData or addData.
     */
    public List<ListBean> getList() {
        return list;
    }

    public int getCount() {
        return count;
    }

    public static class ListBean {
        /**
         * Public herbal and remark fields used for herbal rows. They are set directly and have no
         * getters.
         */
        public String rationalUseDrugsText;
        public String tcmUsageQuantityName;
        public String tcmDosageWeight;
        public String tcmDrugAmountWeight;
        public String tcmMedicineUsage;
        public String remark;
        public String tcmDosageFormName;
        public String recipeClass;
        /**
         * 本地勾选（批量通过）
         */
        private boolean check;
        /**
         * recipeId and prescribeGroupNo are the values passed as ID and prescribeGroupNo when
         * opening the details screen.
         */
        private String recipeId;
        private String prescribeGroupNo;
        private String drugTypeAmout;
        private String visitDeptName;
        private String patientName;
        private String icdName;
        private String recipeTime;
        private String visitDoctorName;
        private String patientGender;
        private String patientAge;
        private String checkTime;
        private String checkStatus;
        /**
         * The drug fields are strings, so the row shows amount, dosage and frequency as the text
         * received.
         */
        private String drugName;
        private String itemSpec;
        private String itemUnit;
        private String drugAmount;
        private String drugAmountUnit;
        private String drugDosage;
        private String drugDosageUnit;
        private String usageName;
        private String frequency;
        private String dayCount;

        public String getRecipeId() {
            return recipeId;
        }

        public String getPrescribeGroupNo() {
            return prescribeGroupNo;
        }

        public String getDrugTypeAmout() {
            return drugTypeAmout;
        }

        public String getVisitDeptName() {
            return visitDeptName;
        }

        public String getPatientName() {
            return patientName;
        }

        public String getIcdName() {
            return icdName;
        }

        public String getRecipeTime() {
            return recipeTime;
        }

        public String getVisitDoctorName() {
            return visitDoctorName;
        }

        public String getPatientGender() {
            return patientGender;
        }

        public String getPatientAge() {
            return patientAge;
        }

        public String getCheckTime() {
            return checkTime;
        }

        public String getCheckStatus() {
            return checkStatus;
        }

        public String getDrugName() {
            return drugName;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getDrugAmount() {
            return drugAmount;
        }

        public String getDrugAmountUnit() {
            return drugAmountUnit;
        }

        public String getDrugDosage() {
            return drugDosage;
        }

        public String getDrugDosageUnit() {
            return drugDosageUnit;
        }

        public String getUsageName() {
            return usageName;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getDayCount() {
            return dayCount;
        }

        /**
         * This is the only field in ListBean with a setter, so it is the only row state the
         * screens change locally.
         */
        public boolean isCheck() {
            return check;
        }

        public void setCheck(boolean check) {
            this.check = check;
        }
    }
}
