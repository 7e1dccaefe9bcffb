/*
 * One drug line of a prescription or template: the drug row plus the chosen usage, frequency, dose
 * with its unit, days and total count. All numeric values are kept as strings. The fragment
 * rebuilds it from event JSON with Gson and hands it to the detail screen. Java serialization of
 * it succeeds only if the nested drug, usage and frequency types are Serializable as well.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.zjjk.zjjkqbc.pop.QBCFrequenyBean;
import com.ak.zjjk.zjjkqbc.pop.QBCUsageBean;

import java.io.Serializable;

/**
 * 处方中的一个药品：药品、用法、频次、次剂量及单位、天数、开药量
 */
public class QBCYaopinxiangqingBean implements Serializable {

    /**
     * The only field set when a search row is tapped. Template loading and the list binder read
     * its nested getSysStdPhysicDictResp.
     */
    private QBCPhysiclistBean.ListBean myaopindata;
    private QBCUsageBean.ListBean physicUsage;
    private QBCFrequenyBean.ListBean physicFrequeny;
    private String physicCijiliang;
    private String physicCijiliangdanwei;
    private String physicDays;
    /**
     * Passed back to the detail screen when a drug is edited, so that screen receives the count
     * entered earlier.
     */
    private String physicCounts;

    public QBCPhysiclistBean.ListBean getMyaopindata() {
        return myaopindata;
    }

    public void setMyaopindata(QBCPhysiclistBean.ListBean myaopindata) {
        this.myaopindata = myaopindata;
    }

    public QBCUsageBean.ListBean getPhysicUsage() {
        return physicUsage;
    }

    public void setPhysicUsage(QBCUsageBean.ListBean physicUsage) {
        this.physicUsage = physicUsage;
    }

    public QBCFrequenyBean.ListBean getPhysicFrequeny() {
        return physicFrequeny;
    }

    public void setPhysicFrequeny(QBCFrequenyBean.ListBean physicFrequeny) {
        this.physicFrequeny = physicFrequeny;
    }

    public String getPhysicCijiliang() {
        return physicCijiliang;
    }

    public void setPhysicCijiliang(String physicCijiliang) {
        this.physicCijiliang = physicCijiliang;
    }

    public String getPhysicCijiliangdanwei() {
        return physicCijiliangdanwei;
    }

    public void setPhysicCijiliangdanwei(String physicCijiliangdanwei) {
        this.physicCijiliangdanwei = physicCijiliangdanwei;
    }

    public String getPhysicDays() {
        return physicDays;
    }

    public void setPhysicDays(String physicDays) {
        this.physicDays = physicDays;
    }

    public String getPhysicCounts() {
        return physicCounts;
    }

    public void setPhysicCounts(String physicCounts) {
        this.physicCounts = physicCounts;
    }
}
