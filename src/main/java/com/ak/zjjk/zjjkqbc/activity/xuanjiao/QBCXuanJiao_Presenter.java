/*
 * Builds and sends the health-education article request. Callers supply a SubscriberNetWork, which
 * receives the unwrapped result.
 */
package com.ak.zjjk.zjjkqbc.activity.xuanjiao;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJDataBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 宣教的网络请求，结果在主线程回调
 */
public class QBCXuanJiao_Presenter {

    public Context mContext;

    public QBCXuanJiao_Presenter(Context curContext) {
        mContext = curContext;
    }

    /**
     * 宣教文章列表（分页），keyword 按标题筛选
     */
    public void getXjData(String keyword, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        // Request headers come from QBCHttpUtil for mContext.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // The questionnaire body type is reused since it already has keyword and paging fields.
        QBCWJDataBody body = new QBCWJDataBody();
        body.keyword = keyword;
        body.pageIndex = pageIndex;
        body.pageSize = pageSize;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getXjData(body, headmap);
        // QBCHttpResultStrFunc maps the wrapped result before delivery. Work and unsubscription
        // run on the io scheduler and callbacks run on the main thread, so the subscriber may
        // update views directly.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }
}
