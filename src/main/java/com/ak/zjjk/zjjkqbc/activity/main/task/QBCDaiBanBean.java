/*
 * Gson-filled to-do item whose title, patient name and creation time form one row of the to-do
 * list.
 */
package com.ak.zjjk.zjjkqbc.activity.main.task;

/**
 * 待办事项
 */
public class QBCDaiBanBean {
    private String title;
    private String patientName;
    private String createTime;

    public String getTitle() {
        return title;
    }

    public String getPatientName() {
        return patientName;
    }

    public String getCreateTime() {
        return createTime;
    }
}
