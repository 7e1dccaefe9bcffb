/*
 * Sends CA, seal and signature requests to the backend through QBCHttpUtil's API server. Each
 * method takes the token header map for the stored context and calls the matching endpoint. It
 * maps the QBCHttpResult through QBCHttpResultStrFunc, runs the request on the io scheduler and
 * delivers the outcome on the Android main thread to the given SubscriberNetWork.
 * cadoctorgetByUser, scheduleoffauto and closecontinuation build their request body from the
 * logged-in user's stored info; the other methods send the caller's body as is. Every method
 * returns as soon as the request is subscribed, and results arrive only through the subscriber's
 * callbacks.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCNewYwq_Presenter {
    /**
     * The context is read again on every call for the token headers and the stored user info, so
     * values stay current with the saved login.
     */
    public Context mContext;

    public QBCNewYwq_Presenter(Context curContext) {
        mContext = curContext;
    }


    public void cadoctorgetByUser(final SubscriberNetWork<Object> subscriberNetWork) {
        // Headers are rebuilt per request, so a token refreshed between calls is picked up.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCagetByUserBody mQBCCagetByUserBody = new QBCCagetByUserBody();
        // The user is looked up by type "1" with the stored card number as code; "" + turns a null
        // card number into the text "null".
        mQBCCagetByUserBody.userType = "1";
        mQBCCagetByUserBody.userCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getCardNo() + "";
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cadoctorgetByUser(mQBCCagetByUserBody, headmap);
        // Because delivery happens on the main thread, the subscriber may touch views directly, as
        // QBCNewYwqUtils does when it shows popups.
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Sends the caller's seal body unchanged to the sealadd endpoint.
     */
    public void sealadd(QBCCasealaddBody curQBCCasealaddBody, final SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().sealadd(curQBCCasealaddBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Reuses the sealadd body type but targets the sealupdate endpoint.
     */
    public void sealupdate(QBCCasealaddBody curQBCCasealaddBody, final SubscriberNetWork<Object> subscriberNetWork) {//编辑印章
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().sealupdate(curQBCCasealaddBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Posts the sign body to the datasign endpoint; QBCNewYwqUtils sets the password on the body
     * before calling this for password-protected seals.
     */
    public void QBCCasignBody(QBCCasignBody curQBCCasignBody, final SubscriberNetWork<Object> subscriberNetWork) {//提交签名
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().datasign(curQBCCasignBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Forwards the caller's password change body unchanged to caupdatePassword.
     */
    public void caupdatePassword(QBCCaupdatePasswordBody curQBCCaupdatePasswordBody, final SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().caupdatePassword(curQBCCaupdatePasswordBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Forwards the caller's body to setNoSecret, the server-side switch whose value later comes
     * back as signNoSecret in cadoctorgetByUser.
     */
    public void setNoSecret(QBCCasetNoSecretBody curQBCCasetNoSecretBody, final SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().setNoSecret(curQBCCasetNoSecretBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    public void scheduleoffauto(final SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCloseCaBody mQBCCloseCaBody = new QBCCloseCaBody();
        // The stored user uid fills doctorUid for scheduleoffauto.
        mQBCCloseCaBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().scheduleoffauto(mQBCCloseCaBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    public void closecontinuation(final SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCloseCaBody mQBCCloseCaBody = new QBCCloseCaBody();
        // closecontinuation uses the same body class but puts the uid into its id field.
        mQBCCloseCaBody.id = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().closecontinuation(mQBCCloseCaBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Verifies a certificate password; QBCNewYwqUtils treats the success callback as a correct
     * password and the error callback as a wrong one.
     */
    public void capasswordcheck(QBCCacheckBody curQBCCacheckBody, final SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().capasswordcheck(curQBCCacheckBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())//子线程访问网络
                .observeOn(AndroidSchedulers.mainThread())//回调到主线程
                .subscribe(subscriberNetWork);
    }

}
