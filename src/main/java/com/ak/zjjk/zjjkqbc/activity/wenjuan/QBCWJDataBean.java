/*
 * Deserialization target for one page of questionnaires: count is the total across all pages and
 * list holds the current page. Fields have getters only, so they are filled reflectively.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import java.util.List;

/**
 * 我的问卷列表（分页）
 */
public class QBCWJDataBean {

    private int count;
    private List<ListBean> list;

    public int getCount() {
        return count;
    }

    public List<ListBean> getList() {
        return list;
    }

    public static class ListBean {
        /**
         * 问卷 id
         */
        private String id;
        /**
         * 我的问卷关系 id（移除用）
         */
        private String manageId;
        /**
         * Questionnaire title text.
         */
        private String questionnaireTitle;
        /**
         * "1" 不可移除/删除
         */
        private String removeFlag;
        /**
         * "1" 自己修改过的问卷（可删除），否则只能移除
         */
        private String modifiedFlag;

        public String getId() {
            return id;
        }

        public String getManageId() {
            return manageId;
        }

        public String getQuestionnaireTitle() {
            return questionnaireTitle;
        }

        public String getRemoveFlag() {
            return removeFlag;
        }

        public String getModifiedFlag() {
            return modifiedFlag;
        }
    }
}
