/*
 * Sends the home screen's backend requests: the to-do count, PC login by QR code (bind, grant,
 * cancel grant), QR code generation, profile and reserved-phone checks, a system parameter lookup
 * and an order lookup by code. Every method follows one pattern. It builds a header map from the
 * stored Context through QBCHttpUtil, fills a request body, calls the matching endpoint on
 * QBCHttpUtil.getApiServer(), maps the QBCHttpResult through a result function, and subscribes the
 * caller's SubscriberNetWork. Requests run on the io scheduler and results arrive on the Android
 * main thread, so the subscriber may update views. Each method returns at once; the only state
 * kept here is the Context.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCGeDinDanDataBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFuncCa;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCMain_Presenter {

    /**
     * 上下文内容
     */
    public Context mContext;

    /**
     * The Context is used to build token headers and to read the logged-in user's card number,
     * phone and tenant id.
     */
    public QBCMain_Presenter(Context curContext) {
        this.mContext = curContext;
    }

    /**
     * 待办数量
     */
    public void tddowcount(List<String> sences, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCTodocountBody mQBCTodocountBody = new QBCTodocountBody();
        if (sences != null && sences.size() > 0) {
            // The list is copied into an array in the same order, so ["A","B"] becomes a
            // two-element scene array; a null or empty list never assigns scene, and the body
            // keeps its default.
            mQBCTodocountBody.scene = new String[sences.size()];
            for (int i = 0; i < sences.size(); i++) {
                mQBCTodocountBody.scene[i] = sences.get(i);
            }
        }
        // The status sent is always "0"; callers cannot change it.
        mQBCTodocountBody.status = "0";
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().tddowcount(mQBCTodocountBody, headmap);
        // The map step turns the QBCHttpResult into the value handed to the subscriber before it
        // reaches the main thread.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 电脑登录
     */
    public void PCbind(String id, SubscriberNetWork<Object> subscriberNetWork) {
        // This is the only call that builds its headers with the PT-token map; every other method
        // here uses the ZH-token map.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_PT_Token(mContext);
        QBCBindBody qbcBindBody = new QBCBindBody();
        // The id is sent as qrcode here, while grant and cancelGrant send their id as ticket.
        qbcBindBody.qrcode = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().PCbind(qbcBindBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 电脑登录，授权
     */
    public void grant(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGrantBody qbcGrantBody = new QBCGrantBody();
        qbcGrantBody.ticket = id;
        // grant and cancelGrant send the same body shape and differ only in the endpoint called.
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().grant(qbcGrantBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 电脑登录，取消授权
     */
    public void cancelGrant(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGrantBody qbcGrantBody = new QBCGrantBody();
        qbcGrantBody.ticket = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cancelGrant(qbcGrantBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 二维码生成
     */
    public void qrcodebuild(String scene, String sceneId, String sceneJson, String type, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCQrcodeBuildBody mQBCQrcodeBuildBody = new QBCQrcodeBuildBody();
        // All four arguments are passed through unchanged, with no checks on null or empty values.
        mQBCQrcodeBuildBody.scene = scene;
        mQBCQrcodeBuildBody.sceneId = sceneId;
        mQBCQrcodeBuildBody.sceneJson = sceneJson;
        mQBCQrcodeBuildBody.type = type;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().qrcodebuild(mQBCQrcodeBuildBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 客户基本档案查询
     */
    public void cadatacheck(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCadatacheckBody mQBCCadatacheckBody = new QBCCadatacheckBody();
        // The card number is joined to an empty string, so a null card number would be sent as the
        // text "null".
        mQBCCadatacheckBody.uid = "" + QBCUserInfoBean.getQBCUserInfoBean(mContext).getCardNo();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cadatacheck(mQBCCadatacheckBody, headmap);
        // This is the only request mapped through QBCHttpResultStrFuncCa instead of
        // QBCHttpResultStrFunc.
        httpResultObservable.map(new QBCHttpResultStrFuncCa<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 验证预留手机号
     */
    public void allowcfgcheck(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCallowcfgcheckBody mQBCCallowcfgcheckBody = new QBCCallowcfgcheckBody();
        // The check type is always "phone", and the value sent is the phone number stored for the
        // logged-in user.
        mQBCCallowcfgcheckBody.type = "phone";
        mQBCCallowcfgcheckBody.alValue = QBCUserInfoBean.getQBCUserInfoBean(mContext).getPhone();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().allowcfgcheck(mQBCCallowcfgcheckBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 外部调用系统参数获取
     */
    public void externalparmget(String parameterCode, String ownerType, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCanshuBody mQBCCanshuBody = new QBCCanshuBody();
        mQBCCanshuBody.parameterCode = parameterCode;
        mQBCCanshuBody.ownerType = ownerType;
        // The caller chooses the parameter code and owner type, but the owner is always the
        // logged-in user's tenant id.
        mQBCCanshuBody.owner = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTenantId();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().externalparmget(mQBCCanshuBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 按订单编号查询订单
     */
    public void geDinDanData_bycode(String code, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGeDinDanDataBody ddbody = new QBCGeDinDanDataBody();
        // Only orderCode is set; any other fields of the body keep their defaults.
        ddbody.orderCode = code;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().geDinDanData_bycode(ddbody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
}
