/*
 * Signs a doctor in with account and password in two chained requests. The login call returns a
 * platform token and menus, and a second call then uses that token to fetch the user profile. The
 * progress dialog opened before the first call stays up across both and closes only when the
 * second finishes or either one fails. Login data, menus and two profile copies are written to
 * shared preferences, and the menus also go into the static list in QBCAppConfig. QBCTXYHelper
 * then signs in, and the main screen replaces this one.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.forgetpassword.QBCPwdRecoveryActivity;
import com.ak.zjjk.zjjkqbc.activity.main.QBCAPPMenuBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.example.myim.QBCTXYHelper;
import com.github.lazylibrary.util.StringUtils;

import java.util.ArrayList;

import org.json.JSONException;

/**
 * 账号密码登录。成功后保存登录信息、菜单和用户信息，进入首页。
 */
public class QBCLoginActivity extends QBCCommonAppCompatActivity {
    EditText etAccount;
    EditText etPassword;
    TextView tvLogin;
    TextView tvForget;
    private QBCLogin_Presenter mQBCLogin_Presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_login);
        etAccount = (EditText) findViewById(R.id.et_account);
        etPassword = (EditText) findViewById(R.id.et_password);
        tvLogin = (TextView) findViewById(R.id.tv_login);
        tvForget = (TextView) findViewById(R.id.tv_forget);
        initCreate();
    }

    @Override
    protected void initView() {
        mQBCLogin_Presenter = new QBCLogin_Presenter(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initListener() {
        tvLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        tvForget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCPwdRecoveryActivity.toActivity(QBCLoginActivity.this, QBCPwdRecoveryActivity.class);
            }
        });
    }

    private void login() {
        String account = etAccount.getText().toString().trim();
        // Unlike the account, the password is not trimmed, so any leading or trailing spaces are
        // sent as typed.
        String password = etPassword.getText().toString();
        // An account of only spaces trims to empty and is rejected here with a toast, before any
        // request is made.
        if (StringUtils.isBlank(account) || StringUtils.isBlank(password)) {
            ToastCenterUtils.toastCentershow("请输入账号和密码");
            return;
        }
        // The success path of login does not dismiss this dialog; it stays showing until userget
        // succeeds or one of the two error callbacks closes it.
        showProgressDialog();
        mQBCLogin_Presenter.login(account, password, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                // The response object's string form is parsed as JSON into the login bean, and
                // that bean is saved before anything else.
                QBCLoginInfoBean loginInfoBean = GsonUtils.getGson().fromJson(datajson, QBCLoginInfoBean.class);
                QBCLoginInfoBean.setQBCLoginInfoBean(QBCLoginActivity.this, loginInfoBean);
                // A response without menus stores an empty list, so this line never sets the
                // static list to null.
                QBCAppConfig.QBCAPPMenuBeans = loginInfoBean.getMenus() == null ? new ArrayList<QBCAPPMenuBean>() : loginInfoBean.getMenus();
                // The same menu list is also written to preferences as JSON, next to the static
                // field.
                SPUtils.put(QBCLoginActivity.this, "QBCAPPMenuBeans", "QBCAPPMenuBeans", GsonUtils.getGson().toJson(QBCAppConfig.QBCAPPMenuBeans));
                // haslogin reads the token inside the saved user bean, which only userget writes.
                // If the profile request fails, the login state stays as it was, even though the
                // login info above was already saved.
                userget(loginInfoBean.getToken());
            }

            @Override
            public void showErrorInfo(String s) {
                // This path closes the dialog itself because userget is never reached after a
                // login failure.
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("" + s);
            }
        });
    }

    private void userget(final String token) {
        mQBCLogin_Presenter.userget(token, new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                String datajson = o.toString();
                // The same JSON is parsed twice: once as the platform copy saved under its own
                // name, and once as the user bean that haslogin reads.
                QBCUserInfo_PingtaiBean mQBCUserInfo_PingtaiBean = GsonUtils.getGson().fromJson(datajson, QBCUserInfo_PingtaiBean.class);
                QBCUserInfo_PingtaiBean.setQBCUserInfo_PingtaiBean(QBCLoginActivity.this, mQBCUserInfo_PingtaiBean);
                QBCUserInfoBean mQBCUserInfoBean = GsonUtils.getGson().fromJson(datajson, QBCUserInfoBean.class);
                // This overwrites any token parsed from the profile JSON with the one from the
                // login response before the bean is saved.
                mQBCUserInfoBean.setToken(token);
                QBCUserInfoBean.setQBCUserInfoBean(QBCLoginActivity.this, mQBCUserInfoBean);
                // Signs in with the device id and signature from the profile before the main
                // screen opens.
                QBCTXYHelper.getInstance().doLogin(mQBCUserInfoBean.getDeviceId(), mQBCUserInfoBean.getUserSig());
                QBCMainActivity.toActivity(QBCLoginActivity.this, QBCMainActivity.class);
                // Finishing removes the login screen, so pressing back from the main screen does
                // not return here.
                finish();
            }

            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("" + s);
            }
        });
    }
}
