/*
 * Wraps the patient-info endpoints. Each method fills a request body from its arguments, and in
 * some cases from the logged-in user's stored info, then sends it with the token headers built
 * from mContext. All methods share one RxJava chain: the result passes through
 * QBCHttpResultStrFunc on the io scheduler and reaches the caller's SubscriberNetWork on the
 * Android main thread. The presenter keeps no state besides mContext, so calls are independent and
 * may run in any order or at the same time. Several endpoints take the same body type and differ
 * only in the API server method they call.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientinfo;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCEventpagelistBody;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCMonitorguidgetBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCPatientInfo_Presenter {
    /**
     * Used on every call to build the token header map, and in some methods to read the stored
     * user info, so it must be non-null before any request.
     */
    public Context mContext;

    public QBCPatientInfo_Presenter(Context curContext) {
        this.mContext = curContext;
    }

    /**
     * Looks up a patient by idcard, scoped by the orgCode of the logged-in user. That orgCode is
     * read from QBCUserInfoBean at call time, so a login change between calls changes the
     * organisation that is sent.
     */
    public void appointmentpatientinfo(String idcard,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCPatientappointBody mQBCPatientappointBody = new QBCPatientappointBody();
        mQBCPatientappointBody.idCardNo = idcard;
        mQBCPatientappointBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().appointmentpatientinfo(mQBCPatientappointBody, headmap);
        // subscribeOn(io) starts the request and runs the mapping off the main thread.
        // unsubscribeOn(io) keeps teardown off the main thread too. observeOn(main) delivers
        // onNext, onError and onCompleted on the thread where views can be updated.
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    //加入我的患者
    public void pmdprelationship(String patient_uid,SubscriberNetWork<Object> subscriberNetWork) {
        // Only the patient uid comes from the caller; the doctor side of the relationship is the
        // logged-in user's uid.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCPmdprelationshipBody mQBCPmdprelationshipBody = new QBCPmdprelationshipBody();
        mQBCPmdprelationshipBody.patientUid = patient_uid;
        mQBCPmdprelationshipBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().pmdprelationship(mQBCPmdprelationshipBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    //不加入我的患者
    public void pmcanceljoin(String patient_uid,SubscriberNetWork<Object> subscriberNetWork) {
        // Builds the same pairing as pmdprelationship, again taking doctorUid from the stored user
        // info, and sends it to the cancel endpoint instead.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCPmcanceljionBody mQBCPmcanceljionBody = new QBCPmcanceljionBody();
        mQBCPmcanceljionBody.patientUid = patient_uid;
        mQBCPmcanceljionBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().pmcanceljoin(mQBCPmcanceljionBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * Sends only the idCardNo; patientgetarchive builds an identical body and differs only in the
     * endpoint it calls.
     */
    public void cardinfoget(String idCardNo,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCPatientidCardNoBody mQBCPatientidCardNoBody = new  QBCPatientidCardNoBody();
        mQBCPatientidCardNoBody.idCardNo = idCardNo;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cardinfoget(mQBCPatientidCardNoBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * Sends only the id, wrapped in a QBCPatientsimplegetBody.
     */
    public void patientsimpleget(String id,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCPatientsimplegetBody mQBCPatientsimplegetBody = new QBCPatientsimplegetBody();
        mQBCPatientsimplegetBody.id = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().patientsimpleget(mQBCPatientsimplegetBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }



    public void patientgetarchive(String idCardNo,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCPatientidCardNoBody mQBCPatientidCardNoBody = new QBCPatientidCardNoBody();
        mQBCPatientidCardNoBody.idCardNo = idCardNo;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().patientgetarchive(mQBCPatientidCardNoBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * The caller's bean is passed straight through as the request body, with no validation here,
     * so every field set on it is sent.
     */
    public void patientmodify(QBCPatientsimplegetBean mQBCPatientsimplegetBean,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().patientmodify(mQBCPatientsimplegetBean, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }


    /**
     * Passes a caller-built QBCPatientsaveBody straight through as the request body, the same way
     * patientmodify does.
     */
    public void patientsave(QBCPatientsaveBody mQBCPatientsaveBody,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().patientsave(mQBCPatientsaveBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    public void userpucount(String id,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCUserpucountBody mQBCUserpucountBody = new QBCUserpucountBody();
        // The id argument is stored in patientId, not in a field named id.
        mQBCUserpucountBody.patientId = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().userpucount(mQBCUserpucountBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }


    /**
     * The id is sent as archiveId. pageIndex is passed unchanged, so the caller decides where
     * paging starts and how it advances.
     */
    public void eventpagelist(String id,String type,int pageIndex,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCEventpagelistBody mQBCEventpagelistBody = new QBCEventpagelistBody();
        mQBCEventpagelistBody.archiveId = id;
        mQBCEventpagelistBody.type = type;
        mQBCEventpagelistBody.pageIndex = pageIndex;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().eventpagelist(mQBCEventpagelistBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }


    public void monitorguidget(String id,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCMonitorguidgetBody mQBCMonitorguidgetBody = new QBCMonitorguidgetBody();
        // Only guid is filled, unlike monitorlist and statuescaleget; the body's date and type
        // fields are left unset here.
        mQBCMonitorguidgetBody.guid = id;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().monitorguidget(mQBCMonitorguidgetBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * startDate, endDate and type are copied as given, with no formatting or range check, so the
     * caller must pass them in the form the server expects.
     */
    public void monitorlist(String id,String startDate,String endDate,String type,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCMonitorguidgetBody mQBCMonitorguidgetBody = new QBCMonitorguidgetBody();
        mQBCMonitorguidgetBody.guid = id;
        mQBCMonitorguidgetBody.startDate =startDate ;
        mQBCMonitorguidgetBody.endDate = endDate;
        mQBCMonitorguidgetBody.type = type;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().monitorlist(mQBCMonitorguidgetBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }

    /**
     * Builds exactly the same body as monitorlist from the same four arguments; only the endpoint
     * differs.
     */
    public void statuescaleget(String id,String startDate,String endDate,String type,SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCMonitorguidgetBody mQBCMonitorguidgetBody = new QBCMonitorguidgetBody();
        mQBCMonitorguidgetBody.guid = id;
        mQBCMonitorguidgetBody.startDate =startDate ;
        mQBCMonitorguidgetBody.endDate = endDate;
        mQBCMonitorguidgetBody.type = type;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().statuescaleget(mQBCMonitorguidgetBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
    }
}
