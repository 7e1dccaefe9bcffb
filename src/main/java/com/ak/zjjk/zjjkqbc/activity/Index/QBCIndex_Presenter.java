/*
 * Sends the launch screen's network requests and returns each result to the caller's subscriber.
 * Requests run on the IO scheduler and results are delivered on the Android main thread.
 * `QBCHttpResultStrFunc` maps each result before the subscriber sees it.
 */
package com.ak.zjjk.zjjkqbc.activity.Index;

import android.content.Context;

import com.ak.commonlibrary.config.CommonConfig;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCIndex_Presenter {
    public Context mContext;

    public QBCIndex_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 版本检查
     */
    public void getVersionInfo(SubscriberNetWork<Object> subscriberNetWork) {
        // The version check uses the plain parameter map. The token refresh below builds its
        // headers from the context instead.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap();
        QBCAppVersionCfgBody mQBCAppVersionCfgBody = new QBCAppVersionCfgBody();
        // The body's `versionCode` field is filled from `CommonConfig.versionName`, the version
        // name and not a numeric code.
        mQBCAppVersionCfgBody.versionCode = CommonConfig.versionName;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getVersionInfo(mQBCAppVersionCfgBody, headmap);
        // Both subscribe and unsubscribe happen on IO. Observing on the main thread is what lets
        // the activity's callbacks touch views directly.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }


    /**
     * Posts an empty `QBCBaseBody` with headers built from `mContext`.
     */
    public void tokenrefresh(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap =QBCHttpUtil.getQBCParamMap_PT_Token(mContext);
        QBCBaseBody mQBCBaseBody = new QBCBaseBody();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().tokenrefresh(mQBCBaseBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }


}
