/*
 * Presenter that submits a phone-number change: setupdate builds a token header map from the held
 * context and posts the body through the API server, mapping the reply with QBCHttpResultStrFunc.
 */
package com.ak.zjjk.zjjkqbc.activity.main.myset;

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
 * 我的设置
 */
public class QBCMySet_Presenter {
    public Context mContext;

    public QBCMySet_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 更换手机号
     */
    public void setupdate(QBCSetUpdateBody body, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().setupdate(body, headmap);
        // The request runs and is unsubscribed on the IO scheduler, while the subscriber's
        // callbacks arrive on the Android main thread so they can touch views.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }
}
