/*
 * Binds each QBCAddJianchaBean to the item layout. pagetType picks the second line, part or
 * sample, and bianji decides whether edit and delete appear; both buttons report clicks through
 * the adapter's child-click mechanism.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 检查（pagetType 1，显示部位）/ 检验（显示标本）申请项目；bianji 为 false 时不显示修改、删除
 */
public class QBCAddJianchaAdapter extends BaseQuickAdapter<QBCAddJianchaBean, AutoViewHolder> {

    int pagetType;
    public boolean bianji = true;

    public QBCAddJianchaAdapter(List<QBCAddJianchaBean> data, int pagetType) {
        super(R.layout.qbc_addjiancha_item, data);
        this.pagetType = pagetType;
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCAddJianchaBean item) {
        helper.setText(R.id.name, item.getJCJC() == null ? "" : item.getJCJC().getItemName());
        // pagetType 1 shows the JCBW part name; any other value, such as 2, shows the JCBB sample
        // name; a null bean or name leaves just the label.
        if (pagetType == 1) {
            helper.setText(R.id.buwei, "部位：" + (item.getJCBW() == null || item.getJCBW().getPartName() == null ? "" : item.getJCBW().getPartName()));
        } else {
            helper.setText(R.id.buwei, "标本：" + (item.getJCBB() == null || item.getJCBB().getSampleName() == null ? "" : item.getJCBB().getSampleName()));
        }
        helper.setText(R.id.keshi, "执行科室：" + (item.getJCKS() == null ? "" : item.getJCKS().getSubDeptName()));
        // setGone(id, true) makes the view visible and false hides it as GONE, so bianji = false
        // removes both buttons from the layout.
        helper.setGone(R.id.gai, bianji);
        helper.setGone(R.id.off, bianji);
        // Clicks reach the adapter's item-child click listener with the view id, so the page can
        // tell the edit button from the delete button.
        helper.addOnClickListener(R.id.gai);
        helper.addOnClickListener(R.id.off);
    }
}
