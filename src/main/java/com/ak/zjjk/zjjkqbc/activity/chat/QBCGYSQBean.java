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
        public String prescribeNo;
    }
}
