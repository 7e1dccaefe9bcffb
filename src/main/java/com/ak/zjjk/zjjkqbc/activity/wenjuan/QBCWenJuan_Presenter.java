/*
 * Sends questionnaire requests and hands their results to a SubscriberNetWork. Every method
 * follows the same path: build a token header map from the stored context, fill a body, call the
 * API service, map the result through QBCHttpResultStrFunc, run the call on the io scheduler and
 * deliver on the Android main thread. The only state is the context, so the callers' own callbacks
 * carry all results.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 问卷的网络请求，结果在主线程回调
 */
public class QBCWenJuan_Presenter {
    public Context mContext;

    public QBCWenJuan_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 问卷列表（分页）
     */
    public void getWjData(String keyword, String queryType, String categoryId, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        // Headers are rebuilt on every call, so each request carries the token current at that
        // moment.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCWJDataBody body = new QBCWJDataBody();
        body.keyword = keyword;
        body.queryType = queryType;
        body.categoryId = categoryId;
        // pageIndex and pageSize are inherited from QBCBaseBody.
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getWjData(body, headmap);
        // Subscribing starts the request at once; the caller's subscriber gets the mapped result,
        // or the error, on the main thread.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 最近使用的 20 份问卷
     */
    public void getXin20Data(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // This request takes no filters, so only the base body fields are sent.
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getXin20Data(new QBCBaseBody(), headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 从我的问卷里移除
     */
    public void DelWJ(String manageId, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCWJDelBody body = new QBCWJDelBody();
        // Only manageId is set, which tells this removal apart from the id-based delete below.
        body.manageId = manageId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().DelWJ(body, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * 删除自己修改过的问卷
     */
    public void OFfDelWJ(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCWJDelBody body = new QBCWJDelBody();
        // Only id is set; manageId stays null.
        body.id = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().OFfDelWJ(body, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }
}
