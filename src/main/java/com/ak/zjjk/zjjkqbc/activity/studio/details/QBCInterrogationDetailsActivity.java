/*
 * Shows one consultation order to the doctor and lets them accept it, cancel it, keep chatting,
 * view the chat history or open its prescriptions. onCreate builds the two presenters and reads
 * the service-type extra before initCreate. onResume calls wenzhengetData each time the screen
 * comes back; it loads the order by the "getId" and "getNo" extras into wenZhenDataBean and fills
 * either the consult layout or the follow-up layout. The loaded consultStatus sets the int field
 * Type, and the click listeners read Type to pick what a button does, so the buttons act on
 * whatever the last successful load returned. Accept and cancel post an UpdateWenzhen event on
 * EventBus; cancel then reloads this screen, while accept opens the chat and finishes.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCPreviewImageActivityList;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCDianzichufangListActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCWEnzhenxiaojie_Presenter;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancelBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCWenZhenDataBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_onTask;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊问诊详情
 * 问诊的详情
 * 复诊的详情
 */

public class QBCInterrogationDetailsActivity extends QBCCommonAppCompatActivity {

    /**
     * Action buttons and patient text views for the consult layout; the fz-prefixed views show the
     * same patient data in the follow-up layout, and each load fills both sets.
     */
    TextView wz_0_ok,/*问诊的接单*/wz_1_ok,/*问诊的继续沟通*/wz_2_dl,/*电子处方*/wz_data_xx,/*订单信息*/name,/*姓名*/
    Xb,/*性别*/Nl,/*年龄*/fzXb,/*复诊性别*/fzname,/*复诊名字*/fzNl,/*复诊年龄*/fzbq;
    /**
     * Row holding the cancel reason; it is made visible only when the loaded status is "5".
     */
    AutoRelativeLayout qbc_wzqx;/*取消问诊*/
    TextView qbc_wz_data_qxyi,/*取消意见*/qbc_wz_data_tv_yyhy_sp,/*预约会议*/qbc_wz_data_tv_bq,/*病情描述*/qbc_fz_data_tv_bq,
    zhenduanmingcheng,zhenduanriqi, zhenduanyiyuan,kahao,kaleixing;
    /**
     * Both grids are given the same adapter in initData, so they show the same image list.
     */
    RecyclerView fz_RecyclerView,wz_RecyclerView;/*图片*/
    QBCTitleView title_view;
    QBCStudio_Presenter qbcStudio_presenter;/*问诊详情的数据*/
    QBCWEnzhenxiaojie_Presenter qbcwEnzhenxiaojie_presenter;/*电子处方*/
    QBCWenZhenDataBean wenZhenDataBean;
    /**
     * serviceCode starts as the "Interrogation_lx" extra and is replaced by the loaded order's
     * serviceCode on each load; type holds the title text chosen from the status.
     */
    String serviceCode, type;/*问诊服务类型和状态标题*/
    /**
     * Set only in the load callback, to 2, 3, 4 or 5 from consultStatus. Until a load succeeds it
     * stays 0, so none of the status checks in the click listeners match.
     */
    int Type;/*问诊状态*/
    /**
     * A new popup is built on every cancel click; the field keeps it so the close button's
     * listener can dismiss it.
     */
    QBCBootom_onTask qbcBootom_onTask;/*取消问诊*/
    QBCInterrogationDetailsAdapter adapter;
    /**
     * Image paths for the preview screen; it is created in the load callback and refilled from the
     * adapter before each preview.
     */
    ArrayList<String> mdata;
    TextView qbc_fz_data_tv_time_1,qbc_fz_data_tv_time_2,qbc_fz_data_tv_time_3;/*复诊预约时间*/

    /**
     * The first three are sections of the consult layout that get hidden for follow-up style
     * orders; fuzhenall_ly is the follow-up container shown in their place.
     */
    AutoLinearLayout xiangqingly_top,miaoshuly_top,dingdanly_top,fuzhenall_ly;/*复诊view*/
    /**
     * Row of action buttons; it is hidden when the service-type extra is "QBCChatActivity".
     */
    AutoRelativeLayout qbc_wz_data_AutoRelativeLayout;/*问诊action layout*/
    QBCUserHeadView qbc_wzdata_QBCUserHeadView,qbc_fzdata_QBCUserHeadView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_interrogation_data_details);
        qbcwEnzhenxiaojie_presenter = new QBCWEnzhenxiaojie_Presenter(QBCInterrogationDetailsActivity.this);
        qbcStudio_presenter = new QBCStudio_Presenter(this);
        // initView compares this value with "QBCChatActivity"; the load callback later replaces it
        // with the order's own service code.
        serviceCode = getIntent().getStringExtra("Interrogation_lx");
        initCreate();
    }

    /**
     * Left empty; all setup here happens in onCreate, initView, initData and initListener.
     */
    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        kaleixing = findViewById(R.id.kaleixing);
        kahao = findViewById(R.id.kahao);
        zhenduanmingcheng = findViewById(R.id.zhenduanmingcheng);/*诊断名称*/
        zhenduanyiyuan = findViewById(R.id.zhenduanyiyuan);/*诊断医院*/
        zhenduanriqi = findViewById(R.id.zhenduanriqi);/*诊断日期*/
        qbc_fz_data_tv_time_1 = findViewById(R.id.qbc_fz_data_tv_time_1);/*复诊预约*/
        qbc_fz_data_tv_time_2 = findViewById(R.id.qbc_fz_data_tv_time_2);/*复诊预约*/
        qbc_fz_data_tv_time_3 = findViewById(R.id.qbc_fz_data_tv_time_3);/*复诊预约*/
        fz_RecyclerView = findViewById(R.id.fz_RecyclerView);/*复诊图片*/
        xiangqingly_top = findViewById(R.id.xiangqingly_top);
        miaoshuly_top = findViewById(R.id.miaoshuly_top);
        dingdanly_top = findViewById(R.id.dingdanly_top);
        fuzhenall_ly = findViewById(R.id.fuzhenall_ly);
        qbc_wz_data_AutoRelativeLayout = findViewById(R.id.qbc_wz_data_AutoRelativeLayout);

        wz_RecyclerView = findViewById(R.id.RecyclerView);/*问诊图片*/
        title_view = findViewById(R.id.title_view);
        wz_0_ok = findViewById(R.id.qbc_wz_ok);
        wz_0_off = findViewById(R.id.qbc_wz_off);
        wz_1_ok = findViewById(R.id.qbc_wz_jrzs);
        wz_2_dl = findViewById(R.id.qbc_wz_dzbl);
        wz_data_xx = findViewById(R.id.qbc_wz_data_tv_didan);
        Xb = findViewById(R.id.qbc_wzdata_xb);
        qbc_wz_data_tv_bq = findViewById(R.id.qbc_wz_data_tv_bq);/*病情*/
        qbc_fz_data_tv_bq = findViewById(R.id.qbc_fz_data_tv_bq);/*病情*/
        name = findViewById(R.id.qbc_wzdata_name);/*姓名*/

        fzname = findViewById(R.id.qbc_fzdata_name);
        fzXb = findViewById(R.id.qbc_fzdata_xb);
        fzNl = findViewById(R.id.qbc_fzdata_nl);
        qbc_wzdata_ddxx = findViewById(R.id.qbc_wzdata_ddxx);

        Nl = findViewById(R.id.qbc_wzdata_nl);
        qbc_wzqx = findViewById(R.id.qbc_wzqx);/*取消问诊*/
        qbc_wz_data_tv_yyhy_sp = findViewById(R.id.qbc_wz_data_tv_yyhy_sp);/*预约会议sp*/
        qbc_wz_data_qxyi = findViewById(R.id.qbc_wz_data_qxyi);/*取消意见*/
        qbc_wzdata_QBCUserHeadView = findViewById(R.id.qbc_wzdata_QBCUserHeadView);/*问诊*/
        qbc_fzdata_QBCUserHeadView = findViewById(R.id.qbc_fzdata_QBCUserHeadView);/*复诊*/
        // When the launcher passed "QBCChatActivity" as the service type, the whole action row is
        // hidden, so accept, cancel and chat buttons are not offered on this screen.
        if ("QBCChatActivity".equals(serviceCode)) {
            qbc_wz_data_AutoRelativeLayout.setVisibility(View.GONE);
        }
        fzbq = findViewById(R.id.fzbq);/*复制病情*/
    }

    @Override
    protected void initData() {
        // The adapter starts with null data and is filled in the load callback only while it is
        // still empty.
        adapter = new QBCInterrogationDetailsAdapter(null);
        // Three-column vertical grid; the follow-up grid below uses the same settings.
        GridLayoutManager manager = new GridLayoutManager(QBCInterrogationDetailsActivity.this, 3);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        wz_RecyclerView.setLayoutManager(manager);
        wz_RecyclerView.setAdapter(adapter);

        GridLayoutManager fzmanager = new GridLayoutManager(QBCInterrogationDetailsActivity.this, 3);
        fzmanager.setOrientation(LinearLayoutManager.VERTICAL);
        fz_RecyclerView.setLayoutManager(fzmanager);
        // Same adapter instance as the consult grid, so both grids show one list and one item
        // click listener serves both.
        fz_RecyclerView.setAdapter(adapter);

    }

    @Override
    protected void initListener() {
        fzbq.setOnClickListener(new View.OnClickListener() {/*复制病情*/
            @Override
            public void onClick(View v) {
                // Copies the follow-up illness description to the system clipboard as plain text
                // under the label "Label", then shows a toast.
                ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);// 获取系统剪贴板
                ClipData mClipData = ClipData.newPlainText("Label", qbc_fz_data_tv_bq.getText().toString());//将内容放入剪贴板
                cm.setPrimaryClip(mClipData);
                ToastCenterUtils.toastCentershow(QBCInterrogationDetailsActivity.this,"复制成功");
            }
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {/*点击看图片*/
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Rebuilds mdata from the adapter's current list, so the preview receives every
                // image and the tapped position indexes the same order. mdata is created in the
                // load callback.
                mdata.clear();
                for (int i = 0; i < QBCInterrogationDetailsActivity.this.adapter.getData().size(); i++) {
                    mdata.add(QBCInterrogationDetailsActivity.this.adapter.getData().get(i));
                }
                QBCPreviewImageActivityList.toActivitywithdata(QBCInterrogationDetailsActivity.this, mdata, position);
            }
        });
        // Cancel works only after a load has filled wenZhenDataBean. The popup builds a
        // QBCCancelBody, this callback adds the order id to it and then sends it through setwzOff.
        wz_0_off.setOnClickListener(new View.OnClickListener() {/** 问诊的的时候 取消问诊*/
            @Override
            public void onClick(View v) {
                if (wenZhenDataBean != null) {
                    qbcBootom_onTask = new QBCBootom_onTask(QBCInterrogationDetailsActivity.this, new QBCBootom_onTask.IQBCBootom_onTask() {
                        @Override
                        public void setOnIQBCBootom_onTask(QBCCancelBody qbcCancelBody) {
                            qbcCancelBody.id = wenZhenDataBean.getId();
                            setwzOff(qbcCancelBody);
                        }
                    });
                    // The popup is given the current service code, which the load callback may
                    // already have replaced with the order's own value.
                    qbcBootom_onTask.setserviceCode(serviceCode);
                    qbcBootom_onTask.showPopupWindow();
                    // The popup's close button only dismisses it; no cancel request is sent.
                    qbcBootom_onTask.close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            qbcBootom_onTask.dismiss();
                        }
                    });
                }
            }
        });
        // One button, three actions picked by Type: 2 accepts the order, 3 joins the IM dialogue
        // and opens the chat, 4 opens the chat history with the order's apply time, end time and
        // applicant name. Status 5 hides the button.
        wz_0_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Type == 2) {/*接单*/
                    if (wenZhenDataBean != null) {
                        setwzOk(wenZhenDataBean.getId(), wenZhenDataBean.getDialogueId());
                    }
                }
                if (Type == 3) {/*继续沟通*/
                    if (wenZhenDataBean != null) {
                        // Joins the dialogue with the current user's uid; the chat opens in both
                        // the success and the fail callback, so a failed join does not stop
                        // navigation.
                        QBCImSingleBean.getInstance().addDialogue(QBCUserInfoBean.getQBCUserInfoBean(QBCInterrogationDetailsActivity.this).getUid(), wenZhenDataBean.getDialogueId(), new ImSingleBean.ImDataCallbackInterface() {
                            @Override
                            public void success(String params) {
                                QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(wenZhenDataBean.getDialogueId(), QBCInterrogationDetailsActivity.this, QBCChatActivity.class, 1);
                            }

                            @Override
                            public void fail(String params) {
                                QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(wenZhenDataBean.getDialogueId(), QBCInterrogationDetailsActivity.this, QBCChatActivity.class, 1);
                            }
                        });
                    }
                }
                if (Type == 4) {/*查看详情*/
                    if (wenZhenDataBean != null) {
                        QBCChatActivity.toChatActivityWithDialoguleIdwithTime(wenZhenDataBean.getDialogueId(),wenZhenDataBean.getApplyTime(),wenZhenDataBean.getEndTime(),"1",wenZhenDataBean.getApplyRealname(),QBCInterrogationDetailsActivity.this,QBCChatActivity.class);
                    }
                }
            }

        });
        // Acts only for status 4. It passes the "getId" and "getNo" extras, not the dialogue id,
        // to getXiaoJieData.
        wz_2_dl.setOnClickListener(new View.OnClickListener() {/*电子处方*/
            @Override
            public void onClick(View v) {
                if (Type == 4) {/*查看详情*/
                    getXiaoJieData(getIntent().getStringExtra("getId"), getIntent().getStringExtra("getNo"));

                }
            }
        });

    }


    /**
     *问诊和复诊接口
     */
    private void wenzhengetData() {
        // Loads the order using the intent extras. On error it only dismisses the progress dialog,
        // so the views keep whatever a previous load put in them.
        showProgressDialog();
        qbcStudio_presenter.wenzhengetData(getIntent().getStringExtra("getId"), getIntent().getStringExtra("getNo"), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {/*错误*/
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object wenZhenDataBeanobg) throws JSONException {/*返回数据*/
                dismissProgressDialog();
                // The result object is turned into a string and parsed by Gson into
                // QBCWenZhenDataBean; serviceCode then takes the value from the loaded order.
                String datajson = wenZhenDataBeanobg.toString();
                wenZhenDataBean = GsonUtils.getGson().fromJson(datajson, QBCWenZhenDataBean.class);
                serviceCode= wenZhenDataBean.serviceCode;
                List<String> stringList = new ArrayList<>();
                // Three paths: VIDEO, GRAPHIC and CONTINUATION consults go to the outer else;
                // MEDICATION, FEVER and HEALTH consults keep the consult layout; any other code
                // gets the follow-up layout using the apply time.
                if(!serviceCode.equals("VIDEO_CONSULT") && !serviceCode.equals("GRAPHIC_CONSULT") && !serviceCode.equals("CONTINUATION_CONSULT")){
                   // These three types keep the consult layout with no prescription button and no
                   // appointment row, show the order deadline, label the button "接单" and prefix
                   // the text with "问题描述".
                   if(serviceCode.equals("MEDICATION_CONSULT") || serviceCode.equals("FEVER_CONSULT") || serviceCode.equals("HEALTH_CONSULT")){
                       wz_2_dl.setVisibility(View.GONE);
                       wz_data_xx.setText("订单截至："+wenZhenDataBean.getEndTime());
                       wz_0_ok.setText("接单");
                       qbc_wz_data_tv_bq.setText("问题描述：" + wenZhenDataBean.getIllnessDescribe());
                       qbc_wz_data_tv_yyhy_sp.setVisibility(View.GONE);
                   }else{
                       // Other service codes: the apply time goes in the third time slot, and the
                       // follow-up layout replaces the three consult sections.
                       qbc_fz_data_tv_time_3.setText(QBCBeanUtil.getString(wenZhenDataBean.getApplyTime()));
                       qbc_wz_data_tv_yyhy_sp.setVisibility(View.GONE);
                       qbc_wz_data_tv_bq.setText("病情描述：" + wenZhenDataBean.getIllnessDescribe());
                       qbc_fz_data_tv_bq.setText("" + wenZhenDataBean.getIllnessDescribe());
                       /**复诊的界面*/
                       xiangqingly_top.setVisibility(View.GONE);
                       miaoshuly_top.setVisibility(View.GONE);
                       dingdanly_top.setVisibility(View.GONE);
                       fuzhenall_ly.setVisibility(View.VISIBLE);
                       zhenduanmingcheng.setText(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpDiagnoseName()));/** 诊断名称 */
                       // A blank diagnosis name shows "暂无" and stays visible, while the hospital
                       // and date rows below are hidden when blank.
                       if(StringUtils.isBlank(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpDiagnoseName()))){
                           zhenduanmingcheng.setVisibility(View.VISIBLE);
                           zhenduanmingcheng.setText("暂无");
                       }else{
                           zhenduanmingcheng.setVisibility(View.VISIBLE);
                       }

                       zhenduanyiyuan.setText("医院:"+QBCBeanUtil.getString(wenZhenDataBean.getFollowUpOrgName()));/** 诊断所属医院 */
                       if(StringUtils.isBlank(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpOrgName()))){
                           zhenduanyiyuan.setVisibility(View.GONE);
                       }else{
                           zhenduanyiyuan.setVisibility(View.VISIBLE);
                       }
                       zhenduanriqi.setText("日期:"+QBCBeanUtil.getString(wenZhenDataBean.getFollowUpTime()));/** 诊断日期(开方日期) */
                       if(StringUtils.isBlank(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpTime()))){
                           zhenduanriqi.setVisibility(View.GONE);
                       }else{
                           zhenduanriqi.setVisibility(View.VISIBLE);
                       }
                       kaleixing.setText("卡类型:"+QBCBeanUtil.getString(wenZhenDataBean.getCardTypeName()));/** 卡类型 */

                       // In the QBC_SET app type, the card number is set only when it is
                       // non-empty. If it has 15 characters or fewer it is shown whole; otherwise
                       // only the first 14 are kept and " …" is added, so an 18-character number
                       // shows 14 characters and the ellipsis.
                       if(QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)){
                           if(!TextUtils.isEmpty(QBCBeanUtil.getString(wenZhenDataBean.getCardNo()))){
                               String NO="";
                               if(wenZhenDataBean.getCardNo().length()<=15){
                                   NO=wenZhenDataBean.getCardNo();
                               }else{
                                   NO=wenZhenDataBean.getCardNo().substring(0,14)+" …";
                               }
                               kahao.setText("卡号:"+NO); /** 卡号 */
                           }
                       }else{
                           // In other app types the full card number is shown. When the card type
                           // code is "HEALTH_CARD", the patient's ID card number replaces it.
                           kahao.setText("卡号:"+QBCBeanUtil.getString(wenZhenDataBean.getCardNo())); /** 卡号 */
                           if(wenZhenDataBean.getCardTypeCode().equals("HEALTH_CARD")){
                               kahao.setText("卡号:"+QBCBeanUtil.getString(wenZhenDataBean.patientIdCardNo)); /** 卡号 */
                           }
                       }
                   }
                }else{
                   // Video consults show the start time in the appointment row. The three time
                   // slots are split from the start and end strings only when both are longer than
                   // 10 characters.
                   if(serviceCode.equals("VIDEO_CONSULT")){
                       qbc_wz_data_tv_yyhy_sp.setText("预约时间：" + wenZhenDataBean.getSourceStartTime());
                       qbc_wz_data_tv_yyhy_sp.setVisibility(View.VISIBLE);
                       try {
                           if (!TextUtils.isEmpty(wenZhenDataBean.getSourceEndTime()) && wenZhenDataBean.getSourceEndTime().length() > 10
                                   && !TextUtils.isEmpty(wenZhenDataBean.getSourceStartTime()) && wenZhenDataBean.getSourceStartTime().length() > 10) {
                               // For a value in the form yyyy-MM-dd HH:mm:ss, which is 19
                               // characters long, substring(0, 10) is the date part. length-8 to
                               // length-3 is 11 to 16, which is the HH:mm part of the start and
                               // end times.
                               qbc_fz_data_tv_time_1.setText(wenZhenDataBean.getSourceStartTime().substring(0, 10));
                               // The weekday comes from the end time through getXIQi. If it throws
                               // ParseException, time_1 has already been set, time_2 and time_3
                               // keep their earlier text, and the exception is only printed.
                               qbc_fz_data_tv_time_2.setText(getXIQi(wenZhenDataBean.getSourceEndTime()));
                               qbc_fz_data_tv_time_3.setText(wenZhenDataBean.getSourceStartTime().substring(wenZhenDataBean.getSourceStartTime().length() - 8, wenZhenDataBean.getSourceStartTime().length() - 3)
                                       + " - " + wenZhenDataBean.getSourceEndTime().substring(wenZhenDataBean.getSourceEndTime().length() - 8, wenZhenDataBean.getSourceEndTime().length() - 3));
                           }
                       } catch (ParseException e) {
                           e.printStackTrace();
                       }
                   }else{
                       // Graphic and continuation consults put the apply time in the third slot
                       // and hide the appointment row.
                       qbc_fz_data_tv_time_3.setText(QBCBeanUtil.getString(wenZhenDataBean.getApplyTime()));
                       qbc_wz_data_tv_yyhy_sp.setVisibility(View.GONE);
                   }
                   // From here on, all three outer-branch types fill the follow-up layout, with
                   // the same diagnosis, hospital, date and card rules as the other-codes branch
                   // above.
                   qbc_wz_data_tv_bq.setText("病情描述：" + wenZhenDataBean.getIllnessDescribe());
                   qbc_fz_data_tv_bq.setText("" + wenZhenDataBean.getIllnessDescribe());
                   /**复诊的界面*/
                   xiangqingly_top.setVisibility(View.GONE);
                   miaoshuly_top.setVisibility(View.GONE);
                   dingdanly_top.setVisibility(View.GONE);
                   fuzhenall_ly.setVisibility(View.VISIBLE);
                   zhenduanmingcheng.setText(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpDiagnoseName()));/** 诊断名称 */
                   if(StringUtils.isBlank(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpDiagnoseName()))){
                       zhenduanmingcheng.setVisibility(View.VISIBLE);
                       zhenduanmingcheng.setText("暂无");
                   }else{
                       zhenduanmingcheng.setVisibility(View.VISIBLE);
                   }

                   zhenduanyiyuan.setText("医院:"+QBCBeanUtil.getString(wenZhenDataBean.getFollowUpOrgName()));/** 诊断所属医院 */
                   if(StringUtils.isBlank(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpOrgName()))){
                       zhenduanyiyuan.setVisibility(View.GONE);
                   }else{
                       zhenduanyiyuan.setVisibility(View.VISIBLE);
                   }
                   zhenduanriqi.setText("日期:"+QBCBeanUtil.getString(wenZhenDataBean.getFollowUpTime()));/** 诊断日期(开方日期) */
                   if(StringUtils.isBlank(QBCBeanUtil.getString(wenZhenDataBean.getFollowUpTime()))){
                       zhenduanriqi.setVisibility(View.GONE);
                   }else{
                       zhenduanriqi.setVisibility(View.VISIBLE);
                   }
                   kaleixing.setText("卡类型:"+QBCBeanUtil.getString(wenZhenDataBean.getCardTypeName()));/** 卡类型 */

                   if(QBCAppConfig.getappType().equals(QBCAppConfig.QBC_SET)){
                       if(!TextUtils.isEmpty(QBCBeanUtil.getString(wenZhenDataBean.getCardNo()))){
                           String NO="";
                           if(wenZhenDataBean.getCardNo().length()<=15){
                               NO=wenZhenDataBean.getCardNo();
                           }else{
                               NO=wenZhenDataBean.getCardNo().substring(0,14)+" …";
                           }
                           kahao.setText("卡号:"+NO); /** 卡号 */
                       }
                   }else{
                       kahao.setText("卡号:"+QBCBeanUtil.getString(wenZhenDataBean.getCardNo())); /** 卡号 */
                       if(wenZhenDataBean.getCardTypeCode().equals("HEALTH_CARD")){
                           kahao.setText("卡号:"+QBCBeanUtil.getString(wenZhenDataBean.patientIdCardNo)); /** 卡号 */
                       }
                   }
               }
                // mdata is recreated on each load. A comma in the image string means several
                // paths, so "a,b" becomes two entries; otherwise the single path is added. An
                // empty string leaves the list empty.
                mdata = new ArrayList<>();
                if(!TextUtils.isEmpty(wenZhenDataBean.getIllnessImage())){
                    if (wenZhenDataBean.getIllnessImage().contains(",")) {/** 如果包含,说明是多个图片路径 */
                        stringList = Arrays.asList(wenZhenDataBean.getIllnessImage().split(","));
                    } else {/** 说明只有一个 */
                        stringList.add(wenZhenDataBean.getIllnessImage());
                    }
                }/** 图片集合 */
                for (int i = 0; i < stringList.size(); i++) {
                    mdata.add(stringList.get(i));
                }
                // New data is handed to the adapter only when it holds none, so reloads on later
                // resumes keep the first image list. stringList itself becomes the adapter's list.
                if(adapter.getData() == null || adapter.getData().size() <= 0){/*获取数据设置显示*/
                    adapter.setNewData(stringList);
                    adapter.notifyDataSetChanged();
                }
                name.setText(wenZhenDataBean.getPatientName());
                Xb.setText(QBCUserUtil.getsex(wenZhenDataBean.getPatientGender()));
                Nl.setText(QBCUserUtil.getage(wenZhenDataBean.getPatientAge()));
                fzname.setText(wenZhenDataBean.getPatientName());/**  复诊 */
                fzXb.setText(QBCUserUtil.getsex(wenZhenDataBean.getPatientGender()));/**复诊*/
                fzNl.setText(QBCUserUtil.getage(wenZhenDataBean.getPatientAge()));/**复诊*/
                // The cancel button is hidden first and shown again only for status "2".
                wz_0_off.setVisibility(View.GONE);
                // consultStatus "2" means waiting, with accept and cancel shown; "3" is in
                // progress and shows the continue button; "4" is finished and shows the detail and
                // prescription buttons; "5" is cancelled and shows the reason. Any other value
                // leaves Type and type as the previous load set them.
                if (wenZhenDataBean.getConsultStatus().equals("2")) {
                    // The title wording depends on the type: the three order-style services read
                    // "待接单", and every other service reads "待接诊".
                    if(serviceCode.equals("MEDICATION_CONSULT") || serviceCode.equals("FEVER_CONSULT") || serviceCode.equals("HEALTH_CONSULT")){
                        type = "待接单";
                    }else{
                        type = "待接诊";
                    }
                    Type = 2;
                    wz_0_ok.setVisibility(View.VISIBLE);
                    wz_0_off.setVisibility(View.VISIBLE);
                    wz_data_xx.setText("订单截至：" + wenZhenDataBean.getEndTime());
                } else if (wenZhenDataBean.getConsultStatus().equals("3")) {
                    type = "进行中";
                    Type = 3;
                    wz_1_ok.setVisibility(View.VISIBLE);
                    wz_data_xx.setText("服务截至：" + wenZhenDataBean.getEndTime());
                    // This listener is set here, not in initListener, because it reads the loaded
                    // bean. It joins the IM dialogue and then opens the chat whether the join
                    // succeeds or fails.
                    wz_1_ok.setOnClickListener(new View.OnClickListener() {/*继续沟通*/
                        @Override
                        public void onClick(View v) {/*会话*/
                            QBCImSingleBean.getInstance().addDialogue(QBCUserInfoBean.getQBCUserInfoBean(QBCInterrogationDetailsActivity.this).getUid(), wenZhenDataBean.getDialogueId(), new ImSingleBean.ImDataCallbackInterface() {
                                @Override
                                public void success(String params) {
                                    QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(wenZhenDataBean.getDialogueId(), QBCInterrogationDetailsActivity.this, QBCChatActivity.class, 1);
                                }

                                @Override
                                public void fail(String params) {
                                    QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(wenZhenDataBean.getDialogueId(), QBCInterrogationDetailsActivity.this, QBCChatActivity.class, 1);
                                }
                            });
                        }
                    });
                } else if (wenZhenDataBean.getConsultStatus().equals("4")) {
                    type = "已完成";
                    Type = 4;
                    wz_0_ok.setVisibility(View.VISIBLE);
                    wz_0_ok.setText("查看详情");
                    wz_2_dl.setVisibility(View.VISIBLE);
                    wz_data_xx.setText("咨询时间： " + wenZhenDataBean.getAccpetTime());
                } else if (wenZhenDataBean.getConsultStatus().equals("5")) {
                    type = "已取消";
                    Type = 5;
                    wz_0_ok.setVisibility(View.GONE);
                    wz_0_ok.setText("查看详情");
                    qbc_wzqx.setVisibility(View.VISIBLE);
                    qbc_wz_data_qxyi.setText(wenZhenDataBean.getCancelRemark());
                    wz_data_xx.setText("取消时间：" + wenZhenDataBean.getCancelTime());
                }
                // type is still null if the first load returned a status outside 2 to 5.
                title_view.getTvTitle().setText(type);/*设置标题*/
                /**头部布局的设置*/
                qbc_fzdata_QBCUserHeadView.setheadview(wenZhenDataBean.getPatientName(),wenZhenDataBean.getApplyAvatar());
                qbc_wzdata_QBCUserHeadView.setheadview(wenZhenDataBean.getPatientName(),wenZhenDataBean.getApplyAvatar());
                /**头部布局的设置*/
                if(serviceCode.equals("MEDICATION_CONSULT") || serviceCode.equals("FEVER_CONSULT") || serviceCode.equals("HEALTH_CONSULT")){
                    wz_2_dl.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 问诊的界面拒接
     */
    private void setwzOff(QBCCancelBody qbcCancelBody) {
        // Sends the cancel body built by the popup. On error the server's message is shown in a
        // toast.
        showProgressDialog();
        qbcStudio_presenter.cancel(qbcCancelBody, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorInfo.toString());

            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                // On success an UpdateWenzhen event is posted so any subscribed screen can
                // refresh, and this screen reloads to show the new status.
                EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));/**刷新问诊页面*/
                wenzhengetData();
            }
        });
    }

    /**
     * 接单接口
     */
    private void setwzOk(String id, String dialogueId) {
        // Accepts the order with its id and dialogue id. On error the server's message is shown in
        // a toast.
        showProgressDialog();
        qbcStudio_presenter.admissions(id, dialogueId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorInfo.toString());
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));/**刷新问诊页面*/
                // After a successful accept, the user joins the IM dialogue. The chat then opens
                // and this screen finishes in both the success and the fail callback.
                QBCImSingleBean.getInstance().addDialogue(QBCUserInfoBean.getQBCUserInfoBean(QBCInterrogationDetailsActivity.this).getUid(), dialogueId, new ImSingleBean.ImDataCallbackInterface() {
                    @Override
                    public void success(String params) {
                        QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(dialogueId, QBCInterrogationDetailsActivity.this, QBCChatActivity.class, 1);
                        finish();
                    }

                    @Override
                    public void fail(String params) {
                        QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(dialogueId, QBCInterrogationDetailsActivity.this, QBCChatActivity.class, 1);
                        finish();
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so coming back from the chat, the preview or the prescription
        // list shows the current status.
        wenzhengetData();
    }

    /**
     * wz_0_off is the cancel button, shown only for status "2"; qbc_wzdata_ddxx is looked up in
     * initView.
     */
    TextView qbc_wzdata_ddxx,wz_0_off;

    /**
     * 问诊复诊
     */
    public static void toActivityQBCInterrogationDetailsActivity(@NonNull Context appContext, @NonNull Class<?> classobj, String consultStatus, String getId, String Interrogation_lx, String getNo) {
        // Starts classobj with the extras. "getId" and "getNo" are read back for loading and for
        // prescriptions, and "Interrogation_lx" becomes the starting serviceCode.
        Intent intent = new Intent(appContext, classobj);
        intent.putExtra("getConsultStatus", consultStatus);
        intent.putExtra("getId", getId);
        intent.putExtra("getNo", getNo);
        intent.putExtra("Interrogation_lx", Interrogation_lx);/**问诊的服务类型*/
        appContext.startActivity(intent);
    }


/**
 * 发送电子处方
 */

    private void getXiaoJieData(String dialogueId, String dataDi) {/**获取电子处方*/
        // Fetches the records for the given id and number. On error a fixed "未获取到电子处方信息" toast is
        // shown instead of the server's text.
        showProgressDialog();
        qbcwEnzhenxiaojie_presenter.recordsget(dialogueId, dataDi, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("未获取到电子处方信息");
            }

            @Override
            public void showNetResult(Object returnSuccess) throws JSONException {
                dismissProgressDialog();
                String datajson = returnSuccess.toString();
                ArrayList<String> stringList = new ArrayList<>();
                // The result string is parsed as a JSON object.
                JSONObject mJSONObject = new JSONObject(datajson);
                // The navigation happens only when "prescribeGroupNoList" is present, not null and
                // not empty. A whitespace-only value still opens the list screen with no entries.
                if (!mJSONObject.isNull("prescribeGroupNoList")) {
                    String recipeMasterIds = mJSONObject.getString("prescribeGroupNoList");
                    if (!TextUtils.isEmpty(recipeMasterIds)) {
                        if (!StringUtils.isBlank(recipeMasterIds)) {
                            // The field's text is parsed again by Gson as a list of strings, so a
                            // value of ["A","B"] gives two entries, which are passed to the
                            // prescription list screen.
                            List<String> mstrs = GsonUtils.getGson().fromJson(recipeMasterIds, new TypeToken<List<String>>() {
                            }.getType());
                            stringList.addAll(mstrs);
                        }
                        QBCDianzichufangListActivity.toActivityQBCDianzichufangListActivity(QBCInterrogationDetailsActivity.this, QBCDianzichufangListActivity.class, stringList);
                    } else {
                        ToastCenterUtils.toastCentershow("未获取到电子处方信息");
                    }
                } else {
                    ToastCenterUtils.toastCentershow("未获取到电子处方信息");
                }
            }
        });
    }

    /**
     * 视频时间处理
     */
    private String getXIQi(String time) throws ParseException {//必须捕获异常
        // Parses the text with the pattern yyyy-MM-dd HH:mm:ss and formats it with "EE", the short
        // weekday name in the default locale, with a space added on each side. Text that does not
        // match the pattern throws ParseException to the caller.
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date week_time = sf.parse(time);
        SimpleDateFormat s = new SimpleDateFormat("EE");
        String week = s.format(week_time);
        return " " + week + " ";
    }
}
