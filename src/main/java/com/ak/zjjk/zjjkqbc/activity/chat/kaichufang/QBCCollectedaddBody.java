/*
 * Holds everything needed to save a prescription template: header values such as name, class and
 * type, the TCM options, free-text usage and remark, two weights, and a list of medicine rows.
 * Most TCM options are stored as a code field plus a name field, each with its own setter. Header
 * values are plain public fields, while each medicine row is a nested bean with private fields and
 * accessors. The details list starts empty, and callers fill it row by row.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

import java.util.ArrayList;
import java.util.List;

/**
 * 常用处方（模板）：名称、处方分类、西药院内/外购（recipeType）、中药剂型、用法、煎法、备注、重量和明细；修改时带 id
 */
public class QBCCollectedaddBody extends QBCBaseBody {
    public String id;
    /**
     * Template name, class and recipeType have no accessors, so callers write the public fields
     * directly.
     */
    public String recipeMasterTemplateName;
    public String recipeClass;
    public String recipeType;
    /**
     * From here most options come as a code plus a name; nothing ties the two together, so a
     * caller changing one must set the other as well.
     */
    public String tcmDosageFormCode;
    public String tcmDosageFormName;
    /**
     * tcmUsageQuantity has no code partner, and its name field is the only one in this group with
     * a getter.
     */
    public String tcmUsageQuantity;
    public String tcmUsageQuantityName;
    public String tcmFrequencyCode;
    public String tcmFrequencyName;
    public String tcmUsageWayCode;
    public String tcmUsageWayName;
    /**
     * This pair is set through settcmMakingWayCode and settcmMakingWayName, spelled that way.
     */
    public String tcmMakingWayCode;
    public String tcmMakingWayName;
    public String tcmMakingSoakCode;
    public String tcmMakingSoakName;
    public String tcmMakingDurationCode;
    public String tcmMakingDurationName;
    /**
     * tcmMakingQuantity stands alone, with no name field.
     */
    public String tcmMakingQuantity;
    public String tcmDosageCode;
    public String tcmDosageName;
    public String tcmUsageTimesCode;
    public String tcmUsageTimesName;
    /**
     * A single free value with a setter, not a code and name pair.
     */
    public String tcmMedicineUsage;
    /**
     * Both weights are strings with no setter; callers assign the fields directly, and no
     * arithmetic is done on them in this class.
     */
    public String tcmDosageWeight;
    public String tcmDrugAmountWeight;
    /**
     * Free text, set through setRemark.
     */
    public String remark;
    /**
     * Starts as an empty ArrayList, so callers can add rows without a null check, and a template
     * with no rows keeps an empty list rather than null.
     */
    public List<PrescriptionRecipeDetailReqsBean> details = new ArrayList<>();

    public void setTcmDosageFormCode(String tcmDosageFormCode) {
        this.tcmDosageFormCode = tcmDosageFormCode;
    }

    public void setTcmDosageFormName(String tcmDosageFormName) {
        this.tcmDosageFormName = tcmDosageFormName;
    }

    public void setTcmUsageQuantity(String tcmUsageQuantity) {
        this.tcmUsageQuantity = tcmUsageQuantity;
    }

    public String getTcmUsageQuantityName() {
        return tcmUsageQuantityName;
    }

    public void setTcmUsageQuantityName(String tcmUsageQuantityName) {
        this.tcmUsageQuantityName = tcmUsageQuantityName;
    }

    public void setTcmFrequencyCode(String tcmFrequencyCode) {
        this.tcmFrequencyCode = tcmFrequencyCode;
    }

    public void setTcmFrequencyName(String tcmFrequencyName) {
        this.tcmFrequencyName = tcmFrequencyName;
    }

    public void setTcmUsageWayCode(String tcmUsageWayCode) {
        this.tcmUsageWayCode = tcmUsageWayCode;
    }

    public void setTcmUsageWayName(String tcmUsageWayName) {
        this.tcmUsageWayName = tcmUsageWayName;
    }

    public void settcmMakingWayCode(String tcmMakingWayCode) {
        this.tcmMakingWayCode = tcmMakingWayCode;
    }

    public void settcmMakingWayName(String tcmMakingWayName) {
        this.tcmMakingWayName = tcmMakingWayName;
    }

    public void setTcmMakingSoakCode(String tcmMakingSoakCode) {
        this.tcmMakingSoakCode = tcmMakingSoakCode;
    }

    public void setTcmMakingSoakName(String tcmMakingSoakName) {
        this.tcmMakingSoakName = tcmMakingSoakName;
    }

    public void setTcmMakingDurationCode(String tcmMakingDurationCode) {
        this.tcmMakingDurationCode = tcmMakingDurationCode;
    }

    public void setTcmMakingDurationName(String tcmMakingDurationName) {
        this.tcmMakingDurationName = tcmMakingDurationName;
    }

    public void setTcmMakingQuantity(String tcmMakingQuantity) {
        this.tcmMakingQuantity = tcmMakingQuantity;
    }

    public void setTcmDosageCode(String tcmDosageCode) {
        this.tcmDosageCode = tcmDosageCode;
    }

    public void setTcmDosageName(String tcmDosageName) {
        this.tcmDosageName = tcmDosageName;
    }

    public void setTcmUsageTimesCode(String tcmUsageTimesCode) {
        this.tcmUsageTimesCode = tcmUsageTimesCode;
    }

    public void setTcmUsageTimesName(String tcmUsageTimesName) {
        this.tcmUsageTimesName = tcmUsageTimesName;
    }

    public void setTcmMedicineUsage(String tcmMedicineUsage) {
        this.tcmMedicineUsage = tcmMedicineUsage;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    /**
     * One medicine row of the template: every field is private with a getter and a setter, so a
     * row is built by calling the setters one by one.
     */
    public static class PrescriptionRecipeDetailReqsBean {
        private String itemName;
        private String itemCode;
        private String platDrugCode;
        private String itemSpec;
        private String itemPrice;
        /**
         * The only numeric field, defaulting to 0; price, dosage, day count and amount stay
         * strings, so any parsing or formatting happens outside this class.
         */
        private int itemQuantity;
        private String itemUnit;
        /**
         * Usage, and the frequency below, each keep a code and a display name that are set
         * separately.
         */
        private String usageCode;
        private String usageName;
        /**
         * Dosage and amount each keep the value and its unit in separate strings, as in drugDosage
         * with drugDosageUnit.
         */
        private String drugDosage;
        private String drugDosageUnit;
        private String frequencyCode;
        private String frequencyName;
        private String dayCount;
        /**
         * dosageUnit is separate from drugDosageUnit, and each is read and written on its own.
         */
        private String dosageUnit;
        private String factoryName;
        private String drugAmount;
        private String drugAmountUnit;

        public String getItemName() {
            return itemName;
        }

        public String getItemCode() {
            return itemCode;
        }

        public String getPlatDrugCode() {
            return platDrugCode;
        }

        public String getItemSpec() {
            return itemSpec;
        }

        public String getItemPrice() {
            return itemPrice;
        }

        public int getItemQuantity() {
            return itemQuantity;
        }

        public String getItemUnit() {
            return itemUnit;
        }

        public String getUsageCode() {
            return usageCode;
        }

        public String getUsageName() {
            return usageName;
        }

        public String getDrugDosage() {
            return drugDosage;
        }

        public String getDrugDosageUnit() {
            return drugDosageUnit;
        }

        public String getFrequencyCode() {
            return frequencyCode;
        }

        public String getFrequencyName() {
            return frequencyName;
        }

        public String getDayCount() {
            return dayCount;
        }

        public String getDosageUnit() {
            return dosageUnit;
        }

        public void setDosageUnit(String dosageUnit) {
            this.dosageUnit = dosageUnit;
        }

        public String getFactoryName() {
            return factoryName;
        }

        public void setFactoryName(String factoryName) {
            this.factoryName = factoryName;
        }

        public String getDrugAmount() {
            return drugAmount;
        }

        public void setDrugAmount(String drugAmount) {
            this.drugAmount = drugAmount;
        }

        public String getDrugAmountUnit() {
            return drugAmountUnit;
        }

        public void setDrugAmountUnit(String drugAmountUnit) {
            this.drugAmountUnit = drugAmountUnit;
        }

        public void setItemName(String itemName) {
            this.itemName = itemName;
        }

        public void setItemCode(String itemCode) {
            this.itemCode = itemCode;
        }

        public void setPlatDrugCode(String platDrugCode) {
            this.platDrugCode = platDrugCode;
        }

        public void setItemSpec(String itemSpec) {
            this.itemSpec = itemSpec;
        }

        public void setItemPrice(String itemPrice) {
            this.itemPrice = itemPrice;
        }

        public void setItemQuantity(int itemQuantity) {
            this.itemQuantity = itemQuantity;
        }

        public void setItemUnit(String itemUnit) {
            this.itemUnit = itemUnit;
        }

        public void setUsageCode(String usageCode) {
            this.usageCode = usageCode;
        }

        public void setUsageName(String usageName) {
            this.usageName = usageName;
        }

        public void setDrugDosage(String drugDosage) {
            this.drugDosage = drugDosage;
        }

        public void setDrugDosageUnit(String drugDosageUnit) {
            this.drugDosageUnit = drugDosageUnit;
        }

        public void setFrequencyCode(String frequencyCode) {
            this.frequencyCode = frequencyCode;
        }

        public void setFrequencyName(String frequencyName) {
            this.frequencyName = frequencyName;
        }

        public void setDayCount(String dayCount) {
            this.dayCount = dayCount;
        }
    }
}
