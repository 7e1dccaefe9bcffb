/*
 * Adapter for the herbs in one Chinese-medicine prescription, showing name, per-dose grams and the
 * chosen usage.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 中药药材：名称、每剂克数、用法
 */
public class QBCZhongyaoTianjiayaopin_xiangqingAdapter extends BaseQuickAdapter<QBCPhysiclistBean.ListBean, AutoViewHolder> {

    public QBCZhongyaoTianjiayaopin_xiangqingAdapter(List<QBCPhysiclistBean.ListBean> data) {
        super(R.layout.qbc_zhongyao_yaopin_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCPhysiclistBean.ListBean item) {
        helper.setText(R.id.yaopin_name, item.getPhysicName());
        // The dose is used as stored with "g" appended, so a null dose shows "nullg".
        helper.setText(R.id.yaopin_jiliang, item.zhongyao_jiliang + "g");
        // Shows an empty label when no usage has been chosen or the usage has no value.
        helper.setText(R.id.yaopin_yongfa, item.zhongyao_yongfa == null || item.zhongyao_yongfa.getDictValue() == null ? "" : item.zhongyao_yongfa.getDictValue());
    }
}
