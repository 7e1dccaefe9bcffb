/*
 * Lets the signed-in user change their phone number. getyzm checks the new number and asks the
 * login presenter to send a code. On success, a one-second countdown runs on the send button.
 * genhuan then submits the number and code through the settings presenter. If that succeeds,
 * genxing reloads the profile, stores it, posts an update event and closes the screen. The
 * countdown state (countI and subscriptionInterval) is shared by the send callback, the timer
 * ticks and onDestroy.
 */
package com.ak.zjjk.zjjkqbc.activity.main.myset;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.JudgeUtil;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLogin_Presenter;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfo_PingtaiBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QBCXiuGaiActivity extends QBCCommonAppCompatActivity {
    TextView textView_sjh;
    TextView textView_yzm;
    EditText editText_sjh;
    EditText editText_yzm;
    TextView ok;
    QBCMySet_Presenter qbcMySet_presenter;
    QBCLogin_Presenter qbcLogin_presenter;
    /**
     * Seconds left before the send button is enabled again. It is reset to 60 on every successful
     * send and decremented once per timer tick.
     */
    private int countI = 60;
    /**
     * Holds the running countdown so that a new send, the final tick or onDestroy can stop it.
     */
    private Subscription subscriptionInterval;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qbcxiu_gai);
        initCreate();
    }

    @Override
    protected void init() {
        qbcMySet_presenter=new QBCMySet_Presenter(QBCXiuGaiActivity.this);
        qbcLogin_presenter=new QBCLogin_Presenter(QBCXiuGaiActivity.this);

    }

    @Override
    protected void initView() {
        textView_sjh = findViewById(R.id.sjh_tv);
        textView_yzm = findViewById(R.id.get_yzm);
        editText_sjh = findViewById(R.id.EditText_sjh);
        editText_yzm = findViewById(R.id.EditText_yzm);
        ok = findViewById(R.id.yzm_ok);
    }

    @Override
    protected void initData() {
        textView_sjh.setText("更换手机号后，下次登录可使用新手机号登录。当前手机号"+QBCUserInfoBean.getQBCUserInfoBean(QBCXiuGaiActivity.this).getPhone());

    }

    @Override
    protected void initListener() {
        textView_yzm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getyzm();

            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                genhuan();
            }
        });

    }

    private void getyzm() {
        // Three checks run in order: the field is not empty, the trimmed text has a valid mobile
        // format, and the text differs from the stored phone. A code is requested only when all
        // three pass; otherwise a toast names the first check that failed. The equality test uses
        // the untrimmed text.
        if (!TextUtils.isEmpty(editText_sjh.getText().toString())) {

            if (JudgeUtil.isMobile(editText_sjh.getText().toString().trim())) {

                if(editText_sjh.getText().toString().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCXiuGaiActivity.this).getPhone())){
                    ToastCenterUtils.toastCentershow("新手机号与当前手机号相同");
                }else{
                    getYZM();
                }

            } else {
                ToastCenterUtils.toastCentershow("手机号格式错误");
            }
        } else {
            ToastCenterUtils.toastCentershow("请输入手机号");
        }
    }

    /**
     * 获取验证码
     */
    private void getYZM() {
        final String sjh = editText_sjh.getText().toString();
        showProgressDialog();
        qbcLogin_presenter.Getsend(sjh, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorInfo) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow(errorInfo);
            }

            @Override
            public void showNetResult(Object s) {
                dismissProgressDialog();
                ToastCenterUtils.toastCentershow("验证码发送成功");

                // If appBuildType is 1, the code field is cleared. If it is 2, 3 or 4, the field
                // is filled with the response text. Any other value leaves the field as it was.
                if(QBCAppConfig.appBuildType==1){
                    editText_yzm.setText("");

                }else if(QBCAppConfig.appBuildType==2){
                    editText_yzm.setText(s.toString());

                }else if(QBCAppConfig.appBuildType==3){
                    editText_yzm.setText(s.toString());

                }else if(QBCAppConfig.appBuildType==4){
                    editText_yzm.setText(s.toString());
                }
                // The button is greyed and disabled at once, so it cannot be tapped during the
                // first second before the timer's first tick changes its label.
                textView_yzm.setTextColor(getResources().getColor(R.color.text_color_bbb));
                textView_yzm.setClickable(false);
                countI = 60;

                // Stops any earlier countdown. Without this, two timers would both decrement
                // countI and the wait would be halved.
                if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
                    subscriptionInterval.unsubscribe();
                }
                // Trace: countI starts at 60, and the first tick after one second makes it 59 and
                // shows "(59)". The sixtieth tick shows "(0)". The sixty-first tick sees 0,
                // restores the label, colour and click, and unsubscribes itself. Ticks are
                // observed on the main thread because they change views.
                subscriptionInterval = Observable.interval(1, 1, TimeUnit.SECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Action1<Long>() {
                            @Override
                            public void call(Long aLong) {
                                if (countI <= 0) {
                                    textView_yzm.setText("发送验证码");
                                    textView_yzm.setTextColor(ContextCompat.getColor(QBCXiuGaiActivity.this, R.color.qbc_main));
                                    textView_yzm.setClickable(true);
                                    if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
                                        subscriptionInterval.unsubscribe();
                                    }
                                } else {
                                    countI--;
                                    textView_yzm.setText("重新获取(" + countI + ")");
                                    textView_yzm.setTextColor(ContextCompat.getColor(QBCXiuGaiActivity.this, R.color.qbc_text_777));
                                    textView_yzm.setClickable(false);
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

    private void genhuan() {
        // The dialog is shown before the empty check, so the empty branch has to dismiss it again
        // before returning.
        showProgressDialog();
        if (TextUtils.isEmpty(editText_yzm.getText().toString())) {
            dismissProgressDialog();
            ToastCenterUtils.toastCentershow("请先获取验证码");
            return;
        } else {
            // The raw, untrimmed text of both fields goes into the request body; this path does
            // not re-check the number's format.
            QBCSetUpdateBody qbcbody=new QBCSetUpdateBody();
            qbcbody.captcha=editText_yzm.getText().toString();
            qbcbody.phone=editText_sjh.getText().toString();
            qbcMySet_presenter.setupdate(qbcbody, new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String s) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow(s);
                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow("修改完成");
                    // The profile is refreshed only after the server has accepted the change.
                    genxing();
                }
            });

        }
    }

    private void genxing() {
        final String token =QBCUserInfoBean.getQBCUserInfoBean(QBCXiuGaiActivity.this).getToken();
        qbcLogin_presenter.userget(token, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                ToastCenterUtils.toastCentershow(s);
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                final String datajson = o.toString();
                // The platform bean is stored exactly as returned. The user bean is built from a
                // JSON round trip of it, so only fields with matching names carry over. The token
                // read before the request is then set back on the user bean before it is saved.
                QBCUserInfo_PingtaiBean mQBCUserInfo_PingtaiBean = GsonUtils.getGson().fromJson(datajson, QBCUserInfo_PingtaiBean.class);
                QBCUserInfo_PingtaiBean.setQBCUserInfo_PingtaiBean(QBCXiuGaiActivity.this, mQBCUserInfo_PingtaiBean);
                QBCUserInfoBean mQBCUserInfoBean = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(mQBCUserInfo_PingtaiBean), QBCUserInfoBean.class);
                mQBCUserInfoBean.setToken(token);
                QBCUserInfoBean.setQBCUserInfoBean(QBCXiuGaiActivity.this, mQBCUserInfoBean);
                // Listeners are told the user info changed, and the screen closes only after both
                // beans are stored. On a reload error, only a toast is shown and the screen stays
                // open.
                EventBus.getDefault().post(new QBCEvent.UpdateZuhu_Info(""));
                QBCXiuGaiActivity.this.finish();

            }
        });

        // This runs as soon as the request is issued, without waiting for its result. The entered
        // number is therefore stored under old_phone even if the profile reload fails.
        String phone_num=editText_sjh.getText().toString();
        SPUtils.put(QBCXiuGaiActivity.this, QBCAppConfig.old_phone, QBCAppConfig.old_phone,phone_num);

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
