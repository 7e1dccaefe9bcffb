package com.ak.zjjk.zjjkqbc;

import android.app.Application;

import com.ak.commonlibrary.config.CommonConfig;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginStates;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.example.myim.QBCTXYHelper;

/**
 * 应用启动时的初始化：环境地址在网络请求之前，https 客户端在首次使用 OkHttpUtils 之前；已登录时登录音视频服务。
 */
public class QBCApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        CommonConfig.isDebug = BuildConfig.DEBUG;
        CommonConfig.versionName = BuildConfig.VERSION_NAME;
        CommonConfig.applicationId = BuildConfig.APPLICATION_ID;
        CommonConfig.clsMainActivity = QBCMainActivity.class;
        ToastCenterUtils.init(this);
        QBCAppConfig.initHost(this);
        QBCHttpUtil.initHttps(this);
        QBCThridInitBean.mContext = this;
        QBCTXYHelper.getInstance().init(this);
        if (QBCLoginStates.haslogin(this)) {
            QBCUserInfoBean userInfo = QBCUserInfoBean.getQBCUserInfoBean(this);
            QBCTXYHelper.getInstance().doLogin(userInfo.getDeviceId(), userInfo.getUserSig());
        }
    }
}
