/*
 * Holds one page of exam or lab item search results: a count and a list of items, each with its
 * code, name, price, sample and executing department. The edit screen shows an item's name and
 * formatted price from these entries.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import java.util.List;

/**
 * 检查检验项目列表
 */
public class QBCJianChalistBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        private String itemCode;
        private String itemName;
        /**
         * Kept as a string. The edit screen passes it to QBCDecimalFormat.format and appends 元 for
         * display.
         */
        private String price;
        private String sampleCode;
        private String sampleName;
        private String execDeptCode;
        private String execDeptName;

        public String getItemName() {
            return itemName;
        }

        public String getPrice() {
            return price;
        }

        public String getSampleName() {
            return sampleName;
        }

        public String getSampleCode() {
            return sampleCode;
        }

        public String getExecDeptName() {
            return execDeptName;
        }

        public String getExecDeptCode() {
            return execDeptCode;
        }
    }
}
