package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;

/**
 * 处方明细
 */
public class QBCCollectedaddBody extends QBCBaseBody {

    public static class PrescriptionRecipeDetailReqsBean {
        private String itemName;
        private String itemCode;
        private String platDrugCode;
        private String itemSpec;
        private String itemPrice;
        private int itemQuantity;
        private String itemUnit;
        private String usageCode;
        private String usageName;
        private String drugDosage;
        private String drugDosageUnit;
        private String frequencyCode;
        private String frequencyName;
        private String dayCount;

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
