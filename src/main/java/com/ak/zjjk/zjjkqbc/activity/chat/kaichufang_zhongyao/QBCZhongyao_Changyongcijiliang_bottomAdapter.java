/*
 * Adapter that shows suggested doses in grams as chips, one string per chip.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 常用剂量（克）
 */
public class QBCZhongyao_Changyongcijiliang_bottomAdapter extends BaseQuickAdapter<String, AutoViewHolder> {

    public QBCZhongyao_Changyongcijiliang_bottomAdapter(List<String> data) {
        super(R.layout.qbc_zhongyao_chip_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, String item) {
        helper.setText(R.id.name, item);
    }
}
