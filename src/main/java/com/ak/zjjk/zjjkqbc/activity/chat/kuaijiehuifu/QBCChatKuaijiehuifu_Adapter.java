/*
 * Binds each quick reply to the item layout of the chat screen's quick-reply list and shows only
 * its reply text.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.chad.library.adapter.base.BaseQuickAdapter;

import java.util.List;

/**
 * 聊天页的快捷回复列表
 */
public class QBCChatKuaijiehuifu_Adapter extends BaseQuickAdapter<QBCMyKuaijiehuifuBean, AutoViewHolder> {

    public QBCChatKuaijiehuifu_Adapter(List<QBCMyKuaijiehuifuBean> data) {
        super(R.layout.qbc_item_kuaijiehuifu, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCMyKuaijiehuifuBean item) {
        // Only the reply text is shown; id and sortNo stay off screen.
        helper.setText(R.id.tv_content, item.getReplyContent());
    }
}
