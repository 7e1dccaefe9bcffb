/*
 * Lists rational-drug-use warnings from QBCEngineasyncengineBean items. It puts the drug name,
 * warning level and warning message into the three text views of qbc_heliyongyao_item, reads the
 * bean's public fields directly, and adds no click handling.
 */
package com.ak.zjjk.zjjkqbc.pop;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCEngineasyncengineBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 合理用药提示列表
 */
public class QBCHeliyongyaoAdapter extends BaseQuickAdapter<QBCEngineasyncengineBean, AutoViewHolder> {

    public QBCHeliyongyaoAdapter(List<QBCEngineasyncengineBean> data) {
        super(R.layout.qbc_heliyongyao_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCEngineasyncengineBean item) {
        helper.setText(R.id.yaopin_name, item.drugName);
        helper.setText(R.id.yujing_level, item.warnLevel);
        helper.setText(R.id.yujing_content, item.warnMsg);
    }
}
