/*
 * Sends two consultation lookups to the API server, each built from a token header map for the
 * stored context plus a request body holding an id and a consultation number. Both follow the same
 * path: the QBCHttpResult stream is mapped through QBCHttpResultStrFunc, the work runs on the io
 * scheduler, and results arrive on the Android main thread, so subscriber callbacks may touch
 * views directly.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCWEnzhenxiaojie_Presenter {

    /**
     * Only used to build the token header map on each request.
     */
    public Context mContext;
    public QBCWEnzhenxiaojie_Presenter(Context curContext)
    {
        mContext = curContext;
    }


    public void recordsget(String id,String no, SubscriberNetWork<Object> mSubscriber)
    {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCRecordsgetBody mQBCRecordsgetBody = new QBCRecordsgetBody();
        // The caller's id goes into consultUid here, but into the body's id field in BinLi_info.
        mQBCRecordsgetBody.consultUid = id;
        mQBCRecordsgetBody.consultNo = no;
        Observable<QBCHttpResult<Object>> httpobservable = QBCHttpUtil.getApiServer().recordsget( mQBCRecordsgetBody,headmap);
        Observable<Object> observable = httpobservable.map(new QBCHttpResultStrFunc<Object>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);

    }

    public void BinLi_info(String id,String no, SubscriberNetWork<Object> mSubscriber)
    {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCBinLiBody mQBCBinLiBody = new QBCBinLiBody();
        mQBCBinLiBody.id = id;
        mQBCBinLiBody.consultNo = no;
        Observable<QBCHttpResult<Object>> httpobservable = QBCHttpUtil.getApiServer().BinLi_info( mQBCBinLiBody,headmap);
        Observable<Object> observable = httpobservable.map(new QBCHttpResultStrFunc<Object>());
        observable.subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(mSubscriber);

    }
}
