/*
 * Wraps the consultation-rating call. It builds the request body, attaches the token headers from
 * QBCHttpUtil, and subscribes the caller's subscriber to the Rx result.
 */
package com.ak.zjjk.zjjkqbc.activity.pingjia;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 患者评价
 */
public class QBCPinJia_Presenter {
    public Context mContext;

    public QBCPinJia_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 问诊的评价
     */
    public void commentget(String consultId, SubscriberNetWork<Object> subscriberNetWork) {
        // Headers are rebuilt from the context on every call rather than cached.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCommentgetBody mQBCCommentgetBody = new QBCCommentgetBody();
        mQBCCommentgetBody.consultId = consultId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().commentget(mQBCCommentgetBody, headmap);
        // The request runs and unsubscribes on the io scheduler, while results are delivered on
        // the Android main thread, so the subscriber may touch views directly.
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
}
