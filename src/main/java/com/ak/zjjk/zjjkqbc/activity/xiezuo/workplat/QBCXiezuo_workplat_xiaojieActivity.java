package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;

import org.json.JSONException;

/**
 * 协作问诊小结：协作记录（extra id）和它的电子病历（extra recipeMasterId，可为空）
 */
public class QBCXiezuo_workplat_xiaojieActivity extends QBCCommonAppCompatActivity {
    QBCTitleView titleView;
    TextView contentTv;
    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter;
    String recordText = "";
    String dzblText = "";

    public static void QBCXiezuo_workplat_xiaojieActivitytoActivity(String id, String recipeMasterId, Activity activity, Class cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        intent.putExtra("recipeMasterId", recipeMasterId);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_xiezuo_text);
        titleView = findViewById(R.id.title_view);
        contentTv = findViewById(R.id.xiezuo_content_tv);
        mQBCXiezuo_workplat_Presenter = new QBCXiezuo_workplat_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("问诊小结");
    }

    @Override
    protected void initData() {
        mQBCXiezuo_workplat_Presenter.coopDiagnosisRecget(getIntent().getStringExtra("id"), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                ToastCenterUtils.toastCentershow(msg);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                QBCcoopDiagnosisRecgetBean bean = GsonUtils.getGson().fromJson(o.toString(), QBCcoopDiagnosisRecgetBean.class);
                recordText = "患者：" + QBCBeanUtil.getString(bean.getPatientName())
                        + "\n病情描述：" + QBCBeanUtil.getString(bean.getIllnessDescribe())
                        + "\n协作建议：" + QBCBeanUtil.getString(bean.getSuggestion());
                contentTv.setText(recordText + dzblText);
            }
        });
        // 没有电子病历时 getDzbl 直接回调空的错误
        mQBCXiezuo_workplat_Presenter.getDzbl(getIntent().getStringExtra("recipeMasterId"), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dzblText = "\n\n电子病历\n" + GsonUtils.getGson().fromJson(o.toString(), QBCDzblBean.class).toText();
                contentTv.setText(recordText + dzblText);
            }
        });
    }

    @Override
    protected void initListener() {
    }
}
