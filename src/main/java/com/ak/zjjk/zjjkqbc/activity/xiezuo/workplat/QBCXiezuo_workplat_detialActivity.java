/*
 * Loads one collaboration record by the "id" extra and shows it as plain text. initData shows a
 * progress dialog, asks the presenter for the record, parses the result into
 * QBCcoopDiagnosisRecgetBean and passes it to showRecord. Subclasses reuse the layout, fields and
 * loading path, overriding initView for the title and showRecord for the text.
 */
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
 * 协作详情（extra id）；协作建议、问诊小结、电子病历页面同样显示文字
 */
public class QBCXiezuo_workplat_detialActivity extends QBCCommonAppCompatActivity {
    QBCTitleView titleView;
    TextView contentTv;
    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter;

    public static void toActivityQBCXiezuo_workplat_detialActivity(Activity activity, Class cls, String id) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("id", id);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_xiezuo_text);
        titleView = findViewById(R.id.title_view);
        contentTv = findViewById(R.id.xiezuo_content_tv);
        // The presenter exists before initCreate so initData can use it.
        mQBCXiezuo_workplat_Presenter = new QBCXiezuo_workplat_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        titleView.getTvTitle().setText("协作详情");
    }

    @Override
    protected void initData() {
        // The dialog is dismissed on both the error and success paths, so a failure does not leave
        // it spinning.
        showProgressDialog();
        mQBCXiezuo_workplat_Presenter.coopDiagnosisRecget(getIntent().getStringExtra("id"), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(msg);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                // The result's string form is parsed into the bean before showRecord runs.
                showRecord(GsonUtils.getGson().fromJson(o.toString(), QBCcoopDiagnosisRecgetBean.class));
            }
        });
    }

    /**
     * Protected hook; subclasses replace the whole text block.
     */
    protected void showRecord(QBCcoopDiagnosisRecgetBean bean) {
        // Status codes map "1" to 进行中, "2" to 已结束 and "3" to 已取消; any other value, null included,
        // shows an empty label.
        String status = "1".equals(bean.getStatus()) ? "进行中" : "2".equals(bean.getStatus()) ? "已结束" : "3".equals(bean.getStatus()) ? "已取消" : "";
        contentTv.setText("患者：" + QBCBeanUtil.getString(bean.getPatientName())
                + "\n申请医生：" + QBCBeanUtil.getString(bean.getApplyDoctorName())
                + "\n接诊医生：" + QBCBeanUtil.getString(bean.getAcceptDoctorName())
                + "\n预约时间：" + QBCBeanUtil.getString(bean.getAppointmentStartTime())
                + "\n病情描述：" + QBCBeanUtil.getString(bean.getIllnessDescribe())
                + "\n状态：" + status);
    }

    @Override
    protected void initListener() {
    }
}
