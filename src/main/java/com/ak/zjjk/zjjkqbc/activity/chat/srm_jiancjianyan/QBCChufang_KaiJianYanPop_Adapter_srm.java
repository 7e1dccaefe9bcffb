/*
 * Binds examination or lab-test items to the qbc_kaijianyan_pop row layout. It shows the item
 * name, the unit price through QBCDecimalFormat with a per-time suffix, and the executing
 * department.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

import android.support.annotation.Nullable;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

public class QBCChufang_KaiJianYanPop_Adapter_srm extends BaseQuickAdapter<QBCJianChalistBean_srm.ListBean, AutoViewHolder> {
    public QBCChufang_KaiJianYanPop_Adapter_srm(@Nullable List<QBCJianChalistBean_srm.ListBean> data) {
        super(R.layout.qbc_kaijianyan_pop, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCJianChalistBean_srm.ListBean item) {

        // Registers the onv view for child clicks, so a parent's OnItemChildClickListener gets the
        // row's position.
        helper.addOnClickListener(R.id.onv);
        helper.setText(R.id.name, item.getItemName());
        helper.setText(R.id.jg, "单价："+QBCDecimalFormat.format(item.getPrice()) + "元/次");
        helper.setText(R.id.yq,"执行科室："+item.getExDeptName());

    }
}
