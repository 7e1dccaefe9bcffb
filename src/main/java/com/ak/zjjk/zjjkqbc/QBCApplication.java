/*
 * Runs process-wide setup once in onCreate. It stores the application context and build values
 * into shared static fields, then initializes toasts, host addresses, HTTPS, QBCTXYHelper and the
 * IM module. If the user is already logged in, it logs in to QBCTXYHelper with the saved device id
 * and signature. The IM module gets a callback object that builds token headers on demand and
 * turns new-message notices into EventBus events.
 */
package com.ak.zjjk.zjjkqbc;

import android.app.Application;

import com.ak.commonlibrary.config.CommonConfig;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginStates;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.example.myim.QBCImSingleBean;
import com.example.myim.QBCTXYHelper;
import com.github.lazylibrary.util.StringUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.Map;

/**
 * 应用启动时的初始化：环境地址在网络请求之前，https 客户端在首次使用 OkHttpUtils 之前；已登录时登录音视频服务。
 */
public class QBCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        QBCThridInitBean.mContext = this;
        CommonConfig.isDebug = BuildConfig.DEBUG;
        CommonConfig.versionName = BuildConfig.VERSION_NAME;
        CommonConfig.applicationId = BuildConfig.APPLICATION_ID;
        CommonConfig.clsMainActivity = QBCMainActivity.class;
        ToastCenterUtils.init(this);
        QBCAppConfig.initHost(this);
        QBCHttpUtil.initHttps(this);
        QBCTXYHelper.getInstance().init(this);
        if (QBCLoginStates.haslogin(this)) {
            QBCUserInfoBean userInfo = QBCUserInfoBean.getQBCUserInfoBean(this);
            QBCTXYHelper.getInstance().doLogin(userInfo.getDeviceId(), userInfo.getUserSig());
        }
        // IM 模块：同一服务地址，登录后带用户 token，有新消息时通知各页面
        QBCImSingleBean.getInstance().init(this, QBCAppConfig.ApiUrls.microservicesUrl(), new QBCImSingleBean.ImHostInterface() {
            @Override
            public Map<String, Object> getHeaders() {
                // Headers are built on each call, so a token gained or cleared after startup takes
                // effect; with a blank token the callback returns null instead of a header map.
                if (StringUtils.isBlank(QBCUserInfoBean.getQBCUserInfoBean(QBCApplication.this).getToken())) {
                    return null;
                }
                return QBCHttpUtil.getQBCParamMap_ZH_Token(QBCApplication.this);
            }

            @Override
            public void onNewMsg() {
                // The event carries an empty string, so subscribers learn only that a new message
                // arrived.
                EventBus.getDefault().post(new QBCEvent.UpdateMsg(""));
            }
        });
    }
}
