/*
 * Renders the single drug line of a review row from the prescription bean itself.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QBCFaudit_YaopinListAdapter extends BaseQuickAdapter<com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditBean.ListBean, AutoViewHolder> {


    public QBCFaudit_YaopinListAdapter(List<com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditBean.ListBean> data) {
        super(R.layout.qbc_shenfang_yaopinlist_item, data);
    }

    @Override
    protected void convert(final AutoViewHolder helper, final com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditBean.ListBean item) {
        // For example, drug "甲", spec "0.25", unit "g" and amount unit "盒" give "甲(0.25g/盒)".
        helper.setText(R.id.yaopin_name, item.getDrugName() + "(" + item.getItemSpec() + item.getItemUnit() + "/" + item.getDrugAmountUnit() + ")");
        helper.setText(R.id.shenhe_sl, "x" + item.getDrugAmount()+item.getDrugAmountUnit());
        // For example, usage "口服", dosage 1 片, frequency "tid" and 3 days give "口服     1片/次    tid
        // 用药3天".
        helper.setText(R.id.yaopin_data, item.getUsageName() + "     " + item.getDrugDosage() + item.getDrugDosageUnit() + "/次    " + item.getFrequency() + "    用药" + item.getDayCount() + "天");


    }

}
