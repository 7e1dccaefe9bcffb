/*
 * Binds each common-drug entry of a template into a detail row. The row shows the name with its
 * spec, the total amount, and a usage line that ends with the day count.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.moban;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang.QBCgetcyypBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QBCMoban_Xiyao_DetailsAdapter extends BaseQuickAdapter<QBCgetcyypBean.ListBean, AutoViewHolder> {


    public QBCMoban_Xiyao_DetailsAdapter(List<QBCgetcyypBean.ListBean> data) {
        super(R.layout.qbc_prescription_details_adapter, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCgetcyypBean.ListBean item) {
        // Spec, unit and amount unit join into one suffix; "A", "0.25", "g" and "盒" give
        // "A(0.25g/盒)". A null field prints as "null" through string concatenation.
        helper.setText(R.id.yaopin_name, item.getItemName() + "(" + item.getItemSpec() + item.getItemUnit() + "/" + item.getDrugAmountUnit() + ")");
        helper.setText(R.id.shenhe_sl, "x" + item.getDrugAmount() + item.getDrugAmountUnit());
        helper.setText(R.id.yaopin_data, item.getUsageName() + "     " + item.getDrugDosage() + item.getDrugDosageUnit() + "/次" + "    " + item.getFrequencyName() + "    用药" + item.getDayCount() + "天");

    }
}
