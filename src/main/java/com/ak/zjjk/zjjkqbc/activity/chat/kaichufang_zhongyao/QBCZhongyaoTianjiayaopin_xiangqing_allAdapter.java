/*
 * Herb adapter that also shows each herb's total over all doses. It reuses the parent's row and
 * overwrites only the dose label.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;

import java.util.List;

/**
 * 处方里的全部药材，每味另显示总克数（每剂克数 × 付数）
 */
public class QBCZhongyaoTianjiayaopin_xiangqing_allAdapter extends QBCZhongyaoTianjiayaopin_xiangqingAdapter {

    /**
     * Number of doses used in the total; it starts at 1 until setFushunum is called.
     */
    int fushunum = 1;

    public QBCZhongyaoTianjiayaopin_xiangqing_allAdapter(List<QBCPhysiclistBean.ListBean> data) {
        super(data);
    }

    /**
     * Redraws every row, because each total depends on this count.
     */
    public void setFushunum(int fushunum) {
        this.fushunum = fushunum;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCPhysiclistBean.ListBean item) {
        super.convert(helper, item);
        try {
            // Example: a dose of "10" with 7 doses shows "10g 共70g".
            helper.setText(R.id.yaopin_jiliang, item.zhongyao_jiliang + "g 共" + Integer.parseInt(item.zhongyao_jiliang) * fushunum + "g");
        } catch (NumberFormatException e) {
        }
    }
}
