/*
 * Binds each stored push message to one row: the time formatted from its millisecond timestamp, an
 * unread marker, the content and an optional button to call a relative. Clicks on that button go
 * to the host's child-click listener with the row position.
 */
package com.ak.zjjk.zjjkqbc.activity.main.message;

import com.ak.commonlibrary.widget.autolayout.AutoQuickAdapter;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.third.cos.QBCDateUtils;
import com.example.myim.bean.MSGpullPushListBean;
import com.github.lazylibrary.util.StringUtils;

import java.util.Date;
import java.util.List;

/**
 * 消息盒子里的系统消息：时间、未读、内容，有家属电话时可拨打
 */
public class QBCMessageinfoAdapter extends AutoQuickAdapter<MSGpullPushListBean, AutoViewHolder> {

    public QBCMessageinfoAdapter(List<MSGpullPushListBean> data) {
        super(R.layout.qbc_item_messageinfo, data);
    }

    @Override
    protected void convert(AutoViewHolder helper, MSGpullPushListBean item) {
        // new Date takes milliseconds, so timestamp must be in ms; a value in seconds would show a
        // date in 1970.
        helper.setText(R.id.msg_time, QBCDateUtils.formatDateTime(new Date(item.timestamp)));
        // Only a readFlag of 1 counts as read; 0 or any other value shows the unread marker.
        helper.setGone(R.id.msg_weidu, item.readFlag != 1);
        // Blank or null content is shown as an empty string.
        helper.setText(R.id.msg_content, StringUtils.isBlank(item.content) ? "" : item.content);
        // With no param object the phone becomes empty, which hides the button below.
        String phone = item.getParamJo() == null ? "" : item.getParamJo().relativesPhone;
        helper.setGone(R.id.msg_phone, !StringUtils.isBlank(phone));
        // The text is set even while the button is hidden; a null phone would read "联系家属：null",
        // but isBlank(null) has already hidden it.
        helper.setText(R.id.msg_phone, "联系家属：" + phone);
        helper.addOnClickListener(R.id.msg_phone);
    }
}
