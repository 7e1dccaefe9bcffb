/*
 * Binds QBCBeanChatandMsg rows into one list layout shared by all three item types, each row
 * wrapped in a swipe menu whose right button and content area raise child clicks. convert picks a
 * branch by item type. IM rows read imbean for the unread badge, time, draft or last message, and
 * a patient name and label that may arrive as JSON. Message-box rows read msgbean, and service
 * rows read ywbean plus the item's own time and preview. Views are recycled between rows, so the
 * branches write the same badge, time, preview and name views every time they bind.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatNameBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.third.cos.QBCDateUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.guanaj.easyswipemenulibrary.EasySwipeMenuLayout;

import java.util.Date;
import java.util.List;

public class QBCHomeMsgAdapter extends BaseMultiItemQuickAdapter<QBCBeanChatandMsg, AutoViewHolder> {

    public QBCHomeMsgAdapter(List<QBCBeanChatandMsg> data) {
        super(data);
        // All three types inflate the same layout, so rows differ only through the branches in
        // convert.
        addItemType(QBCBeanChatandMsg.TYPE_IM, R.layout.qbc_activity_imboxmessage_imlist);
        addItemType(QBCBeanChatandMsg.TYPE_MSG, R.layout.qbc_activity_imboxmessage_imlist);
        addItemType(QBCBeanChatandMsg.TYPE_YW, R.layout.qbc_activity_imboxmessage_imlist);
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCBeanChatandMsg item) {
        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easySwipeMenuLayout);
        easySwipeMenuLayout.setCanLeftSwipe(true);
        // Clicks on the swipe menu's right button and on the content area go to the adapter's
        // item-child click listener, not the plain item click listener.
        helper.addOnClickListener(R.id.right);
        helper.addOnClickListener(R.id.content);
        QBCUserHeadView iv_icon = helper.getView(R.id.iv_icon);
        if (QBCBeanChatandMsg.TYPE_IM == item.getItemType()) {
            //IM列表
            try {
                // A blank or non-numeric unread count counts as 0, which hides the badge.
                helper.setVisible(R.id.iv_red_hint, Integer.parseInt(StringUtils.isBlank(item.imbean.getUnreadCount()) || !item.imbean.getUnreadCount().matches("\\d+")?"0":item.imbean.getUnreadCount())>0);
                // For a numeric count such as "5" the badge text is "5"; a non-numeric count keeps
                // its raw text here but stays hidden by the line above.
                helper.setText(R.id.iv_red_hint, StringUtils.isBlank(item.imbean.getUnreadCount()) ? "" : item.imbean.getUnreadCount());

                try {
                    // Counts above 99 are capped, so "150" shows "99"; a blank or non-numeric
                    // count throws NumberFormatException, which is caught below and leaves the
                    // badge text as set above.
                    if (Integer.parseInt(item.imbean.getUnreadCount()) > 99) {
                        helper.setText(R.id.iv_red_hint, "99");
                    }
                } catch (NumberFormatException e) {
                    e.printStackTrace();//非数字 就不管他显示哪
                }

                helper.setText(R.id.tv_time, StringUtils.isBlank(item.imbean.getTimestamp() + "") ? "" : QBCDateUtils.formatDateTime(new Date(item.imbean.getTimestamp())));

                // A pending draft (needSendMsg) wins over the last message and is shown with the
                // "[待发送]" prefix.
                if (!StringUtils.isBlank(item.imbean.getNeedSendMsg())) {
                    helper.setText(R.id.tv_dept, "[待发送]" + item.imbean.getNeedSendMsg());
                } else {
                    if (StringUtils.isBlank(item.imbean.getLastcontent())) {
                        helper.setText(R.id.tv_dept, "");
                    } else {
                        helper.setText(R.id.tv_dept, item.imbean.getLastcontent() + "");
                    }
                }
                // The name is resolved in stages: start from the raw name, cut at the first comma,
                // then try to read it as a QBCChatNameBean JSON object, whose patient plus label
                // replace it and also fill realname, label and the two doctor names.
                String name = "";//患者名+标签
                String realname = "";
                String label = "";
                String applyDoctorName = "";
                String acceptDoctorName = "";
                if (!StringUtils.isBlank(item.imbean.getName())) {
                    //判断是否是json
                    name = item.imbean.getName();
                    if (item.imbean.getName().contains(",")) {//合作诊疗,患者名字长情况
                        name = item.imbean.getName().split(",")[0];
                    }
                    try {
                        // Plain-text names fail to parse here; the empty catch keeps the comma-cut
                        // name and leaves realname, label and the doctor names empty, so a name
                        // such as "A,B" gives a blank tv_name and the avatar is drawn from "A".
                        QBCChatNameBean mQBCChatNameBean = GsonUtils.getGson().fromJson(item.imbean.getName(), QBCChatNameBean.class);
                        name = mQBCChatNameBean.patient +""+ mQBCChatNameBean.label;
                        label = mQBCChatNameBean.label;
                        realname = mQBCChatNameBean.patient;
                        applyDoctorName = mQBCChatNameBean.applyDoctorName;
                        acceptDoctorName = mQBCChatNameBean.acceptDoctorName;
                    } catch (Exception e) {
                    }
                }
                helper.setText(R.id.tv_name, StringUtils.isBlank(realname) ? "" : realname);
                helper.setText(R.id.tv_name2, StringUtils.isBlank(label) ? "" : label);

                // The avatar text is the parsed patient when one was found, otherwise the fallback
                // name from above.
                iv_icon.setheadview(StringUtils.isBlank(realname) ? name : realname, "");

                //合作诊疗，不是自己的  显示合作医生信息
                if (item.imbean.getScene().equals("COOP_CONSULT")) {


                    String realname_coop = applyDoctorName;
                    //不是自己的，
                    if (applyDoctorName.equals(QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName())) {
                        realname_coop = acceptDoctorName;
                    }
                    if (StringUtils.isBlank(realname_coop)) {

                    }
                    iv_icon.setheadview(realname_coop, "");
                }
            } catch (Exception e) {
                // Any exception in the IM branch ends binding of this row at the failing step;
                // views set before it keep their new values and views after it keep whatever the
                // recycled row held.
                e.printStackTrace();
            }
        } else if (QBCBeanChatandMsg.TYPE_MSG == item.getItemType()) {
            //消息列表
            if (item.msgbean.getLastMSGpullPushListBean() == null) {
                // With no last message the row shows "暂无消息" and clears the time.
                helper.setText(R.id.tv_time, "");
                helper.setText(R.id.tv_dept, "暂无消息");
            } else {
                // The preview text comes from the item's lastReplyTime, not from msgbean.
                helper.setText(R.id.tv_dept, item.lastReplyTime);

                try {
                    // timestamp is a primitive long, so its string form is never blank and the
                    // time is always formatted.
                    helper.setText(R.id.tv_time, StringUtils.isBlank(item.timestamp + "") ? "" : QBCDateUtils.formatDateTime(new Date(item.timestamp)));
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // The badge shows only when hasweidu is set, and then shows weidunum capped at "99",
            // so 120 shows "99".
            if (item.msgbean.hasweidu) {
                helper.setVisible(R.id.iv_red_hint, true);
                helper.setText(R.id.iv_red_hint, StringUtils.isBlank(item.msgbean.weidunum + "") ? "" : item.msgbean.weidunum + "");
                if (item.msgbean.weidunum > 99) {
                    helper.setText(R.id.iv_red_hint, "99");
                }
            } else {
                helper.setVisible(R.id.iv_red_hint, false);
            }
            helper.setText(R.id.tv_name, StringUtils.isBlank(item.msgbean.getBoxName()) ? "" : item.msgbean.getBoxName());
            // The avatar takes the box name as text and the icon path resolved to a full URL by
            // QBCFileUrlUtil.getUrl.
            iv_icon.setheadview(item.msgbean.getBoxName(), QBCFileUrlUtil.getUrl(item.msgbean.getBoxIcon()));
        } else if (QBCBeanChatandMsg.TYPE_YW == item.getItemType()) {
            //服务
            if (item.ywbean == null) {
                // The recycled view's name, time, preview and badge are cleared before the early
                // return.
                helper.setText(R.id.tv_name, "");
                helper.setText(R.id.tv_time, "");
                helper.setText(R.id.tv_dept, "");
                helper.setVisible(R.id.iv_red_hint, false);
                return;
            }
            // Same binding as the message-box branch, except there is no "暂无消息" case: the preview
            // and time always come from the item itself.
            helper.setText(R.id.tv_dept, item.lastReplyTime);
            try {
                helper.setText(R.id.tv_time, StringUtils.isBlank(item.timestamp + "") ? "" : QBCDateUtils.formatDateTime(new Date(item.timestamp)));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Badge rules match the message-box branch: visible only when hasweidu is set, and
            // weidunum above 99 is shown as "99".
            if (item.ywbean.hasweidu) {
                helper.setVisible(R.id.iv_red_hint, true);
                helper.setText(R.id.iv_red_hint, StringUtils.isBlank(item.ywbean.weidunum + "") ? "" : item.ywbean.weidunum + "");
                if (item.ywbean.weidunum > 99) {
                    helper.setText(R.id.iv_red_hint, "99");
                }
            } else {
                helper.setVisible(R.id.iv_red_hint, false);
            }
            helper.setText(R.id.tv_name, StringUtils.isBlank(item.ywbean.getBoxName()) ? "" : item.ywbean.getBoxName());
            iv_icon.setheadview(item.ywbean.getBoxName(), QBCFileUrlUtil.getUrl(item.ywbean.getBoxIcon()));
        }
    }
}
