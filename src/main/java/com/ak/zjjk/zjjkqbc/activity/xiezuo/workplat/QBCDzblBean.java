/*
 * Holds an electronic medical record and renders it as five labelled lines for display.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;

/**
 * 电子病历
 */
public class QBCDzblBean {

    private String patientName;
    private String chiefComplaint;
    private String diagnosisName;
    private String handleOpinion;
    private String doctorName;

    /**
     * 显示用的文字
     */
    public String toText() {
        // Each value is passed through QBCBeanUtil.getString before it is joined, one field per
        // line separated by "\n".
        return "患者：" + QBCBeanUtil.getString(patientName)
                + "\n主诉：" + QBCBeanUtil.getString(chiefComplaint)
                + "\n诊断：" + QBCBeanUtil.getString(diagnosisName)
                + "\n处理意见：" + QBCBeanUtil.getString(handleOpinion)
                + "\n医生：" + QBCBeanUtil.getString(doctorName);
    }
}
