/*
 * Binds one drug line inside a prescription group: name, usage summary, days of use and quantity
 * with pack unit. The edit and delete buttons are reported as child clicks, which the parent
 * adapter forwards.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

public class QBCTianjiayaopin_xiangqingAdapter extends BaseQuickAdapter<QBCYaopinxiangqingBean, AutoViewHolder> {

    public QBCTianjiayaopin_xiangqingAdapter( List<QBCYaopinxiangqingBean> data) {
        super(R.layout.qbc_tianjiayaopin_yaopinxiangqing_item, data);
    }

    @Override
    protected void convert(final AutoViewHolder helper, QBCYaopinxiangqingBean item) {

        if (helper.getPosition() == 0) {
            helper.setGone(R.id.item_zhanwei, true);
        } else {
            helper.setGone(R.id.item_zhanwei, true);
        }

        helper.addOnClickListener(R.id.yaopinxiangqing_xiugai);
        helper.addOnClickListener(R.id.yaopinxiangqing_shanchu);

        //药品名字
        helper.setText(R.id.yaopin_name, item.getMyaopindata().getPhysicName());
        String content = "";
        //判断 详细内容显示
        if (item.getPhysicUsage() != null && item.getPhysicUsage().getUsageName() != null && item.getPhysicFrequeny() != null && (!StringUtils.isBlank(item.getPhysicFrequeny().getFreqMemo()))) {
            // Built only when usage name, frequency and a non-blank frequency memo all exist,
            // giving "usage   dose+unit/次   memo   "; otherwise the summary stays empty.
            content = item.getPhysicUsage().getUsageName() + "   " + item.getPhysicCijiliang() + "" + item.getPhysicCijiliangdanwei() + "" + "/次   " + item.getPhysicFrequeny().getFreqMemo()+ "   " ;
        }
        helper.setText(R.id.yaopin_tianshu, "用药" + item.getPhysicDays() + "天" );
        // Reset to grey on every bind before the seven-day check, so a reused holder does not keep
        // red from another drug.
        helper.setTextColor(R.id.yaopin_tianshu, mContext.getResources().getColor(R.color.text_color_666));
        String physicDaysstr = item.getPhysicDays();
        int physicDays = 0;
        try {
            // Same parse as the parent adapter: null or non-numeric days become 0 and stay grey.
            physicDays = Integer.parseInt(physicDaysstr);
        } catch (Exception e) {
        }
        if (physicDays >= 7) {
            helper.setTextColor(R.id.yaopin_tianshu, mContext.getResources().getColor(R.color.qbc_red));
        }

        // The pack unit comes from the drug's standard dictionary entry, so counts "2" with unit
        // "盒" gives "x2盒".
        String count = "x" + item.getPhysicCounts() + item.getMyaopindata().getSysStdPhysicDictResp().getPackUnitName();
        helper.setText(R.id.yaopin_miaoshu, content);
        helper.setText(R.id.yaopin_num, count);
    }
}
