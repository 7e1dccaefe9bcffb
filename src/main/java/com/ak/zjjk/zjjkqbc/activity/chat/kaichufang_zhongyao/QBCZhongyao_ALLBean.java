/*
 * Model of one Chinese-medicine prescription or template being edited: its dosage form, herbs,
 * usage rows, usage and remark text, weights and template identity. It is Serializable so that it
 * can be passed between screens in an intent. toALLBean in the common-prescription list builds it
 * from a server prescription.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.pop.QBCZhongyao_Type_Bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 一张中药处方（或模板）：剂型、药材及剂量、用法各行、用法汇总、备注、每剂和总重量
 */
public class QBCZhongyao_ALLBean implements Serializable {

    public QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean;
    /**
     * The herb and usage-row lists start empty rather than null, so callers can add to them
     * straight away.
     */
    public List<QBCPhysiclistBean.ListBean> yaopinList = new ArrayList<>();
    public List<QBCZhongyao_YFYLBean> yfyldatas = new ArrayList<>();
    /**
     * Free-text fields start as "", so adapters print them without a null check.
     */
    public String yongfa_content = "";
    public String beizhu_content = "";
    /**
     * Per-dose and total weights are copied as strings from the source prescription; nothing in
     * this class computes them.
     */
    public String tcmDosageWeight = "";
    public String tcmDrugAmountWeight = "";
    /**
     * 模板名称、模板 id
     */
    public String moban_content = "";
    /**
     * An empty id marks a prescription that does not come from a saved template.
     */
    public String moban_id = "";

    public QBCZhongyao_Type_Bean getmQBCZhongyao_Type_Bean() {
        return mQBCZhongyao_Type_Bean;
    }

    public void setmQBCZhongyao_Type_Bean(QBCZhongyao_Type_Bean mQBCZhongyao_Type_Bean) {
        this.mQBCZhongyao_Type_Bean = mQBCZhongyao_Type_Bean;
    }

    public List<QBCPhysiclistBean.ListBean> getYaopinList() {
        return yaopinList;
    }

    public void setYaopinList(List<QBCPhysiclistBean.ListBean> yaopinList) {
        this.yaopinList = yaopinList;
    }

    public List<QBCZhongyao_YFYLBean> getYfyldatas() {
        return yfyldatas;
    }

    public void setYfyldatas(List<QBCZhongyao_YFYLBean> yfyldatas) {
        this.yfyldatas = yfyldatas;
    }

    public String getYongfa_content() {
        return yongfa_content;
    }

    public void setYongfa_content(String yongfa_content) {
        this.yongfa_content = yongfa_content;
    }

    public String getBeizhu_content() {
        return beizhu_content;
    }

    public void setBeizhu_content(String beizhu_content) {
        this.beizhu_content = beizhu_content;
    }

    public String getMoban_content() {
        return moban_content;
    }

    public String getMoban_id() {
        return moban_id;
    }
}
