/*
 * Shows the messages of one message box, picked by the "boxcode" extra, as a paged list, and opens
 * a different screen for each message template when a row is tapped. Rows come from
 * QBCImSingleBean in pages: the first page is loaded in initView(), and later pages are appended
 * by a Handler that the load-more gesture triggers. alllists is the adapter's backing list, so
 * pages are added to it and then the adapter is notified. Read state is written per message
 * through setonmsgread(), for the whole box by the "全部已读" (mark all read) title button, and is
 * also sent for the box in initData().
 */
package com.ak.zjjk.zjjkqbc.activity.main.message;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.commonlibrary.widget.LinearLayoutManagerWrapper;
import com.ak.commonlibrary.widget.autolayout.AutoQuickAdapter;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatNameBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.task.QBCDaiBanTaskActivity;
import com.ak.zjjk.zjjkqbc.activity.pingjia.QBCPinJiaDataActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.chufang.QBCPrescriptionActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.web.QBCUrlH5Config;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_Presenter;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_detialActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisRecgetBean;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.GetSingleDialogueBean;
import com.example.myim.bean.MSGparamJoBean;
import com.example.myim.bean.MSGpullPushListBean;
import com.github.lazylibrary.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Expects the base class to call initView() before initListener(), because the listeners use
 * adapter, manager and titleView, which initView() assigns.
 */
public class QBCMessageinfoActivity extends QBCCommonAppCompatActivity {
    QBCTitleView titleView;
    SmartRefreshLayout easyRefreshLayout;
    RecyclerView rvContent;
    /**
     * Every query and read-marking call in this screen filters by this box code, so it must be set
     * before the setup methods run.
     */
    String boxcode="";
    LinearLayoutManagerWrapper manager;
    QBCMessageinfoAdapter adapter;
    int lastVisiblePosition;

    /**
     * Backing list handed to the adapter; later pages are appended here rather than swapped in, so
     * rows already shown keep their positions.
     */
    List<MSGpullPushListBean> alllists=new ArrayList<>();
    /**
     * Page size sent with every fetch, for both the first page and each load-more.
     */
    int mlimit=PAGE_SIZE;
    /**
     * Offset of the first page only; load-more uses alllists.size() as its offset instead.
     */
    int moffect=0;
    /**
     * Defaults to "0" and is replaced only when the launching intent carries a "gopageType" extra.
     */
    private String gopageType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_messageinfo);
        // Reset before the extra is checked, so a missing extra always leaves "0".
        gopageType = "0";
        if (getIntent().hasExtra("gopageType")) {
            gopageType = getIntent().getStringExtra("gopageType");
        }
        eventBusRegister();
        // Read before initCreate() so that the first fetch in initView() and the read call in
        // initData() already have the box code.
        boxcode=getIntent().getStringExtra("boxcode");
        initCreate();
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {
        titleView = findViewById(R.id.title_view);
        rvContent = findViewById(R.id.rv_content);
        easyRefreshLayout = findViewById(R.id.easy_refresh_layout);
        if(getIntent().hasExtra("boxname")){
            titleView.getTvTitle().setText(getIntent().getStringExtra("boxname"));
        }

        // Fetches the first page, at most mlimit rows from offset moffect (0), and copies it row
        // by row into alllists.
        List<MSGpullPushListBean> chalist = QBCImSingleBean.getInstance().getdballMSGList(boxcode, mlimit,moffect);
        for(int i=0;i<chalist.size();i++){
            alllists.add(chalist.get(i));
        }
        manager = new LinearLayoutManagerWrapper(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rvContent.setLayoutManager(manager);

        // The adapter is built on alllists itself, so addAll on that list followed by
        // notifyDataSetChanged is enough to show new rows; noDataView is shown while the list is
        // empty.
        adapter = new QBCMessageinfoAdapter(alllists);
        adapter.setEmptyView(noDataView);
        rvContent.setAdapter(adapter);

        // Shows the right-hand title text and labels it "全部已读" (mark all read); its click handler
        // is set in initListener().
        titleView.getRightViewGroup().setVisibility(View.VISIBLE);
        titleView.getRightTv().setVisibility(View.VISIBLE);
        titleView.getRightTv().setText("全部已读");
    }

    @Override
    protected void initData() {
        // Marks the whole box read for the current user's uid and identType as soon as the screen
        // opens. Both callbacks are empty, so the result is ignored and no local row's readFlag
        // changes here.
        QBCImSingleBean.getInstance().MSGsetRead(QBCUserInfoBean.getQBCUserInfoBean(QBCMessageinfoActivity.this).getUid(),QBCAppConfig.identType,new String[]{boxcode}, new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {

            }
            @Override
            public void fail(String params) {

            }
        });
    }
    /**
     * Marks one message read in memory, stores it again through saveOneXTMSGList, then redraws the
     * whole list so the row loses its unread look.
     */
    public void setonmsgread(MSGpullPushListBean itemList){
        itemList.setReadFlag(1);
        QBCImSingleBean.getInstance().saveOneXTMSGList(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void initListener() {
        titleView.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the overload without limit or offset, which returns the box's messages
                // without paging, so rows not loaded yet are marked too.
                List<MSGpullPushListBean> lists = QBCImSingleBean.getInstance().getdballMSGList(boxcode);
                for(int i=0;i<lists.size();i++){
                    lists.get(i).setReadFlag(1);
                }
                // Saves each message through setonmsgread; one failing save is printed and
                // skipped, so the rest are still stored. Each call also redraws the adapter.
                for(MSGpullPushListBean bean_item:lists){
                    try {
                        setonmsgread(bean_item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The rows the adapter shows are marked separately because they are held in
                // alllists, not in the list just fetched and saved.
                for(int i=0;i<alllists.size();i++){
                    alllists.get(i).setReadFlag(1);
                }
                adapter.notifyDataSetChanged();
                // Posts UpdateMsg with an empty string so that other EventBus subscribers can
                // refresh their message or unread state after the bulk change.
                EventBus.getDefault().post(new QBCEvent.UpdateMsg(""));
            }
        });
        // Pull-to-refresh is off and only load-more at the bottom is used.
        easyRefreshLayout.setEnableRefresh(false);
        easyRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Defers the next-page fetch by 600 ms through the Handler below, which appends
                // the rows and ends the loading animation.
                handler.sendEmptyMessageDelayed(0, 600);
            }
        });
        adapter.setOnItemClickListener(new AutoQuickAdapter.OnItemClickListenerAuto() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                try {
                    // The row is read from the adapter's data at the tapped position, which is the
                    // same list as alllists.
                    MSGpullPushListBean bean_itemList=(MSGpullPushListBean) adapter.getData().get(position);
                    try {
                        //设置已读
                        if(bean_itemList!=null){
                            // The message is marked read before any routing, so it stays read even
                            // if routing then throws. Every exception is caught by the surrounding
                            // try blocks and dropped, so a failure only stops the navigation.
                            setonmsgread(bean_itemList);
                            if(!StringUtils.isBlank(bean_itemList.getTmplCode())){

                                // The checks below are separate ifs, not else-ifs, so every branch
                                // whose test matches the template code runs. A code with no
                                // matching branch gets only the read mark.
                                if(bean_itemList.getTmplCode().equals("B_RECEIVE_REMIND")){
                                    QBCDaiBanTaskActivity.toActivitywithdata(QBCMessageinfoActivity.this);
                                }
                                // Opens the receive-referral H5 page with no parameters.
                                if(bean_itemList.getTmplCode().equals("B_COOP_RECEIVE_REFERRAL_RECEIVE")){
                                    //接收转诊
                                    QBCUrlH5Config.toBrowser(QBCMessageinfoActivity.this, "/cooperation/receive-referral", null);
                                }
                                // Opens the referral detail H5 page with the message's
                                // dualReferralId passed as "id".
                                if(bean_itemList.getTmplCode().equals("B_COOP_RECEIVE_REFERRAL_APPLY")){
                                    //发送转诊 /cooperation/initiate-referral-detail
                                    MSGparamJoBean mparamJoBean=bean_itemList.getParamJo();
                                    String id=mparamJoBean.dualReferralId;
                                    Map<String, Object> map = new HashMap<>();
                                    map.put("id", id);
                                    QBCUrlH5Config.toBrowser(QBCMessageinfoActivity.this, "/cooperation/initiate-referral-detail", map);
                                }
                                // Looks up the consultation's current status before deciding where
                                // to go, and shows a progress dialog until the request returns.
                                if(bean_itemList.getTmplCode().equals("B_COOP_DIAGNOSIS_START")){
                                    //开始协作会诊
                                    MSGparamJoBean mparamJoBean=bean_itemList.getParamJo();
                                    String id=mparamJoBean.diagnosisId;
                                    showProgressDialog();
                                    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter = new QBCXiezuo_workplat_Presenter(QBCMessageinfoActivity.this);
                                    // On success the response object is turned back into JSON text
                                    // and parsed into QBCcoopDiagnosisRecgetBean. On error the
                                    // message is shown as a toast. Both paths close the progress
                                    // dialog.
                                    mQBCXiezuo_workplat_Presenter.coopDiagnosisRecget(id, new SubscriberNetWork<Object>() {
                                        @Override
                                        public void showNetResult(Object o) throws JSONException {
                                            QBCMessageinfoActivity.this.dismissProgressDialog();
                                            String datajson = o.toString();
                                            QBCcoopDiagnosisRecgetBean mQBCcoopDiagnosisRecgetBean = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisRecgetBean.class);
                                            // Status "2" shows "问诊已结束" (consultation ended), "1"
                                            // opens the workplat detail screen for this
                                            // diagnosisId, and "3" shows "问诊已取消" (consultation
                                            // cancelled). Any other status only closes the dialog.
                                            if(mQBCcoopDiagnosisRecgetBean.getStatus().equals("2")){
                                                ToastCenterUtils.toastCentershow("问诊已结束");

                                            }else if(mQBCcoopDiagnosisRecgetBean.getStatus().equals("1")){
                                                //进行中
                                                QBCXiezuo_workplat_detialActivity.toActivityQBCXiezuo_workplat_detialActivity(QBCMessageinfoActivity.this, QBCXiezuo_workplat_detialActivity.class,id);
                                            }else if(mQBCcoopDiagnosisRecgetBean.getStatus().equals("3")){
                                                ToastCenterUtils.toastCentershow("问诊已取消");
                                            }
                                        }
                                        @Override
                                        public void showErrorInfo(String s) {
                                            ToastCenterUtils.toastCentershow(s.toString());
                                            QBCMessageinfoActivity.this.dismissProgressDialog();
                                        }
                                    });



                                }
                                // Starts a new graphic-consult dialogue between the current user
                                // and the patient in paramJo, then opens the chat screen for it.
                                if(bean_itemList.getTmplCode().equals("B_SCAN_CODE_TO_JOIN_DOCTOR")){
                                    //生成新的对话

                                    MSGparamJoBean mparamJoBean=bean_itemList.getParamJo();
                                    String patient_uid="";
                                    if(mparamJoBean!=null){
                                        if(!StringUtils.isBlank(mparamJoBean.patientUid)){
                                            patient_uid=mparamJoBean.patientUid;
                                        }
                                    }
                                    // A missing or blank patientUid stops here with the toast
                                    // "未获取到患者id" (patient id not obtained), before any request or
                                    // progress dialog.
                                    if(StringUtils.isBlank(patient_uid)){
                                        ToastCenterUtils.toastCentershow("未获取到患者id");
                                        return;
                                    }
                                    String patient_name="";
                                    // mparamJoBean cannot be null here, because a null one leaves
                                    // patient_uid blank and returns above.
                                    if(!StringUtils.isBlank(mparamJoBean.patientName)){
                                        patient_name=mparamJoBean.patientName;
                                    }

                                    showProgressDialog();
                                    // The chat name object carries the current user's real name
                                    // and the patient name, which may be empty. It is sent as JSON
                                    // text along with the "咨询服务" (consultation service) title and
                                    // the "GRAPHIC_CONSULT" type.
                                    QBCChatNameBean mQBCChatNameBean=new QBCChatNameBean("",QBCUserInfoBean.getQBCUserInfoBean(QBCMessageinfoActivity.this).getRealName(),patient_name);
                                    QBCImSingleBean.getInstance().createNewDialogue_rule(
                                            QBCUserInfoBean.getQBCUserInfoBean(QBCMessageinfoActivity.this).getUid(),
                                            patient_uid,"咨询服务", GsonUtils.getGson().toJson(mQBCChatNameBean), "GRAPHIC_CONSULT","", new ImSingleBean.ImDataCallbackInterface() {
                                                @Override
                                                public void success(String params) {
                                                    dismissProgressDialog();
                                                    // The success payload is JSON parsed into
                                                    // GetSingleDialogueBean, and its dialogueId picks
                                                    // the chat to open.
                                                    GetSingleDialogueBean mGetSingleDialogueBean=GsonUtils.getGson().fromJson(params, GetSingleDialogueBean.class);
                                                    String dialogueId = mGetSingleDialogueBean.getDialogueId();
                                                    QBCChatActivity.toChatActivityWithDialoguleId(dialogueId, QBCMessageinfoActivity.this, QBCChatActivity.class);
                                                }

                                                @Override
                                                public void fail(String params) {
                                                    dismissProgressDialog();
                                                    ToastCenterUtils.toastCentershow(params);
                                                }
                                            });
                                }
                                // Consultation reminders open the pending-task screen, the same
                                // target as B_RECEIVE_REMIND.
                                if(bean_itemList.getTmplCode().equals("B_DIAGNOSIS_REMIND")){

                                    //会诊
                                    QBCDaiBanTaskActivity.toActivitywithdata(QBCMessageinfoActivity.this);
                                }
                                // Uses contains, so any template code holding
                                // "B_RECIPEL_APPROVED_REMIND" as a substring also opens the
                                // pending-task screen. "B_RECIPEL_APPROVED" alone does not contain
                                // it, so it does not reach this branch.
                                if(bean_itemList.getTmplCode().contains("B_RECIPEL_APPROVED_REMIND")){

                                    //处方单审批提醒

                                    QBCDaiBanTaskActivity.toActivitywithdata(QBCMessageinfoActivity.this);
                                }
                                // Approved and refused prescription notices both open the
                                // prescription list.
                                if(bean_itemList.getTmplCode().equals("B_RECIPEL_APPROVED")||bean_itemList.getTmplCode().equals("B_RECIPEL_APPROVED_REFUSE")){

                                    QBCPrescriptionActivity.toActivityQBCPrescriptionActivity(QBCMessageinfoActivity.this, QBCPrescriptionActivity.class);
                                }
                                // Package-service reminders are matched but do nothing beyond
                                // being marked read.
                                if(bean_itemList.getTmplCode().equals("B_BUY_SERVICE_SCHEME_REMIND")){
                                    //套餐服务
                                }
                                // Industry news opens the message's own URL in the H5 browser with
                                // pageType "4". The URL goes through QBCFileUrlUtil.getH5Url
                                // first, so it may be stored in a form that still needs resolving.
                                if(bean_itemList.getTmplCode().equals("B_INDUSTRY_INFO")){
                                    //行业资讯
                                    MSGparamJoBean mparamJoBean=bean_itemList.getParamJo();

                                    Map<String, Object> map = new HashMap<>();
                                    map.put("pageType", "4");
                                    String furl= QBCFileUrlUtil.getH5Url(mparamJoBean.url);
                                    QBCUrlH5Config.toBrowser(QBCMessageinfoActivity.this, furl, map);

                                }
                                // Review reminders open the review data screen for the message's
                                // consultId.
                                if(bean_itemList.getTmplCode().equals("B_PATIENT_COMMENT_REMIND")){
                                    //评价
                                    MSGparamJoBean mparamJoBean=bean_itemList.getParamJo();
                                    // String concatenation turns consultId into text whatever its
                                    // declared type, so the activity always receives a String id.
                                    String id=""+mparamJoBean.consultId;
                                    QBCPinJiaDataActivity.toActivityQBCPinJiaDataActivity(QBCMessageinfoActivity.this, QBCPinJiaDataActivity.class,id);
                                }
                            }
                            }
                        } catch (Exception e) {


                    }
                } catch (Exception e) {
                }
            }
        });
        // A child view tap inside a row opens the phone dialer with the message's relativesPhone
        // already filled in. ACTION_DIAL only fills the number and lets the user place the call.
        adapter.setOnItemChildClickListener(new AutoQuickAdapter.OnItemChildClickListenerAuto() {
            @Override
            public boolean onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                MSGpullPushListBean bean_itemList=(MSGpullPushListBean) adapter.getData().get(position);
                MSGparamJoBean mparamJoBean=bean_itemList.getParamJo();
                Intent intent = new Intent(Intent.ACTION_DIAL,Uri.parse("tel:"+mparamJoBean.relativesPhone));
                startActivity(intent);
                return false;
            }
        });
        rvContent.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Keeps lastVisiblePosition equal to the last row at least partly on screen after
                // each scroll.
                lastVisiblePosition = manager.findLastVisibleItemPosition();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
    /**
     * The Handler is built on the thread that creates the activity, which is the main thread, so
     * its callback may update the adapter and refresh layout directly.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            //在这里可以进行UI操作
            List<MSGpullPushListBean> nextPage = QBCImSingleBean.getInstance().getdballMSGList(boxcode, mlimit, alllists.size());
            List<MSGpullPushListBean> nextPageRows = new ArrayList<>();
            for(int i=0;i<nextPage.size();i++){

                nextPageRows.add(nextPage.get(i));
            }
            // Rows are appended in the order returned, and the adapter is redrawn over the same
            // alllists it was built on.
            alllists.addAll(nextPageRows);
            adapter.notifyDataSetChanged();
            easyRefreshLayout.finishLoadMore();
            easyRefreshLayout.finishRefresh();
            // An empty page means the box has no more rows, so load-more is turned off and later
            // pulls do not query again.
            if (nextPageRows.size() == 0) {
                easyRefreshLayout.setEnableLoadMore(false);
            }
            return false;
        }
    });

}
