/*
 * Renders one Western-drug row from a CfdataGetBean drug entry: name with spec, quantity with
 * unit, and a line combining usage, dose, frequency and days.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 西药处方的药品：名称规格、数量、用法用量
 */
public class QBCPrescriptionDetailsAdapter extends BaseQuickAdapter<CfdataGetBean.PrescriptionDetailRecRespsBean, AutoViewHolder> {

    public QBCPrescriptionDetailsAdapter(List<CfdataGetBean.PrescriptionDetailRecRespsBean> data) {
        super(R.layout.qbc_shenfang_yaopinlist_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, CfdataGetBean.PrescriptionDetailRecRespsBean item) {
        // Only the spec goes through QBCBeanUtil.getString. For example, name "阿莫西林" with spec
        // "0.25g*24" gives "阿莫西林(0.25g*24)".
        helper.setText(R.id.yaopin_name, item.getItemName() + "(" + QBCBeanUtil.getString(item.itemSpec) + ")");
        // For example, quantity 2 with unit "盒" gives "x2盒". Because itemQuantity is an int, an
        // unset value shows 0.
        helper.setText(R.id.shenhe_sl, "x" + item.itemQuantity + QBCBeanUtil.getString(item.itemUnit));
        // For example, usage "口服", dosage "0.5", unit "g", frequency "每日三次" and dayCount "7" give
        // "口服     0.5g/次    每日三次    用药7天". The fixed spaces act as column gaps.
        helper.setText(R.id.yaopin_data, QBCBeanUtil.getString(item.getUsageName()) + "     " + item.getDrugDosage() + QBCBeanUtil.getString(item.drugDosageUnit)
                + "/次    " + QBCBeanUtil.getString(item.frequencyName) + "    用药" + item.dayCount + "天");
    }
}
