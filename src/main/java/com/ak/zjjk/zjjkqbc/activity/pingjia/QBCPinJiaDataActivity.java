/*
 * Shows a patient's rating of one consultation as four lines of text. The launcher passes the
 * consultation id as an extra. onCreate binds the text view and creates the presenter before
 * initCreate; initData then requests the rating under a progress dialog. The patient, score,
 * comment and time are written into one TextView, each passed through QBCBeanUtil.getString.
 */
package com.ak.zjjk.zjjkqbc.activity.pingjia;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

import org.json.JSONException;

/**
 * 患者对一次问诊的评价（extra consultId）
 */
public class QBCPinJiaDataActivity extends QBCCommonAppCompatActivity {
    TextView contentTv;
    QBCPinJia_Presenter mQBCPinJia_Presenter;

    /**
     * Starts cls with the consultation id; a null consultId reaches the request body as null.
     */
    public static void toActivityQBCPinJiaDataActivity(Context context, Class cls, String consultId) {
        Intent intent = new Intent(context, cls);
        intent.putExtra("consultId", consultId);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_pinjia_data);
        // Bound here, leaving initView empty; contentTv and the presenter must exist before
        // initData writes to them.
        contentTv = findViewById(R.id.pinjia_content_tv);
        mQBCPinJia_Presenter = new QBCPinJia_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        showProgressDialog();
        mQBCPinJia_Presenter.commentget(getIntent().getStringExtra("consultId"), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String msg) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(msg);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // The dialog is dismissed first in both callbacks, so it closes whatever the
                // result.
                dismissProgressDialog();
                QBCPinJiaDataBean bean = GsonUtils.getGson().fromJson(o.toString(), QBCPinJiaDataBean.class);
                // Joins the four labelled values with newlines into a single text block.
                contentTv.setText("患者：" + QBCBeanUtil.getString(bean.patientName)
                        + "\n评分：" + QBCBeanUtil.getString(bean.score)
                        + "\n评价：" + QBCBeanUtil.getString(bean.content)
                        + "\n时间：" + QBCBeanUtil.getString(bean.createTime));
            }
        });
    }

    @Override
    protected void initListener() {
    }
}
