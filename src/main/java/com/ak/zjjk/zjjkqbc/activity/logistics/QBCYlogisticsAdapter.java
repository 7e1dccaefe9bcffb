/*
 * Binds each pharmacy order to one list row: order number, receiver with phone, the joined
 * address, the formatted amount with creation time, a nested list of drug lines and one action
 * button whose label depends on the order status. Whether the drug list is open comes only from
 * the item's isData flag, so whatever handles the toggle click must change that flag and rebind
 * the row for it to open or close. Taps on the toggle and on the action button reach the base
 * adapter's child-click listener, together with the row position.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.yddy.GetYAOListBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * 药店订单列表：订单信息，展开后显示药品明细；待发货（121）可发货，已发货（190）可查看物流
 */
public class QBCYlogisticsAdapter extends BaseQuickAdapter<GetYAOListBean.ListBean, BaseViewHolder> {
    /**
     * Needed on every bind to build the nested list's layout manager and drug adapter.
     */
    Context context;

    public QBCYlogisticsAdapter(@Nullable List<GetYAOListBean.ListBean> data, Context context) {
        super(R.layout.qbc_ylogistics_adapter, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, GetYAOListBean.ListBean item) {
        helper.setText(R.id.qbc_yaodian_ddh, "订单号：" + QBCBeanUtil.getString(item.getOrderCode()));
        helper.setText(R.id.qbc_yaodian_shr, "收货人：" + QBCBeanUtil.getString(item.getReceiverName()) + " " + QBCBeanUtil.getString(item.getReceiverPhone()));
        helper.setText(R.id.qbc_yaodian_dz, "地址：" + QBCBeanUtil.getString(item.getProvince()) + QBCBeanUtil.getString(item.getCity())
                + QBCBeanUtil.getString(item.getDistrict()) + QBCBeanUtil.getString(item.getReceiverAddress()));
        // Amount and creation time share one line, separated by two spaces.
        helper.setText(R.id.qbc_yaodian_je, "¥" + QBCDecimalFormat.format(item.getTotalAmount()) + "  " + QBCBeanUtil.getString(item.getCreateTime()));
        //药品明细
        helper.setGone(R.id.qbc_yaodian_Data, item.isData());
        // The toggle label follows the same flag as the detail list's visibility: 收起 while open,
        // 查看详情 while closed.
        helper.setText(R.id.qbc_yaodian_xx, item.isData() ? "收起" : "查看详情");
        RecyclerView recyclerView = helper.getView(R.id.qbc_yaodian_Data);
        // A fresh layout manager and adapter are set on every bind because rows are recycled;
        // without this a reused row would keep the previous order's drug list.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new QBCWuLiuYaoPinAdapter(context, item.getDetail()));
        // Status 121 shows 发货 and 190 shows 查看物流; any other status, null included, hides the
        // button, so a click on it only ever comes with one of these two labels.
        if ("121".equals(item.getOrderStatus())) {
            helper.setGone(R.id.yddy_smfy, true);
            helper.setText(R.id.yddy_smfy, "发货");
        } else if ("190".equals(item.getOrderStatus())) {
            helper.setGone(R.id.yddy_smfy, true);
            helper.setText(R.id.yddy_smfy, "查看物流");
        } else {
            helper.setGone(R.id.yddy_smfy, false);
        }
        // Both child clicks are registered on every bind, even while the action button is hidden.
        helper.addOnClickListener(R.id.qbc_yaodian_xx);
        helper.addOnClickListener(R.id.yddy_smfy);
    }
}
