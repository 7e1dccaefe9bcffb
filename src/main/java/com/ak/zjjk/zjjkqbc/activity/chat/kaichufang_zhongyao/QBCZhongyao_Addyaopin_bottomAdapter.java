/*
 * Adapter for the herbs found by a search, each shown as a chip with the herb name only.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 搜索到的药材（横向一排，点一个加入）
 */
public class QBCZhongyao_Addyaopin_bottomAdapter extends BaseQuickAdapter<QBCPhysiclistBean.ListBean, AutoViewHolder> {

    public QBCZhongyao_Addyaopin_bottomAdapter(List<QBCPhysiclistBean.ListBean> data) {
        super(R.layout.qbc_zhongyao_chip_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCPhysiclistBean.ListBean item) {
        helper.setText(R.id.name, item.getPhysicName());
    }
}
