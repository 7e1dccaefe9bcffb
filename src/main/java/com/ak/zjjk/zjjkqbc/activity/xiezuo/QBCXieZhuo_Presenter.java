/*
 * Sends the collaboration and scheduling requests to the backend through RxJava. Each public
 * method builds a header map from the stored context, fills or forwards a request body, calls the
 * matching method on QBCHttpUtil.getApiServer(), and hands the result to the caller's
 * SubscriberNetWork. Every chain maps the raw QBCHttpResult through QBCHttpResultStrFunc,
 * subscribes and unsubscribes on the io scheduler, and observes on the Android main thread, so the
 * network work runs off the UI thread while the subscriber's callbacks run on it. The methods
 * share no state except mContext, need no particular call order and return nothing, and the
 * request starts as soon as each method subscribes.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCConfigListBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCPaiBanDataBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCQCXZ_saveBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCShiJianBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCShiJianDataBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCXieZuoJiGuBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCcoopVideoClinicParticipantBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCdetailListBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Calendar;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCXieZhuo_Presenter {
    /**
     * Used to build the token header map in every method and, in ownwer_list, to read the
     * signed-in user's org code. It is public, so it can be replaced after construction.
     */
    public Context mContext;
    public  QBCXieZhuo_Presenter(Context curContext){
        mContext = curContext;
    }
    /**
     * Forwards the caller-built participant body unchanged. No field is checked or filled here, so
     * the caller must set everything the endpoint needs.
     */
    public void coopVideoClinicParticipantmodify(QBCcoopVideoClinicParticipantBody mQBCcoopVideoClinicParticipantBody, SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().coopVideoClinicParticipantmodify(mQBCcoopVideoClinicParticipantBody,headmap);
        // The caller's subscriber receives its results on the main thread after the request runs
        // on io. Unsubscribing also happens on io, so the teardown of the request stays off the
        // main thread.
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    //获取自己问诊的协助列表

    public void ownwer_list(SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // Unlike the other list methods, this body gets its orgCode from the stored user info
        // through mContext rather than from a parameter, and orgCode is the only field set here.
        QBCXieZuoJiGuBody qbcXieZuoJiGuBody = new QBCXieZuoJiGuBody();
        //获取orgcode
        qbcXieZuoJiGuBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().ownwer_list(qbcXieZuoJiGuBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
    /**
     * Copies all six arguments into a QBCdetailListBody, and the Name argument becomes doctorName.
     * pageIndex and pageSize are passed through without range checks, so the caller and server
     * decide whether paging starts at 0 or 1.
     */
    public void config_list(String deptCode,String Name,String serviceCode,String orgCode,int pageIndex,int pageSize,SubscriberNetWork<Object> subscriberNetWork){

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCdetailListBody qbcDetailListBody = new QBCdetailListBody();
        qbcDetailListBody.doctorName = Name;
        qbcDetailListBody.orgCode = orgCode;
        qbcDetailListBody.deptCode = deptCode;
        qbcDetailListBody.serviceCode = serviceCode;
        qbcDetailListBody.pageIndex = pageIndex;
        qbcDetailListBody.pageSize = pageSize;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().config_list(qbcDetailListBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
    /**
     * Only orgCode and serviceCode are set on the body, and every other field of QBCConfigListBody
     * keeps its default.
     */
    public void deptconfig_list(String orgCode,String serviceCode,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCConfigListBody qbcConfigListBody = new QBCConfigListBody();
        qbcConfigListBody.orgCode = orgCode;
        qbcConfigListBody.serviceCode =serviceCode;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().deptconfig_list(qbcConfigListBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Besides the four identifiers, fills a fixed time window that starts at midnight today and
     * ends at the last second of the day seven days later, which covers eight calendar days.
     */
    public void date_list(String doctorUid,String orgCode,String deptCode,String scene,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCShiJianBody qbcShiJianBody = new QBCShiJianBody();
        qbcShiJianBody.doctorUid = doctorUid;
        qbcShiJianBody.orgCode = orgCode;
        qbcShiJianBody.deptCode = deptCode;
        qbcShiJianBody.scene = scene;
        Calendar startTimecals = Calendar.getInstance();
        // Adding zero days leaves the calendar at the current moment, and only its date part is
        // kept below.
        startTimecals.add(Calendar.DAY_OF_MONTH, 0);

        // The date part is formatted and a fixed midnight time is appended, so the start of the
        // window ignores the current clock time.
        String startTime = DateUtils.formatDefaultymd(startTimecals.getTime())+" 00:00:00";
        qbcShiJianBody.startTime = startTime;
        Calendar endTime_cals = Calendar.getInstance();
        // Example: if today is day 10 of a month, the start is day 10 at 00:00:00 and the end is
        // day 17 at 23:59:59. Calendar rolls over month and year ends, so day 28 of a 30-day month
        // gives day 5 of the next month.
        endTime_cals.add(Calendar.DAY_OF_MONTH, 7);
        String endTime = DateUtils.formatDefaultymd(endTime_cals.getTime())+" 23:59:59";
        qbcShiJianBody.endTime = endTime;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().date_list(qbcShiJianBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
    /**
     * Sends only doctorUid, scene, schedulingIds and schedulingStatus, with no time window.
     * schedulingIds is a single string, so the caller must already have joined any list of ids
     * into the form the server expects.
     */
    public void date_list_2(String doctorUid,String schedulingIds,String schedulingStatus,String scene,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCShiJianDataBody qbcShiJianBody = new QBCShiJianDataBody();
        qbcShiJianBody.doctorUid = doctorUid;
        qbcShiJianBody.scene = scene;
        qbcShiJianBody.schedulingIds = schedulingIds;
        qbcShiJianBody.schedulingStatus = schedulingStatus;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().date_list_2(qbcShiJianBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
    /**
     * Forwards a body built by the caller, and this presenter adds only the headers.
     */
    public void QCXZ_save(QBCQCXZ_saveBody qbcqcxz_saveBody,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().QCXZ_save(qbcqcxz_saveBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
    /**
     * Follows the same pass-through pattern as QCXZ_save, using the PaiBan_Data endpoint and body
     * type.
     */
    public void PaiBan_Data(QBCPaiBanDataBody qbcPaiBanDataBody,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().PaiBan_Data(qbcPaiBanDataBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<Object>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

}
