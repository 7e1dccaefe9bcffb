/*
 * Binds a list of label-name strings, one item each, into the qbc_item_huanzhe_biaoqian layout.
 * Each string is written unchanged into the biaoqian_tv text view.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 患者的标签
 */
public class QBC_HuanZheAdapter extends BaseQuickAdapter<String, AutoViewHolder> {

    public QBC_HuanZheAdapter(List<String> data) {
        super(R.layout.qbc_item_huanzhe_biaoqian, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, String item) {
        helper.setText(R.id.biaoqian_tv, item);
    }
}
