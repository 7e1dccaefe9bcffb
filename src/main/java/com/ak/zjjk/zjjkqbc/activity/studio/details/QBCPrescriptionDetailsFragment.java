/*
 * Shows one prescription or a group of prescriptions loaded by ID, and lets the user void, reject
 * or approve it. getData fetches the list of prescription masters and copies the header fields of
 * the first one into a CfdataGetYizhuBean. It then hands that bean to setRecipedata, which
 * inflates one card per master into chufanglist and switches the status views by checkStatus and
 * the TYPE argument. The click handlers set in initListener start three network paths: void
 * through prescriptioncancel, reject through checkrefusemodify, and approve through shenfang,
 * caSign and updateCa, which checks for a signing certificate and signs the ids before submitting.
 * On success each path posts QBCEvent.UpdateChufang and finishes the host activity, so a caller
 * listening for that event can reload its list.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import android.database.SQLException;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCEngineasyncengineBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCcamodifyBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCprescriptionconfiggetBean;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetBean;
import com.ak.zjjk.zjjkqbc.activity.studio.CfdataGetYizhuBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancelBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCFaudit_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCUpdateFauditBody;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCUpdate_Tongguo_FauditBody;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_onShenhe;
import com.ak.zjjk.zjjkqbc.pop.QBCCenter_ListPop;
import com.ak.zjjk.zjjkqbc.pop.QBCHeliyongyaoAdapter;
import com.ak.zjjk.zjjkqbc.third.cos.QBCDateUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLinearLayout;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class QBCPrescriptionDetailsFragment extends QBCCommonFragment {
    /**
     * TYPE argument. setRecipedata compares it with "0" to choose between two layouts for statuses
     * 0 and 8, so it has to be non-null when data arrives.
     */
    String Type="";
    /**
     * Prescription id from the arguments. It is sent with the detail query and becomes the id in
     * every void, reject and approve body.
     */
    String ID="";
    /**
     * Optional arguments. They stay empty strings when the key is absent and are passed to the
     * detail query; prescribeGroupNo also goes into the void and reject bodies.
     */
    String sourceType="";
    String prescribeGroupNo="";
    QBCStudio_Presenter qbcStudio_presenter;
    TextView chufangzhushi;
    TextView butongguotv;
    TextView tongguotv;
    TextView yaopinyujingtv;
    TextView cf_data_tv_1,cf_data_tv_2;
    AutoLinearLayout qbc_cfsh_data_AutoLinearLayout_b_0;
    TextView qbc_cfsh_data_TextView_b;
    ImageView qbc_ico_cfsh_data_ImageView;
    TextView qbc_cfsh_zfsf;
    TextView qbc_cfsh_btg;
    TextView cfsh_data_tv1,cfsh_data_tv2,cfsh_data_tv3,cfsh_data_tv4,cfsh_data_tv5,cfsh_data_tv6,cfsh_data_tv7;
    TextView cf_data_tvb_1,cf_data_tvb_2,cf_data_tvb_3,cf_data_tvb_4,cf_data_tvb_5;
    /**
     * Signature images, decoded in setRecipedata from base64 strings on the first prescription
     * entry only.
     */
    ImageView yishi_sign_iv,shenheyishi_sign_iv,yaofangshenhe_sign_iv,yaofangfayao_sign_iv;
    AutoLinearLayout chufanglist;//处方上的信息

    /**
     * Returns the fragment with an empty argument bundle. onCreateView reads TYPE and ID from the
     * arguments without checking, so the caller must add those keys before the fragment view is
     * created.
     */
    public static QBCPrescriptionDetailsFragment newInstance() {
        QBCPrescriptionDetailsFragment fragment = new QBCPrescriptionDetailsFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Created first because every submit path (void, reject and CA approval) goes through this
        // presenter.
        mQBCFaudit_Presenter=new QBCFaudit_Presenter(getActivity());

        View view = inflater.inflate(R.layout.fragment_qbcprescription_details, container, false);

        // TYPE and ID are read without a containsKey check, unlike sourceType and prescribeGroupNo
        // below, which keep their empty defaults when missing.
        Type=getArguments().getString("TYPE");
        ID=getArguments().getString("ID");
        if(getArguments().containsKey("sourceType")){
            sourceType=getArguments().getString("sourceType");
        }
        if(getArguments().containsKey("prescribeGroupNo")){
            prescribeGroupNo=getArguments().getString("prescribeGroupNo");
        }

        qbcStudio_presenter=new QBCStudio_Presenter(getContext());

        chufangzhushi=view.findViewById(R.id.chufangzhushi);
        butongguotv=view.findViewById(R.id.butongguotv);
        tongguotv=view.findViewById(R.id.tongguotv);
        yaopinyujingtv=view.findViewById(R.id.yaopinyujingtv);

        cf_data_tv_1=view.findViewById(R.id.cf_data_tv_1);
        cf_data_tv_2=view.findViewById(R.id.cf_data_tv_2);
        qbc_cfsh_data_AutoLinearLayout_b_0=view.findViewById(R.id.qbc_cfsh_data_AutoLinearLayout_b_0);
        qbc_cfsh_data_TextView_b=view.findViewById(R.id.qbc_cfsh_data_TextView_b);
        qbc_ico_cfsh_data_ImageView=view.findViewById(R.id.qbc_ico_cfsh_data_ImageView);
        qbc_cfsh_zfsf=view.findViewById(R.id.qbc_cfsh_zfsf);
        qbc_cfsh_btg=view.findViewById(R.id.qbc_cfsh_btg);
        cfsh_data_tv1=view.findViewById(R.id.cfsh_data_tv1);
        cfsh_data_tv2=view.findViewById(R.id.cfsh_data_tv2);
        cfsh_data_tv3=view.findViewById(R.id.cfsh_data_tv3);
        cfsh_data_tv4=view.findViewById(R.id.cfsh_data_tv4);
        cfsh_data_tv5=view.findViewById(R.id.cfsh_data_tv5);
        cfsh_data_tv6=view.findViewById(R.id.cfsh_data_tv6);
        cfsh_data_tv7=view.findViewById(R.id.cfsh_data_tv7);
        cf_data_tvb_1=view.findViewById(R.id.cf_data_tvb_1);
        cf_data_tvb_2=view.findViewById(R.id.cf_data_tvb_2);
        cf_data_tvb_3=view.findViewById(R.id.cf_data_tvb_3);
        cf_data_tvb_4=view.findViewById(R.id.cf_data_tvb_4);
        cf_data_tvb_5=view.findViewById(R.id.cf_data_tvb_5);
        yishi_sign_iv=view.findViewById(R.id.yishi_sign_iv);
        shenheyishi_sign_iv=view.findViewById(R.id.shenheyishi_sign_iv);
        chufanglist=view.findViewById(R.id.chufanglist);
        yaofangshenhe_sign_iv=view.findViewById(R.id.yaofangshenhe_sign_iv);
        yaofangfayao_sign_iv=view.findViewById(R.id.yaofangfayao_sign_iv);

        // The reviewing doctor's signature stays hidden unless setRecipedata finds check status 1,
        // 2 or 7.
        shenheyishi_sign_iv.setVisibility(View.GONE);
        initCreate();

        return view;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        // Starts the detail load; every text, card and status view on screen is filled from its
        // response.
        getData();
    }

    /**
     * Fetches the prescription config and copies its four validity fields into static fields of
     * QBCAppConfig, where other screens can read them. On error all four are reset to empty
     * strings. The validity note on this screen does not use these fields; getData builds it from
     * the detail response instead.
     */
    public void prescriptionconfigget() {
        QBCKaichufang_Presenter mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(getActivity());
        mQBCKaichufang_Presenter.prescriptionconfigget(new SubscriberNetWork<Object>() { //处方配置接口
            @Override
            public void showErrorInfo(String error) {
                QBCAppConfig.kaifang_orderValidityFlag = "";
                QBCAppConfig.kaifang_orderOtherValidity = "";
                QBCAppConfig.kaifang_checkValidityFlag = "";
                QBCAppConfig.kaifang_checkOtherValidity = "";

            }

            @Override
            public void showNetResult(Object netResultBean_string) throws JSONException {
                String datajson = netResultBean_string.toString();
                QBCprescriptionconfiggetBean mQBCprescriptionconfiggetBean = GsonUtils.getGson().fromJson(datajson, QBCprescriptionconfiggetBean.class);

                QBCAppConfig.kaifang_orderValidityFlag = mQBCprescriptionconfiggetBean.getOrderValidityFlag();
                QBCAppConfig.kaifang_orderOtherValidity = mQBCprescriptionconfiggetBean.getOrderOtherValidity();

                QBCAppConfig.kaifang_checkValidityFlag = mQBCprescriptionconfiggetBean.getCheckValidityFlag();
                QBCAppConfig.kaifang_checkOtherValidity = mQBCprescriptionconfiggetBean.getCheckOtherValidity();


            }
        });
    }


    @Override
    protected void initListener() {
        // Void button. The confirmation pop must be accepted before prescriptioncancel runs. The
        // pop is dismissed as soon as the request starts, not when it returns.
        qbc_cfsh_zfsf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCBasePop zjjkPop = new QBCBasePop(getActivity());
                zjjkPop.neirong.setText("确定要作废处方吗？");
                zjjkPop.showPopupWindow();
                zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            prescriptioncancel();
                        } catch (SQLException e) {
                            e.printStackTrace();
                        }
                        zjjkPop.dismiss();
                    }
                });
            }
        });


        // Reject button. It opens a bottom sheet that collects the refusal reason.
        butongguotv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // The sheet's callback maps its reason key, reason name and extra remark to
                // checkRefuseCode, checkRefuseName and checkRemark, with checkStatus 8.
                // setRecipedata later shows checkRemark in place of the reason name when the code
                // is 9.
                QBCBootom_onShenhe qbcBootom_onShenhe=new QBCBootom_onShenhe(getActivity(), new QBCBootom_onShenhe.IQBCBootom_onTask() {
                            @Override
                            public void setOnIQBCBootom_onTask(QBCCancelBody qbcCancelBody) {

                                curQBCUpdateFauditBody=new QBCUpdateFauditBody();
                                curQBCUpdateFauditBody.checkStatus="8";
                                curQBCUpdateFauditBody.checkRefuseCode=qbcCancelBody.cancelKey;
                                curQBCUpdateFauditBody.checkRefuseName=qbcCancelBody.cancelRemark;
                                curQBCUpdateFauditBody.checkRemark=qbcCancelBody.cancelqitaRemark;
                                curQBCUpdateFauditBody.id=ID;
                                checkrefusemodify();

                    }
                });

                qbcBootom_onShenhe.showPopupWindow();

            }
        });




        // setRecipedata only makes this button visible when rationalUseDrugsText is not blank, so
        // curcfdataGetBean is already set by the time it can be tapped.
        yaopinyujingtv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // rationalUseDrugsText holds a JSON array of strings, and each string is itself a
                // JSON object parsed into a QBCEngineasyncengineBean. A null parse result becomes
                // an empty list, so the pop then opens with no rows.
                List<String> listBeans = GsonUtils.getGson().fromJson(curcfdataGetBean.rationalUseDrugsText, new TypeToken<List<String>>() {
                }.getType());


                List<QBCEngineasyncengineBean> QBCEngineasyncengineBeans=new ArrayList<>();
                if (listBeans==null){
                    listBeans=new ArrayList<>();
                }
                for(int i=0;i<listBeans.size();i++){
                    QBCEngineasyncengineBean mQBCEngineasyncengineBean= GsonUtils.getGson().fromJson(listBeans.get(i), QBCEngineasyncengineBean.class);
                    QBCEngineasyncengineBeans.add(mQBCEngineasyncengineBean);

                }

                QBCHeliyongyaoAdapter mQBCHeliyongyaoAdapter =new QBCHeliyongyaoAdapter(null);

                QBCCenter_ListPop mQBCCenter_ListPop=new QBCCenter_ListPop(getActivity());
                mQBCCenter_ListPop.mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
                mQBCCenter_ListPop.mRecyclerView.setAdapter(mQBCHeliyongyaoAdapter);
                mQBCHeliyongyaoAdapter.setNewData(QBCEngineasyncengineBeans);

                mQBCCenter_ListPop.showPopupWindow();
                mQBCCenter_ListPop.queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mQBCCenter_ListPop.dismiss();
                    }
                });

                // With showqueding false, the confirm button and its divider are hidden, leaving
                // only the close button with the label set below.
                boolean showqueding=false;

                if(showqueding){
                    mQBCCenter_ListPop.lineshu.setVisibility(View.VISIBLE);
                    mQBCCenter_ListPop.queding.setVisibility(View.VISIBLE);
                }else {
                    mQBCCenter_ListPop.lineshu.setVisibility(View.GONE);
                    mQBCCenter_ListPop.queding.setVisibility(View.GONE);
                }
                mQBCCenter_ListPop.close.setText("我知道了");



            }
        });


        // Approve button. It goes through shenfang and the CA signing chain rather than a direct
        // status update.
        tongguotv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shenfang();

            }
        });

    }

    /**
     * Presenter for the void, reject and CA status calls, created in onCreateView.
     */
    QBCFaudit_Presenter mQBCFaudit_Presenter;
    /**
     * Builds the approval body with one entry: checkStatus 1 and this prescription's id. caSign
     * and updateCa loop over checkPrescriptionDoReqs, so every entry added here would be signed
     * and submitted.
     */
    public void shenfang(){
        curQBCUpdate_Tongguo_FauditBody =new  QBCUpdate_Tongguo_FauditBody();
        curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs=new ArrayList<>();
        QBCUpdateFauditBody mQBCUpdateFauditBody=new QBCUpdateFauditBody();
        mQBCUpdateFauditBody.checkStatus="1";
        mQBCUpdateFauditBody.id=ID;
        curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.add( mQBCUpdateFauditBody);

        checkpassmodify();



    }

    /**
     * Builds a fresh body holding only the id and group number, so no refusal fields from an
     * earlier reject attempt are carried into the void request. On error the message is toasted
     * and the screen stays open.
     */
    public void prescriptioncancel(){
        showProgressDialog();
        curQBCUpdateFauditBody=new QBCUpdateFauditBody();
        curQBCUpdateFauditBody.id=ID;
        curQBCUpdateFauditBody.prescribeGroupNo=prescribeGroupNo;
        mQBCFaudit_Presenter.prescriptioncancel(curQBCUpdateFauditBody, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String error) {
                ToastCenterUtils.toastCentershow(error.toString());
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object netResultBean_string) throws JSONException {
                dismissProgressDialog();
                // Posting before finish lets subscribers refresh while this screen closes; the
                // reject and approve paths end the same way.
                EventBus.getDefault().post(new QBCEvent.UpdateChufang(""));
                getActivity().finish();
            }
        });

    }


    /**
     * Relies on curQBCUpdateFauditBody having been created by the reject sheet's callback with
     * status and reason. This method only adds the id and group number before sending.
     */
    public void checkrefusemodify(){
        showProgressDialog();
        curQBCUpdateFauditBody.id=ID;
        curQBCUpdateFauditBody.prescribeGroupNo=prescribeGroupNo;
        mQBCFaudit_Presenter.checkrefusemodify(curQBCUpdateFauditBody, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String error) {
                ToastCenterUtils.toastCentershow(error.toString());
                dismissProgressDialog();
            }

            @Override
            public void showNetResult(Object netResultBean_string) throws JSONException {
                dismissProgressDialog();

                EventBus.getDefault().post(new QBCEvent.UpdateChufang(""));
                getActivity().finish();
            }
        });

    }


    /**
     * Request bodies shared between a click handler and the submit method it calls. Whatever
     * starts a path assigns a new body before the submit method reads it.
     */
    QBCUpdate_Tongguo_FauditBody curQBCUpdate_Tongguo_FauditBody;
    QBCUpdateFauditBody curQBCUpdateFauditBody;

    /**
     * Approval is routed through the certificate check and signing in caSign before any status
     * update is sent.
     */
    public void checkpassmodify(){

        caSign(null);
    }

    /**
     * Shows a progress dialog and loads the detail. On error the dialog closes and the message is
     * toasted, and nothing is rendered.
     */
    private void getData() {
        showProgressDialog();
        qbcStudio_presenter.cfdata_get(ID, sourceType,prescribeGroupNo,new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object netResultBean_string) throws JSONException {
                dismissProgressDialog();
                String datajson=netResultBean_string.toString();

                // The response string is parsed as a JSON array of CfdataGetBean, one element per
                // prescription in the group.
                List<CfdataGetBean> list= GsonUtils.getGson().fromJson(datajson, new TypeToken<List<CfdataGetBean>>(){}.getType());

                CfdataGetYizhuBean cfdataGetBean=new CfdataGetYizhuBean();
                cfdataGetBean.setRecipePrescriptionMasterResps(list);
                // The list must contain at least one element. The first element supplies every
                // header field (patient, diagnosis, check status, staff names, validity and
                // warning text), while the whole list is kept for the per-prescription cards.
                CfdataGetBean firstCfdataGetBean=list.get(0);


                cfdataGetBean.setIcdName(firstCfdataGetBean.getIcdName());
                cfdataGetBean.setChiDiagnoseName(firstCfdataGetBean.getChiDiagnoseName());

                cfdataGetBean.setPatientName(firstCfdataGetBean.getPatientName());
                cfdataGetBean.setPatientGender(firstCfdataGetBean.getPatientGender());
                cfdataGetBean.setPatientAge(firstCfdataGetBean.getPatientAge());
                cfdataGetBean.setVisitDeptName(firstCfdataGetBean.getVisitDeptName());
                cfdataGetBean.setOrgName(firstCfdataGetBean.getOrgName());
                cfdataGetBean.setVisitDoctorName(firstCfdataGetBean.getVisitDoctorName());

                cfdataGetBean.setCheckStatus(firstCfdataGetBean.getCheckStatus());
                cfdataGetBean.setCheckStaffName(firstCfdataGetBean.getCheckStaffName());
                cfdataGetBean.setCheckRefuseName(firstCfdataGetBean.getCheckRefuseName());
                cfdataGetBean.setCheckRefuseCode(firstCfdataGetBean.getCheckRefuseCode());

                cfdataGetBean.setConsultNo(firstCfdataGetBean.getConsultNo());
                cfdataGetBean.setRecipeTime(firstCfdataGetBean.getRecipeTime());
                cfdataGetBean.setRemark(firstCfdataGetBean.getRemark());
                cfdataGetBean.setCheckRemark(firstCfdataGetBean.getCheckRemark());


                cfdataGetBean.setChiDiagnoseName(firstCfdataGetBean.getChiDiagnoseName());
                cfdataGetBean.setChiDiagnosisName(firstCfdataGetBean.chiDiagnosisName);
                cfdataGetBean.tcmDiagnoseName=firstCfdataGetBean.tcmDiagnoseName;
                cfdataGetBean.rationalUseDrugsText=firstCfdataGetBean.rationalUseDrugsText;
                cfdataGetBean.drugstoreCheckStaffName=firstCfdataGetBean.drugstoreCheckStaffName;
                cfdataGetBean.drugstoreDeliverStaffName=firstCfdataGetBean.drugstoreDeliverStaffName;
                cfdataGetBean.drugstoreCheckCaSignature=firstCfdataGetBean.drugstoreCheckCaSignature;
                cfdataGetBean.drugstoreDeliverCaSignature=firstCfdataGetBean.drugstoreDeliverCaSignature;
                // Validity wording for the note. orderValidityFlag "1" gives 当日. Otherwise a
                // non-blank orderOtherValidity such as 48 gives 48小时内. With neither, the default
                // 72小时内 stays.
                String validity="72小时内";
               if ("1".equals(firstCfdataGetBean.orderValidityFlag)) {
                   validity = "当日";
               } else if (!StringUtils.isBlank(firstCfdataGetBean.orderOtherValidity)) {
                   validity="" + firstCfdataGetBean.orderOtherValidity + "小时内";

               }

                chufangzhushi.setText("注: 请严格按照用法用量使用，处方"+validity+"有效，服药期间如有不适，请及时到医院就诊");

                // Rendering runs only after the note text is set, inside the success callback.
                setRecipedata(cfdataGetBean);



            }

            @Override
            public void showErrorInfo(String error) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(error);

            }
        });
    }
    /**
     * Last rendered bean. The warning button's click handler reads rationalUseDrugsText from it.
     */
    CfdataGetYizhuBean curcfdataGetBean;
    public void setRecipedata(CfdataGetYizhuBean cfdataGetBean){
        curcfdataGetBean=cfdataGetBean;
        // Hidden first, so a later call with blank warning text hides a button that an earlier
        // call had shown.
        yaopinyujingtv.setVisibility(View.GONE);

        if(curcfdataGetBean!=null){
            if(!StringUtils.isBlank(curcfdataGetBean.rationalUseDrugsText)){
                yaopinyujingtv.setVisibility(View.VISIBLE);
            }
        }

        shenheyishi_sign_iv.setVisibility(View.GONE);

        // Each master entry becomes one card in chufanglist. The container is cleared first, so
        // calling this again does not append duplicate cards.
        List<CfdataGetBean> zhongyaopp=cfdataGetBean.getRecipePrescriptionMasterResps();
        String isZhongyao="";




        if(zhongyaopp!=null){
            chufanglist.removeAllViews();
            for (int i=0;i<zhongyaopp.size();i++){
                CfdataGetBean mCfdataGetBean=zhongyaopp.get(i);
                // Signatures come from the first entry only. A blank base64 string leaves that
                // image view as it was.
                if(i==0){
                    //医生
                    if(!StringUtils.isBlank(mCfdataGetBean.getDoctorCaSignature())){
                        Bitmap curbp= QBCGlideUtils.base642bitmap(mCfdataGetBean.getDoctorCaSignature());
                        yishi_sign_iv.setImageBitmap(curbp);
                    }

                    //审核医生
                    if(!StringUtils.isBlank(mCfdataGetBean.getCheckCaSignature())){
                        Bitmap curbp= QBCGlideUtils.base642bitmap(mCfdataGetBean.getCheckCaSignature());
                        shenheyishi_sign_iv.setImageBitmap(curbp);
                    }


                    //审核药房
                    if(!StringUtils.isBlank(mCfdataGetBean.drugstoreCheckCaSignature)){
                        Bitmap curbp= QBCGlideUtils.base642bitmap( mCfdataGetBean.drugstoreCheckCaSignature);
                        yaofangshenhe_sign_iv.setImageBitmap(curbp);
                    }

                    //发药药房

                    if(!StringUtils.isBlank(mCfdataGetBean.drugstoreDeliverCaSignature)){
                        Bitmap curbp= QBCGlideUtils.base642bitmap( mCfdataGetBean.drugstoreDeliverCaSignature);
                        yaofangfayao_sign_iv.setImageBitmap(curbp);
                    }


                }

                // Entries whose prescribeClass is C get the two-column grid card with dose totals.
                // Every other class, including a blank one, gets the plain list card in the else
                // branch.
                if(!StringUtils.isBlank(zhongyaopp.get(i).getPrescribeClass())
                        &&zhongyaopp.get(i).getPrescribeClass().equals("C")) {
                    // isZhongyao is overwritten on every pass, so the class of the last entry
                    // decides which diagnosis line is shown after the loop.
                    isZhongyao=zhongyaopp.get(i).getPrescribeClass();

                    View mview_zhongyao = View.inflate(getActivity(), R.layout.qbc_zhongyao_detials_item, null);
                    TextView mTextView_zhongyao = mview_zhongyao.findViewById(R.id.chufang_no);

                    RecyclerView cf_data_RecyclerView_zhongyao = mview_zhongyao.findViewById(R.id.yaopinrv);
                    cf_data_RecyclerView_zhongyao.setNestedScrollingEnabled(false);
                    QBCPrescriptionDetailsAdapter_zhongyao adapter_zhongyao = new QBCPrescriptionDetailsAdapter_zhongyao(null);

                    GridLayoutManager gridLayoutManager=new GridLayoutManager(getContext(),2);
                    cf_data_RecyclerView_zhongyao.setLayoutManager(gridLayoutManager);
                    cf_data_RecyclerView_zhongyao.setAdapter(adapter_zhongyao);
                    // Span per cell, based on the label: item name plus (dosage g) or (dosage
                    // g/usage). For example, 当归 with dosage 10 and usage 先煎 gives 当归(10g/先煎), 10
                    // characters, so it takes 1 of the 2 columns. A label of 12 or more characters
                    // takes the whole row.
                    gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                        @Override
                        public int getSpanSize(int position) {//此处设置布局占位
                            CfdataGetBean.PrescriptionDetailRecRespsBean item= adapter_zhongyao.getData().get(position);
                            String yaopin_zhongliang=item.getDrugDosage()+"g";
                            String yaopin_yongfa= QBCBeanUtil.getString(item.getUsageName());

                            String showname="";
                            if(StringUtils.isBlank(yaopin_yongfa)){
                                showname="("+yaopin_zhongliang+")";
                            }else {
                                showname="("+yaopin_zhongliang+"/"+yaopin_yongfa+")";
                            }

                            String allstr=item.getItemName()+showname;

                            if (allstr.length() < 12) {
                                return 1;//占1列
                            } else {
                                return 2;//占2列
                            }
                        }
                    });




                    // getSpanSize looks items up in the adapter's data by position, so it depends
                    // on this list being set.
                    adapter_zhongyao.setNewData(mCfdataGetBean.getPrescriptionDetailRecResps());
                    mTextView_zhongyao.setText("NO：" + mCfdataGetBean.getPrescribeNo());

                    TextView mTextView_yongfa = mview_zhongyao.findViewById(R.id.yongfa_tv);
                    TextView mTextView_beizhu = mview_zhongyao.findViewById(R.id.beizhu_tv);
                    TextView mTextView_yinpian = mview_zhongyao.findViewById(R.id.qbc_zhongyao_type);
                    TextView mTextView_jifu = mview_zhongyao.findViewById(R.id.jifutv);
                    mTextView_yongfa.setText("用法:" +  zhongyaopp.get(i).tcmMedicineUsage);
                    // The remark comes from the combined bean, which holds the first entry's
                    // remark, so every C card shows that same remark.
                    mTextView_beizhu.setText("备注:" + QBCBeanUtil.getString(cfdataGetBean.getRemark()));

                    mTextView_yinpian.setText(zhongyaopp.get(i).tcmDosageFormName);


                    String jifu_str=zhongyaopp.get(i).tcmUsageQuantityName;
                    //计算每帖

                    BigDecimal jiliangall=BigDecimal.ZERO;

                    for (int j=0;j<zhongyaopp.get(i).getPrescriptionDetailRecResps().size();j++){
                        CfdataGetBean.PrescriptionDetailRecRespsBean prescriptionDetailRecRespsBean=zhongyaopp.get(i).getPrescriptionDetailRecResps().get(j);
                        BigDecimal jiliang=BigDecimal.ZERO;
                         try {
                             jiliang=new BigDecimal(prescriptionDetailRecRespsBean.getDrugDosage());


                         }catch (Exception e){

                         }

                        jiliangall=jiliangall.add(jiliang);

                    }

                    // stripTrailingZeros plus toPlainString drops trailing zeros without
                    // scientific notation. For example, 10.50 plus 4.5 gives 15.00, which is shown
                    // as 15g.
                    String meiji_str=jiliangall.stripTrailingZeros().toPlainString()+"g";//每计包含克数

                    // Dose count is the number left after removing 付 from tcmUsageQuantityName. If
                    // parsing fails, including when the name is null, it stays 1. For example, 7付
                    // with 25g per dose gives a total weight of 175g.
                    int fushu_num=1;
                    try {
                        String shuzu_str=jifu_str.replace("付","");
                        fushu_num=Integer.parseInt(shuzu_str);

                    }catch (Exception e){

                    }


                    String zongzhongliang_str=jiliangall.multiply(new BigDecimal(fushu_num)).stripTrailingZeros().toPlainString()+"g";//总重量


                    mTextView_jifu.setText("剂付:"+jifu_str+"  每剂:"+meiji_str+"  总重量:"+zongzhongliang_str);


                    // The labels 剂付:, 每剂: and 总重量: (3, 3 and 4 characters long) are colored
                    // #333333, while the values keep the TextView's own color. indexOf finds each
                    // label in the text set just above, so the labels must stay in that string.
                    String jifutvText=mTextView_jifu.getText().toString();
                    SpannableString  spannableString = new SpannableString(jifutvText);


                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), jifutvText.indexOf("剂付:"), jifutvText.indexOf("剂付:") + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), jifutvText.indexOf("每剂:"), jifutvText.indexOf("每剂:") + 3, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), jifutvText.indexOf("总重量:"), jifutvText.indexOf("总重量:") + 4, Spanned.SPAN_INCLUSIVE_INCLUSIVE);



                    mTextView_jifu.setText(spannableString);


                    chufanglist.addView(mview_zhongyao);
                } else {
                    // Non-C entries use a plain vertical list of items under the prescription
                    // number.
                    isZhongyao=zhongyaopp.get(i).getPrescribeClass();
                    View mview = View.inflate(getActivity(), R.layout.qbc_chufangdetial_yaopin_item, null);
                    TextView mTextView = mview.findViewById(R.id.chufang_no);
                    RecyclerView cf_data_RecyclerView = mview.findViewById(R.id.cf_data_RecyclerView);
                    cf_data_RecyclerView.setNestedScrollingEnabled(false);
                    QBCPrescriptionDetailsAdapter adapter = new QBCPrescriptionDetailsAdapter(null);
                    cf_data_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
                    cf_data_RecyclerView.setAdapter(adapter);
                    adapter.setNewData(mCfdataGetBean.getPrescriptionDetailRecResps());
                    mTextView.setText("NO：" + mCfdataGetBean.getPrescribeNo());
                    chufanglist.addView(mview);
                }


            }


        }


        // Class C shows the Chinese-medicine diagnosis names joined by a bar. Any other class, or
        // an empty result, shows the ICD name.
        if("C".equals(isZhongyao)){
            cfsh_data_tv7.setText("诊断：" + cfdataGetBean.getChiDiagnosisName()+" | " +cfdataGetBean.tcmDiagnoseName);
        }else {
            cfsh_data_tv7.setText("诊断：" + cfdataGetBean.getIcdName());
        }

        cfsh_data_tv3.setText("姓名：" + cfdataGetBean.getPatientName());
        cfsh_data_tv4.setText("性别：" + QBCUserUtil.getsex(cfdataGetBean.getPatientGender()));
        cfsh_data_tv5.setText("年龄：" + QBCUserUtil.getage(cfdataGetBean.getPatientAge()));
        cfsh_data_tv6.setText("科室：" + cfdataGetBean.getVisitDeptName());
        cf_data_tv_1.setText(cfdataGetBean.getOrgName()+"处方笺");
        cf_data_tvb_1.setText(cfdataGetBean.getVisitDoctorName());



        String costUnit = "￥";
        double cost = 0;

        // If the recipe time cannot be parsed and formatted, the raw string is shown instead.
        try {

            cfsh_data_tv2.setText("开方日期：" + QBCDateUtils.formatDefaultymd(QBCDateUtils.stringToDate(cfdataGetBean.getRecipeTime())));
        }catch (Exception e){
            cfsh_data_tv2.setText("开方日期："  + cfdataGetBean.getRecipeTime());

        }
        cf_data_tvb_2.setText(costUnit+cost);
        cf_data_tvb_2.setText("");
        cf_data_tvb_3.setText(QBCBeanUtil.getString(cfdataGetBean.drugstoreCheckStaffName));
        cf_data_tvb_4.setText(cfdataGetBean.getCheckStaffName());
        cf_data_tvb_5.setText(QBCBeanUtil.getString(cfdataGetBean.drugstoreDeliverStaffName));


        // Refusal code 9 shows the free-text checkRemark in place of the reason name.
        String checkRefuseName=cfdataGetBean.getCheckRefuseName();
        if(!StringUtils.isBlank(cfdataGetBean.getCheckRefuseCode())
                &&cfdataGetBean.getCheckRefuseCode().equals("9")){
            checkRefuseName=cfdataGetBean.getCheckRemark();
        }
        qbc_cfsh_data_TextView_b.setText("不通过原因："+checkRefuseName);



        // A blank status, or a value matched by none of the branches below, leaves the status
        // views as the layout or an earlier call left them.
        if(!StringUtils.isBlank(cfdataGetBean.getCheckStatus())){
            //处方状态
            if(cfdataGetBean.getCheckStatus().equals("0")){
                // Status 0 with TYPE 0 shows the pending icon and the void button. With any other
                // TYPE, the icon is INVISIBLE (it keeps its space) and
                // qbc_cfsh_data_AutoLinearLayout_b_0 is shown instead.
                if(Type.equals("0")){
                    qbc_ico_cfsh_data_ImageView.setVisibility(View.VISIBLE);
                    qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_dsh);
                    qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.GONE);
                    qbc_cfsh_zfsf.setVisibility(View.VISIBLE);
                    qbc_cfsh_btg.setVisibility(View.GONE);
                    qbc_cfsh_data_TextView_b.setVisibility(View.GONE);

                }else {
                    qbc_ico_cfsh_data_ImageView.setVisibility(View.INVISIBLE);
                    qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_dsh);
                    qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.VISIBLE);
                    qbc_cfsh_zfsf.setVisibility(View.GONE);
                    qbc_cfsh_btg.setVisibility(View.GONE);
                    qbc_cfsh_data_TextView_b.setVisibility(View.GONE);
                }

            }else if(
                    cfdataGetBean.getCheckStatus().equals("1")
                    ||cfdataGetBean.getCheckStatus().equals("2")
                    ||cfdataGetBean.getCheckStatus().equals("7")
                    ){
                // Statuses 1, 2 and 7 share the ok icon. This is the only branch that reveals the
                // reviewing doctor's signature.
                qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.GONE);
                qbc_cfsh_zfsf.setVisibility(View.GONE);
                qbc_cfsh_data_TextView_b.setVisibility(View.GONE);
                qbc_cfsh_btg.setVisibility(View.GONE);
                qbc_ico_cfsh_data_ImageView.setVisibility(View.VISIBLE);
                qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_data_ok);
                shenheyishi_sign_iv.setVisibility(View.VISIBLE);

            }else if(cfdataGetBean.getCheckStatus().equals("8")){
                // Status 8 shows the refusal reason text and the off icon for both TYPE values.
                // Only TYPE 0 also shows qbc_cfsh_btg.
                if(Type.equals("0")) {
                    qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.GONE);
                    qbc_cfsh_zfsf.setVisibility(View.GONE);
                    qbc_cfsh_data_TextView_b.setVisibility(View.VISIBLE);
                    qbc_cfsh_btg.setVisibility(View.VISIBLE);
                    qbc_ico_cfsh_data_ImageView.setVisibility(View.VISIBLE);
                    qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_data_off);
                }else {

                    qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.GONE);
                    qbc_cfsh_zfsf.setVisibility(View.GONE);
                    qbc_cfsh_data_TextView_b.setVisibility(View.VISIBLE);
                    qbc_cfsh_btg.setVisibility(View.GONE);
                    qbc_ico_cfsh_data_ImageView.setVisibility(View.VISIBLE);
                    qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_data_off);}


            }else if(cfdataGetBean.getCheckStatus().equals("9")){
                // Status 9 shows its own icon and qbc_cfsh_btg, and hides the refusal text.
                qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.GONE);
                qbc_cfsh_zfsf.setVisibility(View.GONE);
                qbc_cfsh_btg.setVisibility(View.VISIBLE);
                qbc_cfsh_data_TextView_b.setVisibility(View.GONE);
                qbc_ico_cfsh_data_ImageView.setVisibility(View.VISIBLE);
                qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_yzf);
            }else if(cfdataGetBean.getCheckStatus().equals("6")){
                // Status 6 shows its own icon and hides every action view.
                qbc_ico_cfsh_data_ImageView.setVisibility(View.VISIBLE);
                qbc_ico_cfsh_data_ImageView.setImageResource(R.mipmap.qbc_ico_cfsh_cswsh);
                qbc_cfsh_data_AutoLinearLayout_b_0.setVisibility(View.GONE);
                qbc_cfsh_zfsf.setVisibility(View.GONE);
                qbc_cfsh_btg.setVisibility(View.GONE);
                qbc_cfsh_data_TextView_b.setVisibility(View.GONE);
            }

        }




    }

    /**
     * First asks QBCNewYwqUtils whether a certificate exists. On ok, certSubjectId is read from
     * the returned JSON, and the ids of every entry in curQBCUpdate_Tongguo_FauditBody are signed
     * with type 3, so shenfang must have built that body. The progress dialog stays up across both
     * steps and closes in the inner callback. A code that is neither fail nor ok closes it without
     * any message.
     */
    private void caSign(ArrayList<String> muniqueIds) {
        showProgressDialog();

        QBCNewYwqUtils.existsCert(getActivity(), new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String resultJson) {
                if(code == QBCNewYwqUtils.fail){
                    ToastCenterUtils.toastCentershow(resultJson);
                    dismissProgressDialog();
                } else if (code == QBCNewYwqUtils.ok) {
                    String datajson=resultJson;
                    QBCCagetByUserBean  mQBCCagetByUserBean=GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                    QBCCasignBody mQBCCasignBody=new QBCCasignBody();
                    mQBCCasignBody.certSubjectId=mQBCCagetByUserBean.getCertSubjectId();
                    mQBCCasignBody.recipeMasterIds=new ArrayList<>();
                    for (int i=0;i<curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.size();i++) {
                        mQBCCasignBody.recipeMasterIds .add( curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.get(i).id);

                    }
                    mQBCCasignBody.type=""+3;
                    QBCNewYwqUtils.caCert(getActivity(), mQBCCasignBody, new QBCNewYwqUtils.QBCCaCallBack() {
                        @Override
                        public void CallBack(int code, String resultJson) {
                            dismissProgressDialog();
                            // Only code 0 counts as a completed signature and moves on to
                            // updateCa. Any other code toasts the returned text and stops the
                            // approval.
                            if(code==0){
                                updateCa(curQBCUpdate_Tongguo_FauditBody);
                            }else {
                                ToastCenterUtils.toastCentershow(""+resultJson);
                            }

                        }
                    });
                }else {
                    dismissProgressDialog();

                }
            }
        });
    }


    /**
     * Sends checkCaFlag 3 with the same ids that were just signed, taken from the same approval
     * body. Success posts UpdateChufang and finishes the activity, like the void and reject paths.
     * An error toasts the message and keeps the screen open.
     */
    private void updateCa(QBCUpdate_Tongguo_FauditBody curQBCUpdate_Tongguo_FauditBody) {

        QBCcamodifyBody mQBCcamodifyBody=new QBCcamodifyBody();
        mQBCcamodifyBody.setCheckCaFlag("3");
        mQBCcamodifyBody.setPrescriptionMasterIds(new ArrayList<>());

        for (int i=0;i<curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.size();i++) {
            mQBCcamodifyBody.getPrescriptionMasterIds().add( curQBCUpdate_Tongguo_FauditBody.checkPrescriptionDoReqs.get(i).id);

        }
        showProgressDialog();
        mQBCFaudit_Presenter.cacheckmodify(mQBCcamodifyBody, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object netResultBean_string  ) throws JSONException {
                dismissProgressDialog();
                EventBus.getDefault().post(new QBCEvent.UpdateChufang(""));
                getActivity().finish();

            }

            @Override
            public void showErrorInfo(String error) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(error.toString());
            }
        });




    }


}
