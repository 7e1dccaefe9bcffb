/*
 * Sends this screen's activity requests to the server: signing up for an activity, loading one
 * activity's details, paging the activity list and the user's own activities, and cancelling a
 * sign-up. Each method builds a header map with getQBCParamMap_ZH_Token and a request body, takes
 * body fields from the stored user info through the Context given to the constructor, and calls
 * the matching API method. Each resulting Observable is mapped by QBCHttpResultStrFunc, subscribed
 * on the io scheduler and observed on the Android main thread. No method returns a value; results
 * reach the caller only through its SubscriberNetWork.
 */
package com.ak.zjjk.zjjkqbc.activity.yuanfanghuodong;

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

public class QBCYuanfanghuodongPresenter {
    /**
     * Context that every request reads its header map and user info from; it is held for the
     * presenter's lifetime.
     */
    public Context mContext;

    public QBCYuanfanghuodongPresenter(Context curContext) {
        this.mContext = curContext;
    }

    /**
     * 报名活动
     *
     * @param activityId
     * @param subscriberNetWork
     */
    public void activityapplyadd(String activityId, SubscriberNetWork<Object> subscriberNetWork) {
        // The body combines the activity id with the organisation, department, real name and title
        // from the stored user info, and applyStatus is sent as "0" on every call.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCActivitylistaddBody mQBCActivitylistaddBody = new QBCActivitylistaddBody();
        mQBCActivitylistaddBody.activityId = activityId;
        mQBCActivitylistaddBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        mQBCActivitylistaddBody.orgName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgName();
        mQBCActivitylistaddBody.deptCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptCode();
        mQBCActivitylistaddBody.deptName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptName();
        mQBCActivitylistaddBody.applyStatus = "0";
        mQBCActivitylistaddBody.userName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName();
        mQBCActivitylistaddBody.userLevel = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTitleName();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().activityapplyadd(mQBCActivitylistaddBody, headmap);
        // The network call runs on the io scheduler and results arrive on the main thread, so the
        // subscriber may update views; the subscription is not kept here, so unsubscribing is left
        // to the subscriber.
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 活动详情
     *
     * @param id
     * @param subscriberNetWork
     */
    public void activityget(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCActivitylistByIdBody mQBCActivitylistByIdBody = new QBCActivitylistByIdBody();
        // Unlike the sign-up body, the details body carries the user's uid beside the activity id.
        mQBCActivitylistByIdBody.uid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        mQBCActivitylistByIdBody.id = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().activityget(mQBCActivitylistByIdBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 活动列表
     *
     * @param pageIndex
     * @param subscriberNetWork
     */
    public void activitylist(int pageIndex, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCActivitylistBody mQBCActivitylistBody = new QBCActivitylistBody();
        mQBCActivitylistBody.pageIndex = pageIndex;
        // The list is filtered by the user's organisation code alone, and no page size is set
        // here.
        mQBCActivitylistBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().activitylist(mQBCActivitylistBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 我的活动
     *
     * @param pageIndex
     * @param subscriberNetWork
     */
    public void activitylistByUid(int pageIndex, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCActivitylistByuidBody mQBCActivitylistByuidBody = new QBCActivitylistByuidBody();
        mQBCActivitylistByuidBody.pageIndex = pageIndex;
        // A page size of 9999 puts up to 9999 entries in one page, so when there are fewer than
        // that, page 1 holds all of them.
        mQBCActivitylistByuidBody.pageSize = 9999;
        mQBCActivitylistByuidBody.uid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().activitylistByUid(mQBCActivitylistByuidBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * 取消报名
     *
     * @param id
     * @param subscriberNetWork
     */
    public void Offcancel(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // Cancelling sends only the record id; no user info is added to the body.
        QBCQvXiaoBody body = new QBCQvXiaoBody();
        body.id = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().Offcancel(body, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
}
