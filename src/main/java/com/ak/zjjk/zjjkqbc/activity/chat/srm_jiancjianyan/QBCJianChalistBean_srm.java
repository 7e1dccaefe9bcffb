/*
 * Only the nested ListBean is declared: one check or lab item with a code, a name, a price kept as
 * text and the executing department; itemCode has no getter.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

/**
 * 检查检验项目（srm）
 */
public class QBCJianChalistBean_srm {

    public static class ListBean {
        private String itemCode;
        private String itemName;
        private String price;
        //执行科室
        private String exDeptName;

        public String getItemName() {
            return itemName;
        }

        public String getPrice() {
            return price;
        }

        public String getExDeptName() {
            return exDeptName;
        }
    }
}
