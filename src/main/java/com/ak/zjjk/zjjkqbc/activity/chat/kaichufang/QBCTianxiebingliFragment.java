/*
 * Runs the case-record step of prescribing inside QBCKaichufangActivity, editing that activity's
 * own row list and pushing each content edit back through cun_bldata. Rows 0 to 2 are diagnoses
 * picked in three search popups, with the name going into content and the code into templateType.
 * Later rows are edited in QBCBianjichufangActivity and come back through onActivityResult. On
 * load it may refill rows from an earlier record, and it fetches configuration and organisation
 * settings into QBCAppConfig statics. The action button checks required rows by the host's
 * pagetType, then either moves to page 1 or, for type 4, saves through diagnosisadd, existsCert,
 * caCert and cadiagnosismodify, in that order.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_bianji.QBCBianjichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetYizhuBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCChufang_ZhuzhenduanPop;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.ak.zjjk.zjjkqbc.utils.QBCEditTextUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.github.lazylibrary.util.StringUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 *
 * 填写病例
 */

public class QBCTianxiebingliFragment extends QBCCommonFragment {

    /**
     * Search popup for the main diagnosis; picking an item fills row 0. prescriptionconfigget can
     * replace its title with the configured ICD name.
     */
    QBCChufang_ZhuzhenduanPop mQBCChufang_ZhuzhenduanPop;
    /**
     * Search popup for the Chinese-medicine main diagnosis; picking an item fills row 1.
     */
    QBCChufang_ZhuzhenduanPop mQBCChufang_ZhuzhenduanPop_zhongyi;
    /**
     * Search popup for the syndrome type; picking an item fills row 2.
     */
    QBCChufang_ZhuzhenduanPop mQBCChufang_ZhuzhenduanPop_Zhengxing;


    /**
     * Same list object as the host's mQBCTianxiebingliBeanList, assigned at the end of init, so
     * edits here are seen by the host and by diagnosisadd without copying. From index 3 on, each
     * row's templateType holds a code that selects which record field it carries.
     */
    List<QBCTianxiebingliBean> dataList;
    RecyclerView qbc_RecyclerView;
    SmartRefreshLayout qbc_SmartRefreshLayout;
    TextView xiayibu_tv;
    /**
     * Created in initData, so initListener and every method that notifies it must run after
     * initData.
     */
    QBCTianxiebingliAdapter mQBCTianxiebingliAdapter;
    /**
     * Issues the configuration, organisation, diagnosis-add and diagnosis-modify requests made by
     * this fragment.
     */
    QBCKaichufang_Presenter mQBCKaichufang_Presenter;
    /**
     * Set in initData from the dialogue bean's id; stays empty when the host has no dialogue bean.
     */
    String wenzhenid="";

    /**
     * Anchor view that all three diagnosis popups are shown against.
     */
    AutoLinearLayout rl_top;
    TextView jiuzhen_username;
    TextView jiuzhen_other;

    /**弹出主诊断搜索框的键盘*/
    Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // Acts only when the main-diagnosis popup and its search field exist, so a message
            // that arrives before init does nothing. Returning false also lets the Handler's own
            // handleMessage run, which here is the default.
            if(mQBCChufang_ZhuzhenduanPop!=null && mQBCChufang_ZhuzhenduanPop.et_search!=null){
                QBCEditTextUtil.showKeyBord(mQBCChufang_ZhuzhenduanPop.et_search);
            }
            return false;
        }
    });

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers on the event bus before inflating, so SendIMMSG can receive record-reuse
        // events.
        eventBusRegister();
        View view = inflater.inflate(R.layout.qbc_fragment_tianxiebingli, container, false);
        qbc_RecyclerView = view.findViewById(R.id.qbc_RecyclerView);
        qbc_SmartRefreshLayout = view.findViewById(R.id.qbc_SmartRefreshLayout);

        xiayibu_tv = view.findViewById(R.id.xiayibu_tv);

        rl_top = view.findViewById(R.id.rl_top);


        jiuzhen_username = view.findViewById(R.id.jiuzhen_username);
        jiuzhen_other = view.findViewById(R.id.jiuzhen_other);
        // The hooks depend on each other: init sets dataList, initData builds the adapter from it,
        // and initListener attaches listeners to that adapter, so they have to run in that order.
        initCreate();
        return view;

    }





    @Override
    protected void init() {

        // Bound to the host activity; every request in this fragment goes through it.
        mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(getActivity());
        /**主诊断*/
        mQBCChufang_ZhuzhenduanPop = new QBCChufang_ZhuzhenduanPop(getActivity());
        // Each popup gets a title, a type letter through setType and an initial getdata call
        // before it can be shown.
        mQBCChufang_ZhuzhenduanPop.setmBiaoti("主诊断",true);
        mQBCChufang_ZhuzhenduanPop.setType("W");
        mQBCChufang_ZhuzhenduanPop.getdata();
        // A pick closes the popup and copies the item's ICD name into the search box and into row
        // 0's content, and its ICD code into row 0's templateType. Only that row is redrawn, then
        // the list is persisted. dataList is read only at click time, after init has assigned it.
        mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mQBCChufang_ZhuzhenduanPop.dismiss();
                mQBCChufang_ZhuzhenduanPop.et_search.setText( mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                /**拿去刷新*/
                dataList.get(0).content= mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name();
                dataList.get(0).templateType= mQBCChufang_ZhuzhenduanPop.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Code();
                mQBCTianxiebingliAdapter.notifyItemChanged(0);
                cun_bldata();
            }
        });

        /**中医主诊断*/
        mQBCChufang_ZhuzhenduanPop_zhongyi = new QBCChufang_ZhuzhenduanPop(getActivity());
        mQBCChufang_ZhuzhenduanPop_zhongyi.setmBiaoti("中医主诊断",true);
        mQBCChufang_ZhuzhenduanPop_zhongyi.setType("T");
        mQBCChufang_ZhuzhenduanPop_zhongyi.getdata();
        // Same pattern as the main diagnosis, but it writes row 1.
        mQBCChufang_ZhuzhenduanPop_zhongyi.mQBCPop_ZhuzhenduanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mQBCChufang_ZhuzhenduanPop_zhongyi.dismiss();
                mQBCChufang_ZhuzhenduanPop_zhongyi.et_search.setText(mQBCChufang_ZhuzhenduanPop_zhongyi.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                /**拿去刷新*/
                dataList.get(1).content= mQBCChufang_ZhuzhenduanPop_zhongyi.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name();
                dataList.get(1).templateType= mQBCChufang_ZhuzhenduanPop_zhongyi.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Code();
                mQBCTianxiebingliAdapter.notifyItemChanged(1);
                cun_bldata();
            }
        });

        /**证型*/
        mQBCChufang_ZhuzhenduanPop_Zhengxing = new QBCChufang_ZhuzhenduanPop(getActivity());
        mQBCChufang_ZhuzhenduanPop_Zhengxing.setmBiaoti("证型",true);
        mQBCChufang_ZhuzhenduanPop_Zhengxing.setType("S");
        mQBCChufang_ZhuzhenduanPop_Zhengxing.getdata();
        // Same pattern again, writing row 2.
        mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mQBCChufang_ZhuzhenduanPop_Zhengxing.dismiss();
                mQBCChufang_ZhuzhenduanPop_Zhengxing.et_search.setText(mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name());
                /**拿去刷新*/
                dataList.get(2).content= mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Name();
                dataList.get(2).templateType= mQBCChufang_ZhuzhenduanPop_Zhengxing.mQBCPop_ZhuzhenduanAdapter.getData().get(position).getIcd10Code();
                mQBCTianxiebingliAdapter.notifyItemChanged(2);
                cun_bldata();
            }
        });

        // Plain reference assignment, so both sides share one list; the cast requires the host to
        // be a QBCKaichufangActivity.
        dataList = ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList;


    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // The patient header and wenzhenid are filled only when the host holds a dialogue bean;
        // otherwise they are left as they are.
        if(((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean!=null){
            jiuzhen_username.setText(((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getPatientName());
            // The second header line is sex and age joined by one space, each formatted by
            // QBCUserUtil.
            jiuzhen_other.setText(QBCUserUtil.getsex (((QBCKaichufangActivity)
                    getActivity()).mQBCGetdialogueBean.getPatientGender()) + " " +
                    QBCUserUtil.getage( ((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getPatientAge()));
            wenzhenid = ((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getId();
        }

        // The adapter wraps dataList directly and receives the host's page type.
        mQBCTianxiebingliAdapter = new QBCTianxiebingliAdapter(dataList);
        mQBCTianxiebingliAdapter.setPagetType(((QBCKaichufangActivity) getActivity()).pagetType);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbc_RecyclerView.setAdapter(mQBCTianxiebingliAdapter);
        // Turns off nested scrolling so the list does not scroll on its own inside a scrolling
        // parent.
        qbc_RecyclerView.setNestedScrollingEnabled(false);
        ((QBCKaichufangActivity) getActivity()).setVpitem(0);


        // When isxufang() is true and the host has a cfdataGetBean, the rows are filled from it
        // with the same mapping as setlishibingli, then redrawn and persisted.
        if(((QBCKaichufangActivity) getActivity()).isxufang()){
            CfdataGetYizhuBean mcfdataGetBean=((QBCKaichufangActivity) getActivity()).cfdataGetBean;

            if(mcfdataGetBean!=null){
                // Rows 0 to 2 are matched by position and take both a code and a name. Later rows
                // keep their templateType and are matched on it, so a row with templateType "3"
                // receives getPastIllRecord(). A code other than 1, 2, 3, 4, 10, 11 or 12 leaves
                // the row unchanged.
                for (int i=0;i<dataList.size();i++){
                    if(i==0){
                        dataList.get(i).templateType= mcfdataGetBean.getIcdCode();
                        dataList.get(i).content= mcfdataGetBean.getIcdName();
                    }else if(i==1){
                        dataList.get(i).templateType= mcfdataGetBean.getChiDiagnosisCode();
                        dataList.get(i).content= mcfdataGetBean.getChiDiagnosisName();
                    }else if(i==2){
                        dataList.get(i).templateType= mcfdataGetBean.getChiDiagnoseCode();
                        dataList.get(i).content= mcfdataGetBean.getChiDiagnoseName();
                    }else {
                        if(dataList.get(i).getTemplateType().equals("1")){
                            dataList.get(i).content=mcfdataGetBean.getMainDescribe();
                        }else if(dataList.get(i).getTemplateType().equals("2")){
                            dataList.get(i).content=mcfdataGetBean.getNowIllRecord();
                        }else if(dataList.get(i).getTemplateType().equals("3")){
                            dataList.get(i).content=mcfdataGetBean.getPastIllRecord();
                        }else if(dataList.get(i).getTemplateType().equals("4")){
                            dataList.get(i).content=mcfdataGetBean.getAllergyHistory();
                        }else if(dataList.get(i).getTemplateType().equals("10")){
                            dataList.get(i).content=mcfdataGetBean.getLifeSignsExam();
                        }else if(dataList.get(i).getTemplateType().equals("11")){
                            dataList.get(i).content=mcfdataGetBean.getHealthChecks();
                        }else if(dataList.get(i).getTemplateType().equals("12")){
                            dataList.get(i).content=mcfdataGetBean.getHealthCure();
                        }

                    }
                }
                mQBCTianxiebingliAdapter.notifyDataSetChanged();
                cun_bldata();
            }


            // On page type 0 this repeats the required-row checks of setbinglixinxi. The first
            // empty row shows a toast and returns from initData, which also skips the two loads
            // below; if all are filled, the host moves to page 1 through setVpitem_No.
            if(((QBCKaichufangActivity) getActivity()).pagetType==0){

                /**判断*/
                if(dataList==null || dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(0).content)|| StringUtils.isBlank(dataList.get(0).getTemplateType())){
                    // A row counts as empty when either its content or its templateType is blank
                    // according to StringUtils.isBlank.
                    ToastCenterUtils.toastCentershow("主诊断不能为空");
                    return;
                }


                if(dataList==null ||dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(3).content)|| StringUtils.isBlank(dataList.get(3).getTemplateType())){
                    ToastCenterUtils.toastCentershow("主诉不能为空");
                    return;
                }


                if(dataList==null ||dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(4).content)|| StringUtils.isBlank(dataList.get(4).getTemplateType())){
                    ToastCenterUtils.toastCentershow("现病史不能为空");
                    return;
                }

                if(dataList==null ||dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(6).content)|| StringUtils.isBlank(dataList.get(6).getTemplateType())){
                    ToastCenterUtils.toastCentershow("过敏史不能为空");
                    return;
                }


                if(dataList==null ||dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(9).content)|| StringUtils.isBlank(dataList.get(9).getTemplateType())){
                    ToastCenterUtils.toastCentershow("处理意见不能为空");
                    return;
                }
                // Row 5 is checked last, after row 9, so its message appears only when every other
                // required row is filled.
                if(dataList==null ||dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(5).content)|| StringUtils.isBlank(dataList.get(5).getTemplateType())){
                    ToastCenterUtils.toastCentershow("既往史不能为空");
                    return;
                }



                ((QBCKaichufangActivity) getActivity()).setVpitem_No(1);
            }
        }


        /**配置信息*/
        prescriptionconfigget();

        // Both loads run on each initData unless the page-type-0 check above returned early. Each
        // one shows the progress dialog and dismisses it in its own callback.
        orgmanageget();


    }



    /**
     * Hands the whole list to the host's setSP. It is called after each popup pick, clear, editor
     * result and refill.
     */
    public void cun_bldata(){
        ((QBCKaichufangActivity) getActivity()).setSP(dataList);
    }


    /**
     * Loads prescription configuration into QBCAppConfig statics. On error the four validity
     * values are reset to empty strings instead of keeping values from an earlier load.
     */
    public void prescriptionconfigget(){
        showProgressDialog();
        mQBCKaichufang_Presenter.prescriptionconfigget(new SubscriberNetWork<Object>(){
            @Override
            public void showErrorInfo(String errorMsg) {
                dismissProgressDialog();
                QBCAppConfig.kaifang_orderValidityFlag="";
                QBCAppConfig.kaifang_orderOtherValidity="";
                QBCAppConfig.kaifang_checkValidityFlag="";
                QBCAppConfig.kaifang_checkOtherValidity="";

            }

            @Override
            public void showNetResult(Object data) throws JSONException {
                dismissProgressDialog();
                // The response is turned into text with toString and parsed with the shared Gson
                // instance.
                QBCprescriptionconfiggetBean mQBCprescriptionconfiggetBean= GsonUtils.getGson().fromJson(data.toString(),
                        QBCprescriptionconfiggetBean.class);
                /**判斷有效期*/
                QBCAppConfig.kaifang_orderValidityFlag=mQBCprescriptionconfiggetBean.getOrderValidityFlag();
                QBCAppConfig.kaifang_orderOtherValidity=mQBCprescriptionconfiggetBean.getOrderOtherValidity();
                QBCAppConfig.kaifang_checkValidityFlag=mQBCprescriptionconfiggetBean.getCheckValidityFlag();
                QBCAppConfig.kaifang_checkOtherValidity=mQBCprescriptionconfiggetBean.getCheckOtherValidity();

                // Row 0 and the main-diagnosis popup are retitled with the configured ICD name; a
                // blank name keeps the default main-diagnosis title.
                String zhendaun="主诊断";
                if(mQBCprescriptionconfiggetBean!=null && !StringUtils.isBlank(mQBCprescriptionconfiggetBean.getIcdName())){
                    zhendaun= mQBCprescriptionconfiggetBean.getIcdName();
                }

                mQBCChufang_ZhuzhenduanPop.setmBiaoti(zhendaun,true);
                dataList.get(0).title=zhendaun;
                // Only row 0 is redrawn, since only its title changed; the title change is not
                // persisted through cun_bldata.
                mQBCTianxiebingliAdapter.notifyItemChanged(0);


            }
        });
    }

    /**
     * Loads organisation settings into the host's mQBCorgmanagegetBean and derives the two stock
     * flags from them.
     */
    public void orgmanageget(){
        showProgressDialog();
        mQBCKaichufang_Presenter.orgmanageget(new SubscriberNetWork<Object>(){
            @Override
            public void showErrorInfo(String errorMsg) {
                dismissProgressDialog();

                try {
                    ((QBCKaichufangActivity) getActivity()).mQBCorgmanagegetBean=new QBCorgmanagegetBean();
                    needkucun(((QBCKaichufangActivity) getActivity()).mQBCorgmanagegetBean);
                }catch (Exception e){

                }
            }

            @Override
            public void showNetResult(Object data) throws JSONException {
                dismissProgressDialog();
                String datajson=data.toString();

                // Any exception while parsing or storing is caught and ignored; the stock flags
                // then keep whatever values they had before.
                try {
                    ((QBCKaichufangActivity) getActivity()).mQBCorgmanagegetBean= GsonUtils.getGson().fromJson(datajson,
                            QBCorgmanagegetBean.class);
                    needkucun(((QBCKaichufangActivity) getActivity()).mQBCorgmanagegetBean);
                }catch (Exception e){

                }


            }
        });
    }

    /**
     * 判断是否需要库存
     */
    public boolean needkucun(QBCorgmanagegetBean curQBCorgmanagegetBean){
        // need follows getStockManageKfkcpd and needzy follows getZyStockManageKfkcpd; each turns
        // true only when its value is exactly "1". For example, "1" and "0" give kaifang_needkucun
        // true and kaifang_needkucun_zy false, and the method returns true. A null bean or a null
        // dict response leaves both flags false.
        boolean need=false;
        boolean needzy=false;
        if(curQBCorgmanagegetBean!=null){
            if(curQBCorgmanagegetBean.getSysStdOrgExtendDictResp()!=null){
                if(!StringUtils.isBlank(curQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getStockManageKfkcpd()) &&
                        curQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getStockManageKfkcpd().equals("1")){
                    need=true;
                }

                if(!StringUtils.isBlank(curQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getZyStockManageKfkcpd()) &&
                        curQBCorgmanagegetBean.getSysStdOrgExtendDictResp().getZyStockManageKfkcpd().equals("1")){
                    needzy=true;
                }
            }


        }

        // Both statics are overwritten on every call, so a missing setting clears a flag left from
        // earlier; only need is returned.
        QBCAppConfig.kaifang_needkucun=need;
        QBCAppConfig.kaifang_needkucun_zy=needzy;
        return need;
    }

    public void diagnosisget(){
    }

    @Override
    protected void initListener() {
        // Pull-to-refresh and load-more are both off, so the refresh layout only holds the list.
        qbc_SmartRefreshLayout.setEnableLoadMore(false);
        qbc_SmartRefreshLayout.setEnableRefresh(false);

        // Child clicks do nothing when isxufang() is true. Otherwise the three diagnosis clear
        // buttons blank both content and templateType of the clicked row, so that row counts as
        // empty in validation.
        mQBCTianxiebingliAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if(((QBCKaichufangActivity)getActivity()).isxufang()){

                }else {
                    if (view.getId() == R.id.zhenduan_clear_1 || view.getId() == R.id.zhenduan_clear_2 || view.getId() == R.id.zhenduan_clear_3) {
                        dataList.get(position).content="";
                        dataList.get(position).templateType="";
                        mQBCTianxiebingliAdapter.notifyItemChanged(position);
                        cun_bldata();
                    }
                }
            }
        });

        // Rows 0, 1 and 2 open their diagnosis popup unless isxufang() is true. Every other row
        // opens QBCBianjichufangActivity with the row bean under "data" and its index under
        // "postion", the same keys that onActivityResult reads back.
        mQBCTianxiebingliAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if(position==0){
                    if(((QBCKaichufangActivity)getActivity()).isxufang()){

                    }else {
                        mQBCChufang_ZhuzhenduanPop.showPopupWindow(rl_top);
                    }

                }else if(position==1){
                    if(((QBCKaichufangActivity)getActivity()).isxufang()){

                    }else {
                        mQBCChufang_ZhuzhenduanPop_zhongyi.showPopupWindow(rl_top);
                    }

                }else if(position==2){
                    if(((QBCKaichufangActivity)getActivity()).isxufang()){

                    }else {
                        mQBCChufang_ZhuzhenduanPop_Zhengxing.showPopupWindow(rl_top);
                    }
                }else {

                    Intent mIntent = new Intent(getContext(), QBCBianjichufangActivity.class);
                    mIntent.putExtra("data", mQBCTianxiebingliAdapter.getData().get(position));
                    mIntent.putExtra("postion", position);
                    // The same constant serves as the request code and as the result code that
                    // onActivityResult expects.
                    startActivityForResult(mIntent,QBCBianjichufangActivity.QBCBianjichufangCode);
                }


            }
        });
        // Page type 4 saves from this page, so the button reads save; all other page types read
        // next step.
        if(((QBCKaichufangActivity) getActivity()).pagetType==4){
            xiayibu_tv.setText("保存");
        }else {
            xiayibu_tv.setText("下一步");
        }

        xiayibu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setbinglixinxi();
            }
        });

    }

    /**
     * 处理病例信息
     */
    public void setbinglixinxi(){

        // Page types 0, 1 and 2 run identical checks on rows 0, 3, 4, 6, 9 and 5, then move the
        // host to page 1. Page type 3 checks rows 1 and 2 in place of row 0, and page type 4
        // checks and saves. The first empty row shows its message and returns, so the later checks
        // and the page change do not happen.
        if(((QBCKaichufangActivity) getActivity()).pagetType==0){

            /**判断*/
            if(dataList==null || dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(0).content)|| StringUtils.isBlank(dataList.get(0).getTemplateType())){
                ToastCenterUtils.toastCentershow("主诊断不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(3).content)|| StringUtils.isBlank(dataList.get(3).getTemplateType())){
                ToastCenterUtils.toastCentershow("主诉不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(4).content)|| StringUtils.isBlank(dataList.get(4).getTemplateType())){
                ToastCenterUtils.toastCentershow("现病史不能为空");
                return;
            }

            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(6).content)|| StringUtils.isBlank(dataList.get(6).getTemplateType())){
                ToastCenterUtils.toastCentershow("过敏史不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(9).content)|| StringUtils.isBlank(dataList.get(9).getTemplateType())){
                ToastCenterUtils.toastCentershow("处理意见不能为空");
                return;
            }
            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(5).content)|| StringUtils.isBlank(dataList.get(5).getTemplateType())){
                ToastCenterUtils.toastCentershow("既往史不能为空");
                return;
            }



            ((QBCKaichufangActivity) getActivity()).setVpitem(1);
        }

        // Same checks and the same move to page 1 as page type 0.
        if(((QBCKaichufangActivity) getActivity()).pagetType==1
                || ((QBCKaichufangActivity) getActivity()).pagetType==2){
            /**判断*/
            if(dataList==null || dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(0).content)|| StringUtils.isBlank(dataList.get(0).getTemplateType())){
                ToastCenterUtils.toastCentershow("主诊断不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(3).content)|| StringUtils.isBlank(dataList.get(3).getTemplateType())){
                ToastCenterUtils.toastCentershow("主诉不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(4).content)|| StringUtils.isBlank(dataList.get(4).getTemplateType())){
                ToastCenterUtils.toastCentershow("现病史不能为空");
                return;
            }

            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(6).content)|| StringUtils.isBlank(dataList.get(6).getTemplateType())){
                ToastCenterUtils.toastCentershow("过敏史不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(9).content)|| StringUtils.isBlank(dataList.get(9).getTemplateType())){
                ToastCenterUtils.toastCentershow("处理意见不能为空");
                return;
            }
            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(5).content)|| StringUtils.isBlank(dataList.get(5).getTemplateType())){
                ToastCenterUtils.toastCentershow("既往史不能为空");
                return;
            }



            ((QBCKaichufangActivity) getActivity()).setVpitem(1);
        }

        // Page type 3 needs the Chinese-medicine diagnosis in row 1 and the syndrome type in row 2
        // instead of row 0, then the same rows 3, 4, 6, 9 and 5.
        if(((QBCKaichufangActivity) getActivity()).pagetType==3){

            /**判断*/

            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(1).content)|| StringUtils.isBlank(dataList.get(1).getTemplateType())){
                ToastCenterUtils.toastCentershow("中医诊断不能为空");
                return;
            }
            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(2).content)|| StringUtils.isBlank(dataList.get(2).getTemplateType())){
                ToastCenterUtils.toastCentershow("证型不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(3).content)|| StringUtils.isBlank(dataList.get(3).getTemplateType())){
                ToastCenterUtils.toastCentershow("主诉不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(4).content)|| StringUtils.isBlank(dataList.get(4).getTemplateType())){
                ToastCenterUtils.toastCentershow("现病史不能为空");
                return;
            }

            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(6).content)|| StringUtils.isBlank(dataList.get(6).getTemplateType())){
                ToastCenterUtils.toastCentershow("过敏史不能为空");
                return;
            }


            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(9).content)|| StringUtils.isBlank(dataList.get(9).getTemplateType())){
                ToastCenterUtils.toastCentershow("处理意见不能为空");
                return;
            }
            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(5).content)|| StringUtils.isBlank(dataList.get(5).getTemplateType())){
                ToastCenterUtils.toastCentershow("既往史不能为空");
                return;
            }

            ((QBCKaichufangActivity) getActivity()).setVpitem(1);

        }

        // Page type 4 accepts either a filled row 0 or both rows 1 and 2 filled. For example, with
        // row 0 empty, row 1 filled and row 2 empty, tips becomes the syndrome-type message and
        // cango stays false. If rows 0 and 1 are both empty, tips keeps the fill-either-one
        // message.
        if(((QBCKaichufangActivity) getActivity()).pagetType==4){
            String tips="西医诊断和中医诊断请任意填写一项";
            boolean cango=false;
            if(dataList==null || dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(0).content)|| StringUtils.isBlank(dataList.get(0).getTemplateType())){
                cango=false;
            }else {
                cango=true;
            }
            if(cango){

            }else {
                if(dataList==null || dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(1).content)|| StringUtils.isBlank(dataList.get(1).getTemplateType())){
                }else {
                    if(dataList==null || dataList.size()<=0
                            || StringUtils.isBlank(dataList.get(2).content)|| StringUtils.isBlank(dataList.get(2).getTemplateType())){
                        tips="证型不能为空";
                    }else {
                        cango=true;
                    }
                }

            }

            // cango2 turns true only when rows 3, 4, 6, 9 and 5 are all filled; the first empty
            // one in that order overwrites tips. Since tips is shared, when the diagnosis check
            // and one of these rows both fail, the toast shows this row's message.
            boolean cango2=false;

            if(dataList==null ||dataList.size()<=0
                    || StringUtils.isBlank(dataList.get(3).content)|| StringUtils.isBlank(dataList.get(3).getTemplateType())){
                tips="主诉不能为空";
            }else {

                if(dataList==null ||dataList.size()<=0
                        || StringUtils.isBlank(dataList.get(4).content)|| StringUtils.isBlank(dataList.get(4).getTemplateType())){
                    tips="现病史不能为空";
                }else {
                    if(dataList==null ||dataList.size()<=0
                            || StringUtils.isBlank(dataList.get(6).content)|| StringUtils.isBlank(dataList.get(6).getTemplateType())){
                        tips="过敏史不能为空";
                    }else {
                        if(dataList==null ||dataList.size()<=0
                                || StringUtils.isBlank(dataList.get(9).content)|| StringUtils.isBlank(dataList.get(9).getTemplateType())){
                            tips="处理意见不能为空";
                        }else {
                            if(dataList==null ||dataList.size()<=0
                                    || StringUtils.isBlank(dataList.get(5).content)|| StringUtils.isBlank(dataList.get(5).getTemplateType())){
                                tips="既往史不能为空";
                            }else {
                                cango2=true;
                            }
                        }
                    }

                }
            }

            // The diagnosis check is acted on first; the required-row check follows only when a
            // diagnosis is present.
            if(cango){

            }else {
                ToastCenterUtils.toastCentershow(tips);
                return;
            }


            // diagnosisadd sends the host's dialogue bean and its row list, which is the same
            // object as dataList.
            if(cango2){
                showProgressDialog();
                mQBCKaichufang_Presenter.diagnosisadd(new SubscriberNetWork<Object>() {
                    @Override
                    public void showNetResult(Object data) throws JSONException {
                        dismissProgressDialog();
                        // The add result carries diagnosisId, compareT and newFlag, which caSign
                        // and updateCa pass on.
                        QBCPrescriptionaddBean mQBCPrescriptionaddBean= GsonUtils.getGson().fromJson(data.toString(),
                                QBCPrescriptionaddBean.class);

                        caSign(mQBCPrescriptionaddBean);


                    }

                    @Override
                    public void showErrorInfo(String errorMsg) {
                        ToastCenterUtils.toastCentershow(errorMsg.toString());
                        dismissProgressDialog();
                    }
                },((QBCKaichufangActivity)getActivity()).mQBCGetdialogueBean,((QBCKaichufangActivity)getActivity()).mQBCTianxiebingliBeanList);
            }else {
                ToastCenterUtils.toastCentershow(tips);
                return;
            }


        }

    }

    /**
     * existsCert looks up the user's certificate first. On ok, the message is parsed as a
     * QBCCagetByUserBean, and its certSubjectId, the new diagnosisId and type "1" go to caCert. A
     * caCert code of 0 leads to updateCa; any other code shows the message. Any existsCert code
     * other than fail or ok only closes the dialog.
     */
    private void caSign(QBCPrescriptionaddBean mQBCPrescriptionaddBean) {
        // A new progress dialog is needed because diagnosisadd's callback dismissed the previous
        // one.
        showProgressDialog();
        QBCNewYwqUtils.existsCert(getActivity(), new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String msg) {
                if (code == QBCNewYwqUtils.fail) {
                    //失败信息
                    ToastCenterUtils.toastCentershow(msg);
                    dismissProgressDialog();
                } else if(code == QBCNewYwqUtils.ok){
                    //获取证书成功

                    String datajson=msg;
                    QBCCagetByUserBean mQBCCagetByUserBean= GsonUtils.getGson().fromJson(datajson,
                            QBCCagetByUserBean.class);

                    QBCCasignBody mQBCCasignBody =new  QBCCasignBody();
                    mQBCCasignBody.certSubjectId= mQBCCagetByUserBean.getCertSubjectId();
                    mQBCCasignBody.diagnosisId= mQBCPrescriptionaddBean.diagnosisId;
                    mQBCCasignBody.type="1";
                   QBCNewYwqUtils.caCert(getActivity(), mQBCCasignBody, new QBCNewYwqUtils.QBCCaCallBack() {
                       @Override
                       public void CallBack(int code, String msg) {
                          dismissProgressDialog();
                          // Success from caCert is tested as the literal code 0.
                          if(code==0){
                              //签章成功
                              updateCa(mQBCPrescriptionaddBean);
                          }else {
                                ToastCenterUtils.toastCentershow(""+msg);
                          }
                       }
                   });
                } else {
                     dismissProgressDialog();
                }
            }
        });

    }

    /**
     * Reports the signed diagnosis with the add result's diagnosisId, compareT and newFlag, plus
     * the dialogue bean's id as consultId. Success shows a saved toast and finishes the host
     * activity; failure shows the server message and stays on the page.
     */
    private void updateCa(QBCPrescriptionaddBean mQBCPrescriptionaddBean) {
        showProgressDialog();

        QBCcadiagnosismodifyBody mQBCcamodifyNewBody=new QBCcadiagnosismodifyBody();
        mQBCcamodifyNewBody.diagnosisId=mQBCPrescriptionaddBean.diagnosisId;
        mQBCcamodifyNewBody.compareT=mQBCPrescriptionaddBean.compareT;
        mQBCcamodifyNewBody.newFlag=mQBCPrescriptionaddBean.newFlag;

        // This path expects the host's dialogue bean to be set, because its id becomes consultId.
        mQBCcamodifyNewBody.consultId = ((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getId();
        mQBCKaichufang_Presenter.cadiagnosismodify(mQBCcamodifyNewBody, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object data) throws JSONException {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("保存成功");
                getActivity().finish();
            }

            @Override
            public void showErrorInfo(String errorMsg) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorMsg.toString());
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only editor results that return the matching result code are applied, and a null intent
        // is ignored. The index defaults to 0 when absent, and only content is copied back, so the
        // row's templateType code stays as it was.
        if (requestCode == QBCBianjichufangActivity.QBCBianjichufangCode) {
            if (resultCode == QBCBianjichufangActivity.QBCBianjichufangCode) {
                if(data!=null){
                    int postion=data.getIntExtra("postion",0);
                    QBCTianxiebingliBean mdata = (QBCTianxiebingliBean) data.getSerializableExtra("data");
                    dataList.get(postion).content=mdata.content;
                    mQBCTianxiebingliAdapter.notifyItemChanged(postion);
                    cun_bldata();
                }

            }
        }
    }

    /**
     * 复用病例
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendIMMSG(QBCEvent.FuyongBL event) {
        // EventBus delivers this on the main thread. A blank message is ignored; otherwise it is
        // parsed as a CfdataGetYizhuBean and applied to the rows.
        String json= event.msg;
        if(!StringUtils.isBlank(json)){
            CfdataGetYizhuBean mcfdataGetBean= GsonUtils.getGson().fromJson(json, CfdataGetYizhuBean.class);
            setlishibingli(mcfdataGetBean);
        }
    }

    /**
     * Overwrites rows from an earlier record. Rows 0 to 2 take a code and a name by position;
     * later rows take the getter that matches their templateType, for example "4" gets
     * getAllergyHistory() and "10" gets getLifeSignsExam(). Rows with other codes keep their
     * content, and a null bean changes nothing.
     */
    public void setlishibingli(CfdataGetYizhuBean cfdataGetBean){
        if(cfdataGetBean!=null){
            for (int i=0;i<dataList.size();i++){
                if(i==0){
                    dataList.get(i).templateType= cfdataGetBean.getIcdCode();
                    dataList.get(i).content= cfdataGetBean.getIcdName();
                }else if(i==1){
                    dataList.get(i).templateType= cfdataGetBean.getChiDiagnosisCode();
                    dataList.get(i).content= cfdataGetBean.getChiDiagnosisName();
                }else if(i==2){
                    dataList.get(i).templateType= cfdataGetBean.getChiDiagnoseCode();
                    dataList.get(i).content= cfdataGetBean.getChiDiagnoseName();
                }else {
                    // templateType is the receiver of equals here, so every row from index 3 on
                    // needs a non-null templateType.
                    if(dataList.get(i).getTemplateType().equals("1")){
                        dataList.get(i).content=cfdataGetBean.getMainDescribe();
                    }else if(dataList.get(i).getTemplateType().equals("2")){
                        dataList.get(i).content=cfdataGetBean.getNowIllRecord();
                    }else if(dataList.get(i).getTemplateType().equals("3")){
                        dataList.get(i).content=cfdataGetBean.getPastIllRecord();
                    }else if(dataList.get(i).getTemplateType().equals("4")){
                        dataList.get(i).content=cfdataGetBean.getAllergyHistory();
                    }else if(dataList.get(i).getTemplateType().equals("10")){
                        dataList.get(i).content=cfdataGetBean.getLifeSignsExam();
                    }else if(dataList.get(i).getTemplateType().equals("11")){
                        dataList.get(i).content=cfdataGetBean.getHealthChecks();
                    }else if(dataList.get(i).getTemplateType().equals("12")){
                        dataList.get(i).content=cfdataGetBean.getHealthCure();
                    }

                }
            }
            // The whole list is redrawn because any row may have changed, then pushed to the host.
            mQBCTianxiebingliAdapter.notifyDataSetChanged();
            cun_bldata();

        }

    }

}
