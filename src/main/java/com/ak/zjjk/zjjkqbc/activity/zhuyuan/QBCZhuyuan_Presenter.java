/*
 * Sends the requests for patient lists, department groups, staff, plans, reports and ignore flags
 * to the server, and hands each reply to a subscriber the caller supplies. Each public method
 * builds a request body from its arguments and gets a header map from the stored Context. It then
 * calls the matching QBCHttpUtil API method, maps the result through QBCHttpResultStrFunc and
 * subscribes the caller's SubscriberNetWork. Every request runs on the RxJava IO scheduler and
 * reports back on the Android main thread, and nothing is returned, so results and request errors
 * reach the caller only through that subscriber. The only state shared between calls is mContext,
 * and hospitalpatientlist, ignore and ignore_off choose between two endpoints by a type argument
 * where "2" selects the alternative.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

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

public class QBCZhuyuan_Presenter {
    /**
     * Read on every request to build the header map and, in ignore and ignore_off, to look up the
     * stored user's organisation code.
     */
    public Context mContext;

    public QBCZhuyuan_Presenter(Context curContext) {
        this.mContext = curContext;
    }

    /**
     * Looks up department groups matching search within orgCode. deptGroup is always sent as the
     * fixed "ZY", so a caller cannot ask for another group through this method.
     */
    public void get_dept_group(String search, String orgCode, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBC_dept_groupBody mQBC_dept_groupBody = new QBC_dept_groupBody();
        mQBC_dept_groupBody.search = search;
        mQBC_dept_groupBody.orgCode = orgCode;
        mQBC_dept_groupBody.deptGroup = "ZY";
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().get_dept_group(mQBC_dept_groupBody, headmap);
        // subscribeOn moves the network call off the caller's thread, observeOn moves delivery to
        // the main thread, and unsubscribeOn keeps teardown on IO. Every request method below
        // repeats this same chain.
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Lists staff for deptCode within orgCode, filtered by search. All three strings are passed
     * through unchanged, with no defaulting here.
     */
    public void stafflistGrant(String search, String orgCode, String deptCode, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBC_staff_listGrantBody mQBC_staff_listGrantBody = new QBC_staff_listGrantBody();
        mQBC_staff_listGrantBody.search = search;
        mQBC_staff_listGrantBody.orgCode = orgCode;
        mQBC_staff_listGrantBody.deptCode = deptCode;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().stafflistGrant(mQBC_staff_listGrantBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Fetches one page of patients. type "2" posts to clinicpatientlist and any other type posts
     * to hospitalpatientlist, both with this one body. type and manageStatus must be non-null:
     * equals is called on them, and a null throws NullPointerException before any request is sent.
     */
    public void hospitalpatientlist(String type,String queryStatus, String deptCode, String doctorUid, String inOrOut, String manageStatus, String orgCode, String patientNameOrBedNo, String outTimeStart, String outTimeEnd, String outDiagnoseName, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBC_hospital_patientBody mQBC_hospital_patientBody = new QBC_hospital_patientBody();
        // manageStatus "4" queries without a queryStatus
        if (!manageStatus.equals("4")) {
            mQBC_hospital_patientBody.queryStatus = queryStatus;
        }
        mQBC_hospital_patientBody.deptCode = deptCode;
        mQBC_hospital_patientBody.doctorUid = doctorUid;
        mQBC_hospital_patientBody.inOrOut = inOrOut;
        mQBC_hospital_patientBody.manageStatus = manageStatus;
        mQBC_hospital_patientBody.orgCode = orgCode;
        mQBC_hospital_patientBody.patientNameOrBedNo = patientNameOrBedNo;
        mQBC_hospital_patientBody.outTimeStart = outTimeStart;
        mQBC_hospital_patientBody.outTimeEnd = outTimeEnd;
        mQBC_hospital_patientBody.outDiagnoseName = outDiagnoseName;
        // pageIndex and pageSize are sent as given, with no range check in this method.
        mQBC_hospital_patientBody.pageIndex = pageIndex;
        mQBC_hospital_patientBody.pageSize = pageSize;
        // Example: type "2" with patientNameOrBedNo "12" sends patientName "12" and still keeps
        // patientNameOrBedNo "12". The clinic values are added alongside the original fields
        // rather than replacing them.
        if (type.equals("2"))
        {
            // Only on the clinic path are the search text and the out-time range also copied into
            // patientName, visitTimeStart and visitTimeEnd. The other path leaves these three
            // unassigned.
            mQBC_hospital_patientBody.patientName = patientNameOrBedNo;
            mQBC_hospital_patientBody.visitTimeStart = outTimeStart;
            mQBC_hospital_patientBody.visitTimeEnd = outTimeEnd;
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().clinicpatientlist(mQBC_hospital_patientBody, headmap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        } else {
            // Any type other than "2", including an empty string, takes this branch.
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().hospitalpatientlist(mQBC_hospital_patientBody, headmap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }

    }

    /**
     * Posts a QBCReportplanBody that the caller built, as it is; this method only adds the header
     * map.
     */
    public void reportplan(QBCReportplanBody mQBCReportplanBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().reportplan(mQBCReportplanBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Fetches one plan by id; the body is a QBCPlangetBody holding only the id.
     */
    public void planget(String id, SubscriberNetWork<Object> subscriberNetWork) {
        QBCPlangetBody mQBCPlangetBody = new QBCPlangetBody();
        mQBCPlangetBody.id = id;
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().planget(mQBCPlangetBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Like reportplan, this sends the caller's QBCReportarchiveBody unchanged along with the
     * header map.
     */
    public void reportarchive(QBCReportarchiveBody mQBCReportarchiveBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().reportarchive(mQBCReportarchiveBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Marks a visit as ignored with a reason; type "2" posts to mzignore and anything else to
     * ignore, with an identical body. orgCode is not a parameter. It is read from the stored
     * QBCUserInfoBean, so it reflects the user info saved for mContext at call time. type must be
     * non-null for the equals check.
     */
    public void ignore(String type,String ignoreReason,String ignoreReasonCode,String visitNo,String hisPatientId, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCHuLuehlBody qbchulue = new QBCHuLuehlBody();
        qbchulue.hisPatientId = hisPatientId;
        qbchulue.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbchulue.ignoreReason = ignoreReason;
        qbchulue.ignoreReasonCode = ignoreReasonCode;
        qbchulue.visitNo = visitNo;
        if (type.equals("2"))
        {
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().mzignore(qbchulue,headmap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }else {
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().ignore(qbchulue,headmap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }
    }
    /**
     * Mirrors ignore: it builds the body field by field in the same way but posts to mzignore_off
     * or ignore_off. A change to the body in one method needs the same change in the other.
     */
    public void ignore_off(String type,String ignoreReason,String ignoreReasonCode,String visitNo,String hisPatientId, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCHuLuehlBody qbchulue = new QBCHuLuehlBody();
        qbchulue.hisPatientId = hisPatientId;
        qbchulue.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbchulue.ignoreReason = ignoreReason;
        qbchulue.ignoreReasonCode = ignoreReasonCode;
        qbchulue.visitNo = visitNo;
        if (type.equals("2"))
        {
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().mzignore_off(qbchulue,headmap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }else {
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().ignore_off(qbchulue,headmap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }
    }

    /**
     * Sends the same filters as hospitalpatientlist but with no paging or type. It always sets
     * queryStatus, even when manageStatus is "4". It has a single endpoint, so there is no
     * separate path for type "2".
     */
    public void statistics(String queryStatus, String deptCode, String doctorUid, String inOrOut, String manageStatus, String orgCode, String patientNameOrBedNo, String outTimeStart, String outTimeEnd, String outDiagnoseName, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCStatisticsBody qbcStatisticsBody = new QBCStatisticsBody();
        qbcStatisticsBody.queryStatus = queryStatus;
        qbcStatisticsBody.deptCode = deptCode;
        qbcStatisticsBody.doctorUid = doctorUid;
        qbcStatisticsBody.inOrOut = inOrOut;
        qbcStatisticsBody.manageStatus = manageStatus;
        qbcStatisticsBody.orgCode = orgCode;
        qbcStatisticsBody.patientNameOrBedNo = patientNameOrBedNo;
        qbcStatisticsBody.outTimeStart = outTimeStart;
        qbcStatisticsBody.outTimeEnd = outTimeEnd;
        qbcStatisticsBody.outDiagnoseName = outDiagnoseName;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().statistics(qbcStatisticsBody,headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
}
