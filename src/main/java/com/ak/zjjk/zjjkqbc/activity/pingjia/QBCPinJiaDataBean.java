/*
 * A patient's rating of one consultation; every value, score included, is kept as a string.
 */
package com.ak.zjjk.zjjkqbc.activity.pingjia;

/**
 * 患者评价
 */
public class QBCPinJiaDataBean {
    public String patientName;
    //评分
    public String score;
    public String content;
    public String createTime;
}
