/*
 * Shows one patient's profile screen and wires its buttons to phone, chat, plan, archive, label
 * and unbind actions. Each time the screen resumes, getdata loads the profile and getpucont loads
 * the plan count and latest plan; getdata then chains pmdprelationship when the profile has a
 * patient uid. Loaded results are kept in mQBCPatientsimplegetBean and mQBCPmdprelationshipBean,
 * and the click handlers read them later, so most actions show a toast until a load has succeeded.
 * The id extra read in init is the key sent to the profile, plan-count, label and screening
 * requests.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ScreenUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatNameBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.manbing.QBCJGwScActivity;
import com.ak.zjjk.zjjkqbc.activity.manbing.QBCManBing_Presenter;
import com.ak.zjjk.zjjkqbc.activity.manbing.QBCQueZhenActivity;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_bean.QBCIsManBingBean;
import com.ak.zjjk.zjjkqbc.activity.patient.fuwufangan.QBCPatientFuwufanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCPatientJiankangdanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.AutoLineFeedLayoutManager;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list.QBC_HuanZheAdapter;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.GetSingleDialogueBean;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import razerdp.basepopup.BasePopupWindow;

public class QBCPatientInfoActivity extends QBCCommonAppCompatActivity {
    SmartRefreshLayout qbc_SmartRefreshLayout;
    TextView qbc_patient_name, fangan_name, fangan_time, qbc_patient_sex, qbc_patient_age, qbc_patient_address, jihuostates, fangan, canchattv, nocanchattv;
    QBCUserHeadView qbc_patient_icon;
    QBCTitleView title_view;
    AutoLinearLayout dadianhualy, faxiaoxily, fanganinfo_ly, faxiaoxily2;
    AutoRelativeLayout fuwufangananly, jiankangdanganly, gaoweishaichaly, biaoqianly;
    /**
     * Stays "" when the intent has no "id" extra, and is then sent as-is to every request and
     * screen that takes it.
     */
    String id = "";
    /**
     * Holds the patient's label names; it starts with no data and getdata refills it on every
     * successful profile load.
     */
    QBC_HuanZheAdapter qbc_huanZheAdapter;
    RecyclerView biaoqian_RecyclerView;
    /**
     * Null until the first successful getdata and replaced on each later success; every handler
     * that needs it checks for null first or reads it through a null-safe branch.
     */
    QBCPatientsimplegetBean mQBCPatientsimplegetBean;
    QBCPatientInfo_Presenter mQBCPatientInfo_Presenter;
    /**
     * Only setDataView sets this: "1" when the last profile shown was activated, else "0".
     */
    String statesCode = "0";
    TextView faxiaoxitv;
    ImageView faxiaoxiiv;
    /**
     * Kept as a field so the confirm button's listener, created inside another listener, can
     * dismiss the same dialog it belongs to.
     */
    QBCBasePop zjjkPop;
    /**
     * Set only in pmdprelationship. A failed or skipped request leaves the previous value, but the
     * title menu also requires a non-blank patient uid before it uses this.
     */
    QBCPmdprelationshipBean mQBCPmdprelationshipBean;
    /**
     * Hidden in initView and shown only when labeljudgeshow answers "true".
     */
    AutoLinearLayout manbingshowly;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_patient_info);
        initCreate();
    }

    @Override
    protected void init() {
        mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(this);
        // Without this check id keeps its "" default instead of taking null from getStringExtra.
        if (getIntent().hasExtra("id")) {
            id = getIntent().getStringExtra("id");
        }
    }

    @Override
    protected void initView() {
        qbc_huanZheAdapter = new QBC_HuanZheAdapter(null);
        biaoqian_RecyclerView = findViewById(R.id.biaoqian_RecyclerView);
        // Overrides isLayoutRTL to always return true, so the line-wrapping label list takes its
        // right-to-left branch.
        AutoLineFeedLayoutManager lm = new AutoLineFeedLayoutManager(this) {
            @Override
            protected boolean isLayoutRTL() {
                return true;
            }
        };
        biaoqian_RecyclerView.setLayoutManager(lm);
        biaoqian_RecyclerView.setAdapter(qbc_huanZheAdapter);

        manbingshowly = findViewById(R.id.manbingshowly);
        // Stays hidden until the labeljudgeshow result decides, so it never flashes on before the
        // answer arrives.
        manbingshowly.setVisibility(View.GONE);

        fangan_name = findViewById(R.id.fangan_name);
        fangan_time = findViewById(R.id.fangan_time);
        faxiaoxily2 = findViewById(R.id.faxiaoxily2);
        faxiaoxiiv = findViewById(R.id.faxiaoxiiv);
        faxiaoxitv = findViewById(R.id.faxiaoxitv);
        fanganinfo_ly = findViewById(R.id.fanganinfo_ly);

        canchattv = findViewById(R.id.canchattv);
        nocanchattv = findViewById(R.id.nocanchattv);
        // Default chat-button state until getdata learns whether the patient has a uid.
        canchattv.setVisibility(View.VISIBLE);
        nocanchattv.setVisibility(View.GONE);

        faxiaoxily = findViewById(R.id.faxiaoxily);
        dadianhualy = findViewById(R.id.dadianhualy);
        fangan = findViewById(R.id.fangan);
        qbc_SmartRefreshLayout = findViewById(R.id.qbc_SmartRefreshLayout);
        qbc_patient_name = findViewById(R.id.qbc_patient_name);
        qbc_patient_sex = findViewById(R.id.qbc_patient_sex);
        qbc_patient_age = findViewById(R.id.qbc_patient_age);
        qbc_patient_address = findViewById(R.id.qbc_patient_address);
        jihuostates = findViewById(R.id.jihuostates);
        qbc_patient_icon = findViewById(R.id.qbc_patient_icon);
        fuwufangananly = findViewById(R.id.fuwufangananly);
        jiankangdanganly = findViewById(R.id.jiankangdanganly);
        biaoqianly = findViewById(R.id.biaoqianly);
        title_view = findViewById(R.id.title_view);
        // Only the icon on the right of the title is shown; initListener makes it open the patient
        // menu popup.
        title_view.getRightViewGroup().setVisibility(View.VISIBLE);
        title_view.getRightTv().setVisibility(View.GONE);
        title_view.getRightIv().setVisibility(View.VISIBLE);
        title_view.getRightIv().setImageResource(R.mipmap.qbc_icon_kcf_gd);
        title_view.getRightIv().setScaleType(ImageView.ScaleType.CENTER);
        gaoweishaichaly = findViewById(R.id.gaoweishaichaly);
    }

    @Override
    protected void initData() {

    }

    /**
     * Loads the plan count and the latest plan for id. It fills the plan card and decides the
     * card's message button from whether the logged-in user is in that plan's doctor team. Both
     * callbacks end the refresh and load-more animations.
     */
    public void getpucont() {
        mQBCPatientInfo_Presenter.userpucount(id, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                String datajson = o.toString();
                QBCUserpucountBean mQBCUserpucountBean = GsonUtils.getGson().fromJson(datajson, QBCUserpucountBean.class);
                // Example: count "3" shows "查看更多(3)"; count "0" replaces that text with "无方案"
                // below and hides the plan card.
                fangan.setText("查看更多(" + mQBCUserpucountBean.getCount() + ")");
                if (mQBCUserpucountBean.getCount().equals("0")) {
                    fangan.setText("无方案");
                    fanganinfo_ly.setVisibility(View.GONE);
                } else {
                    final QBCPatient_FanganBean item;
                    // Serializes the untyped response field back to JSON and parses it as
                    // QBCPatient_FanganBean to get typed plan fields; a blank serialized form
                    // gives no plan.
                    if (StringUtils.isBlank(GsonUtils.getGson().toJson(mQBCUserpucountBean.planUserArchiveShowResp))) {
                        item = null;
                    } else {
                        item = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(mQBCUserpucountBean.planUserArchiveShowResp), QBCPatient_FanganBean.class);
                    }
                    // With no plan the card and message button are left as the layout or an
                    // earlier load set them.
                    if (item == null) {

                    } else {
                        // Both addDialogue outcomes open the chat with the plan's dialogueId and
                        // the extra argument 1, so the chat screen opens whether or not
                        // addDialogue succeeds.
                        faxiaoxily2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showProgressDialog();
                                QBCImSingleBean.getInstance().addDialogue(QBCBeanUtil.getString(item.getUid()), QBCBeanUtil.getString(item.getDialogueId()), new ImSingleBean.ImDataCallbackInterface() {
                                    @Override
                                    public void success(String params) {
                                        dismissProgressDialog();
                                        QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(QBCBeanUtil.getString(item.getDialogueId()), QBCPatientInfoActivity.this, QBCChatActivity.class, 1);
                                    }

                                    @Override
                                    public void fail(String params) {
                                        dismissProgressDialog();
                                        QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(QBCBeanUtil.getString(item.getDialogueId()), QBCPatientInfoActivity.this, QBCChatActivity.class, 1);
                                    }
                                });
                            }
                        });

                        fanganinfo_ly.setVisibility(View.VISIBLE);
                        // Builds the card title from the scene name plus the task progress in
                        // brackets. Example: "Diabetes" and "2/5" give "Diabetes(2/5)"; a blank
                        // name with progress "2/5" gives "(2/5)".
                        String sceserver = "", timserver = "";
                        if (item == null || StringUtils.isBlank(item.getSceneName())) {

                        } else {
                            sceserver = item.getSceneName();
                        }
                        if (item == null || StringUtils.isBlank(item.getTaskProgress())) {

                        } else {
                            sceserver = sceserver + "(" + item.getTaskProgress() + ")";
                        }

                        if (item == null || StringUtils.isBlank(item.getStartDate())) {

                        } else {
                            timserver = item.getStartDate();
                        }
                        fangan_name.setText(sceserver);
                        // A blank start date leaves nothing after the label text.
                        fangan_time.setText("开始服务日期: " + timserver);
                        // isfuze has three states: 2 (default) means the logged-in user is not in
                        // the plan's doctor team and the button is hidden, 1 means a team member
                        // with a usable dialogue, and 0 means a team member but the plan's uid or
                        // dialogueId is blank. Example: the user is in the team and dialogueId is
                        // blank, so 1 becomes 0 and a grey "未激活" button shows.
                        int isfuze = 2;
                        if (item.getDoctorTeamList() != null && item.getDoctorTeamList().size() > 0) {
                            for (int i = 0; i < item.getDoctorTeamList().size(); i++) {
                                // The loop does not stop at a match; any team entry whose doctorId
                                // equals the logged-in uid sets 1, and no entry resets it.
                                if (item.getDoctorTeamList().get(i).getDoctorId().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCPatientInfoActivity.this).getUid())) {
                                    isfuze = 1;
                                }
                            }
                        }

                        if (isfuze == 1) {
                            //需要有发消息的权限
                            if (StringUtils.isBlank(item.getUid()) || StringUtils.isBlank(item.getDialogueId())) {
                                //ID为空的情况下
                                //未激活
                                isfuze = 0;
                            }
                        }

                        // The click listener above already made the view clickable, so
                        // setClickable(false) must come after it to stop clicks in the inactive
                        // state.
                        if (isfuze == 0) {
                            faxiaoxily2.setClickable(false);
                            faxiaoxily2.setVisibility(View.VISIBLE);
                            faxiaoxily2.setBackground(getResources().getDrawable(R.drawable.qbc_bg_weijihuo_bg_15px));
                            faxiaoxitv.setText("未激活");
                            faxiaoxiiv.setImageDrawable(getResources().getDrawable(R.mipmap.qbc_fangan_chat_hui));
                        }
                        if (isfuze == 1) {
                            faxiaoxily2.setClickable(true);
                            faxiaoxily2.setVisibility(View.VISIBLE);
                            faxiaoxily2.setBackground(getResources().getDrawable(R.drawable.qbc_bg_main_15px));
                            faxiaoxitv.setText("发消息");
                            faxiaoxiiv.setImageDrawable(getResources().getDrawable(R.mipmap.qbc_fangan_chat_lan));
                        }
                        if (isfuze == 2) {
                            faxiaoxily2.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
    }

    /**
     * Called only from getdata, and only for a non-blank patient uid. It stores the relationship
     * answer that the title menu checks for the unbind option, and it also dismisses the progress
     * dialog getdata showed.
     */
    public void pmdprelationship(String patient_uid) {
        mQBCPatientInfo_Presenter.pmdprelationship(patient_uid, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                String datajson = o.toString();
                mQBCPmdprelationshipBean = GsonUtils.getGson().fromJson(datajson, QBCPmdprelationshipBean.class);
            }
        });
    }

    /**
     * Shows a progress dialog while unbinding. On success it posts UpdateHZ_List on the default
     * EventBus and closes this screen; on failure it shows the server message and stays.
     */
    public void pmcanceljoin(String patient_uid) {
        showProgressDialog();
        mQBCPatientInfo_Presenter.pmcanceljoin(patient_uid, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                EventBus.getDefault().post(new QBCEvent.UpdateHZ_List(""));
                finish();
            }
        });
    }

    /**
     * Starts two independent requests whose callbacks may finish in either order: the profile
     * load, which fills the header, chat button and labels, and labeljudgeshow, which decides
     * whether manbingshowly shows. Pull-to-refresh calls only this method, so the plan card
     * refreshes only on resume.
     */
    public void getdata() {
        showProgressDialog();
        mQBCPatientInfo_Presenter.patientsimpleget(id, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                qbc_SmartRefreshLayout.finishLoadMore();
                qbc_SmartRefreshLayout.finishRefresh();
                dismissProgressDialog();
                String datajson = o.toString();
                mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(datajson, QBCPatientsimplegetBean.class);

                // setDataView runs before the uid check and does nothing when parsing gave null.
                setDataView();
                String patient_uid = "";
                if (mQBCPatientsimplegetBean == null || StringUtils.isBlank(mQBCPatientsimplegetBean.getUid())) {

                } else {
                    patient_uid = mQBCPatientsimplegetBean.getUid();
                }

                // A profile without uid greys out faxiaoxily and shows nocanchattv instead of
                // canchattv. With a uid it fetches the relationship and re-enables the button,
                // which is needed because an earlier load may have disabled it.
                if (StringUtils.isBlank(patient_uid)) {
                    canchattv.setVisibility(View.GONE);
                    nocanchattv.setVisibility(View.VISIBLE);
                    faxiaoxily.setClickable(false);
                    faxiaoxily.setBackground(getResources().getDrawable(R.drawable.qbc_bg_weijihuo_bg_15px));
                } else {
                    pmdprelationship(patient_uid);
                    canchattv.setVisibility(View.VISIBLE);
                    nocanchattv.setVisibility(View.GONE);
                    faxiaoxily.setClickable(true);
                    faxiaoxily.setBackground(getResources().getDrawable(R.drawable.qbc_bg_main_15px));
                }
                // A null label list gives an empty list, so setNewData still clears labels left
                // from the previous load.
                List<String> stringList = new ArrayList<>();
                if (mQBCPatientsimplegetBean.getPatientLabelList() != null) {
                    for (int i = 0; i < mQBCPatientsimplegetBean.getPatientLabelList().size(); i++) {
                        stringList.add(mQBCPatientsimplegetBean.getPatientLabelList().get(i).getLabelName());
                    }
                }

                qbc_huanZheAdapter.setNewData(stringList);
            }
        });

        // A new presenter is built on every call rather than kept in a field.
        QBCManBing_Presenter mQBCManBing_Presenter = new QBCManBing_Presenter(QBCPatientInfoActivity.this);
        mQBCManBing_Presenter.labeljudgeshow(id, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                manbingshowly.setVisibility(View.GONE);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // Compares the reply as trimmed lower-case text, so "true", "TRUE" and " True "
                // all show the row; any other reply or an error hides it.
                if (o.toString().trim().toLowerCase().equals("true")) {
                    manbingshowly.setVisibility(View.VISIBLE);
                } else {
                    manbingshowly.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Copies the loaded profile into the header views, using "" for a blank name or address. It
     * also resets statesCode, which picks the badge text, color and background. It does nothing
     * while no profile is loaded.
     */
    public void setDataView() {
        if (mQBCPatientsimplegetBean != null) {
            String name = "";
            String address = "";
            String states = "未激活";
            if (StringUtils.isBlank(mQBCPatientsimplegetBean.getPatientName())) {

            } else {
                name = mQBCPatientsimplegetBean.getPatientName();
            }
            if (StringUtils.isBlank(mQBCPatientsimplegetBean.getDetailedAddress())) {

            } else {
                address = mQBCPatientsimplegetBean.getDetailedAddress();
            }
            // Only activeStatus "1" counts as activated. A blank or other value leaves the text as
            // "未激活" and statesCode as "0".
            statesCode = "0";
            if (StringUtils.isBlank(mQBCPatientsimplegetBean.getActiveStatus())) {

            } else if (mQBCPatientsimplegetBean.getActiveStatus().equals("1")) {
                states = "已激活";
                statesCode = "1";
            }

            qbc_patient_icon.setheadview(name, "");
            qbc_patient_name.setText(name);
            // Gender and age are passed raw to QBCUserUtil, which produces the displayed text.
            qbc_patient_sex.setText(QBCUserUtil.getsex(mQBCPatientsimplegetBean.getGender()));
            qbc_patient_age.setText(QBCUserUtil.getage(mQBCPatientsimplegetBean.getPatientAge()));
            qbc_patient_address.setText(address);
            // Example: activeStatus "1" gives the "已激活" text with the qbc_hz_jihuo color and
            // background; "", "0" or "2" give "未激活" with the qbc_hz_weijihuo pair.
            if (statesCode.equals("0")) {
                jihuostates.setTextColor(getResources().getColor(R.color.qbc_hz_weijihuo));
                jihuostates.setBackground(getResources().getDrawable(R.drawable.qbc_hz_weijihuo_5dp));
            } else {
                jihuostates.setTextColor(getResources().getColor(R.color.qbc_hz_jihuo));
                jihuostates.setBackground(getResources().getDrawable(R.drawable.qbc_hz_jihuo_5dp));
            }
            jihuostates.setText(states);
        }
    }

    @Override
    protected void onResume() {
        // Reloads the profile and plan every time the screen becomes visible, so changes made in
        // screens opened from here show on return.
        super.onResume();
        getdata();
        getpucont();
    }

    @Override
    protected void initListener() {
        // A blank or unloaded mobile number only shows a toast. Otherwise a confirm dialog names
        // the number, and confirming opens the dialer through ACTION_DIAL, which fills in the
        // number without placing the call.
        dadianhualy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String moblie = "";
                if (mQBCPatientsimplegetBean == null || StringUtils.isBlank(mQBCPatientsimplegetBean.getMobile())) {

                } else {
                    moblie = mQBCPatientsimplegetBean.getMobile();
                }
                if (StringUtils.isBlank(moblie)) {
                    ToastCenterUtils.toastCentershow("未获取到患者联系方式");
                } else {
                    QBCBasePop mQBCBasePop = new QBCBasePop(QBCPatientInfoActivity.this);
                    mQBCBasePop.neirong.setText("是否拨打" + moblie + "的电话");
                    // A copy is needed because the inner listener can only capture an effectively
                    // final variable, and moblie is reassigned above.
                    String finalMoblie = moblie;
                    mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //跳到拨号界面的写法
                            Uri uri = Uri.parse("tel:" + finalMoblie);
                            Intent it = new Intent(Intent.ACTION_DIAL, uri);
                            QBCPatientInfoActivity.this.startActivity(it);
                        }
                    });
                    mQBCBasePop.showPopupWindow();
                }
            }
        });
        // Starts a new consult dialogue between the logged-in user and the patient, then opens the
        // chat for the dialogueId parsed from the success reply. A failure shows the IM layer's
        // message.
        faxiaoxily.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String uid = "";
                if (mQBCPatientsimplegetBean == null || StringUtils.isBlank(mQBCPatientsimplegetBean.getUid())) {

                } else {
                    uid = mQBCPatientsimplegetBean.getUid();
                }
                if (StringUtils.isBlank(uid)) {
                    ToastCenterUtils.toastCentershow("未获取到患者id");
                    return;
                }

                // The profile is non-null here: a null profile leaves uid blank and the method has
                // already returned.
                String name = "";
                if (StringUtils.isBlank(mQBCPatientsimplegetBean.getPatientName())) {

                } else {
                    name = mQBCPatientsimplegetBean.getPatientName();
                }
                showProgressDialog();
                // The name bean carries an empty first field, the logged-in user's real name and
                // the patient name, and is passed to the dialogue as JSON.
                QBCChatNameBean mQBCChatNameBean = new QBCChatNameBean("", QBCUserInfoBean.getQBCUserInfoBean(QBCPatientInfoActivity.this).getRealName(), name);
                QBCImSingleBean.getInstance().createNewDialogue_rule(QBCUserInfoBean.getQBCUserInfoBean(QBCPatientInfoActivity.this).getUid(), uid, "咨询服务", GsonUtils.getGson().toJson(mQBCChatNameBean), "GRAPHIC_CONSULT", "", new ImSingleBean.ImDataCallbackInterface() {
                    @Override
                    public void success(String params) {
                        dismissProgressDialog();
                        GetSingleDialogueBean mGetSingleDialogueBean = GsonUtils.getGson().fromJson(params, GetSingleDialogueBean.class);
                        String dialogueId = mGetSingleDialogueBean.getDialogueId();
                        QBCChatActivity.toChatActivityWithDialoguleId(dialogueId, QBCPatientInfoActivity.this, QBCChatActivity.class);
                    }

                    @Override
                    public void fail(String params) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(params);
                    }
                });
            }
        });

        // Only the profile is reloaded; getpucont is not called here.
        qbc_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                getdata();
            }
        });
        // Both the plan and archive screens receive the whole loaded profile, so they cannot open
        // before a load succeeds.
        fuwufangananly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQBCPatientsimplegetBean == null) {
                    ToastCenterUtils.toastCentershow("未获取到患者信息");
                    return;
                }
                QBCPatientFuwufanganActivity.toActivitywithinfo(QBCPatientInfoActivity.this, mQBCPatientsimplegetBean);
            }
        });

        jiankangdanganly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mQBCPatientsimplegetBean == null) {
                    ToastCenterUtils.toastCentershow("未获取到患者信息");
                    return;
                }
                QBCPatientJiankangdanganActivity.toActivitywithinfo(QBCPatientInfoActivity.this, mQBCPatientsimplegetBean);
            }
        });

        // Builds a fresh menu popup on each tap, holding an edit-info item and an unbind item.
        title_view.getRightIv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View contentView = LayoutInflater.from(QBCPatientInfoActivity.this).inflate(R.layout.qbc_pop_huanzhexinxi, null, false);
                // The last argument makes the popup focusable. Together with outside touches and
                // the fully transparent background, a tap outside or Back dismisses it.
                PopupWindow window = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
                window.setBackgroundDrawable(new ColorDrawable(0x00000000));
                window.setOutsideTouchable(true);
                window.setTouchable(true);
                // Anchored under the title icon and shifted 10 dp to the left.
                window.showAsDropDown(title_view.getRightIv(), -ScreenUtils.dip2px(10), 0);
                // Dims the screen to 0.7 while the popup is open; the dismiss listener restores
                // 1.0, including when an item's click dismisses it.
                backgroundAlpha(0.7f);
                window.setOnDismissListener(new BasePopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        backgroundAlpha(1.0f);
                    }
                });
                contentView.findViewById(R.id.bianjixinxi_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        if (mQBCPatientsimplegetBean == null) {
                            ToastCenterUtils.toastCentershow("未获取到患者信息");
                            return;
                        }
                        QBCPatientBaseInfoActivity.toActivitywithinfo(QBCPatientInfoActivity.this, mQBCPatientsimplegetBean);
                    }
                });

                String patient_uid = "";
                if (mQBCPatientsimplegetBean == null || StringUtils.isBlank(mQBCPatientsimplegetBean.getUid())) {

                } else {
                    patient_uid = mQBCPatientsimplegetBean.getUid();
                }

                // The unbind item is hidden unless the patient uid is non-blank, the relationship
                // answer has loaded and scanFlag is exactly "true" or "True". Example: "TRUE"
                // keeps it hidden.
                contentView.findViewById(R.id.jiechuguanxi_tv).setVisibility(View.GONE);
                if (!StringUtils.isBlank(patient_uid) && mQBCPmdprelationshipBean != null && !StringUtils.isBlank(mQBCPmdprelationshipBean.scanFlag) && ("true".equals(mQBCPmdprelationshipBean.scanFlag) || "True".equals(mQBCPmdprelationshipBean.scanFlag))) {
                    contentView.findViewById(R.id.jiechuguanxi_tv).setVisibility(View.VISIBLE);
                }
                // Effectively final copy for the listener below, since patient_uid is reassigned
                // above.
                String finalPatient_uid = patient_uid;
                contentView.findViewById(R.id.jiechuguanxi_tv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        window.dismiss();
                        // Each tap replaces zjjkPop, and the confirm button calls pmcanceljoin for
                        // the uid captured when the menu was opened.
                        zjjkPop = new QBCBasePop(QBCPatientInfoActivity.this);
                        zjjkPop.neirong.setText("解除后，您将无法联系患者，确定要解除吗？");
                        zjjkPop.showPopupWindow();
                        zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                pmcanceljoin(finalPatient_uid);
                                zjjkPop.dismiss();
                            }
                        });
                    }
                });
            }
        });
        biaoqianly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The labels come from the profile, so nothing opens before getdata has succeeded.
                if (mQBCPatientsimplegetBean == null) {
                    ToastCenterUtils.toastCentershow("未获取到患者信息");
                    return;
                }
                // Passes id and the current label list as JSON, so the label screen starts from
                // what this screen shows.
                QBCHZBiaoQianSetActivity.toActivityQBCHZBiaoQianSetActivity(id, GsonUtils.getGson().toJson(mQBCPatientsimplegetBean.getPatientLabelList()), QBCPatientInfoActivity.this, QBCHZBiaoQianSetActivity.class);
            }
        });
        gaoweishaichaly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Needs only id, so unlike the other entries it opens even before the profile has
                // loaded.
                QBCJGwScActivity.toActivityQBCJGwScActivity(QBCPatientInfoActivity.this, QBCJGwScActivity.class, id);
            }
        });

        manbingshowly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IS_MB_qz();
            }
        });
    }


    /**
     * Starts this screen; the "id" extra is what init reads into the id field.
     */
    public static void toActivitywithid(@NonNull Context context, String id) {
        Intent intent = new Intent(context, QBCPatientInfoActivity.class);
        intent.putExtra("id", id);
        context.startActivity(intent);
    }

    /**
     * Asks MB_IS_qz, with no patient argument, for the configured list. A non-empty list opens
     * QBCQueZhenActivity for id; a null or empty list shows a toast, and a request error is
     * ignored without feedback.
     */
    private void IS_MB_qz() {
        QBCManBing_Presenter qbcManBing_presenter = new QBCManBing_Presenter(this);
        qbcManBing_presenter.MB_IS_qz(new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {

            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                List<QBCIsManBingBean> list = GsonUtils.getGson().fromJson(datajson, new TypeToken<List<QBCIsManBingBean>>() {
                }.getType());
                if (list != null && list.size() > 0) {
                    QBCQueZhenActivity.QBCQueZhenActivitytoActivity(QBCPatientInfoActivity.this, QBCQueZhenActivity.class, id);
                } else {

                    ToastCenterUtils.toastCentershow("未配置人群标签，请联系管理员");
                }
            }
        });
    }
}
