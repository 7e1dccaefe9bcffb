/*
 * List adapter for the Chinese-medicine prescriptions being written, showing each one's dosage
 * form, usage summary and remark. The edit, delete and save-as-common buttons are registered as
 * child clicks, so the host screen handles them through the adapter's child-click listener.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 中药处方行：剂型、用法、备注，修改 / 删除 / 存为常用处方
 */
public class QBCZhongyaoTianjiayaopinAdapter extends BaseQuickAdapter<QBCZhongyao_ALLBean, AutoViewHolder> {

    public QBCZhongyaoTianjiayaopinAdapter(List<QBCZhongyao_ALLBean> data) {
        super(R.layout.qbc_zhongyao_tianjiayaopin_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCZhongyao_ALLBean item) {
        // Shows an empty label when a prescription has no dosage form.
        helper.setText(R.id.zhongyao_type, item.mQBCZhongyao_Type_Bean == null ? "" : item.mQBCZhongyao_Type_Bean.name);
        // Prints the usage and remark strings as they are stored. The model's fields default to
        // "", so a new prescription shows just the labels.
        helper.setText(R.id.yongfa_tv, "用法:" + item.yongfa_content);
        helper.setText(R.id.beizhu_tv, "备注:" + item.beizhu_content);
        helper.addOnClickListener(R.id.yaopinxiangqing_xiugai);
        helper.addOnClickListener(R.id.yaopinxiangqing_shanchu);
        helper.addOnClickListener(R.id.yaopinxiangqing_baocun);
    }
}
