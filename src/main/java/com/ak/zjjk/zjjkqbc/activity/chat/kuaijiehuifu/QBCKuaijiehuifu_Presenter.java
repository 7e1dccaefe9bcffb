/*
 * Sends the quick-reply requests (list, add, modify, remove, sort) to the API server and passes
 * each response to the caller's subscriber. Every method builds a token header map from the stored
 * context and fills one QBCQuickReplyBody with only the fields that request uses. It then maps the
 * response through QBCHttpResultStrFunc, runs the call on the io scheduler and delivers the result
 * on the Android main thread. The only state is the context given at construction, used for the
 * headers and for reading the logged-in user's uid. The five calls are independent, and none waits
 * for another.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCKuaijiehuifu_Presenter {
    /**
     * Held for the presenter's whole life; every request reads headers and the stored user through
     * it.
     */
    public Context mContext;

    public QBCKuaijiehuifu_Presenter(Context curContext) {
        mContext = curContext;
    }

    //快捷回复列表
    public void quickreplylist(SubscriberNetWork<Object> subscriberNetWork) {
        // Headers are built on each call rather than kept in a field.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCQuickReplyBody mQBCQuickReplyBody = new QBCQuickReplyBody();
        // The list is requested by doctor uid alone; no paging or filter fields are set.
        mQBCQuickReplyBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().quickreplylist(mQBCQuickReplyBody, headmap);
        // Subscribing on io keeps the network call off the UI thread, and observing on the main
        // thread lets the subscriber touch views directly; unsubscription also happens on io.
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    //添加快捷回复
    public void quickreplyadd(String content, String sortNo, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCQuickReplyBody mQBCQuickReplyBody = new QBCQuickReplyBody();
        mQBCQuickReplyBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        mQBCQuickReplyBody.replyContent = content;
        // sortNo is sent as the caller's string with no check that it is numeric.
        mQBCQuickReplyBody.sortNo = sortNo;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().quickreplyadd(mQBCQuickReplyBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    //修改快捷回复
    public void quickreplymodify(String content, String sortNo, String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCQuickReplyBody mQBCQuickReplyBody = new QBCQuickReplyBody();
        mQBCQuickReplyBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        mQBCQuickReplyBody.replyContent = content;
        mQBCQuickReplyBody.sortNo = sortNo;
        // id picks the reply to change; doctorUid, content and sortNo are sent with it, so the
        // caller supplies every field, not just the changed ones.
        mQBCQuickReplyBody.id = id;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().quickreplymodify(mQBCQuickReplyBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    //删除快捷回复
    public void quickreplyremove(String ids, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCQuickReplyBody mQBCQuickReplyBody = new QBCQuickReplyBody();
        // Removal sends only ids, with no doctorUid, and passes the caller's string through
        // unchanged, so its format is set by the caller.
        mQBCQuickReplyBody.ids = ids;


        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().quickreplyremove(mQBCQuickReplyBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    //快捷回复排序
    public void quickreplysort(List<QBCQuickReplyBody> mQBCQuickReplyBodys, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCQuickReplyBody mQBCQuickReplyBody = new QBCQuickReplyBody();
        // Each element reference is copied in the caller's order, so that order is the order sent.
        // An empty list sends an empty reqList, and a null list throws NullPointerException at
        // size().
        mQBCQuickReplyBody.reqList = new ArrayList<>();
        for (int i = 0; i < mQBCQuickReplyBodys.size(); i++) {
            mQBCQuickReplyBody.reqList.add(mQBCQuickReplyBodys.get(i));
        }

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().quickreplysort(mQBCQuickReplyBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }


}
