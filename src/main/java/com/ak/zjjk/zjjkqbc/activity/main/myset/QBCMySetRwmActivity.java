/*
 * Shows the doctor's name, organization and department from the stored user info. It then asks the
 * server, through the presenter, to build a doctor QR code and shows the result's text in
 * rwm_content. The scene JSON carries the doctor's uid and name, and the uid is also passed as the
 * scene id.
 */
package com.ak.zjjk.zjjkqbc.activity.main.myset;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMain_Presenter;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的二维码：显示服务端为医生生成的二维码内容
 */
public class QBCMySetRwmActivity extends QBCCommonAppCompatActivity {
    /**
     * Created in onCreate before initCreate, because initData calls it.
     */
    QBCMain_Presenter mQBCMain_Presenter;
    TextView rwm_name;
    TextView rwm_org;
    TextView rwm_content;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_my_set_rwm);
        mQBCMain_Presenter = new QBCMain_Presenter(this);
        initCreate();
    }

    @Override
    protected void initView() {
        rwm_name = (TextView) findViewById(R.id.rwm_name);
        rwm_org = (TextView) findViewById(R.id.rwm_org);
        rwm_content = (TextView) findViewById(R.id.rwm_content);
        QBCUserInfoBean userInfoBean = QBCUserInfoBean.getQBCUserInfoBean(this);
        rwm_name.setText(userInfoBean.getRealName());
        // Organization and department share one line, separated by a space.
        rwm_org.setText(userInfoBean.getOrgName() + " " + userInfoBean.getDeptName());
    }

    @Override
    protected void initData() {
        QBCUserInfoBean userInfoBean = QBCUserInfoBean.getQBCUserInfoBean(this);
        // Building the scene with JSONObject handles the quoting of the name inside the JSON text.
        JSONObject sceneJson = new JSONObject();
        try {
            sceneJson.put("doctorUid", userInfoBean.getUid());
            sceneJson.put("doctorName", userInfoBean.getRealName());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Arguments in order: the scene "doctor", the uid as the scene id, the JSON text and the
        // configured type constant.
        mQBCMain_Presenter.qrcodebuild("doctor", userInfoBean.getUid(), sceneJson.toString(), QBCAppConfig.CANSHUFENFA_QRCODE, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                // An error only shows a toast; rwm_content keeps whatever text it had.
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                // Shows the result object's toString, so the text depends on how the response was
                // parsed into that object.
                rwm_content.setText(o.toString());
            }
        });
    }

    @Override
    protected void initListener() {

    }

    /**
     * Static entry point that only passes the given class on to toActivity.
     */
    public static void toActivityQBCMySetRwmActivity(@NonNull Context context, @NonNull Class<?> cls) {
        toActivity(context, cls);
    }
}
