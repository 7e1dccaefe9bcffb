/*
 * Fetches the full list of micro apps and their pages from the API server and hands the result to
 * the caller's subscriber. The request carries a header map built with the stored context. It runs
 * on the RxJava IO scheduler, and its result arrives on the Android main thread, so the subscriber
 * may update views directly.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong;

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
 * 微应用的网络请求，结果在主线程回调
 */
public class QBCWeiYingYong_Presenter {

    public Context mContext;

    public QBCWeiYingYong_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 全部微应用及其页面
     */
    public void wyyall(SubscriberNetWork<Object> subscriberNetWork) {
        // The header map is built from mContext, so the presenter must be created with a live
        // context before wyyall is called.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().wyyall(new QBCBaseBody(), headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }
}
