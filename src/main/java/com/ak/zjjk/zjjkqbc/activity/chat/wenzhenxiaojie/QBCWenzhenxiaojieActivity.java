/*
 * Shows either a consultation summary or a medical record detail, chosen by the "Type" extra. "WZ"
 * shows the prescription row under a summary title, and any other value, including a missing
 * extra, hides the row under a record title. initData starts two requests at once: one fills the
 * patient header, and the other (summary or record) fills the same diagnosis views.
 * Pull-to-refresh reruns initData, so both requests repeat. In summary mode, the success callback
 * collects prescription group numbers and binds them into the row's click listener, which opens
 * the prescription list.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCWenZhenDataBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserHeadView;
import com.ak.zjjk.zjjkqbc.utils.QBCUserUtil;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 问诊小结 详情
 */

public class QBCWenzhenxiaojieActivity extends QBCCommonAppCompatActivity {


    /**
     * Issues the summary request (recordsget) or the record request (BinLi_info), depending on
     * Type.
     */
    QBCWEnzhenxiaojie_Presenter mQBCWEnzhenxiaojie_Presenter;
    /**
     * Used only for the patient header request in getWZData.
     */
    QBCStudio_Presenter mQBCStudio_Presenter;
    TextView qbc_wzxj_zx;
    TextView qbc_wzxj_tv1;
    TextView qbc_wzxj_tv2;
    TextView qbc_wzxj_tv3;
    TextView qbc_wzxj_tv4;
    TextView qbc_wzxj_tv5;
    TextView qbc_wzxj_tv6;
    QBCUserHeadView qbc_wzxj_tx;
    TextView qbc_wzxj_name;
    TextView qbc_wzxj_xb;
    TextView qbc_wzxj_nl;
    TextView qbc_wzxj_bq;
    TextView qbc_wzxj_jws;
    SmartRefreshLayout qbc_gzs_SmartRefreshLayout;
    /**
     * Stays null when the extra is absent, which every check below treats as record mode.
     */
    String Type;
    AutoLinearLayout ZY;
    AutoLinearLayout XY;
    TextView qbc_wzxj_zs;
    TextView qbc_wzxj_zx_zy;
    //type  WZ  电子处方
    //其他  没有电子处方
    AutoLinearLayout dianzichufangly;
    /**
     * Defaults to empty, but the request methods read the "id" extra straight from the intent
     * instead of this field.
     */
    String id = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_wenzhenxiaojie);
        initCreate();
    }

    @Override
    protected void init() {
        // initView reads Type, so these extras must be read before the views are set up.
        if (getIntent().hasExtra("id"))
            id = getIntent().getStringExtra("id");
        if (getIntent().hasExtra("Type"))
            Type = getIntent().getStringExtra("Type");
        mQBCWEnzhenxiaojie_Presenter = new QBCWEnzhenxiaojie_Presenter(QBCWenzhenxiaojieActivity.this);
        mQBCStudio_Presenter = new QBCStudio_Presenter(QBCWenzhenxiaojieActivity.this);
    }

    QBCTitleView title_view;

    @Override
    protected void initView() {
        dianzichufangly = findViewById(R.id.dianzichufangly);
        qbc_wzxj_zx = findViewById(R.id.qbc_wzxj_zx);
        qbc_wzxj_tv1 = findViewById(R.id.qbc_wzxj_tv1);
        qbc_wzxj_tv2 = findViewById(R.id.qbc_wzxj_tv2);
        qbc_wzxj_tv3 = findViewById(R.id.qbc_wzxj_tv3);
        qbc_wzxj_tv4 = findViewById(R.id.qbc_wzxj_tv4);
        qbc_wzxj_tv5 = findViewById(R.id.qbc_wzxj_tv5);
        qbc_wzxj_tv6 = findViewById(R.id.qbc_wzxj_tv6);
        qbc_wzxj_tx = findViewById(R.id.qbc_wzxj_tx);
        qbc_wzxj_name = findViewById(R.id.qbc_wzxj_name);
        qbc_wzxj_xb = findViewById(R.id.qbc_wzxj_xb);
        qbc_wzxj_nl = findViewById(R.id.qbc_wzxj_nl);
        qbc_wzxj_bq = findViewById(R.id.qbc_wzxj_bq);
        qbc_wzxj_jws = findViewById(R.id.qbc_wzxj_jws);
        title_view = findViewById(R.id.title_view);
        qbc_gzs_SmartRefreshLayout = findViewById(R.id.qbc_wzxj_SmartRefreshLayout);
        ZY = findViewById(R.id.zyzd_AutoLinearLayout);
        XY = findViewById(R.id.xyzd_AutoLinearLayout);
        qbc_wzxj_zs = findViewById(R.id.qbc_wzxj_zs);
        qbc_wzxj_zx_zy = findViewById(R.id.qbc_wzxj_zx_zy);
        // Calling equals on the literal means a null Type safely falls to the record branch.
        if ("WZ".equals(Type)) {
            dianzichufangly.setVisibility(View.VISIBLE);
            title_view.getTvTitle().setText("问诊小结");
        } else {
            dianzichufangly.setVisibility(View.GONE);
            title_view.getTvTitle().setText("病历详情");
        }
    }

    @Override
    protected void initData() {
        // The two requests finish in no fixed order. This one controls the progress dialog, and
        // the second one ends the refresh indicator.
        getWZData();
        if ("WZ".equals(Type))
            getXiaoJieData();
        else {
            BinLi_info();
        }
    }

    @Override
    protected void initListener() {
        qbc_gzs_SmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // pageIndex is reset to 1, although neither request here sends a page, because
                // load-more is switched off below.
                pageIndex = 1;
                initData();
            }
        });
        // Load-more is off, so only pull-to-refresh can call initData again after the first load.
        qbc_gzs_SmartRefreshLayout.setEnableLoadMore(false);
    }


    private void getXiaoJieData() {
        mQBCWEnzhenxiaojie_Presenter.recordsget(getIntent().getStringExtra("id"), getIntent().getStringExtra("no"), new SubscriberNetWork<Object>() {
            public void showErrorInfo(String msg) {
                // On failure the row's listener is replaced by one that only toasts, so numbers
                // from an earlier successful load can no longer be opened.
                qbc_gzs_SmartRefreshLayout.finishRefresh();
                qbc_gzs_SmartRefreshLayout.finishLoadMore();
                dianzichufangly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ToastCenterUtils.toastCentershow("未获取到电子处方信息");
                    }
                });
            }

            public void showNetResult(Object object) throws JSONException {

                qbc_gzs_SmartRefreshLayout.finishRefresh();
                qbc_gzs_SmartRefreshLayout.finishLoadMore();
                // If the result's text is not a JSON object, a JSONException is thrown from this
                // callback before any view changes.
                String datajson = object.toString();
                JSONObject jsonObject = new JSONObject(datajson);
                // If the key is missing, the diagnosis views keep whatever they already showed.
                if (jsonObject.has("diagnosisRecOneResp")) {
                    String json = jsonObject.getString("diagnosisRecOneResp");
                    WenZhuiXiaoJieBean.DiagnosisRecOneRespBean mDiagnosisRecOneRespBean = GsonUtils.getGson().fromJson(json, WenZhuiXiaoJieBean.DiagnosisRecOneRespBean.class);
                    // These six fields are set without QBCBeanUtil.getString, unlike the two
                    // below.
                    qbc_wzxj_tv1.setText(mDiagnosisRecOneRespBean.getIcdName());
                    qbc_wzxj_tv2.setText(mDiagnosisRecOneRespBean.getNowIllRecord());
                    qbc_wzxj_tv3.setText(mDiagnosisRecOneRespBean.getAllergyHistory());
                    qbc_wzxj_tv4.setText(mDiagnosisRecOneRespBean.getLifeSignsExam());
                    qbc_wzxj_tv5.setText(mDiagnosisRecOneRespBean.getHealthChecks());
                    qbc_wzxj_tv6.setText(mDiagnosisRecOneRespBean.getHealthCure());
                    qbc_wzxj_jws.setText(QBCBeanUtil.getString(mDiagnosisRecOneRespBean.getPastIllRecord()));
                    qbc_wzxj_zx.setText(QBCBeanUtil.getString(mDiagnosisRecOneRespBean.getChiDiagnoseName()));
                    // Both branches show the block, but only a non-empty name writes the text. A
                    // refresh that returns an empty name keeps the old text on screen.
                    if (TextUtils.isEmpty(mDiagnosisRecOneRespBean.getChiDiagnosisName())) {
                        ZY.setVisibility(View.VISIBLE);
                    } else {
                        ZY.setVisibility(View.VISIBLE);
                        qbc_wzxj_zx_zy.setText(mDiagnosisRecOneRespBean.getChiDiagnosisName());
                    }

                }

                // Collects prescription group numbers; an absent, null, blank or empty list leaves
                // this empty and a tap on the row only shows a toast.
                ArrayList<String> stringList = new ArrayList<>();
                // The same result string is parsed again, so the list is read even when the
                // diagnosis key is missing.
                JSONObject mJSONObject = new JSONObject(datajson);
                // isNull is true both for a missing key and for an explicit JSON null.
                if (!mJSONObject.isNull("prescribeGroupNoList")) {
                    String recipeMasterIds = mJSONObject.getString("prescribeGroupNoList");
                    if (!StringUtils.isBlank(recipeMasterIds)) {
                        // The value's string form is decoded by Gson as a JSON array of strings,
                        // for example ["a","b"] gives two entries.
                        List<String> mstrs = GsonUtils.getGson().fromJson(recipeMasterIds, new TypeToken<List<String>>() {
                        }.getType());
                        stringList.addAll(mstrs);
                    }

                }

                // Each success installs a new listener that holds this call's list, replacing any
                // earlier one.
                dianzichufangly.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The list is never null here, so only its size decides between opening
                        // the list screen and showing the toast.
                        if (stringList != null && stringList.size() > 0) {
                            QBCDianzichufangListActivity.toActivityQBCDianzichufangListActivity(QBCWenzhenxiaojieActivity.this, QBCDianzichufangListActivity.class, stringList);
                        } else {
                            ToastCenterUtils.toastCentershow("未获取到电子处方信息");
                        }
                    }
                });

            }
        });

    }

    /**
     * Writes the same three extra keys that init and the request methods read back. Pass "WZ" as
     * Type to get summary mode.
     */
    public static void toActivitywithdata(Context mContext, String wenzhenid, String Type, String no) {
        Intent intent = new Intent(mContext, QBCWenzhenxiaojieActivity.class);
        intent.putExtra("id", wenzhenid);
        intent.putExtra("no", no);
        intent.putExtra("Type", Type);
        mContext.startActivity(intent);
    }

    private void getWZData() {
        // Only this request opens and closes the progress dialog. It never ends the refresh
        // indicator, which the other request does.
        showProgressDialog();
        mQBCStudio_Presenter.wenzhengetData(getIntent().getStringExtra("id"), getIntent().getStringExtra("no"), new SubscriberNetWork<Object>() {
            public void showErrorInfo(String msg) {
                dismissProgressDialog();
            }

            public void showNetResult(Object object) throws JSONException {
                dismissProgressDialog();
                // The whole result is decoded as QBCWenZhenDataBean, and its patient fields go
                // into the header views.
                QBCWenZhenDataBean mWenZhenDataBean = GsonUtils.getGson().fromJson(object.toString(), QBCWenZhenDataBean.class);
                qbc_wzxj_tx.setheadview(mWenZhenDataBean.getPatientName(), mWenZhenDataBean.getApplyAvatar());
                qbc_wzxj_name.setText(mWenZhenDataBean.getPatientName());
                qbc_wzxj_xb.setText(QBCUserUtil.getsex(mWenZhenDataBean.getPatientGender()));
                qbc_wzxj_nl.setText(QBCUserUtil.getage(mWenZhenDataBean.getPatientAge()));
                // The label prefix is always added; a null description leaves nothing after it.
                qbc_wzxj_bq.setText("病情描述：" + QBCBeanUtil.getString(mWenZhenDataBean.getIllnessDescribe()));
            }
        });
    }

    private void BinLi_info() {
        // This sends the same id and no extras as the summary request, but puts id into the body's
        // id field.
        mQBCWEnzhenxiaojie_Presenter.BinLi_info(getIntent().getStringExtra("id"), getIntent().getStringExtra("no"), new SubscriberNetWork<Object>() {
            // Errors show no toast here; either way this request finishes the refresh indicator.
            public void showErrorInfo(String msg) {
                qbc_gzs_SmartRefreshLayout.finishRefresh();
            }

            public void showNetResult(Object object) throws JSONException {
                qbc_gzs_SmartRefreshLayout.finishRefresh();
                QBCBinLiBean mQBCBinLiBean = GsonUtils.getGson().fromJson(object.toString(), QBCBinLiBean.class);
                qbc_wzxj_tv1.setText(mQBCBinLiBean.getIcdName());
                qbc_wzxj_tv2.setText(mQBCBinLiBean.getNowIllRecord());
                qbc_wzxj_tv3.setText(mQBCBinLiBean.getAllergyHistory());
                qbc_wzxj_tv4.setText(mQBCBinLiBean.getLifeSignsExam());
                qbc_wzxj_tv5.setText(mQBCBinLiBean.getHealthChecks());
                qbc_wzxj_tv6.setText(mQBCBinLiBean.getHealthCure());
                qbc_wzxj_jws.setText(QBCBeanUtil.getString(mQBCBinLiBean.getPastIllRecord()));
                qbc_wzxj_zx.setText(QBCBeanUtil.getString(mQBCBinLiBean.getChiDiagnoseName()));
                // The main description view is set only in record mode, since the summary path
                // never writes it.
                qbc_wzxj_zs.setText(mQBCBinLiBean.getMainDescribe());
                // As in the summary path, the block is always shown, and an empty name leaves any
                // earlier text in place.
                if (TextUtils.isEmpty(mQBCBinLiBean.getChiDiagnosisName())) {
                    ZY.setVisibility(View.VISIBLE);
                } else {
                    ZY.setVisibility(View.VISIBLE);
                    qbc_wzxj_zx_zy.setText(mQBCBinLiBean.getChiDiagnosisName());
                }


            }
        });
    }


}
