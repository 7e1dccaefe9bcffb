/*
 * Renders one herbal-drug row as a single line showing the name, the grams and an optional usage.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

/**
 * 中药处方的药味：名称(克数/用法)
 */
public class QBCPrescriptionDetailsAdapter_zhongyao extends BaseQuickAdapter<CfdataGetBean.PrescriptionDetailRecRespsBean, AutoViewHolder> {

    public QBCPrescriptionDetailsAdapter_zhongyao(List<CfdataGetBean.PrescriptionDetailRecRespsBean> data) {
        super(R.layout.qbc_pop_list_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, CfdataGetBean.PrescriptionDetailRecRespsBean item) {
        // getString is applied before the blank check so the usage suffix is added only when there
        // is real text.
        String yongfa = QBCBeanUtil.getString(item.getUsageName());
        // For example, "当归", dosage "10" and usage "先煎" give "当归(10g/先煎)". A blank usage gives
        // "当归(10g)".
        helper.setText(R.id.name, item.getItemName() + "(" + item.getDrugDosage() + "g" + (StringUtils.isBlank(yongfa) ? "" : "/" + yongfa) + ")");
    }
}
