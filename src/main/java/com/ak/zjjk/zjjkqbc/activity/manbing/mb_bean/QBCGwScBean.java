/*
 * Gson model of a high-risk screening reply: a count alongside the list of screening records.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_bean;

import java.util.List;

/**
 * 高危筛查列表
 */
public class QBCGwScBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * One screening record; screenType is a public field without a getter, while the others are
     * read through getters.
     */
    public static class ListBean {
        private String id;
        /**
         * 0高危筛查，1高血压，2糖尿病，3脑卒中
         */
        public String screenType;
        private String screenTypeName;
        private String screenResult;
        private String createTime;

        public String getId() {
            return id;
        }

        public String getScreenTypeName() {
            return screenTypeName;
        }

        public String getScreenResult() {
            return screenResult;
        }

        public String getCreateTime() {
            return createTime;
        }
    }
}
