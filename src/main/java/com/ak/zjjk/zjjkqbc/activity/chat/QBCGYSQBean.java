/*
 * Wraps a drug purchase application under a data field, one level down. Every field except
 * prescribeNo is read through getters only; prescribeNo is public.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

/**
 * 购药申请
 */
public class QBCGYSQBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        /**
         * The application record's own id, separate from adviceId below.
         */
        private String id;
        //申请对应的问诊 id
        private String adviceId;
        private String sourceDetail;
        private String recipeId;
        private String continueApplyRecId;
        private String applicationIdCardNo;
        public String prescribeNo;

        public String getId() {
            return id;
        }

        public String getAdviceId() {
            return adviceId;
        }

        /**
         * The getter keeps a lower-case s after get; the field it returns is sourceDetail.
         */
        public String getsourceDetail() {
            return sourceDetail;
        }

        public String getRecipeId() {
            return recipeId;
        }

        public String getContinueApplyRecId() {
            return continueApplyRecId;
        }

        public String getApplicationIdCardNo() {
            return applicationIdCardNo;
        }
    }
}
