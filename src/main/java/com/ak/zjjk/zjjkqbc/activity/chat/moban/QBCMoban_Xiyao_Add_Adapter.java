/*
 * Binds each drug chosen for a western-medicine template into one row. The row shows the name, a
 * usage line, the days and a pack count. Taps on the edit and delete buttons go to the adapter's
 * child-click listener.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.moban;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCYaopinxiangqingBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

public class QBCMoban_Xiyao_Add_Adapter extends BaseQuickAdapter<QBCYaopinxiangqingBean, AutoViewHolder> {

    public QBCMoban_Xiyao_Add_Adapter(List<QBCYaopinxiangqingBean> data) {
        super(R.layout.qbc_moban_tianjiayaopin_yaopinxiangqing_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCYaopinxiangqingBean item) {
        // BaseViewHolder.setGone hides the item_zhanwei spacer on the first row and shows it on
        // every later row.
        if (helper.getPosition() == 0) {
            helper.setGone(R.id.item_zhanwei, false);
        } else {
            helper.setGone(R.id.item_zhanwei, true);
        }
        helper.addOnClickListener(R.id.yaopinxiangqing_xiugai);
        helper.addOnClickListener(R.id.yaopinxiangqing_shanchu);
        helper.setText(R.id.yaopin_name, item.getMyaopindata().getPhysicName());
        String miaoshu = "";
        // The usage line is built only when both a usage name and a non-blank frequency memo
        // exist; otherwise it stays empty. For example, usage "oral", dose "2", unit "mg" and memo
        // "tid" give "oral   2mg/次   tid   ".
        if (item.getPhysicUsage() != null && item.getPhysicUsage().getUsageName() != null) {
            if (item.getPhysicFrequeny() != null && !StringUtils.isBlank(item.getPhysicFrequeny().getFreqMemo())) {
                miaoshu = item.getPhysicUsage().getUsageName() + "   " + item.getPhysicCijiliang() + item.getPhysicCijiliangdanwei() + "/次" + "   " + item.getPhysicFrequeny().getFreqMemo() + "   ";
            }
        }
        helper.setText(R.id.yaopin_tianshu, "用药" + item.getPhysicDays() + "天");
        helper.setTextColor(R.id.yaopin_tianshu, mContext.getResources().getColor(R.color.text_color_666));
        String tianshu = item.getPhysicDays();
        // A null or non-numeric day count leaves tianshuint at 0.
        int tianshuint = 0;
        try {
            tianshuint = Integer.parseInt(tianshu);
        } catch (Exception e) {

        }

        // For example, counts "3" and pack unit "盒" give "x3盒". A missing drug record or
        // dictionary entry throws here.
        String shuliang = "x" + item.getPhysicCounts() + item.getMyaopindata().getSysStdPhysicDictResp().getPackUnitName();

        helper.setText(R.id.yaopin_miaoshu, miaoshu);
        helper.setText(R.id.yaopin_num, shuliang);
    }
}
