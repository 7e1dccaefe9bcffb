/*
 * Edits a patient's name, mobile number and address. The launcher serialises the patient bean into
 * the "info" extra, and init parses it back, falling back to an empty bean. initData fills the
 * three fields. Save writes the trimmed texts into that same bean and submits the whole bean
 * through patientmodify, with every other field as it was parsed. A progress dialog covers the
 * request, and the screen closes only when the save succeeds.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;

import org.json.JSONException;

/**
 * 编辑患者信息：姓名、手机号、地址
 */
public class QBCPatientBaseInfoActivity extends QBCCommonAppCompatActivity {

    QBCTitleView title_view;
    EditText name_et, mobile_et, address_et;
    QBCPatientsimplegetBean mQBCPatientsimplegetBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_patient_base_info);
        initCreate();
    }

    @Override
    protected void init() {
        mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(getIntent().getStringExtra("info"), QBCPatientsimplegetBean.class);
        // A missing extra makes Gson return null. The empty bean keeps initData and Save from
        // dereferencing null, though such a bean carries no archive id.
        if (mQBCPatientsimplegetBean == null) {
            mQBCPatientsimplegetBean = new QBCPatientsimplegetBean();
        }
    }

    @Override
    protected void initView() {
        title_view = findViewById(R.id.title_view);
        title_view.getRightViewGroup().setVisibility(View.VISIBLE);
        title_view.getRightTv().setVisibility(View.VISIBLE);
        title_view.getRightTv().setText("保存");
        name_et = findViewById(R.id.name_et);
        mobile_et = findViewById(R.id.mobile_et);
        address_et = findViewById(R.id.address_et);
    }

    @Override
    protected void initData() {
        name_et.setText(mQBCPatientsimplegetBean.getPatientName());
        mobile_et.setText(mQBCPatientsimplegetBean.getMobile());
        address_et.setText(mQBCPatientsimplegetBean.getDetailedAddress());
    }

    @Override
    protected void initListener() {
        title_view.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Values are trimmed and written straight into the public fields, so a blank input
                // is sent as an empty string.
                mQBCPatientsimplegetBean.patientName = name_et.getText().toString().trim();
                mQBCPatientsimplegetBean.mobile = mobile_et.getText().toString().trim();
                mQBCPatientsimplegetBean.detailedAddress = address_et.getText().toString().trim();
                // The dialog is dismissed in both callbacks, so either outcome clears it.
                showProgressDialog();
                // A fresh presenter is built on each tap, bound to this activity as its context.
                new QBCPatientInfo_Presenter(QBCPatientBaseInfoActivity.this).patientmodify(mQBCPatientsimplegetBean, new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String s) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(s);
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow("保存成功");
                        finish();
                    }
                });
            }
        });
    }

    /**
     * The bean travels as a Gson JSON string, so this screen edits a copy, and the caller's object
     * is untouched by what is typed here.
     */
    public static void toActivitywithinfo(@NonNull Context context, QBCPatientsimplegetBean bean) {
        Intent intent = new Intent(context, QBCPatientBaseInfoActivity.class);
        intent.putExtra("info", GsonUtils.getGson().toJson(bean));
        context.startActivity(intent);
    }
}
