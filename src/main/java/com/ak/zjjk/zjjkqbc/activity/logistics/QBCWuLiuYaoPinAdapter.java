package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCDecimalFormat;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Lists the drug lines of an order. Quantity, spec and maker come from the JSON in businessData,
 * so they are only set when that string is non-empty.
 */
public class QBCWuLiuYaoPinAdapter extends BaseQuickAdapter<QBCOrderDataBean.DetailBean, BaseViewHolder> {
    Context context;

    public QBCWuLiuYaoPinAdapter(Context context, @Nullable List<QBCOrderDataBean.DetailBean> data) {
        super(R.layout.qbc_yddy_adaptr_data, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, QBCOrderDataBean.DetailBean item) {
        if (!TextUtils.isEmpty(item.getBusinessData())) {
            String datajson = item.getBusinessData();
            // Only a non-empty businessData string is parsed (an empty one gives Gson null); it
            // fills only the keys it contains.
            QBCDinDanBean qbcDinDanBean = GsonUtils.getGson().fromJson(datajson, QBCDinDanBean.class);
            if (TextUtils.isEmpty(qbcDinDanBean.getDrugAmountUnit())) {
                // Without a unit the quantity shows bare, for example "X 2"; with unit "盒" it
                // shows "X 2盒".
                helper.setText(R.id.dd_sl, "X " + item.getProductQuantity());
            } else {
                helper.setText(R.id.dd_sl, "X " + item.getProductQuantity() + qbcDinDanBean.getDrugAmountUnit());
            }
            helper.setText(R.id.ddyp_gg, "规格：" + qbcDinDanBean.getItemSpec());
            helper.setText(R.id.ddyp_cs, "厂商：" + qbcDinDanBean.getFactoryName());
        }
        // The prescription number row shows only for a non-empty id; both branches set visibility
        // because rows are reused while scrolling.
        if (!TextUtils.isEmpty(item.getBianHaoId())) {
            helper.setGone(R.id.ddyp_bh,true);
            helper.setText(R.id.ddyp_bh, "处方编号: " + item.getBianHaoId());
        }else {
            helper.setGone(R.id.ddyp_bh,false);
        }
        QBCGlideUtils.loadRoundCircleImage_yaopin(context, item.getImageUrl(), helper.getView(R.id.qbc_gzt_tx));
        helper.setText(R.id.qbc_yddy_tv_jg, "¥" + QBCDecimalFormat.format(item.getProductAmount()));
        helper.setText(R.id.qbc_gzt_sjh, item.getProductName());
    }
}
