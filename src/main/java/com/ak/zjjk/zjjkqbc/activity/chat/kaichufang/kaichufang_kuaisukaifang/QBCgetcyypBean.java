package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang;

import java.util.List;

/**
 * 常用处方（模板）：名称与其中的药品
 */
public class QBCgetcyypBean {

    private String id;
    private String recipeMasterTemplateName;
    private List<ListBean> list;

    public String getId() {
        return id;
    }

    public String getRecipeMasterTemplateName() {
        return recipeMasterTemplateName;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * 模板里的一个药品及其用法
     */
    public static class ListBean {
        private String itemName;
        private String itemSpec;
        private String itemUnit;
        private String drugAmount;
        private String drugAmountUnit;
        private String usageName;
        private String drugDosage;
        private String drugDosageUnit;
        private String frequency;
        private String dayCount;

        public String getItemName() {
            return itemName;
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

        public String getUsageName() {
            return usageName;
        }

        public String getDrugDosage() {
            return drugDosage;
        }

        public String getDrugDosageUnit() {
            return drugDosageUnit;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getDayCount() {
            return dayCount;
        }
    }
}
