/*
 * Lets a user set a new password by phone number, SMS code and a password typed twice, then closes
 * once the server accepts it. Views are bound in onCreate and the listeners are wired in
 * initListener. The code button (tvVerification) is enabled only while the phone field holds a
 * valid mobile number and no countdown is running. Pressing it asks QBCLogin_Presenter.captchasend
 * for a code and starts a one-second RxJava countdown kept in subscriptionInterval and countI. The
 * submit area validates every field locally before pwdRecoverySD sends the change through
 * pwdrecovery.
 */
package com.ak.zjjk.zjjkqbc.activity.login.forgetpassword;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.JudgeUtil;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLogin_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

//找回密码
public class QBCPwdRecoveryActivity extends QBCCommonAppCompatActivity {
    QBCTitleView titleView;
    EditText etTel;
    EditText etValidateCode;
    EditText etNewpass;
    EditText etConfirmNewpass;
    AutoRelativeLayout rl_cancel;
    ImageView ivPwdHint;
    ImageView ivPwdHint2;
    TextView tvVerification;
    /**
     * Current countdown timer; it is unsubscribed before a new one starts and again in onDestroy,
     * so only one timer ever decrements countI.
     */
    private Subscription subscriptionInterval;
    /**
     * Seconds left before a code may be requested again; reset to 60 each time a send succeeds.
     */
    private int countI = 60;
    /**
     * true means the next tap on ivPwdHint reveals etNewpass; isShowpwd1 does the same for
     * etConfirmNewpass.
     */
    private boolean isShowpwd = true;
    private boolean isShowpwd1 = true;
    private QBCLogin_Presenter mQBCLogin_Presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_pwd_recovery_health);
        ivPwdHint = findViewById(R.id.iv_pwd_hint);
        ivPwdHint2 = findViewById(R.id.iv_pwd_hint_2);
        titleView = findViewById(R.id.title_view);
        etTel = findViewById(R.id.et_phone);
        etValidateCode = findViewById(R.id.et_validate_code);
        etNewpass = findViewById(R.id.et_newpass);
        etConfirmNewpass = findViewById(R.id.et_confirm_newpass);
        tvVerification = findViewById(R.id.tv_verification);
        rl_cancel = findViewById(R.id.rl_cancel);
        // Views must be bound before this call, since the init methods below use them.
        initCreate();
    }

    @Override
    protected void init() {
        mQBCLogin_Presenter = new QBCLogin_Presenter(this);
        titleView.getTvTitle().setText("找回密码");
    }

    @Override
    protected void initView() {
        // Same rule as the phone TextWatcher: enable the code button for a valid mobile number
        // unless the label still shows the "重新获取(" countdown text, so a running countdown is not
        // cut short.
        if (JudgeUtil.isMobile(etTel.getText().toString().trim())) {
            if (tvVerification.getText().toString().trim() == null || !tvVerification.getText().toString().trim().contains("重新获取(")) {
                tvVerification.setTextColor(ContextCompat.getColor(this, R.color.qbc_main));
                tvVerification.setClickable(true);
            }
        } else {
            tvVerification.setTextColor(ContextCompat.getColor(this, R.color.qbc_text_777));
            tvVerification.setClickable(false);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListener() {
        ivPwdHint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowpwd) {
                    ivPwdHint.setImageResource(R.mipmap.icon_login_eye_open);
                    // HideReturnsTransformationMethod shows the text as typed, while
                    // PasswordTransformationMethod masks it; the eye icon shows which mode is
                    // active.
                    etNewpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwdHint.setImageResource(R.mipmap.icon_login_eye_close);
                    etNewpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowpwd = !isShowpwd;
            }
        });
        ivPwdHint2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowpwd1) {
                    ivPwdHint2.setImageResource(R.mipmap.icon_login_eye_open);
                    etConfirmNewpass.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                } else {
                    ivPwdHint2.setImageResource(R.mipmap.icon_login_eye_close);
                    etConfirmNewpass.setTransformationMethod(PasswordTransformationMethod.getInstance());
                }
                isShowpwd1 = !isShowpwd1;
            }
        });

        etTel.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs on every edit, so typing an invalid number greys out and disables the
                // button at once, and fixing it re-enables the button when no countdown is shown.
                if (JudgeUtil.isMobile(etTel.getText().toString().trim())) {
                    if (tvVerification.getText().toString().trim() == null || !tvVerification.getText().toString().trim().contains("重新获取(")) {
                        tvVerification.setTextColor(ContextCompat.getColor(QBCPwdRecoveryActivity.this, R.color.qbc_main));
                        tvVerification.setClickable(true);
                    }
                } else {
                    tvVerification.setTextColor(ContextCompat.getColor(QBCPwdRecoveryActivity.this, R.color.qbc_text_777));
                    tvVerification.setClickable(false);
                }
            }
        });
        rl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code button stays disabled while a submit is being checked or sent, and each
                // failed check below turns it back on.
                tvVerification.setClickable(false);
                // Checks run in order and stop at the first failure, each with its own toast;
                // pwdRecoverySD is reached only when all of them pass.
                if (!JudgeUtil.isMobile(etTel.getText().toString())) {
                    ToastCenterUtils.toastCentershow(QBCPwdRecoveryActivity.this, "请输入正确手机号");
                    tvVerification.setClickable(true);
                } else if (etValidateCode.getText().length() < 4) {
                    ToastCenterUtils.toastCentershow(QBCPwdRecoveryActivity.this, "请输入正确验证码");
                    tvVerification.setClickable(true);
                } else if (etNewpass.getText().toString().trim().isEmpty() || etNewpass.getText().toString().trim().isEmpty()) {
                    ToastCenterUtils.toastCentershow(QBCPwdRecoveryActivity.this, "密码不可以为空！");
                    tvVerification.setClickable(true);
                } else if (etConfirmNewpass.getText().toString().trim().isEmpty() || etConfirmNewpass.getText().toString().trim().isEmpty()) {
                    ToastCenterUtils.toastCentershow(QBCPwdRecoveryActivity.this, "密码不可以为空！");
                    tvVerification.setClickable(true);
                } else if (etNewpass.getText().toString().trim().length() < 6 || etConfirmNewpass.getText().toString().trim().length() < 6) {
                    ToastCenterUtils.toastCentershow(QBCPwdRecoveryActivity.this, "请输入6到16位密码！");
                    tvVerification.setClickable(true);
                } else if (!etNewpass.getText().toString().trim().equals(etConfirmNewpass.getText().toString().trim())) {
                    ToastCenterUtils.toastCentershow(QBCPwdRecoveryActivity.this, "两次输入的密码不相同!");
                    tvVerification.setClickable(true);
                } else {
                    pwdRecoverySD();
                }
            }
        });

        tvVerification.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                // The phone number is sent untrimmed, while the validity checks above use the
                // trimmed text.
                mQBCLogin_Presenter.captchasend(etTel.getText().toString(), new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String errorInfo) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(errorInfo);
                    }

                    @Override
                    public void showNetResult(Object s) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow("验证码发送成功");
                        tvVerification.setTextColor(getResources().getColor(R.color.text_color_bbb));
                        tvVerification.setClickable(false);
                        // countI is reset before the old timer is stopped and a new one starts, so
                        // a resend always counts down from 60.
                        countI = 60;
                        if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
                            subscriptionInterval.unsubscribe();
                        }
                        // interval emits on a background scheduler in RxJava 1, so observeOn moves
                        // each tick to the main thread before it touches views. The first tick
                        // comes after 1 s and then one comes every second.
                        subscriptionInterval = Observable.interval(1, 1, TimeUnit.SECONDS)
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new Action1<Long>() {
                                    @Override
                                    public void call(Long aLong) {
                                        // With countI = 60, ticks 1 to 60 show 59 down to 0. Tick
                                        // 61 sees 0, restores "重新获取", re-enables the button and
                                        // stops the timer, about 61 s after the send.
                                        if (countI <= 0) {
                                            tvVerification.setText("重新获取");
                                            tvVerification.setTextColor(ContextCompat.getColor(QBCPwdRecoveryActivity.this, R.color.qbc_main));
                                            tvVerification.setClickable(true);
                                            if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
                                                subscriptionInterval.unsubscribe();
                                            }
                                        } else {
                                            // The value is decremented before display, so the
                                            // label never shows 60.
                                            countI--;
                                            tvVerification.setText("重新获取(" + countI + ")");
                                            tvVerification.setTextColor(ContextCompat.getColor(QBCPwdRecoveryActivity.this, R.color.qbc_text_777));
                                            tvVerification.setClickable(false);
                                        }
                                    }
                                });
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }
                });
            }
        });
        // setOnClickListener makes a view clickable, so the button is disabled again here until a
        // valid phone number is typed.
        tvVerification.setClickable(false);
    }

    /**
     * 提交找回密码，成功后回到登录页
     */
    private void pwdRecoverySD() {
        showProgressDialog();
        // Phone and code are sent as typed, and the new password is trimmed to match the
        // comparison done during validation.
        mQBCLogin_Presenter.pwdrecovery(etTel.getText().toString(), etValidateCode.getText().toString(), etNewpass.getText().toString().trim(), new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorInfo);
                // Re-enables the code button that the submit click disabled, so another code can
                // be requested after a failed reset.
                tvVerification.setClickable(true);
            }

            @Override
            public void showNetResult(Object s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("密码修改成功");
                // Closing the activity also runs onDestroy, which stops any countdown still
                // running.
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // stop the countdown so it no longer touches views of a destroyed activity
        if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
            subscriptionInterval.unsubscribe();
        }
        super.onDestroy();
    }
}
