/*
 * Row adapter for inspection body parts using the shared qbc_pop_list_item layout. Each row shows
 * the part name and registers onv as a clickable child, so a selection arrives through the
 * child-click listener the caller sets on this adapter.
 */
package com.ak.zjjk.zjjkqbc.pop;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCGetBuWeiBean;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 检查部位列表，点整行（onv）选中
 */
public class QBCChufang_jc_bw_Pop_Adapter extends BaseQuickAdapter<QBCGetBuWeiBean.ListBean, AutoViewHolder> {

    public QBCChufang_jc_bw_Pop_Adapter(List<QBCGetBuWeiBean.ListBean> data) {
        super(R.layout.qbc_pop_list_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCGetBuWeiBean.ListBean item) {
        helper.addOnClickListener(R.id.onv);
        helper.setText(R.id.name, item.getPartName());
    }
}
