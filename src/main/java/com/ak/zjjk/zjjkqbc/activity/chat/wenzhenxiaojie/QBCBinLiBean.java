/*
 * Adds the chief complaint to the summary's record fields and inherits all of their getters.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

/**
 * 病历详情：小结的病历加主诉
 */
public class QBCBinLiBean extends WenZhuiXiaoJieBean.DiagnosisRecOneRespBean {

    private String mainDescribe;

    public String getMainDescribe() {
        return mainDescribe;
    }
}
