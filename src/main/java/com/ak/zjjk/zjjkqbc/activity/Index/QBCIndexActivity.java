/*
 * Runs the launch screen. It records a deep-link `type` parameter, then asks for consent to the
 * user agreement and privacy policy until an accepted flag is stored. After consent it checks the
 * server for an app update and routes to the main screen or the login screen. Consent triggers
 * `initView`, `initData` and `initListener` in that order, because `initData` calls `setupdate`,
 * which needs the presenter and update manager built in `initView`. Every update outcome ends in
 * `updateComplte`, which routes after a 2-second delay. Entering the main screen also starts the
 * face SDK and requests its API access token.
 */
package com.ak.zjjk.zjjkqbc.activity.Index;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginActivity;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginStates;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCUrlH5Config;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCUpdateManager;
import com.baidu.aip.FaceSDKManager;
import com.baidu.aip.fl.APIService;
import com.baidu.aip.fl.Config;
import com.baidu.aip.fl.exception.FaceError;
import com.baidu.aip.fl.model.AccessToken;
import com.baidu.aip.fl.utils.OnResultListener;
import com.baidu.idl.facesdk.FaceTracker;
import com.example.myim.QBCImSingleBean;
import com.github.lazylibrary.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public class QBCIndexActivity extends QBCCommonAppCompatActivity {
    private QBCUpdateManager mQBCUpdateManager;
    private QBCIndex_Presenter mQBCIndex_Presenter;
    /**
     * Holds the last parsed version response. It stays null until `setupdate` gets a non-blank
     * reply.
     */
    private QBCCheckUpdateBean checkUpdateBean = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_index);
        // Runs before the duplicate-launch check below, so a deep-link `type` is stored even when
        // this instance finishes at once.
        startActivityByHtml();
        QBCImSingleBean.getInstance();
        QBCImSingleBean.STATUS_NORMAL =1;
        // When the activity arrives with FLAG_ACTIVITY_BROUGHT_TO_FRONT, the existing task is
        // simply brought back. This instance then closes without running consent or update again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
        } else {
            setbar();
            init();
        }
    }

    /**
     * Only `goMain` calls this, so the face SDK starts only on the path into the main screen.
     */
    private void initLib() {
        FaceSDKManager.getInstance().init(this, Config.licenseID, Config.licenseFileName); // 人脸sdk初始化
        setFaceConfig(); // 设置人脸检测参数
    }


    private void setFaceConfig() {
        FaceTracker tracker = FaceSDKManager.getInstance().getFaceTracker(this);
        // 模糊度阈值
        tracker.set_blur_thr(0.5F);
        // 光照阈值
        tracker.set_illum_thr(40.0F);
        // 裁剪人脸大小
        tracker.set_cropFaceSize(100);
        // 人脸角度阈值
        tracker.set_eulur_angle_thr(45, 45, 45);
        // 最小检测人脸大小
        tracker.set_min_face_size(200);
        // 非人脸阈值
        tracker.set_notFace_thr(0.6F);
        // 人脸遮挡阈值
        tracker.set_occlu_thr(0.3F);
        // 是否进行质量检测 true为开启 false为关闭
        tracker.set_isCheckQuality(true);
        // 是否进行活体检测 true为开启 false为关闭
        tracker.set_isVerifyLive(false);
    }


    /**
     * From KitKat, the status bar is made translucent. Because the mask also names the navigation
     * flag, any translucent navigation is cleared. From Lollipop both flags are removed and
     * content is laid out behind the bars. The status bar is drawn white, and LIGHT_STATUS_BAR
     * asks for dark icons so they stay visible on it.
     */
    public void setbar() {
        Window window =  getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            window.setFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS,
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE|View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.WHITE);
        }
    }
    @Override
    protected void init() {
        // Reads the stored consent flag from the "qbcConfig" preferences, defaulting to false on
        // first run. Once it is true, the dialogs are skipped on every later launch.
        if ((boolean) SPUtils.get(this, "qbcConfig", "SP_FILE_Agreement", false)){
            initView();
            initData();
            initListener();
        }else {
            // The consent popup is not shown directly from `onCreate`. It is posted to run 500 ms
            // later.
            new Handler(new Handler.Callback(){

                @Override
                public boolean handleMessage(Message msg) {
                    final QBCBasePop basePop = new QBCBasePop(QBCIndexActivity.this);
                    basePop.showPopupWindow();

                    String content = "请你务必审慎阅读、充分理解“用户协议”和“隐私政策”，我们需要收集你的设备信息、操作日志等个入信息。你可以在我的-设置中查看管理你的授权。你可阅读《用户协议》，《隐私政策》了解详细信息。如你同意，请点击同意开始接受我们的服务。";
                    SpannableString mSpannableString = new SpannableString(content);
                    ClickableSpan userAgreementSpan = new ClickableSpan(){
                        @Override
                        public void onClick(View widget) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("protocolType", "1");
                            QBCUrlH5Config.toBrowser(QBCIndexActivity.this, "/protocol", map);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    };
                    ClickableSpan privacyPolicySpan = new ClickableSpan(){
                        @Override
                        public void onClick(View widget) {
                            Map<String, Object> map = new HashMap<>();
                            map.put("protocolType", "2");
                            QBCUrlH5Config.toBrowser(QBCIndexActivity.this, "/protocol", map);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setUnderlineText(false);
                        }
                    };
                    // Each link covers the whole bracketed title. The span starts at `indexOf` of
                    // the title and ends 6 characters later: 《 + four characters + 》 = 6. If the
                    // text changes, these titles must stay in it, or `indexOf` returns -1 and the
                    // span range is invalid.
                    mSpannableString.setSpan(userAgreementSpan, content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mSpannableString.setSpan(privacyPolicySpan, content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mSpannableString.setSpan(new ForegroundColorSpan(Color.BLUE), content.indexOf("《用户协议》"), content.indexOf("《用户协议》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    mSpannableString.setSpan(new ForegroundColorSpan(Color.BLUE), content.indexOf("《隐私政策》"), content.indexOf("《隐私政策》") + 6, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
                    basePop.neirong.setText(mSpannableString);
                    // LinkMovementMethod is what makes the ClickableSpans respond to taps. A
                    // highlight colour of 0 removes the tint shown while a link is pressed.
                    basePop.neirong.setMovementMethod(LinkMovementMethod.getInstance());
                    basePop.neirong.setHighlightColor(0);
                    basePop.close.setText("暂不使用");
                    basePop.queding.setText("同意");

                    // Declining does not exit at once. It swaps in a second popup that repeats the
                    // requirement and offers either exit or agree.
                    basePop.close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            basePop.dismiss();
                            final QBCBasePop basePop1 = new QBCBasePop(QBCIndexActivity.this);
                            basePop1.showPopupWindow();
                            String content = " 根据现行要求,您需要同意用户协议和隐私政策,才能继续使用咱家健康APP";
                            basePop1.neirong.setText(content);
                            basePop1.neirong.setMovementMethod(LinkMovementMethod.getInstance());
                            basePop1.neirong.setHighlightColor(0);
                            basePop1.close.setText("退出应用");
                            basePop1.queding.setText("同意");
                            basePop1.close.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    basePop1.dismiss();
                                    QBCIndexActivity.this.finish();
                                    // After finishing the activity, `System.exit(0)` also ends the
                                    // process, so nothing else in the app keeps running.
                                    System.exit(0);
                                }
                            });

                            basePop1.queding.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    basePop1.dismiss();
                                    // Agreeing from the second popup does the same as agreeing
                                    // from the first: it stores the flag, then runs the init
                                    // sequence.
                                    SPUtils.put(QBCIndexActivity.this, "qbcConfig", "SP_FILE_Agreement", true);
                                    initView();
                                    initData();
                                    initListener();
                                }
                            });
                        }
                    });

                    basePop.queding.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            basePop.dismiss();
                            SPUtils.put(QBCIndexActivity.this, "qbcConfig", "SP_FILE_Agreement", true);
                            initView();
                            initData();
                            initListener();
                        }
                    });
                    // Returning false lets the Handler's own `handleMessage` run as well. That
                    // method does nothing in the base class.
                    return false;
                }
            }).sendEmptyMessageDelayed(0,500);
        }
    }

    @Override
    protected void initView() {
        mQBCIndex_Presenter = new QBCIndex_Presenter(this);
        // The callback fires when the update manager reports back. It then continues to routing
        // the same way as when no update is needed.
        mQBCUpdateManager =  new QBCUpdateManager(this, new QBCUpdateManager.DownCallBackInterface() {
            @Override
            public void DownCallBackInterface(String params, Context mContext) {
                QBCIndexActivity.this.updateComplte();
            }
        });

    }
    /**
     * Only status "1" or "2" opens the update dialog. A blank reply, a null bean, a blank status,
     * any other status or a network error all go straight to `updateComplte`. For example, a reply
     * with status "0" skips the dialog and routes after 2 seconds.
     */
    public void setupdate() {
        mQBCIndex_Presenter.getVersionInfo(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                if (!StringUtils.isBlank(datajson)) {
                    // The raw result is turned back into text with `toString` and parsed with
                    // Gson, so the reply must be JSON that matches `QBCCheckUpdateBean`.
                    checkUpdateBean = GsonUtils.getGson().fromJson(datajson, QBCCheckUpdateBean.class);
                    if (checkUpdateBean != null && !StringUtils.isBlank(checkUpdateBean.getStatus())) {
                        if (checkUpdateBean.getStatus().equals("1") || checkUpdateBean.getStatus().equals("2")) {
                            mQBCUpdateManager.openUpdateDialog(checkUpdateBean);
                        } else {
                            QBCIndexActivity.this.updateComplte();
                        }

                    } else {
                        QBCIndexActivity.this.updateComplte();
                    }
                } else {
                    QBCIndexActivity.this.updateComplte();
                }
            }

            @Override
            public void showErrorInfo(String s) {
                QBCIndexActivity.this.updateComplte();
            }
        });
    }
    @Override
    protected void initData() {
        setupdate();
    }

    @Override
    protected void initListener() {

    }

    /**
     * Waits 2000 ms and then opens the main screen if a login is stored, or the login screen if
     * not. This activity is not finished here.
     */
    public void updateComplte() {
        new Handler(new Handler.Callback(){

            @Override
            public boolean handleMessage(Message msg) {
                if(QBCLoginStates.haslogin(QBCIndexActivity.this)){
                    goMain();
                }else {
                    QBCLoginActivity.toActivity(QBCIndexActivity.this,QBCLoginActivity.class);
                }
                return false;
            }
        }).sendEmptyMessageDelayed(0,2000);
    }

    public void goMain(){
        // The main screen is started before the SDK setup. If the setup throws, the error is only
        // printed and navigation has already happened.
        QBCMainActivity.toActivity(QBCIndexActivity.this, QBCMainActivity.class);
        try {
            initLib();
            APIService.getInstance().init(this);
            // The group id has to be set on the service before the token request below.
            APIService.getInstance().setGroupId(Config.groupID);
            // 初始化token
            APIService.getInstance().initAccessTokenWithAkSk(new OnResultListener<AccessToken>() {
                @Override
                public void onResult(AccessToken result) {

                }

                @Override
                public void onError(FaceError error) {
                    error.printStackTrace();
                }
            }, this, Config.apiKey, Config.secretKey);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Applies only to ACTION_VIEW intents that carry a data URI. The `type` query value goes into
     * the static `QBCAppConfig.MSG_H5OPENAPP`: a query of `type=3` stores "3", and a URI without
     * `type` stores null.
     */
    public void startActivityByHtml() {
        Intent intent = getIntent();
        if (intent != null && Intent.ACTION_VIEW.equals(intent.getAction())) {
            Uri data = intent.getData();
            if (data != null) {
                String type = data.getQueryParameter("type");
                QBCAppConfig.MSG_H5OPENAPP = type;
                Log.e("startActivityByHtml: ","传递的data===="+data.toString());
                Log.e("startActivityByHtml: ","传递的type===="+QBCAppConfig.MSG_H5OPENAPP);
            }
        }
    }
}
