/*
 * Issues the prescription-review network requests. Each working method builds a token header map
 * from the stored context and gets an Observable from QBCHttpUtil's API server. It maps the result
 * through QBCHttpResultStrFunc, subscribes on the io scheduler and delivers to the caller's
 * SubscriberNetWork on the Android main thread. The Subscription returned by subscribe is not
 * kept, so nothing here cancels a request in flight. Some methods reshape the caller's body before
 * sending it, so the object passed in is changed.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCcamodifyBody;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCDataurgetBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 处方审核Presenter
 */

public class QBCFaudit_Presenter {
    /**
     * The context is used only to build each request's token header map.
     */
    public Context mContext;

    public QBCFaudit_Presenter(Context curContext) {
        mContext = curContext;
    }

    public void prescriptioncancel(QBCUpdateFauditBody mQBCUpdateFauditBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().prescriptioncancel(mQBCUpdateFauditBody, headmap);
        // The work runs off the main thread, and results are observed on the main thread so the
        // subscriber can update views directly.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    public void checkrefusemodify(QBCUpdateFauditBody mQBCUpdateFauditBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // The refuse request carries a one-element ids array built from id. Any ids the caller set
        // are overwritten, so only id needs filling.
        mQBCUpdateFauditBody.ids = new String[]{mQBCUpdateFauditBody.id};
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().checkrefusemodify(mQBCUpdateFauditBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    public void checkpassmodify(QBCUpdate_Tongguo_FauditBody mQBCUpdate_Tongguo_FauditBody, SubscriberNetWork<Object> subscriberNetWork) {

    }

    /**
     * Each filter is copied into the body unchanged; nulls are sent as they are.
     */
    public void checkpagelist(int pageIndex, int pageSize, String checkStatus, String checkDoctorId, String patientName, String checkTimeStart, String checkTimeEnd, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCCheckpagelistBody mQBCCheckpagelistBody = new QBCCheckpagelistBody();
        mQBCCheckpagelistBody.pageIndex = pageIndex;
        mQBCCheckpagelistBody.pageSize = pageSize;
        mQBCCheckpagelistBody.patientName = patientName;
        mQBCCheckpagelistBody.checkTimeStart = checkTimeStart;
        mQBCCheckpagelistBody.checkTimeEnd = checkTimeEnd;
        mQBCCheckpagelistBody.checkStatus = checkStatus;
        mQBCCheckpagelistBody.checkDoctorId = checkDoctorId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().checkpagelist(mQBCCheckpagelistBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    public void cacheckmodify(QBCcamodifyBody mdata, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCcamodifyBody mQBCalldrugBody = mdata;
        // Copies the id list into the recipeMasterIds array, then empties the list. For example,
        // ["a","b"] becomes recipeMasterIds ["a","b"] and an empty list. The list must not be
        // null, and the caller's body is changed in place.
        List<String> prescriptionMasterIds = mQBCalldrugBody.getPrescriptionMasterIds();
        mQBCalldrugBody.recipeMasterIds = new String[prescriptionMasterIds.size()];
        for (int i = 0; i < prescriptionMasterIds.size(); i++) {
            mQBCalldrugBody.recipeMasterIds[i] = prescriptionMasterIds.get(i);
        }
        mQBCalldrugBody.getPrescriptionMasterIds().clear();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cacheckmodify(mQBCalldrugBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    public void dataurget(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCDataurgetBody mQBCDataurgetBody = new QBCDataurgetBody();
        // The given id is sent as sceneId.
        mQBCDataurgetBody.sceneId = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().dataurget(mQBCDataurgetBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

}
