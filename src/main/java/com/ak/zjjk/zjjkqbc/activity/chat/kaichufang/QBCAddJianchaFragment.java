/*
 * Builds one check or test request for the current consultation and submits it for signing. The
 * activity's static pagetType sets the mode: 1 is check, class code "E", and 2 is test, class code
 * "D". Items chosen in the popup, or picked for edit, go to QBCKaiJianYanmActivity under request
 * 622 and come back to be added or replaced in the list. The list and the purpose text are saved
 * as a draft in SPUtils under keys built from the class code and the activity's wz_id. Submit runs
 * addJCJY, then the CA certificate check, then signing, then jcjymodify, and it ends by posting a
 * chat message and clearing the draft.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChufangdanBean;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_bianji.QBCBianjichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.pop.QBCChufang_KaiJianYanPop;
import com.ak.zjjk.zjjkqbc.pop.QBCGetBiaBenBean;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

/**
 * Holds the request list, the purpose text and the class code in fields, so that the click
 * handlers, the result callbacks and the draft helpers all work on the same state.
 */
public class QBCAddJianchaFragment extends QBCCommonFragment {
    AutoLinearLayout rl_top;
    TextView shenhe_tv, shangyibu_tv, add_jc_EditText;
    AutoLinearLayout jc_add;
    ImageView jc_add_iv;
    TextView jc_add_tv;
    TextView jcjy_md, jcjy_md_tv;
    RecyclerView qbc_RecyclerView;
    QBCAddJianchaAdapter qbcAddJianchaAdapter;
    /**
     * Backing list for the adapter, which is built on it. Changes made to it show on screen only
     * after notifyDataSetChanged.
     */
    List<QBCAddJianchaBean> beanList;
    QBCKaichufang_Presenter qbcKaichufang_presenter;
    /**
     * Carries the purpose title and text to and from the editor activity. Its content field
     * mirrors what jc_add_tv shows.
     */
    QBCTianxiebingliBean qbcTianxiebingliBean;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registers for EventBus before the view is built.
        eventBusRegister();
        View view = inflater.inflate(R.layout.qbc_fragment_addjiancha, container, false);

        qbcKaichufang_presenter = new QBCKaichufang_Presenter(getContext());
        beanList = new ArrayList<>();
        shangyibu_tv = view.findViewById(R.id.shangyibu_tv);
        // The adapter reads pagetType once, when it is built, so the mode must already be set on
        // the activity when this fragment is created.
        qbcAddJianchaAdapter = new QBCAddJianchaAdapter(beanList, QBCKaichufangActivity.pagetType);
        qbcAddJianchaAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // The delete button removes the row and saves the draft right away, so a restored
                // draft never brings a deleted item back.
                if (view.getId() == R.id.off) {
                    beanList.remove(position);
                    setSP();
                    qbcAddJianchaAdapter.notifyDataSetChanged();
                }
                // Editing sends the item with its current index. The result handler uses that
                // index to replace the row instead of appending a new one.
                if (view.getId() == R.id.gai) {
                    QBCAddJianchaBean qbcAddJianchaBean = qbcAddJianchaAdapter.getData().get(position);
                    qbcAddJianchaBean.setPosition(position);
                    qbcAddJianchaBean.setType(QBCKaichufangActivity.pagetType);
                    Intent intent = new Intent(getContext(), QBCKaiJianYanmActivity.class);
                    intent.putExtra("DATA", GsonUtils.getGson().toJson(qbcAddJianchaBean));
                    startActivityForResult(intent, 622);
                }
            }
        });
        qbc_RecyclerView = view.findViewById(R.id.qbc_RecyclerView);
        add_jc_EditText = view.findViewById(R.id.add_jc_EditText);
        shenhe_tv = view.findViewById(R.id.shenhe_tv);
        rl_top = view.findViewById(R.id.rl_top);
        jc_add_iv = view.findViewById(R.id.jc_add_iv);
        jc_add_tv = view.findViewById(R.id.jc_add_tv);
        jc_add = view.findViewById(R.id.jc_add);
        jcjy_md = view.findViewById(R.id.jcjy_md);
        jcjy_md_tv = view.findViewById(R.id.jcjy_md_tv);
        qbcTianxiebingliBean = new QBCTianxiebingliBean();
        // This block must run before getSP below. The draft keys end with subjectClassCode, so
        // checks and tests keep separate drafts for the same wz_id.
        if (QBCKaichufangActivity.pagetType == 2) {
            jcjy_md.setText("检验");
            jcjy_md_tv.setText("检验目的");
            qbcTianxiebingliBean.title = "检验目的";
            subjectClassCode = "D";
        }
        if (QBCKaichufangActivity.pagetType == 1) {
            jcjy_md.setText("检查");
            jcjy_md_tv.setText("检查目的");
            qbcTianxiebingliBean.title = "检查目的";
            subjectClassCode = "E";
        }
        // Called only after the views are found and subjectClassCode is set.
        initCreate();
        getSP();
        return view;
    }

    @Override
    protected void init() {

    }

    @Override
    protected void initView() {

    }

    /**
     * Suffix for the draft keys, and the class the popup filters by: "E" for checks, "D" for
     * tests. It stays null if pagetType is neither 1 nor 2.
     */
    String subjectClassCode;

    @Override
    protected void initData() {
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbc_RecyclerView.setAdapter(qbcAddJianchaAdapter);
        // When the popup returns a chosen item as JSON, a new request bean is built from it and
        // opened for detail editing.
        qbcChufang_kaiJianYanPop = new QBCChufang_KaiJianYanPop(getActivity(), new QBCChufang_KaiJianYanPop.IonStrData() {
            @Override
            public void getData(String data) {
                qbcChufang_kaiJianYanPop.dismiss();
                QBCJianChalistBean.ListBean listBean = GsonUtils.getGson().fromJson(data, QBCJianChalistBean.ListBean.class);
                QBCAddJianchaBean qbcAddJianchaBean = new QBCAddJianchaBean();
                qbcAddJianchaBean.setJCJC(GsonUtils.getGson().fromJson(data, QBCJianChalistBean.ListBean.class));
                QBCGetBuWeiBean.ListBean jcbw = new QBCGetBuWeiBean.ListBean();
                // The part (JCBW) is filled from the item's sample name and code, the same values
                // used for the specimen (JCBB) below.
                jcbw.setPartName(listBean.getSampleName());
                jcbw.setPartCode(listBean.getSampleCode());
                qbcAddJianchaBean.setJCBW(jcbw);
                QBCJianCaKsBean.ListBean jcks = new QBCJianCaKsBean.ListBean();
                jcks.setSubDeptName(listBean.getExecDeptName());
                jcks.setSubDeptCode(listBean.getExecDeptCode());
                qbcAddJianchaBean.setJCKS(jcks);
                QBCGetBiaBenBean.ListBean jcbb = new QBCGetBiaBenBean.ListBean();
                jcbb.setSampleName(listBean.getSampleName());
                jcbb.setSampleCode(listBean.getSampleCode());
                qbcAddJianchaBean.setJCBB(jcbb);
                // Position -1 marks the bean as new, so onActivityResult appends it instead of
                // replacing a row.
                qbcAddJianchaBean.setPosition(-1);
                qbcAddJianchaBean.setType(QBCKaichufangActivity.pagetType);
                Intent intent = new Intent(getContext(), QBCKaiJianYanmActivity.class);
                intent.putExtra("DATA", GsonUtils.getGson().toJson(qbcAddJianchaBean));
                startActivityForResult(intent, 622);
            }
        });
        // The popup only knows which class to list once subjectClassCode has been set in
        // onCreateView.
        qbcChufang_kaiJianYanPop.setSubjectClassCode(subjectClassCode);
    }

    @Override
    protected void initListener() {
        // Going back moves the host activity's pager to page 0.
        shangyibu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((QBCKaichufangActivity) getActivity()).setVpitem(0);
            }
        });
        add_jc_EditText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qbcChufang_kaiJianYanPop
                        .showPopupWindow(rl_top);

            }
        });
        // Opens the editor for the purpose text. templateType "13" is used for checks and "14" for
        // tests, and it is set just before each launch.
        jc_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(getContext(), QBCBianjichufangActivity.class);
                if (QBCKaichufangActivity.pagetType == 1) {
                    qbcTianxiebingliBean.templateType = "13";
                }
                if (QBCKaichufangActivity.pagetType == 2) {
                    qbcTianxiebingliBean.templateType = "14";
                }

                mIntent.putExtra("data", qbcTianxiebingliBean);
                startActivityForResult(mIntent, QBCBianjichufangActivity.QBCBianjichufangCode);
            }
        });
        shenhe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs at least one request row, otherwise a prompt is shown instead.
                if (qbcAddJianchaAdapter != null && qbcAddJianchaAdapter.getData() != null && qbcAddJianchaAdapter.getData().size() > 0) {
                    Fashong();
                } else {
                    ToastCenterUtils.toastCentershow("请添加申请单");
                }
            }
        });
    }

    /**
     * resultCode is not checked. Both branches act only on whether a result Intent is present.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 622) {
            // A bean returned without specimen or part gets empty placeholders, so later code that
            // reads them from this list does not find null.
            if (data != null && data.hasExtra("DATA")) {
                QBCAddJianchaBean qbcAddJianchaBean = GsonUtils.getGson().fromJson(data.getStringExtra("DATA"), QBCAddJianchaBean.class);
                if (qbcAddJianchaBean.getJCBB() == null) {
                    qbcAddJianchaBean.setJCBB(new QBCGetBiaBenBean.ListBean());
                }
                if (qbcAddJianchaBean.getJCBW() == null) {
                    qbcAddJianchaBean.setJCBW(new QBCGetBuWeiBean.ListBean());
                }
                // A non-negative position means the bean came from the edit button and replaces
                // that row. For example, editing row 2 sets row 2. Position -1 appends a new row.
                if (qbcAddJianchaBean.getPosition() != -1) {
                    beanList.set(qbcAddJianchaBean.getPosition(), qbcAddJianchaBean);
                } else {
                    beanList.add(qbcAddJianchaBean);
                }
                if (qbcAddJianchaAdapter != null) {
                    qbcAddJianchaAdapter.notifyDataSetChanged();
                }
            }
            // Runs even when no data came back, which saves the current list and text again.
            setSP();

        } else if (requestCode == QBCBianjichufangActivity.QBCBianjichufangCode) {
            if (data != null) {
                QBCTianxiebingliBean mdata = (QBCTianxiebingliBean) data.getSerializableExtra("data");
                // An empty result hides the text and shows the add icon. Otherwise the text is
                // shown and the icon hidden. The same rule is used when a draft is restored in
                // getSP.
                if (TextUtils.isEmpty(mdata.content)) {
                    jc_add_tv.setVisibility(View.GONE);
                    jc_add_iv.setVisibility(View.VISIBLE);
                    jc_add_tv.setText("");
                    qbcTianxiebingliBean.content = "";
                } else {
                    jc_add_tv.setVisibility(View.VISIBLE);
                    jc_add_iv.setVisibility(View.GONE);
                    jc_add_tv.setText(mdata.content);
                    qbcTianxiebingliBean.content = mdata.content;
                }
            }
            setSP();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Step one of submit. It sends the purpose text, the consultation, every request row and the
     * activity's record entries through addJCJY. The parsed reply, with the diagnosis and recipe
     * ids, goes on to caSign.
     */
    private void Fashong() {
        // The progress dialog is closed in both callbacks, and caSign then opens it again for the
        // signing steps.
        showProgressDialog();
        QBCGetdialogueBean qbcGetdialogueBean = ((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean;
        List<QBCTianxiebingliBean> list = ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList;
        qbcKaichufang_presenter.addJCJY(jc_add_tv.getText().toString().trim(), qbcGetdialogueBean, qbcAddJianchaAdapter.getData(), list, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msgError) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(msgError);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                QBCAddJCJYBean qbcAddJCJYBean = GsonUtils.getGson().fromJson(o.toString(), QBCAddJCJYBean.class);
                caSign(qbcAddJCJYBean);
            }
        });
    }

    /**
     * Checks for a CA certificate first. On ok, msg holds the certificate JSON, and its subject id
     * is sent with the diagnosis, recipe and prescription ids to caCert with type "2". gxCA runs
     * only if caCert returns code 0.
     */
    private void caSign(QBCAddJCJYBean qbcAddJCJYBean) {
        showProgressDialog();
        QBCNewYwqUtils.existsCert(getActivity(), new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String msg) {
                if (code == QBCNewYwqUtils.fail) {
                    ToastCenterUtils.toastCentershow(msg);
                    dismissProgressDialog();
                } else if (code == QBCNewYwqUtils.ok) {
                    String datajson = msg;
                    QBCCagetByUserBean mQBCCagetByUserBean = GsonUtils.getGson().fromJson(datajson, QBCCagetByUserBean.class);
                    QBCCasignBody mQBCCasignBody = new QBCCasignBody();
                    mQBCCasignBody.certSubjectId = mQBCCagetByUserBean.getCertSubjectId();
                    mQBCCasignBody.diagnosisId = qbcAddJCJYBean.getDiagnosisId();
                    mQBCCasignBody.recipeMasterIds = qbcAddJCJYBean.getRecipeMasterIds();
                    mQBCCasignBody.prescriptionMasterIds = qbcAddJCJYBean.getPrescriptionMasterIds();
                    mQBCCasignBody.type = "2";

                    QBCNewYwqUtils.caCert(getActivity(), mQBCCasignBody, new QBCNewYwqUtils.QBCCaCallBack() {
                        @Override
                        public void CallBack(int code, String msg) {
                            dismissProgressDialog();
                            if (code == 0) {
                                gxCA(qbcAddJCJYBean);
                            } else {
                                ToastCenterUtils.toastCentershow("" + msg);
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
     * Last step, after signing succeeds. It calls jcjymodify with the recipe ids, the consultation
     * id, compareT and newFlag. On success it builds the prescription card sent to chat.
     */
    private void gxCA(QBCAddJCJYBean qbcAddJCJYBean) {
        QBCGetdialogueBean qbcGetdialogueBean = ((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean;
        qbcKaichufang_presenter.jcjymodify(qbcAddJCJYBean.getRecipeMasterIds(), qbcGetdialogueBean.getId(), qbcAddJCJYBean.getCompareT(), qbcAddJCJYBean.getNewFlag(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msgError) {
                ToastCenterUtils.toastCentershow(msgError);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                QBCChufangdanBean mQBCChufangdanBean = new QBCChufangdanBean();
                // The UI type is pagetType plus one, so a check gives "2" and a test gives "3".
                mQBCChufangdanBean.setUiType((QBCKaichufangActivity.pagetType + 1) + "");
                mQBCChufangdanBean.setRecipeMasterIds(qbcAddJCJYBean.getRecipeMasterIds());
                if (QBCKaichufangActivity.pagetType == 1) {
                    mQBCChufangdanBean.setText("[检查单]");
                } else {
                    mQBCChufangdanBean.setText("[检验单]");
                }
                // Diagnosis text starts from the first record entry. If that is empty, it becomes
                // the content of the last entry titled "中医诊断", because each match overwrites it.
                // If it is not empty, each such entry is added after a comma, for example "A" and
                // one matching "B" give "A,B".
                String icd10Name = ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.get(0).content;
                if (TextUtils.isEmpty(icd10Name)) {
                    for (int i = 0; i < ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.size(); i++) {
                        if (((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.get(i).title.equals("中医诊断")) {
                            icd10Name = ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.get(i).content;
                        }
                    }
                } else {
                    for (int i = 0; i < ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.size(); i++) {
                        if (((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.get(i).title.equals("中医诊断")) {
                            icd10Name = icd10Name + "," + ((QBCKaichufangActivity) getActivity()).mQBCTianxiebingliBeanList.get(i).content;
                        }
                    }
                }

                mQBCChufangdanBean.setIcd10Name(icd10Name);
                mQBCChufangdanBean.setPatientAge(((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getPatientAge());
                mQBCChufangdanBean.setPatientGender(((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getPatientGender());
                mQBCChufangdanBean.setPatientName(((QBCKaichufangActivity) getActivity()).mQBCGetdialogueBean.getPatientName());
                // Only the first recipe id becomes the single recipe id on the card.
                // getRecipeMasterIds must not be empty here.
                mQBCChufangdanBean.setRecipeMasterId(qbcAddJCJYBean.getRecipeMasterIds().get(0));
                mQBCChufangdanBean.setDiagnosisId(qbcAddJCJYBean.getDiagnosisId());

                // The card goes out as JSON in a SendIMMSG event tagged "chufangdan". The draft is
                // then cleared and the host activity closed.
                EventBus.getDefault().post(new QBCEvent.SendIMMSG(GsonUtils.getGson().toJson(mQBCChufangdanBean), "chufangdan"));
                setSPOFF();
                getActivity().finish();
            }
        });
    }

    QBCChufang_KaiJianYanPop qbcChufang_kaiJianYanPop;

    /**
     * Saves the purpose text and the full list as JSON under the class-specific keys for the
     * current wz_id. Nothing is saved when wz_id is null.
     */
    private void setSP() {
        if (QBCKaichufangActivity.wz_id != null) {
            SPUtils.put(getActivity(), "QBC_JCJY_MD" + subjectClassCode, QBCKaichufangActivity.wz_id, jc_add_tv.getText().toString());
            SPUtils.put(getActivity(), "QBC_JCJY_DATA" + subjectClassCode, QBCKaichufangActivity.wz_id, GsonUtils.getGson().toJson(qbcAddJianchaAdapter.getData()));
        }
    }

    /**
     * Writes empty strings over both draft keys instead of removing them. getSP treats an empty
     * value as no draft.
     */
    private void setSPOFF() {
        if (QBCKaichufangActivity.wz_id != null) {
            SPUtils.put(getActivity(), "QBC_JCJY_MD" + subjectClassCode, QBCKaichufangActivity.wz_id, "");
            SPUtils.put(getActivity(), "QBC_JCJY_DATA" + subjectClassCode, QBCKaichufangActivity.wz_id, "");
        }
    }

    /**
     * Restores the draft when the view is created. The text decides whether the add icon or the
     * text is shown, and the saved rows are added to beanList.
     */
    private void getSP() {
        if (QBCKaichufangActivity.wz_id != null) {
            String dataJson = (String) SPUtils.get(getActivity(), "QBC_JCJY_DATA" + subjectClassCode, QBCKaichufangActivity.wz_id, "");
            String md = (String) SPUtils.get(getActivity(), "QBC_JCJY_MD" + subjectClassCode, QBCKaichufangActivity.wz_id, "");
            if (TextUtils.isEmpty(md)) {
                jc_add_tv.setVisibility(View.GONE);
                jc_add_iv.setVisibility(View.VISIBLE);
                jc_add_tv.setText("");
                qbcTianxiebingliBean.content = "";
            } else {
                jc_add_tv.setVisibility(View.VISIBLE);
                jc_add_iv.setVisibility(View.GONE);
                jc_add_tv.setText(md);
                qbcTianxiebingliBean.content = md;
            }
            // An empty stored string gives no list, so the null and size check leaves beanList as
            // it is.
            List<QBCAddJianchaBean> qbcAddJianchaBeanList = GsonUtils.getGson().fromJson(dataJson, new TypeToken<List<QBCAddJianchaBean>>() {
            }.getType());
            if (qbcAddJianchaBeanList != null && qbcAddJianchaBeanList.size() > 0) {
                beanList.addAll(qbcAddJianchaBeanList);
            }
            qbcAddJianchaAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Saves the draft each time the fragment resumes, so the stored copy follows the latest
     * on-screen state.
     */
    @Override
    public void onResume() {
        super.onResume();
        setSP();
    }
}
