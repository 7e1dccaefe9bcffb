package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang;

import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCCollectedaddBody;

import java.util.List;

/**
 * 常用处方 / 历史处方（一页）：每张处方带剂型、用法、煎法和明细
 */
public class QBCgetcyypBean {

    private int count;
    private List<QBCCollectedaddBody> list;

    public int getCount() {
        return count;
    }

    public List<QBCCollectedaddBody> getList() {
        return list;
    }

    /**
     * 处方明细的一行（含频次名称）
     */
    public static class ListBean extends QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean {
        private String frequency;

        public String getFrequency() {
            return frequency;
        }
    }
}
