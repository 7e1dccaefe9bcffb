/*
 * Binds each menu entry's icon resource and title into one fixed item layout; BaseQuickAdapter
 * does the list handling.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 聊天底部功能菜单
 */
public class QBCChatMenuAdapter extends BaseQuickAdapter<QBCMenuItemBean, AutoViewHolder> {

    public QBCChatMenuAdapter(List<QBCMenuItemBean> data) {
        super(R.layout.qbc_item_chat_menu, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCMenuItemBean item) {
        helper.setImageResource(R.id.iv_icon, item.icon);
        helper.setText(R.id.tv_title, item.title);
    }
}
