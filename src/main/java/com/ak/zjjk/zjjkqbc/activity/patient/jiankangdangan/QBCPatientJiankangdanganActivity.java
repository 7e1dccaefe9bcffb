/*
 * Activity showing a patient's visit records. init restores the patient from the JSON info extra,
 * and initView titles the screen with the patient's name. initData asks the patient-info presenter
 * for events by archive id and puts the reply's list into a two-line adapter. There is no paging
 * or click handling; initListener is empty.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfo_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import org.json.JSONException;

import java.util.List;

/**
 * 健康档案：患者的就诊记录
 */
public class QBCPatientJiankangdanganActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    RecyclerView qbc_RecyclerView;
    BaseQuickAdapter<QBCEventpagelistBean, BaseViewHolder> mAdapter;
    QBCPatientsimplegetBean mQBCPatientsimplegetBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the qbc_activity_quezhen layout with other list screens; only title_view and
        // qbc_RecyclerView are used.
        setContentView(R.layout.qbc_activity_quezhen);
        initCreate();
    }

    @Override
    protected void init() {
        mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("info"), QBCPatientsimplegetBean.class);
        // Gson yields null for a missing extra; an empty patient keeps getPatientName and getId
        // callable.
        if (mQBCPatientsimplegetBean == null) {
            mQBCPatientsimplegetBean = new QBCPatientsimplegetBean();
        }
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        // The title is the patient name followed by the 的健康档案 suffix.
        title_view.getTvTitle().setText(QBCBeanUtil.getString(mQBCPatientsimplegetBean.getPatientName()) + "的健康档案");
        qbc_RecyclerView = findViewById(R.id.qbc_RecyclerView);
        qbc_RecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new BaseQuickAdapter<QBCEventpagelistBean, BaseViewHolder>(android.R.layout.simple_list_item_2, null) {
            @Override
            protected void convert(BaseViewHolder helper, QBCEventpagelistBean item) {
                // First line shows visit time and type; second shows institution and diagnosis,
                // each pair joined by one space.
                helper.setText(android.R.id.text1, QBCBeanUtil.getString(item.getVisitTime()) + " " + QBCBeanUtil.getString(item.getTypeName()));
                helper.setText(android.R.id.text2, QBCBeanUtil.getString(item.getOrgName()) + " " + QBCBeanUtil.getString(item.getDiagnoseName()));
            }
        };
        mAdapter.setEmptyView(noDataView);
        qbc_RecyclerView.setAdapter(mAdapter);
    }

    @Override
    protected void initData() {
        // Sends the archive id, an empty string and 1 in a single request; with no refresh or
        // load-more, only what this call returns is listed.
        new QBCPatientInfo_Presenter(this).eventpagelist(mQBCPatientsimplegetBean.getId(), "", 1, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The reply is an object with a list member, which Gson converts straight from the
                // JsonElement into beans.
                JsonObject page = GsonUtils.getGson().fromJson(o.toString(), JsonObject.class);
                List<QBCEventpagelistBean> list = GsonUtils.getGson().fromJson(page.get("list"), new TypeToken<List<QBCEventpagelistBean>>() {
                }.getType());
                mAdapter.setNewData(list);
            }
        });
    }

    @Override
    protected void initListener() {
    }

    public static void toActivitywithinfo(@NonNull Context context, QBCPatientsimplegetBean bean) {
        // The patient is serialized with Gson into the info extra that init reads back.
        Intent intent = new Intent(context, QBCPatientJiankangdanganActivity.class);
        intent.putExtra("info", GsonUtils.getGson().toJson(bean));
        context.startActivity(intent);
    }
}
