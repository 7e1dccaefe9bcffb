package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCPhysiclistBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;

import java.util.List;

/**
 * 中药处方的药味（只读）：名称(克数/用法)
 */
public class QBCZhongyaoTianjiayaopin_xiangqingAdapter extends BaseQuickAdapter<QBCPhysiclistBean.ListBean, AutoViewHolder> {

    public QBCZhongyaoTianjiayaopin_xiangqingAdapter(List<QBCPhysiclistBean.ListBean> data) {
        super(R.layout.qbc_pop_list_item, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCPhysiclistBean.ListBean item) {
        String yongfa = QBCBeanUtil.getString(item.zhongyao_yongfa.getDictValue());
        helper.setText(R.id.name, item.getPhysicName() + "(" + item.zhongyao_jiliang + "g" + (StringUtils.isBlank(yongfa) ? "" : "/" + yongfa) + ")");
    }
}
