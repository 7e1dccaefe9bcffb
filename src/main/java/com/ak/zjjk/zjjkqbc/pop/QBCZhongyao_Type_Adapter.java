/*
 * Grid cell adapter for herbal medicine forms. Each QBCZhongyao_Type_Bean supplies a drawable
 * resource id for the icon and a name for the label in qbc_zhongyao_type_item. The adapter has no
 * click wiring of its own.
 */
package com.ak.zjjk.zjjkqbc.pop;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 中药剂型格子：图标和名称
 */
public class QBCZhongyao_Type_Adapter extends BaseQuickAdapter<QBCZhongyao_Type_Bean, AutoViewHolder> {

    public QBCZhongyao_Type_Adapter(List<QBCZhongyao_Type_Bean> data) {
        super(R.layout.qbc_zhongyao_type_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCZhongyao_Type_Bean item) {
        helper.setImageResource(R.id.type_icon, item.icon);
        helper.setText(R.id.type_name, item.name);
    }
}
