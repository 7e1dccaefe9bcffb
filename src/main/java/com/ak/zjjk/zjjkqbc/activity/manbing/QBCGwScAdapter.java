/*
 * Adapter for high-risk screening records, inflating qbc_gwsc_adapter for each row. Each record's
 * screening type name, result text and creation time are bound into three text views, each passed
 * through QBCBeanUtil.getString first.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing;

import android.support.annotation.Nullable;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_bean.QBCGwScBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 高危筛查 列表显示
 */
public class QBCGwScAdapter extends BaseQuickAdapter<QBCGwScBean.ListBean, BaseViewHolder> {

    public QBCGwScAdapter(@Nullable List<QBCGwScBean.ListBean> data) {
        super(R.layout.qbc_gwsc_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, QBCGwScBean.ListBean item) {
        helper.setText(R.id.biaoti_tv, QBCBeanUtil.getString(item.getScreenTypeName()));
        helper.setText(R.id.content_tv, QBCBeanUtil.getString(item.getScreenResult()));
        helper.setText(R.id.tv_time, QBCBeanUtil.getString(item.getCreateTime()));
    }
}
