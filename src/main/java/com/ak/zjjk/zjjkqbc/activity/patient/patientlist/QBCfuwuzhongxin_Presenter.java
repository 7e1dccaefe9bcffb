/*
 * Sends the doctor-side service-center requests. Each public method builds a token header map from
 * the stored context and fills a request body, usually with fields of the logged-in user read
 * through QBCUserInfoBean. It then hands the body to the API server. Every method then runs the
 * same chain: the QBCHttpResult is mapped by QBCHttpResultStrFunc, the call is subscribed and
 * unsubscribed on the io scheduler, and the caller's SubscriberNetWork receives the outcome on the
 * Android main thread. Apart from the context the presenter keeps no state, so the methods do not
 * depend on one another or on call order.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCAddChatBody;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCAddMassBody;
import com.ak.zjjk.zjjkqbc.activity.studio.send.QBCqfLslistBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCfuwuzhongxin_Presenter {
    /**
     * Held for the presenter's whole life and used for both the header map and every user-info
     * lookup; whatever Context is passed in stays referenced as long as the presenter does.
     */
    public Context mContext;

    public QBCfuwuzhongxin_Presenter(Context curContext) {
        mContext = curContext;
    }


    /**
     * Asks for the service list of the current doctor; doctorUid is the only field set, taken from
     * the logged-in user's uid.
     */
    public void userservicelist(SubscriberNetWork<Object> subscriberNetWork) {

        // The header map is rebuilt on every call instead of being cached in a field.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCUserservicelistBody mQBCuserservicelistBody = new QBCUserservicelistBody();
        mQBCuserservicelistBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().userservicelist(mQBCuserservicelistBody, headmap);
        // subscribeOn(io) keeps the network work off the main thread, and observeOn(mainThread)
        // lets the subscriber update views directly; removing either changes which thread the
        // caller's callbacks run on. The same chain is repeated in each method below.
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Patient list for the current doctor, filtered by name; serachtext is copied into patientName
     * unchanged, with no trimming or null check here.
     */
    public void pmpatientlist(String serachtext,SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCpmpatientlistBody mQBCpmpatientlistBody = new QBCpmpatientlistBody();
        mQBCpmpatientlistBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        mQBCpmpatientlistBody.patientName = serachtext;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().pmpatientlist(mQBCpmpatientlistBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Paged list for the current doctor filtered by serviceObjectName; pageIndex is forwarded as
     * given, and unlike qfLslist no page size is set on this body.
     */
    public void usersplist(int pageIndex,String serachtext, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCUsersplistBody mQBCUsersplistBody = new QBCUsersplistBody();
        mQBCUsersplistBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        mQBCUsersplistBody.serviceObjectName = serachtext;
        mQBCUsersplistBody.pageIndex = pageIndex;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().usersplist(mQBCUsersplistBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }


    /* 添加群聊*/
    public void addmass(QBCAddMassBody qbcAddMassBody, SubscriberNetWork<Object> subscriberNetWork) {
        // The caller supplies content, receivers and the like, while dept and org fields are
        // overwritten here from the logged-in user, so any values the caller put there are lost.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        qbcAddMassBody.deptCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptCode();
        qbcAddMassBody.deptName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptName();
        qbcAddMassBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbcAddMassBody.orgName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgName();
        // Forced to "2", which the field comment in QBCAddMassBody marks as group chat; whatever
        // massType the caller set is replaced.
        qbcAddMassBody.massType = "2";
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().addmass(qbcAddMassBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /*群发消息*/
    public void massplansave(QBCAddMassBody qbcAddMassBody, SubscriberNetWork<Object> subscriberNetWork) {
        // Fills dept and org exactly like addmass but leaves massType as the caller set it, so the
        // caller decides that value for this endpoint.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        qbcAddMassBody.deptCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptCode();
        qbcAddMassBody.deptName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptName();
        qbcAddMassBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbcAddMassBody.orgName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgName();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().massplansave(qbcAddMassBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * The caller's body is mutated in place: sendName becomes the user's real name and the dept
     * and org fields are copied from the user info before sending.
     */
    public void addchat(QBCAddChatBody qbcAddChatBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        qbcAddChatBody.sendName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName();
        qbcAddChatBody.deptCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptCode();
        qbcAddChatBody.deptName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getDeptName();
        qbcAddChatBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbcAddChatBody.orgName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgName();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().addchat(qbcAddChatBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /*发送消息*/
    public void questionaireaddsend(QBCQuestionaireaddsendBody mQBCQuestionaireaddsendBody, SubscriberNetWork<Object> subscriberNetWork) {
        // Only name is filled here, from the user's real name; every other field of the body comes
        // from the caller.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        mQBCQuestionaireaddsendBody.name = QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().questionaireaddsend(mQBCQuestionaireaddsendBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Same body type and same name filling as questionaireaddsend; the two methods differ only in
     * the API endpoint they call.
     */
    public void planutdexec(QBCQuestionaireaddsendBody mQBCQuestionaireaddsendBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        mQBCQuestionaireaddsendBody.name = QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().planutdexec(mQBCQuestionaireaddsendBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Pages through records whose sendUid is the current user's uid; pageIndex and pageSize are
     * copied as-is, e.g. 2 and 20 go into the body as 2 and 20 with no range check.
     */
    public void qfLslist(int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCqfLslistBody qbCqfLslistBody = new QBCqfLslistBody();
        qbCqfLslistBody.sendUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        qbCqfLslistBody.pageIndex = pageIndex;
        qbCqfLslistBody.pageSize = pageSize;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().qfLslist(qbCqfLslistBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /*获取档案ID*/
    public void getDanAnId(String uid, SubscriberNetWork<Object> subscriberNetWork) {
        // Unlike the other methods, this reads no user info: the uid comes from the caller, so it
        // can look up any uid rather than only the logged-in doctor's.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        GetDanAnIdBean getDanAnIdBean = new GetDanAnIdBean();
        getDanAnIdBean.uid = uid;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getDanAnId(getDanAnIdBean, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
}
