/*
 * Bean for a Western-medicine common prescription template: its id, name, prescription type and
 * drug detail rows. Each row can turn itself into the drug-detail model used when prescribing,
 * combining a separately fetched drug record with the row's usage, frequency, dose, days and
 * amount.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang;

import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCCollectedaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCYaopinxiangqingBean;
import com.ak.zjjk.zjjkqbc.pop.QBCFrequenyBean;
import com.ak.zjjk.zjjkqbc.pop.QBCUsageBean;

import java.util.List;

/**
 * 西药常用处方（模板）：名称、院内/外购（recipeType 1/2）与其中的药品明细
 */
public class QBCgetcyypBean {

    private String id;
    private String recipeMasterTemplateName;
    private String recipeType;
    private List<ListBean> details;

    public String getId() {
        return id;
    }

    public String getRecipeMasterTemplateName() {
        return recipeMasterTemplateName;
    }

    public String getRecipeType() {
        return recipeType;
    }

    /**
     * Returns the template's detail rows; the getter name differs from the field name.
     */
    public List<ListBean> getList() {
        return details;
    }

    /**
     * 模板里的一个药品及其用法
     */
    public static class ListBean extends QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean {

        /**
         * 转成开方的药品：药品信息另取（drug），用法、频次、次剂量、天数、开药量取自明细
         */
        public QBCYaopinxiangqingBean toYaopin(QBCPhysiclistBean.ListBean drug) {
            // Builds new usage and frequency beans from the row's codes and names instead of
            // looking them up, so only the code and name fields are set on each.
            QBCYaopinxiangqingBean yaopin = new QBCYaopinxiangqingBean();
            // Drug information comes only from the argument; the row contributes nothing but the
            // usage fields below.
            yaopin.setMyaopindata(drug);
            QBCUsageBean.ListBean usage = new QBCUsageBean.ListBean();
            usage.setUsageCode(getUsageCode());
            usage.setUsageName(getUsageName());
            yaopin.setPhysicUsage(usage);
            QBCFrequenyBean.ListBean frequency = new QBCFrequenyBean.ListBean();
            frequency.setFreqDescribeCode(getFrequencyCode());
            frequency.setFreqMemo(getFrequencyName());
            yaopin.setPhysicFrequeny(frequency);
            yaopin.setPhysicCijiliang(getDrugDosage());
            yaopin.setPhysicCijiliangdanwei(getDrugDosageUnit());
            yaopin.setPhysicDays(getDayCount());
            yaopin.setPhysicCounts(getDrugAmount());
            return yaopin;
        }
    }
}
