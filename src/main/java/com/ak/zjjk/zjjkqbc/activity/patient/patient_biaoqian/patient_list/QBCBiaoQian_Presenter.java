/*
 * Wraps the label-related network requests, one method per endpoint: each packs its arguments into
 * a request body, adds the token header map built from mContext, and sends the request through
 * QBCHttpUtil's API server. Every method runs the same RxJava chain. The response is mapped by
 * QBCHttpResultStrFunc, and the request and that mapping run on the io scheduler. The caller's
 * SubscriberNetWork then receives the result on the Android main thread. The presenter shares no
 * state between calls except mContext, so requests can be made in any order and several can be in
 * flight at once.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.main.myset.QBCUpdateBody;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCBiaoQian_Presenter {

	/**
	 * Set by the constructor and read on every request to build the token headers, so it must be
	 * non-null before any method here is called.
	 */
	public Context mContext;

	public QBCBiaoQian_Presenter(Context curContext) {
		this.mContext = curContext;
	}

	/**
	 * Sends showSelectedFlag, patientName and labelManageDetailId together in one body; the
	 * arguments are assigned as given, so null or empty values go to the server unchecked.
	 */
	public void getBiaoQianlist(String showSelectedFlag, String patientName, String labelManageDetailId, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCGetBiaoQianlistBody mQBCGetBiaoQianlistBody = new QBCGetBiaoQianlistBody();
		mQBCGetBiaoQianlistBody.showSelectedFlag = showSelectedFlag;
		mQBCGetBiaoQianlistBody.patientName = patientName;
		mQBCGetBiaoQianlistBody.labelManageDetailId = labelManageDetailId;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getBiaoQianlist(mQBCGetBiaoQianlistBody, headmap);
		// map comes before observeOn, so QBCHttpResultStrFunc runs on the io thread and only the
		// subscriber's callbacks move to the main thread. unsubscribeOn(io) keeps teardown off the
		// main thread as well. The Subscription returned by subscribe is not stored, so this class
		// keeps no handle to the running request.
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}

	/**
	 * Sends the record id together with the new labelName to the BQ_modify endpoint.
	 */
	public void BQ_modify(String id, String labelName, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBC_BQmodifyBody mQBC_bQmodifyBody = new QBC_BQmodifyBody();
		mQBC_bQmodifyBody.id = id;
		mQBC_bQmodifyBody.labelName = labelName;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().BQ_modify(mQBC_bQmodifyBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}

	/**
	 * Sends many archiveIds with a single labelManageDetailId, the reverse shape of xgbc_BQ, which
	 * sends one archiveId with many label ids.
	 */
	public void addBQ_HZ(List<String> archiveIds, String labelManageDetailId, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCpatientBody mQBCpatientBody = new QBCpatientBody();
		mQBCpatientBody.archiveIds = archiveIds;
		mQBCpatientBody.labelManageDetailId = labelManageDetailId;
		// The list reference is placed in the body as passed, so changing it before the request is
		// serialized on the io thread would change what is sent.
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().addBQ_HZ(mQBCpatientBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}


	/**
	 * Builds the same QBCHZIdBody from the same id as BQHZId; the two methods differ only in which
	 * API server method they call.
	 */
	public void getBQHZ(String id, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCHZIdBody mQBCHZIdBody = new QBCHZIdBody();
		mQBCHZIdBody.id = id;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getBQHZ(mQBCHZIdBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}

	public void BQHZId(String id, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCHZIdBody mQBCHZIdBody = new QBCHZIdBody();
		mQBCHZIdBody.id = id;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().BQHZID(mQBCHZIdBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}

	/**
	 * Sends one archiveId with a list of labelManageDetailIds; the list goes into the body as
	 * passed, so an empty list is sent as empty.
	 */
	public void xgbc_BQ(String archiveId, List<String> labelManageDetailIdList, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCXgbc_BQBody mQBCXgbc_BQBody = new QBCXgbc_BQBody();
		mQBCXgbc_BQBody.archiveId = archiveId;
		mQBCXgbc_BQBody.labelManageDetailIdList = labelManageDetailIdList;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().xgbc_BQ(mQBCXgbc_BQBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}

	/**
	 * Takes no arguments: it sends a freshly built QBCUpdateBody, typed as QBCBaseBody, with no
	 * fields set here, so the request carries nothing from the caller beyond the token headers.
	 */
	public void getBiaoQianlist_(SubscriberNetWork<Object> subscriberNetWork) {
		QBCBaseBody mQBCBaseBody = new QBCUpdateBody();
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getBiaoQianlist_(mQBCBaseBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}


	/**
	 * Like addBQ_HZ, but it names the label by labelName instead of by labelManageDetailId.
	 */
	public void addbqhzpatient(List<String> archiveIds, String labelName, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCTJBQHZPatientBody mQBCTJBQHZPatientBody = new QBCTJBQHZPatientBody();
		mQBCTJBQHZPatientBody.archiveIds = archiveIds;
		mQBCTJBQHZPatientBody.labelName = labelName;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().addbqhzpatient(mQBCTJBQHZPatientBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}


	/**
	 * Sends only the id, wrapped in a QBCBQRemoveBody, to the qb_remove endpoint.
	 */
	public void qb_remove(String id, SubscriberNetWork<Object> subscriberNetWork) {
		Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
		QBCBQRemoveBody mQBCBQRemoveBody = new QBCBQRemoveBody();
		mQBCBQRemoveBody.id = id;
		Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().qb_remove(mQBCBQRemoveBody, headmap);
		httpResultObservable.map(new QBCHttpResultStrFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).
				observeOn(AndroidSchedulers.mainThread()).subscribe(subscriberNetWork);
	}

}
