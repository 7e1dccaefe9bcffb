/*
 * Crowd label as a code plus a display name; selections and saves use the code.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing.mb_bean;

/**
 * 人群标签
 */
public class QBCIsManBingBean {

    private String labelCode;
    private String labelName;

    public String getLabelCode() {
        return labelCode;
    }

    public String getLabelName() {
        return labelName;
    }
}
