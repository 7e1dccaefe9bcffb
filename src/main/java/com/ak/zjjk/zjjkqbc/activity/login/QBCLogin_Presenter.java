/*
 * Builds the request bodies and header maps for login, text-message codes, the profile lookup and
 * password recovery. Each one is sent through the shared API server, and the result goes to the
 * caller's subscriber. Every method runs its request on the RxJava IO scheduler and observes on
 * the Android main thread. Header maps differ: login, captchasend and recovery use the plain map,
 * Getsend uses the token map built from mContext, and userget builds its map from a token passed
 * in by the caller.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 登录、验证码、用户信息
 */
public class QBCLogin_Presenter {
    public Context mContext;

    public QBCLogin_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 账号密码登录
     */
    public void login(String account, String password, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap();
        QBCLoginBody body = new QBCLoginBody();
        body.account = account;
        body.password = password;
        // clientId comes from app configuration, not from the caller.
        body.clientId = QBCAppConfig.CLIENTID;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().login(body, headmap);
        // The result is mapped through QBCHttpResultStrFunc before the subscriber sees it.
        // subscribeOn puts the call on the IO pool, observeOn moves the callbacks to the main
        // thread, and unsubscription also happens on IO.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 找回密码的短信验证码
     */
    public void captchasend(String phone, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap();
        QBCCaptchaBody body = new QBCCaptchaBody();
        body.phone = phone;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().captchasend(body, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 修改手机号的短信验证码，返回验证码
     */
    public void Getsend(String phone, SubscriberNetWork<Object> subscriberNetWork) {
        // Unlike captchasend, this code request is sent with the header map built from mContext
        // instead of the plain map.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCaptchaBody body = new QBCCaptchaBody();
        body.phone = phone;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().Getsend(body, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 用 token 取用户信息
     */
    public void userget(String token, SubscriberNetWork<Object> subscriberNetWork) {
        // The token is passed in rather than read from storage because the login screen calls this
        // before it saves the user bean.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap(token);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().userget(new QBCBaseBody(), headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 找回密码：校验短信验证码后设置新密码
     */
    public void pwdrecovery(String phone, String captcha, String password, SubscriberNetWork<Object> subscriberNetWork) {
        // Recovery sends phone, code and new password in one body with the plain header map, so no
        // signed-in user is needed.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap();
        QBCPwdRecoveryBody body = new QBCPwdRecoveryBody();
        body.phone = phone;
        body.captcha = captcha;
        body.password = password;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().pwdrecovery(body, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }
}
