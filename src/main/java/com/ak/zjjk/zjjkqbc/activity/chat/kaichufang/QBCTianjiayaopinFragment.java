/*
 * Edits a Western-medicine prescription kept in the shared QBCAppConfig.chufangRpList. When the
 * host carries a template, it edits a flat template drug list instead. Drugs come back from the
 * detail screen as UpdateYaopinChufang events; each event either replaces the drug marked by
 * xiugaiRp and xiugaiYaopin or appends to the last group. Submitting a prescription runs a fixed
 * chain: prescriptionadd, then caSign (certificate check and signing), then updateCa (confirm,
 * then post a prescription card to the chat). Each step starts only when the previous one
 * succeeds. Template mode skips this chain, saves through saveMoban and closes the host.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChufangdanBean;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang.QBCgetcyypBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing.QBCKaichufang_yaopinxiangqingActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.moban.QBCMoban_Xiyao_Add_Adapter;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCagetByUserBean;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCCasignBody;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;

/**
 * 开西药：按组（每组最多 5 个药品）添加、修改、删除药品，提交后 CA 签名并把处方单发到聊天。
 * 西药模板（host 带 moban）：药品不分组，保存改为修改模板
 */
public class QBCTianjiayaopinFragment extends QBCCommonFragment {

    TextView jiuzhen_username, jiuzhen_other, chufang_type, tianjiayaopin_tv, shangyibu_tv, shenhe_tv;
    RecyclerView qbc_RecyclerView;
    QBCTianjiayaopinAdapter mQBCTianjiayaopinAdapter;
    QBCKaichufang_Presenter mQBCKaichufang_Presenter;
    /**
     * 正在修改的药品所在组和位置
     */
    int xiugaiRp = -1;
    /**
     * After a replace, xiugaiRp goes back to -1. A later type "1" event without a new edit click
     * therefore falls through to append. xiugaiYaopin is never reset.
     */
    int xiugaiYaopin = -1;
    /**
     * Template-mode drugs, kept in one flat list with no grouping. loadMoban fills it; events and
     * row clicks edit it in place.
     */
    List<QBCYaopinxiangqingBean> mobanList = new ArrayList<>();
    QBCMoban_Xiyao_Add_Adapter mQBCMoban_Xiyao_Add_Adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        eventBusRegister();
        View view = inflater.inflate(R.layout.qbc_fragment_tianjiayaopin, container, false);
        jiuzhen_username = view.findViewById(R.id.jiuzhen_username);
        jiuzhen_other = view.findViewById(R.id.jiuzhen_other);
        chufang_type = view.findViewById(R.id.chufang_type);
        tianjiayaopin_tv = view.findViewById(R.id.tianjiayaopin_tv);
        shangyibu_tv = view.findViewById(R.id.shangyibu_tv);
        shenhe_tv = view.findViewById(R.id.shenhe_tv);
        qbc_RecyclerView = view.findViewById(R.id.qbc_RecyclerView);
        initCreate();
        return view;
    }

    /**
     * The fragment must be attached to a QBCKaichufangActivity, or the cast fails. getActivity()
     * returns null once the fragment is detached.
     */
    private QBCKaichufangActivity host() {
        return (QBCKaichufangActivity) getActivity();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(getActivity());
        // The patient header is filled only when the host has a dialogue bean; otherwise those
        // views keep their layout text.
        QBCGetdialogueBean bean = host().mQBCGetdialogueBean;
        if (bean != null) {
            jiuzhen_username.setText(bean.getPatientName());
            jiuzhen_other.setText(QBCUserUtil.getsex(bean.getPatientGender()) + " " + QBCUserUtil.getage(bean.getPatientAge()));
        }
        chufang_type.setText(QBCAppConfig.kaifangisyuannei() ? "院内处方" : "外购处方");
        // The adapter wraps the shared static list itself. Any change made to chufangRpList
        // therefore shows here after notifyDataSetChanged, and the groups outlive this fragment.
        mQBCTianjiayaopinAdapter = new QBCTianjiayaopinAdapter(QBCAppConfig.chufangRpList);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        qbc_RecyclerView.setAdapter(mQBCTianjiayaopinAdapter);
        // Template mode swaps in the template adapter, hides the previous-step button and relabels
        // submit. The prescription adapter is still created, because initListener attaches
        // listeners to it unconditionally.
        if (host().moban != null) {
            shangyibu_tv.setVisibility(View.GONE);
            shenhe_tv.setText("保存模板");
            mQBCMoban_Xiyao_Add_Adapter = new QBCMoban_Xiyao_Add_Adapter(mobanList);
            qbc_RecyclerView.setAdapter(mQBCMoban_Xiyao_Add_Adapter);
            loadMoban();
        }
    }

    /**
     * 模板的药品按平台编码取回药品信息（计算开药量要用），按模板顺序放进列表
     */
    private void loadMoban() {
        // Sends every template detail's platform code in one request. The reply is matched by
        // comparing getPhysicCode with getPlatDrugCode, with the template loop on the outside, so
        // the result keeps template order. For example, details A, B, C with a reply of C, A give
        // A then C; B has no match and is left out.
        final List<QBCgetcyypBean.ListBean> details = host().moban.getList();
        QBCPhysicgetBody body = new QBCPhysicgetBody();
        body.platPhysicCodes = new ArrayList<>();
        for (QBCgetcyypBean.ListBean detail : details) {
            body.platPhysicCodes.add(detail.getPlatDrugCode());
        }
        showProgressDialog();
        mQBCKaichufang_Presenter.physicget(body, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                // The reply is a bare JSON array, so a TypeToken gives Gson the element type of
                // the list.
                List<QBCPhysiclistBean.ListBean> drugs = GsonUtils.getGson().fromJson(o.toString(), new TypeToken<List<QBCPhysiclistBean.ListBean>>() {
                }.getType());
                for (QBCgetcyypBean.ListBean detail : details) {
                    for (QBCPhysiclistBean.ListBean drug : drugs) {
                        if (drug.getSysStdPhysicDictResp().getPhysicCode().equals(detail.getPlatDrugCode())) {
                            mobanList.add(detail.toYaopin(drug));
                        }
                    }
                }
                mQBCMoban_Xiyao_Add_Adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected void initListener() {
        tianjiayaopin_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCCommonAppCompatActivity.toActivity(getActivity(), QBCTianjiayaopinActivity.class);
            }
        });
        shangyibu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks the host to show pager item 0.
                host().setVpitem(0);
            }
        });
        shenhe_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tijiao();
            }
        });
        mQBCTianjiayaopinAdapter.setOnItemYaopinItemClickListener(new QBCTianjiayaopinAdapter.OnItemYaopinItemClickListener() {
            @Override
            public void OnItemYaopinItemClickListener(int parentPosition, int position, View view) {
                // parentPosition is the group index and position is the drug index inside that
                // group.
                List<QBCYaopinxiangqingBean> yaopinList = QBCAppConfig.chufangRpList.get(parentPosition).yaopinList;
                if (view.getId() == R.id.yaopinxiangqing_xiugai) {
                    xiugaiRp = parentPosition;
                    xiugaiYaopin = position;
                    // Records the target slot before opening the details with type "1" and the
                    // current count, so the returning event replaces this drug instead of
                    // appending.
                    QBCKaichufang_yaopinxiangqingActivity.toActivitywithData(getActivity(), yaopinList.get(position), "1", yaopinList.get(position).getPhysicCounts());
                } else if (view.getId() == R.id.yaopinxiangqing_shanchu) {
                    yaopinList.remove(position);
                    // A group emptied by a deletion is removed, so no empty Rp is kept; the groups
                    // after it shift up one index.
                    if (yaopinList.isEmpty()) {
                        QBCAppConfig.chufangRpList.remove(parentPosition);
                    }
                    mQBCTianjiayaopinAdapter.notifyDataSetChanged();
                }
            }
        });
        // This is only set up if initData has already created the template adapter.
        if (mQBCMoban_Xiyao_Add_Adapter != null) {
            mQBCMoban_Xiyao_Add_Adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    if (view.getId() == R.id.yaopinxiangqing_xiugai) {
                        // Template rows have no groups, so only the drug index is recorded.
                        xiugaiYaopin = position;
                        QBCKaichufang_yaopinxiangqingActivity.toActivitywithData(getActivity(), mobanList.get(position), "1", mobanList.get(position).getPhysicCounts());
                    } else {
                        mobanList.remove(position);
                        mQBCMoban_Xiyao_Add_Adapter.notifyDataSetChanged();
                    }
                }
            });
        }
        mQBCTianjiayaopinAdapter.setOnEdittextClickListener(new QBCTianjiayaopinAdapter.OnEdittextClickListener() {
            @Override
            public void OnEdittextClickListener(int position, boolean hasFocus, View view) {
                // A group's note is saved when its field loses focus. The size check skips a
                // position past the end, which happens when that group has already been deleted.
                if (!hasFocus && position < QBCAppConfig.chufangRpList.size()) {
                    QBCAppConfig.chufangRpList.get(position).content = ((EditText) view).getText().toString().trim();
                }
            }
        });
    }

    /**
     * 药品详情"加入处方"：type 1 替换正在修改的药品，否则加到最后一组（满 5 个另起一组）
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateYaopinChufang(QBCEvent.UpdateYaopinChufang event) {
        // event.msg carries the drug as JSON. In template mode the drug goes to the flat list and
        // the method returns early.
        QBCYaopinxiangqingBean yaopin = GsonUtils.getGson().fromJson(event.msg, QBCYaopinxiangqingBean.class);
        if (mQBCMoban_Xiyao_Add_Adapter != null) {
            if ("1".equals(event.type)) {
                mobanList.set(xiugaiYaopin, yaopin);
            } else {
                mobanList.add(yaopin);
            }
            mQBCMoban_Xiyao_Add_Adapter.notifyDataSetChanged();
            return;
        }
        List<QBCYaopinchufangRpBean> rpList = QBCAppConfig.chufangRpList;
        // A replace happens only for type "1" with a group index inside the list. For example,
        // editing drug 2 of group 0 sets xiugaiRp to 0 and xiugaiYaopin to 2, and the event
        // overwrites that slot.
        if ("1".equals(event.type) && xiugaiRp >= 0 && xiugaiRp < rpList.size()) {
            rpList.get(xiugaiRp).yaopinList.set(xiugaiYaopin, yaopin);
            xiugaiRp = -1;
        } else {
            // A new group is opened when there are no groups or the last one already holds 5
            // drugs. With groups of 5 and 3, the drug becomes the fourth in group 2; with 5 and 5,
            // it starts group 3.
            if (rpList.isEmpty() || rpList.get(rpList.size() - 1).yaopinList.size() >= 5) {
                rpList.add(new QBCYaopinchufangRpBean());
            }
            rpList.get(rpList.size() - 1).yaopinList.add(yaopin);
        }
        mQBCTianjiayaopinAdapter.notifyDataSetChanged();
    }

    private void tijiao() {
        // 补充说明在失去焦点时记下
        qbc_RecyclerView.clearFocus();
        // Template mode never submits a prescription; it only saves the template.
        if (mQBCMoban_Xiyao_Add_Adapter != null) {
            saveMoban();
            return;
        }
        if (QBCAppConfig.chufangRpList.isEmpty()) {
            ToastCenterUtils.toastCentershow("请添加药品");
            return;
        }
        showProgressDialog();
        QBCKaichufangActivity host = host();
        // The renewal flag is "1" when the host reports isxufang, otherwise "0". The host's ids,
        // the groups and the medical-record list go with the request. On success the parsed reply
        // starts signing.
        mQBCKaichufang_Presenter.prescriptionadd(host.isxufang() ? "1" : "0", host.recipeId, host.continueApplyRecId, host.id, host.idCardNo,
                "1", QBCAppConfig.chufangRpList, new String[]{}, null, "A", new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String errorStr) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(errorStr);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        caSign(GsonUtils.getGson().fromJson(o.toString(), QBCPrescriptionaddBean.class));
                    }
                }, host.mQBCGetdialogueBean, host.mQBCTianxiebingliBeanList, "");
    }

    /**
     * 西药模板（A）按 id 修改，保存后模板列表重新加载
     */
    private void saveMoban() {
        // Each template drug is converted by toDetail in list order. The template's recipe type,
        // name and id are copied from the host's template.
        List<QBCCollectedaddBody.PrescriptionRecipeDetailReqsBean> details = new ArrayList<>();
        for (QBCYaopinxiangqingBean yaopin : mobanList) {
            details.add(QBCKaichufang_Presenter.toDetail(yaopin));
        }
        QBCgetcyypBean moban = host().moban;
        QBCCollectedaddBody body = new QBCCollectedaddBody();
        body.recipeType = moban.getRecipeType();
        showProgressDialog();
        mQBCKaichufang_Presenter.collectedmodify(body, details, moban.getRecipeMasterTemplateName(), "A", moban.getId(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("处方保存成功");
                EventBus.getDefault().post(new QBCEvent.UpdateChufangMoban("", ""));
                getActivity().finish();
            }
        });
    }

    /**
     * Signing takes two calls chained by callbacks. existsCert runs first; on success its msg is
     * parsed as JSON for certSubjectId. caCert then signs the diagnosis and every recipe and
     * prescription id with type "2". The progress dialog stays up across both calls and is
     * dismissed on every path that ends. Only a successful signature continues to updateCa;
     * otherwise no card is sent and the groups stay in place.
     */
    private void caSign(final QBCPrescriptionaddBean addBean) {
        showProgressDialog();
        QBCNewYwqUtils.existsCert(getActivity(), new QBCNewYwqUtils.QBCCaCallBack() {
            @Override
            public void CallBack(int code, String msg) {
                // Any code other than ok stops here, and msg is shown as it is.
                if (code != QBCNewYwqUtils.ok) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow(msg);
                    return;
                }
                QBCCasignBody mQBCCasignBody = new QBCCasignBody();
                mQBCCasignBody.certSubjectId = GsonUtils.getGson().fromJson(msg, QBCCagetByUserBean.class).getCertSubjectId();
                mQBCCasignBody.diagnosisId = addBean.diagnosisId;
                mQBCCasignBody.recipeMasterIds = addBean.getRecipeMasterIds();
                mQBCCasignBody.prescriptionMasterIds = addBean.getPrescriptionMasterIds();
                mQBCCasignBody.type = "2";
                QBCNewYwqUtils.caCert(getActivity(), mQBCCasignBody, new QBCNewYwqUtils.QBCCaCallBack() {
                    @Override
                    public void CallBack(int code, String msg) {
                        dismissProgressDialog();
                        if (code == QBCNewYwqUtils.ok) {
                            updateCa(addBean);
                        } else {
                            // Concatenating with "" shows a null message as the text "null"
                            // instead of failing.
                            ToastCenterUtils.toastCentershow("" + msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 签名后确认提交，并把处方单发到聊天
     */
    private void updateCa(final QBCPrescriptionaddBean addBean) {
        showProgressDialog();
        // The confirm request carries flag "2" and both id lists; recipeMasterIds is sent as an
        // array, the prescription ids as a list.
        QBCcamodifyBody body = new QBCcamodifyBody();
        body.setCheckCaFlag("2");
        body.setPrescriptionMasterIds(addBean.getPrescriptionMasterIds());
        body.recipeMasterIds = addBean.getRecipeMasterIds().toArray(new String[0]);
        mQBCKaichufang_Presenter.camodify(body, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorStr);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                QBCGetdialogueBean bean = host().mQBCGetdialogueBean;
                QBCChufangdanBean card = new QBCChufangdanBean();
                card.setUiType("0");
                card.setText("[处方单]");
                // The card needs a first medical-record entry and at least one recipe id; an empty
                // list throws here. icd10Name takes that entry's content. RecipeMasterId is the
                // first id, and the full list is sent as well.
                card.setIcd10Name(host().mQBCTianxiebingliBeanList.get(0).content);
                card.setPatientName(bean.getPatientName());
                card.setPatientGender(bean.getPatientGender());
                card.setPatientAge(bean.getPatientAge());
                card.setRecipeMasterId(addBean.getRecipeMasterIds().get(0));
                card.setRecipeMasterIds(addBean.getRecipeMasterIds());
                card.setPrescribeGroupNo(addBean.prescribeGroupNo);
                card.setDiagnosisId(addBean.diagnosisId);
                // The card travels as JSON in a SendIMMSG event tagged chufangdan.
                EventBus.getDefault().post(new QBCEvent.SendIMMSG(GsonUtils.getGson().toJson(card), "chufangdan"));
                // The shared groups are cleared so the next prescription starts empty. This
                // happens only after confirmation succeeds, so a failure anywhere in the chain
                // leaves the drugs for a retry.
                QBCAppConfig.chufangRpList.clear();
                ToastCenterUtils.toastCentershow("处方已提交");
                getActivity().finish();
            }
        });
    }
}
