/*
 * Sends the collaboration workbench's network requests: each public method fills or takes a
 * request body, gets a header map from QBCHttpUtil.getQBCParamMap_ZH_Token using the stored
 * context, and calls the matching endpoint on QBCHttpUtil.getApiServer(). Every request then goes
 * through the same chain: QBCHttpResultStrFunc maps the result, the work runs on the IO scheduler,
 * and the caller's SubscriberNetWork receives the outcome on the Android main thread. The methods
 * share only mContext and need no call order; each call starts its own independent subscription.
 */
package com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCAdmissionsBody;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCCancelBody;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.bean.QBCgetDzblBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.github.lazylibrary.util.StringUtils;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCXiezuo_workplat_Presenter {
    /**
     * Every method reads this to build the header map, and the two list methods also use it to
     * look up the current user's uid, so it must stay valid while requests are being made.
     */
    public Context mContext;
    public QBCXiezuo_workplat_Presenter(Context curContext){
        mContext=curContext;
    }


    /**
     * Builds a paged list request with status, page index, page size and the user's applyUid. It
     * differs from coopDiagnosisReclistone only in leaving sessionId unset, and both methods call
     * the same coopDiagnosisReclist endpoint.
     */
    public void coopDiagnosisReclist(int pageIndex,int pageSize,String Status,String serviceCode,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCcoopDiagnosisReclistBody mQBCcoopDiagnosisReclistBody = new QBCcoopDiagnosisReclistBody();
        mQBCcoopDiagnosisReclistBody.status=Status;
        mQBCcoopDiagnosisReclistBody.pageIndex=pageIndex;
        mQBCcoopDiagnosisReclistBody.pageSize=pageSize;
        // The uid is read from the stored user info on every call rather than cached, so a user
        // change takes effect on the next request.
        mQBCcoopDiagnosisReclistBody.applyUid=QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().coopDiagnosisReclist(mQBCcoopDiagnosisReclistBody,headmap);
        // The request runs on Schedulers.io() and results are delivered on the main thread, so
        // subscriber callbacks may touch views; unsubscribeOn keeps teardown off the main thread
        // too. Every method below repeats this chain.
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }

    public void coopDiagnosisReclistone(int pageIndex,int pageSize,String Status,String serviceCode,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCcoopDiagnosisReclistBody mQBCcoopDiagnosisReclistBody = new QBCcoopDiagnosisReclistBody();
        // Here serviceCode travels as the body's sessionId, which is the only difference from
        // coopDiagnosisReclist.
        mQBCcoopDiagnosisReclistBody.sessionId =serviceCode;
        mQBCcoopDiagnosisReclistBody.status=Status;
        mQBCcoopDiagnosisReclistBody.pageIndex=pageIndex;
        mQBCcoopDiagnosisReclistBody.pageSize=pageSize;
        mQBCcoopDiagnosisReclistBody.applyUid=QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().coopDiagnosisReclist(mQBCcoopDiagnosisReclistBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }


    /**
     * Fetches a single record: the body carries only the given id.
     */
    public void coopDiagnosisRecget(String id,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCcoopDiagnosisRecgetBody mQBCcoopDiagnosisRecgetBody = new QBCcoopDiagnosisRecgetBody();
        mQBCcoopDiagnosisRecgetBody.id=id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().coopDiagnosisRecget(mQBCcoopDiagnosisRecgetBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }

    /**
     * The caller builds the whole body and it is passed to the endpoint as is.
     */
    public void coopDiagnosisRecmodify(QBCcoopDiagnosisRecmodifyBody curQBCcoopDiagnosisRecmodifyBody,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().coopDiagnosisRecmodify(curQBCcoopDiagnosisRecmodifyBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }

    /**
     * Uses the same body type as coopDiagnosisRecmodify but sends it to the coopcheckSourceTime
     * endpoint.
     */
    public void coopcheckSourceTime(QBCcoopDiagnosisRecmodifyBody curQBCcoopDiagnosisRecmodifyBody, SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().coopcheckSourceTime(curQBCcoopDiagnosisRecmodifyBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }



    public void cancel(QBCCancelBody qbcCancelBody,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // This writes into the caller's object, so any consultStatusCancel value the caller set is
        // replaced by "3" before sending, and the change stays visible to the caller afterwards.
        qbcCancelBody.consultStatusCancel="3";
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cancel(qbcCancelBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }
    /**
     * Wraps the record id and dialogueId in a QBCAdmissionsBody and sends it to the admissions
     * endpoint.
     */
    public void admissions(String id,String dialogueId,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCAdmissionsBody admissionsBody=  new QBCAdmissionsBody();
        admissionsBody.id=id;
        admissionsBody.dialogueId=dialogueId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().admissions(admissionsBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);

    }

    public void getDzbl(String id, SubscriberNetWork<Object> subscriberNetWork){
        // The header map is built even when the blank-id branch below sends nothing.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // With a blank id no request is made; the subscriber gets showErrorInfo with an empty
        // message instead, so the subscription chain never starts.
        if (StringUtils.isBlank(id)){
            subscriberNetWork.showErrorInfo("");
        }else{
            QBCgetDzblBody qbcbody=  new QBCgetDzblBody();
            qbcbody.id=id;
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getDzbl(qbcbody,headmap);
            httpResultObservable
                    .map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }


    }

    /**
     * Unlike getDzbl there is no blank check here: idCardNo goes into the body exactly as given.
     */
    public void getOniD(String idCardNo, SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

            QBCOnIdBean qbcbody=  new QBCOnIdBean();
            qbcbody.idCardNo=idCardNo;
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getOniD(qbcbody,headmap);
            httpResultObservable
                    .map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);


    }

    public void getShiPinlist(QBCShiPinListBody qbcbody,SubscriberNetWork<Object> subscriberNetWork){
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // This overrides the caller's pageSize on the caller's own object, so each call asks for
        // one page of up to 999 entries whatever size was set before.
        qbcbody.pageSize=999;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getShiPinlist(qbcbody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }



}
