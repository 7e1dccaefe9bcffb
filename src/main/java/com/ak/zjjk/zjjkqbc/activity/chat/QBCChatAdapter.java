/*
 * Binds chat messages to row layouts by item type. Inside a message row it shows a single content
 * view picked from styleCode: a card, an image, a video cover, a voice label or highlighted text.
 * The setters supply context shared by all rows (own avatar, peer name, dialogue members, service
 * plan, drug keywords), and each setter rebinds the whole list. Image and cover addresses come
 * from the message content, which is either a local file path or JSON with remote and local path
 * keys. getPreviewImg_all collects image addresses for a preview gallery in list order.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.text.SpannableString;
import android.text.TextUtils;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.widget.autolayout.AutoViewHolder;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.example.myim.bean.QBCDialogueMembersBean;
import com.github.lazylibrary.util.StringUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天列表：1 对方的消息，2 自己的消息，8 提示；styleCode 决定气泡（文字、图片、语音、视频、卡片）
 */
public class QBCChatAdapter extends BaseMultiItemQuickAdapter<QBCChatbean, AutoViewHolder> {

    //自己的头像
    private String sendHeadIcon = "";
    //对方的名字
    private String receiveName = "";
    /**
     * Kept non-null, because setDialogueMembers swaps null for an empty list; isGroup calls size()
     * on it.
     */
    private List<QBCDialogueMembersBean> dialogueMembers = new ArrayList<>();
    /**
     * When set, makes the chat count as a group and supplies sender names for the patient and the
     * doctor team.
     */
    private QBCPlanuserlistbdBean mQBCPlanuserlistbdBean;
    /**
     * highlight colours each keyword from these entries in text messages.
     */
    private List<QBCGouyaoBean> gouyaoBeans = new ArrayList<>();

    public QBCChatAdapter(List<QBCChatbean> data) {
        super(data);
        // convert treats type 8 as a notice row, type 2 as an own message and every other type as
        // the peer's message.
        addItemType(1, R.layout.qbc_item_chat_left);
        addItemType(2, R.layout.qbc_item_chat_right);
        addItemType(8, R.layout.qbc_item_chat_notice);
    }

    public void setSendHeadIcon(String sendHeadIcon) {
        this.sendHeadIcon = sendHeadIcon;
        notifyDataSetChanged();
    }

    public void setReceiveName(String receiveName) {
        this.receiveName = receiveName;
        notifyDataSetChanged();
    }

    public void setDialogueMembers(List<QBCDialogueMembersBean> dialogueMembers) {
        this.dialogueMembers = dialogueMembers == null ? new ArrayList<QBCDialogueMembersBean>() : dialogueMembers;
        notifyDataSetChanged();
    }

    public void setmQBCPlanuserlistbdBean(QBCPlanuserlistbdBean mQBCPlanuserlistbdBean) {
        this.mQBCPlanuserlistbdBean = mQBCPlanuserlistbdBean;
        notifyDataSetChanged();
    }

    public void setGouyaoBeans(List<QBCGouyaoBean> gouyaoBeans) {
        this.gouyaoBeans = gouyaoBeans;
        notifyDataSetChanged();
    }

    /**
     * 所有图片消息的地址，按列表顺序
     */
    public ArrayList<String> getPreviewImg_all() {
        // Calls getPreviewImg for each position, so a tapped image's index in this list equals the
        // number of image messages before it.
        ArrayList<String> all = new ArrayList<>();
        for (int i = 0; i < getData().size(); i++) {
            all.addAll(getPreviewImg(i));
        }
        return all;
    }

    /**
     * 第 position 条是图片消息时为 [它的地址]，否则为空
     */
    public List getPreviewImg(int position) {
        List<String> list = new ArrayList<>();
        QBCChatbean item = getData().get(position);
        // Recalled messages (dStatus 1) are skipped, matching convert, which shows them only as a
        // notice.
        if (item.styleJo != null && "2".equals(item.styleJo.styleCode) && item.dStatus != 1) {
            // The value may be "" when the content holds no usable path, and that empty entry is
            // still added.
            list.add(imageUrl(item, "remotePath", "localPath"));
        }
        return list;
    }

    /**
     * 本地的文件（发送中）或内容 json 里的地址
     */
    private String imageUrl(QBCChatbean item, String remoteKey, String localKey) {
        if (item.isLocalImage() && !item.getContent().startsWith("{")) {
            return "file://" + item.getContent();
        }
        // Otherwise the remote key wins and goes through QBCFileUrlUtil.getUrl; only a blank
        // remote value falls back to the local key, and a blank local value gives "".
        String remote = json(item.getContent(), remoteKey);
        if (StringUtils.isBlank(remote)) {
            String local = json(item.getContent(), localKey);
            return StringUtils.isBlank(local) ? "" : "file://" + local;
        }
        return QBCFileUrlUtil.getUrl(remote);
    }

    /**
     * 内容 json 里的一项，不是 json 或没有时为 ""
     */
    private static String json(String content, String key) {
        try {
            // optString falls back to "" for a missing key; null or non-JSON content throws, and
            // the catch also returns "".
            return new JSONObject(content).optString(key, "");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 文字内容：{"text":…} 取 text，否则原样
     */
    private static String text(String content) {
        String text = json(content, "text");
        // Examples: {"text":"hi"} gives hi, plain hi stays hi, null gives "", and {"a":1} gives ""
        // because it starts with {.
        return StringUtils.isBlank(text) && (content == null || !content.startsWith("{")) ? (content == null ? "" : content) : text;
    }

    private boolean isGroup() {
        // A chat is a group when more than two members are known or a service plan is set; only
        // group chats show the sender name above the peer's bubbles.
        return dialogueMembers.size() > 2 || mQBCPlanuserlistbdBean != null;
    }

    /**
     * 对方的名字：群聊时按方案里的患者与医生团队，否则为会话的对方
     */
    private String senderName(QBCChatbean item) {
        // Checks the patient first, then each team doctor with a non-blank name; an unmatched
        // sender, or a chat with no plan, falls back to receiveName.
        if (mQBCPlanuserlistbdBean != null) {
            if (TextUtils.equals(item.getUserIndexId(), mQBCPlanuserlistbdBean.getUid())) {
                return mQBCPlanuserlistbdBean.getServiceObjectName();
            }
            if (mQBCPlanuserlistbdBean.getDoctorTeamList() != null) {
                for (QBCPlanuserlistbdBean.DoctorTeamListBean doctor : mQBCPlanuserlistbdBean.getDoctorTeamList()) {
                    if (TextUtils.equals(item.getUserIndexId(), doctor.getDoctorId()) && !StringUtils.isBlank(doctor.doctorName)) {
                        return doctor.doctorName;
                    }
                }
            }
        }
        return receiveName;
    }

    @Override
    protected void convert(AutoViewHolder helper, QBCChatbean item) {
        int position = helper.getAdapterPosition();
        String time = item.getReplyTime() == null ? "" : item.getReplyTime();
        // The first row, or a row whose predecessor has no time, compares against "", so its time
        // is shown whenever it has one.
        String lastTime = position > 0 && getData().get(position - 1).getReplyTime() != null ? getData().get(position - 1).getReplyTime() : "";
        // 与上一条不在同一分钟时显示时间
        boolean showTime = !time.isEmpty() && !(time.length() >= 16 && lastTime.length() >= 16 && time.substring(0, 16).equals(lastTime.substring(0, 16)));
        // Times are compared by their first 16 characters, the minute part of the default format,
        // so seconds are ignored; strings shorter than 16 characters are always shown.
        helper.setGone(R.id.tv_time, showTime);
        helper.setText(R.id.tv_time, time.length() >= 16 ? time.substring(0, 16) : time);
        // A missing style or code counts as "1", which falls through to the plain-text branch
        // below.
        String styleCode = item.styleJo == null || item.styleJo.styleCode == null ? "1" : item.styleJo.styleCode;
        if (item.getItemType() == 8) {
            // 撤回通知显示在被撤回的那条上，这里不再显示
            boolean recallNotice = "8".equals(styleCode);
            // setGone with false hides the view, so a recall notice row renders with no text.
            helper.setGone(R.id.tv_notice, !recallNotice);
            helper.setText(R.id.tv_notice, text(item.getContent()));
            return;
        }
        boolean mine = item.getItemType() == 2;
        // A recalled message keeps its own row but swaps the bubble for a notice worded by side;
        // the return skips all bubble binding.
        if (item.dStatus == 1) {
            helper.setGone(R.id.tv_notice, true);
            helper.setText(R.id.tv_notice, mine ? "你撤回了一条消息" : "对方撤回了一条消息");
            helper.setGone(R.id.ll_bubble, false);
            return;
        }
        // Both views are reset because a recycled row may have shown a recalled message.
        helper.setGone(R.id.tv_notice, false);
        helper.setGone(R.id.ll_bubble, true);
        QBCUserHeadView head = helper.getView(R.id.iv_photo);
        if (mine) {
            head.setheadview("我", sendHeadIcon);
            helper.setGone(R.id.iv_loading, item.getSending());
            // The loading icon shows while sending, and the failure icon shows only after sending
            // ended without success; both are registered for child clicks.
            helper.setGone(R.id.iv_send_fail, !item.getSending() && !item.getSendSuccess());
            helper.addOnClickListener(R.id.iv_loading);
            helper.addOnClickListener(R.id.iv_send_fail);
        } else {
            // The peer's avatar gets the sender's name and an empty image address.
            head.setheadview(senderName(item), "");
            helper.setGone(R.id.tv_name, isGroup());
            helper.setText(R.id.tv_name, senderName(item));
        }
        helper.addOnClickListener(R.id.iv_photo);
        TextView content = helper.getView(R.id.tv_content);
        ImageView image = helper.getView(R.id.iv_content);
        ImageView video = helper.getView(R.id.iv_content_shipin);
        // All three content views start hidden so a recycled row does not keep the previous
        // message's view; exactly one branch below shows one again, or a card.
        content.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        video.setVisibility(View.GONE);
        // showCard also hides every card that does not match, which clears cards left on recycled
        // rows.
        int card = showCard(helper, styleCode);
        if (card != 0) {
            helper.addOnClickListener(card);
        } else if ("2".equals(styleCode)) {
            image.setVisibility(View.VISIBLE);
            QBCGlideUtils.loadImage(mContext, imageUrl(item, "remotePath", "localPath"), image);
            helper.addOnClickListener(R.id.iv_content);
        } else if ("4".equals(styleCode)) {
            video.setVisibility(View.VISIBLE);
            // A video row shows its cover, taken from remoteCoverPath or else the local coverName.
            QBCGlideUtils.loadImage(mContext, imageUrl(item, "remoteCoverPath", "coverName"), video);
            helper.addOnClickListener(R.id.iv_content_shipin);
        } else if ("3".equals(styleCode)) {
            content.setVisibility(View.VISIBLE);
            // A duration recorded on the item wins over the one in the content JSON; a duration of
            // 5 shows as 语音 5" while idle.
            String duration = StringUtils.isBlank(item.mVoiceRecodeTime) ? json(item.getContent(), "duration") : item.mVoiceRecodeTime;
            content.setText((item.getPlaying() ? "播放中 " : "语音 ") + (StringUtils.isBlank(duration) ? "" : duration + "\""));
            helper.addOnClickListener(R.id.tv_content);
        } else {
            content.setVisibility(View.VISIBLE);
            content.setText(highlight(text(item.getContent())));
            helper.addOnClickListener(R.id.tv_content);
        }
    }

    /**
     * 卡片消息：显示 styleCode 对应的卡片并返回它的 id，不是卡片返回 0
     */
    private int showCard(AutoViewHolder helper, String styleCode) {
        // Each pair maps a styleCode to a card view id; any code not listed, such as 28, falls
        // through to the image, video, voice or text checks in convert.
        int[][] cards = {{25, R.id.rl_wenzhenxiaojie}, {26, R.id.rl_chufangdan}, {27, R.id.rl_jiuzhenxinxi},
                {30, R.id.rl_jiankangxuanjiao}, {31, R.id.rl_jiankangwenjuan}, {32, R.id.ly_wjok},
                {33, R.id.rl_jinruzhenshi}, {34, R.id.rl_jiankangtixing}, {35, R.id.rl_gouyaoshenqing},
                {36, R.id.rl_jiuzhenxinxi_yongyaozixu}, {42, R.id.rl_xiezuojianyi}, {43, R.id.rl_xiezuochufang},
                {51, R.id.rl_weiyingyong}};
        int shown = 0;
        for (int[] card : cards) {
            boolean show = String.valueOf(card[0]).equals(styleCode);
            // Each bind sets every card to shown or hidden, so no card from a recycled row stays
            // visible.
            helper.setGone(card[1], show);
            if (show) {
                shown = card[1];
            }
        }
        // rl_bld is hidden whatever the style.
        helper.setGone(R.id.rl_bld, false);
        return shown;
    }

    /**
     * 可购药品关键词标色
     */
    private CharSequence highlight(String text) {
        SpannableString spannable = new SpannableString(text);
        for (QBCGouyaoBean bean : gouyaoBeans) {
            if (StringUtils.isBlank(bean.keyword)) {
                continue;
            }
            // Finds non-overlapping matches, resuming after the end of the last one: keyword ab in
            // ababab is coloured at 0, 2 and 4, and aa in aaa only at 0.
            for (int i = text.indexOf(bean.keyword); i >= 0; i = text.indexOf(bean.keyword, i + bean.keyword.length())) {
                spannable.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.qbc_main)), i, i + bean.keyword.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannable;
    }
}
