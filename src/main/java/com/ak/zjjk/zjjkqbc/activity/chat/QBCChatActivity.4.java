package com.ak.zjjk.zjjkqbc.activity.chat;

import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCWEnzhenxiaojie_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.github.lazylibrary.util.StringUtils;
import com.zhy.autolayout.AutoLinearLayout;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class QBCChatActivity extends QBCCommonAppCompatActivity {
    QBCTitleView titleView;
    AutoLinearLayout qunliaotitlely;
    TextView kuaijiehuifu_tv;
    TextView kaichufang_tv;
    TextView kaichufangzhongyao_tv;
    TextView jiancha_tv;
    TextView jianyan_tv;
    TextView shipintonghua_tv;
    AutoLinearLayout zixuntitlely;
    AutoLinearLayout zixunjieshuly;
    TextView tianxiebingli_tv;
    AutoLinearLayout rl_input_content;

    QBCChatPresenter presenter;
    QBCGetdialogueBean mQBCGetdialogueBean;
    String curviewType;
    String cursence = "";
    QBCPlanuserlistbdBean mQBCPlanuserlistbdBean;
    QBCChatAdapter QBCChatAdapter;
    QBCChatMenuAdapter menuAdapter;
    List<QBCMenuItemBean> QBCMenuItemBeans = new ArrayList<>();
    QBCDialogueListBean oneDialogue;
    QBCStudio_Presenter qbcStudio_presenter;
    public String zixunorjiuzhen = "咨询";
    public boolean isfirst_scroll = true;
    /**
     * Switches the chat screen between modes by the string viewType: "0" active consult, "1"
     * finished, "null" closed, "2" and "5" plain input, "3" group chat with a member list, "4"
     * read-only with a member list. Each mode is a separate if and not an else chain, so an
     * unknown value changes nothing except the two steps that run before the mode checks.
     */
    private void setChatShowView(String viewType) {
        this.curviewType = viewType;
        // The send callback is registered again on every mode switch. It reads curviewType when a
        // message is sent, not when it is registered, so a later switch to another mode stops the
        // push for messages sent after that. Only mode "0" pushes, and only for the four service
        // codes checked below.
        QBCImSingleBean.getInstance().SendOkInterface(new QBCImSingleBean.SendOkInterface() {
            @Override
            public void SendOkInterface(String params) {
                // curviewType must be non-null here; it is set from viewType at the top of this
                // method, so a null viewType would fail on the first send.
                if (curviewType.equals("0")) {
                    if (mQBCGetdialogueBean != null) {
                        if (mQBCGetdialogueBean.getServiceCode().equals("GRAPHIC_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")) {
                            presenter.pushmessagechat(mQBCGetdialogueBean, cursence, params, new SubscriberNetWork<Object>() {
                                // Push results and errors are ignored, so a failed push gives the
                                // user no feedback.
                                @Override
                                public void showNetResult(Object o) throws JSONException {
                                }

                                @Override
                                public void showErrorInfo(String s) {
                                }
                            });
                        }
                        if (mQBCGetdialogueBean.getServiceCode().equals("VIDEO_CONSULT")) {
                            presenter.pushmessagechat(mQBCGetdialogueBean, cursence, params, new SubscriberNetWork<Object>() {
                                @Override
                                public void showNetResult(Object o) throws JSONException {
                                }

                                @Override
                                public void showErrorInfo(String s) {
                                }
                            });
                        }

                    }

                }
            }
        });
        // Clears the adapter's gouyao list on every switch, before any mode runs, so no mode keeps
        // it from the one before.
        if (QBCChatAdapter != null) {
            QBCChatAdapter.setGouyaoBeans(new ArrayList<>());
        }
        // The menu list is cleared and rebuilt in a fixed order: photo, shoot, quick reply, then
        // the items each permission allows. The menu adapter is only refreshed further down.
        if (viewType.equals("0")) {
            goodskeywordmap();
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            // The medical-record entry depends only on the permission, not on the service code.
            // The FEVER, MEDICATION and HEALTH codes and any unknown code hide its label again
            // below.
            if (QBCAppConfig.has_Xiebingli_permission()) {
                tianxiebingli_tv.setVisibility(View.VISIBLE);
                QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.icon_xiebingli_black, "写病历", "XIEBINGLI"));
            } else {
                tianxiebingli_tv.setVisibility(View.GONE);
            }
            // With no dialogue bean, the prescription, check and video labels keep whatever
            // visibility they had before, while the menu still gets its base items.
            if (mQBCGetdialogueBean != null) {
                if (mQBCGetdialogueBean.getServiceCode().equals("GRAPHIC_CONSULT")) {
                    shipintonghua_tv.setVisibility(View.GONE);
                    if (QBCAppConfig.has_Xiyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_xy, "开西药", "KAICHUFANG"));
                        kaichufang_tv.setVisibility(View.VISIBLE);
                    } else {
                        kaichufang_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_Zhongyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_zy, "开中药", "KAICHUFANG_ZHONGYAO"));
                        kaichufangzhongyao_tv.setVisibility(View.VISIBLE);

                    } else {
                        kaichufangzhongyao_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_JianchaJianyan_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijiancha, "开检查", "KAIJIANCHA"));
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijianyan, "开检验", "KAIJIANYAN"));
                        jiancha_tv.setVisibility(View.VISIBLE);
                        jianyan_tv.setVisibility(View.VISIBLE);
                    } else {
                        jiancha_tv.setVisibility(View.GONE);
                        jianyan_tv.setVisibility(View.GONE);
                    }
                } else if (mQBCGetdialogueBean.getServiceCode().equals("VIDEO_CONSULT")) {
                    shipintonghua_tv.setVisibility(View.VISIBLE);
                    if (QBCAppConfig.has_Xiyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_xy, "开西药", "KAICHUFANG"));
                        kaichufang_tv.setVisibility(View.VISIBLE);
                    } else {
                        kaichufang_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_Zhongyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_zy, "开中药", "KAICHUFANG_ZHONGYAO"));
                        kaichufangzhongyao_tv.setVisibility(View.VISIBLE);

                    } else {
                        kaichufangzhongyao_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_JianchaJianyan_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijiancha, "开检查", "KAIJIANCHA"));
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijianyan, "开检验", "KAIJIANYAN"));
                        jiancha_tv.setVisibility(View.VISIBLE);
                        jianyan_tv.setVisibility(View.VISIBLE);
                    } else {
                        jiancha_tv.setVisibility(View.GONE);
                        jianyan_tv.setVisibility(View.GONE);
                    }
                } else if (mQBCGetdialogueBean.getServiceCode().equals("FEVER_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("MEDICATION_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("HEALTH_CONSULT")) {

                    kaichufang_tv.setVisibility(View.GONE);
                    tianxiebingli_tv.setVisibility(View.GONE);
                    kaichufangzhongyao_tv.setVisibility(View.GONE);
                    jiancha_tv.setVisibility(View.GONE);
                    jianyan_tv.setVisibility(View.GONE);
                    shipintonghua_tv.setVisibility(View.GONE);
                } else {
                    kaichufang_tv.setVisibility(View.GONE);
                    tianxiebingli_tv.setVisibility(View.GONE);
                    kaichufangzhongyao_tv.setVisibility(View.GONE);
                    jiancha_tv.setVisibility(View.GONE);
                    jianyan_tv.setVisibility(View.GONE);
                    shipintonghua_tv.setVisibility(View.GONE);
                }
            }
            zixunjieshuly.setVisibility(View.GONE);
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.VISIBLE);
            zixuntitlely.setVisibility(View.VISIBLE);
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.VISIBLE);
            rl_input_content.setVisibility(View.VISIBLE);
            menuAdapter.setNewData(QBCMenuItemBeans);
            // The jump to the bottom happens once per activity instance and is shared by modes
            // "0", "2" and "3". Switching modes later never scrolls again.
            if (isfirst_scroll) {
                isfirst_scroll = false;
                //这样可以定位到底部
                recyclerScrollToBottom();
            }
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.VISIBLE);
            // For example, with zixunorjiuzhen at its default value the button reads "结束咨询".
            titleView.getRightTv().setText("结束" + zixunorjiuzhen);
            // The listener is replaced on every switch into mode "0", so it always reads the
            // current bean and zixunorjiuzhen when clicked.
            titleView.getRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (mQBCGetdialogueBean != null) {
                        // Any one of the four permissions makes a record check needed. A
                        // continuation consult, or continuationConsultFlag "1", turns it off
                        // again. Example: with only the record permission and service code
                        // GRAPHIC_CONSULT the check is needed; the same with CONTINUATION_CONSULT
                        // it is not.
                        boolean needtianxie = false;
                        if (QBCAppConfig.has_Xiebingli_permission() || QBCAppConfig.has_Zhongyao_permission() || QBCAppConfig.has_Xiyao_permission() || QBCAppConfig.has_JianchaJianyan_permission()) {
                            needtianxie = true;
                        }

                        if (mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")) {
                            needtianxie = false;
                        }
                        if ("1".equals(mQBCGetdialogueBean.continuationConsultFlag)) {
                            needtianxie = false;
                        }
                        // The record lookup happens only when the label is "问诊". For the default
                        // "咨询", confirmation opens straight away.
                        if (zixunorjiuzhen.equals("问诊") && needtianxie) {
                            //获取病例状态，判断是否与跳转至填写病例页面
                            showProgressDialog();
                            String wenzhen_id = mQBCGetdialogueBean.getId();
                            String consultNo = mQBCGetdialogueBean.getConsultNo();
                            QBCWEnzhenxiaojie_Presenter mQBCWEnzhenxiaojie_Presenter = new QBCWEnzhenxiaojie_Presenter(QBCChatActivity.this);
                            mQBCWEnzhenxiaojie_Presenter.BinLi_info(wenzhen_id, consultNo, new SubscriberNetWork<Object>() {
                                @Override
                                public void showNetResult(Object o) throws JSONException {
                                    dismissProgressDialog();
                                    // A null result, a blank string or the literal text "null" all
                                    // count as no record and go to showend2. Anything else goes to
                                    // the normal end confirmation.
                                    if (o == null || StringUtils.isBlank(o.toString()) || o.toString().equals("null")) {
                                        showend2();
                                    } else {
                                        showend1();
                                    }
                                }

                                @Override
                                public void showErrorInfo(String s) {
                                    dismissProgressDialog();
                                    ToastCenterUtils.toastCentershow(s.toString());
                                }
                            });
                        } else {
                            showend1();
                        }
                    } else {
                        ToastCenterUtils.toastCentershow("未获取到就诊信息");
                    }
                }
            });
            // setmenu is skipped for continuation consults and for a blank service code. It runs
            // after the menu adapter was already filled above.
            if (mQBCGetdialogueBean != null && !StringUtils.isBlank(mQBCGetdialogueBean.getServiceCode()) && !mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")){
                setmenu();
            }
            // This runs after setmenu, so for flag "1" the menu ends as only the three base items
            // whatever the permissions added. Exceptions here are swallowed, so a failure leaves
            // the menu partly reset.
            if (mQBCGetdialogueBean != null && "1".equals(mQBCGetdialogueBean.continuationConsultFlag)) {
                //续方医嘱时，不显示各专业角标
                try {
                    kaichufang_tv.setVisibility(View.GONE);
                    tianxiebingli_tv.setVisibility(View.GONE);
                    kaichufangzhongyao_tv.setVisibility(View.GONE);
                    jiancha_tv.setVisibility(View.GONE);
                    jianyan_tv.setVisibility(View.GONE);
                    QBCMenuItemBeans.clear();
                    QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
                    QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
                    QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
                    menuAdapter.setNewData(QBCMenuItemBeans);
                } catch (Exception e) {

                }
            }
        }
        // Mode "1" reads only oneDialogue. It must be non-null, or the scene call throws. Nothing
        // is hidden here; only a graphic consult checks the relationship.
        if (viewType.equals("1")) {
            if (oneDialogue.getScene().equals("GRAPHIC_CONSULT")) {
                hasChatprelationship();
            }
        }
        // The closed mode hides every action and the input box. The "ended" strip shows only when
        // a dialogue bean exists and oneDialogue's scene is GRAPHIC_CONSULT, so oneDialogue must
        // also be non-null.
        if (viewType.equals("null")) {
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.GONE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.GONE);
            titleView.getRightTv().setVisibility(View.GONE);
            rl_input_content.setVisibility(View.GONE);
            if (mQBCGetdialogueBean!=null){
                if (oneDialogue.getScene().equals("GRAPHIC_CONSULT")) {
                    zixunjieshuly.setVisibility(View.VISIBLE);
                }
            }
        }
        // Plain chat: base menu, quick reply label and input, no title action. setmenu runs last
        // and may change the menu set here.
        if (viewType.equals("2")) {
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            menuAdapter.setNewData(QBCMenuItemBeans);
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.VISIBLE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.GONE);
            titleView.getRightTv().setVisibility(View.GONE);
            rl_input_content.setVisibility(View.VISIBLE);
            if (isfirst_scroll) {
                isfirst_scroll = false;
                //这样可以定位到底部
                recyclerScrollToBottom();
            }
            setmenu();
        }
        // Group chat: the title shows an icon instead of text, and the icon opens the member list.
        if (viewType.equals("3")) {
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            menuAdapter.setNewData(QBCMenuItemBeans);
            qunliaotitlely.setVisibility(View.VISIBLE);
            kuaijiehuifu_tv.setVisibility(View.VISIBLE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.GONE);
            titleView.getRightIv().setVisibility(View.VISIBLE);
            titleView.getRightIv().setImageResource(R.mipmap.qbc_icon_kcf_gd);
            rl_input_content.setVisibility(View.VISIBLE);
            if (isfirst_scroll) {
                isfirst_scroll = false;
                recyclerScrollToBottom();
            }
            // The member data may still be loading when the user taps; a null bean shows a toast
            // instead of opening the list.
            titleView.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQBCPlanuserlistbdBean == null) {
                        ToastCenterUtils.toastCentershow("未获取到会话成员信息");
                        return;
                    }
                    QBCChatUsersActivity.toActivitywithdata(QBCChatActivity.this, mQBCPlanuserlistbdBean);
                }
            });
            setmenu();
        }
        // Read-only group view: the member list icon stays, and the input box is hidden so no
        // messages can be typed. The menu list is left as it was.
        if (viewType.equals("4")) {
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.GONE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.GONE);
            titleView.getRightIv().setVisibility(View.VISIBLE);
            titleView.getRightIv().setImageResource(R.mipmap.qbc_icon_kcf_gd);
            rl_input_content.setVisibility(View.GONE);
            titleView.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQBCPlanuserlistbdBean == null) {
                        ToastCenterUtils.toastCentershow("未获取到会话成员信息");
                        return;
                    }
                    QBCChatUsersActivity.toActivitywithdata(QBCChatActivity.this, mQBCPlanuserlistbdBean);
                }
            });
        }
        // Input is shown with the base menu, but the quick reply label and every title action are
        // hidden. setmenu is not called here.
        if (viewType.equals("5")) {
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            menuAdapter.setNewData(QBCMenuItemBeans);
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.GONE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.GONE);
            titleView.getRightTv().setVisibility(View.GONE);
            rl_input_content.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Confirmation before ending. The dialogue bean must be non-null by the time OK is tapped,
     * since its id is read then.
     */
    private void showend1() {
        QBCBasePop mQBCBasePop = new QBCBasePop(this);
        mQBCBasePop.neirong.setText("确定结束当前" + zixunorjiuzhen + "?");
        mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // On success the other screens are told through an UpdateWenzhen event, and this
                // screen switches itself to mode "1". On failure it stays in its current mode.
                qbcStudio_presenter.Wzfinish(mQBCGetdialogueBean.getId(), new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String s) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(s.toString());
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));
                        setChatShowView("1");
                    }
                });
                // The popup closes right after the request is sent, without waiting for the
                // result; the progress dialog covers the wait.
                mQBCBasePop.dismiss();

            }
        });
        mQBCBasePop.close.setText("取消");
        mQBCBasePop.queding.setText("确定");
        mQBCBasePop.showPopupWindow();
    }
}
