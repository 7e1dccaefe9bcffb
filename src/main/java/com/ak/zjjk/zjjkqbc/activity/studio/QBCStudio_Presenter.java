/*
 * Sends a doctor's consultation, service-setting and prescription requests to the API server and
 * delivers each parsed result to a caller-supplied subscriber. Every public method builds a fresh
 * token header map from mContext, fills a request body from its arguments, the stored user info or
 * the global QBCAppConfig state, then calls one QBCHttpUtil API method. Each result passes through
 * QBCHttpResultStrFunc, the request runs on the io scheduler, and callbacks arrive on the Android
 * main thread. Methods share only the context and that global state, so no call order is needed
 * between them.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.studio.yongyaobuliang.QBCSXZZBody;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.config.QBCBaseBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.ak.zjjk.zjjkqbc.pop.DictNameBean;
import com.github.lazylibrary.util.StringUtils;

import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds no per-request state, so one instance can issue any number of overlapping requests; each
 * method returns at once and reports only through the subscriber it is given.
 */
public class QBCStudio_Presenter  {

    /**
     * Used for the token header and for reading the stored user info on every call, so reassigning
     * it changes which session later requests use.
     */
    public Context mContext;

    public QBCStudio_Presenter(Context curContext) {
        this.mContext = curContext;
    }

    /**
     * Requests one page of consultations filtered by consultStatus and serviceCode, with all four
     * values passed through unchanged; for example pageIndex 1 and pageSize 10 ask for the first
     * ten items.
     */
    public void wenzhenlist(int pageIndex, int pageSize, String consultStatus, String serviceCode,
                            SubscriberNetWork<Object> subscriberNetWork) {
        // The header map is rebuilt per call, so a token refreshed between calls is picked up by
        // the next request.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCWenZhenListBody wenZhenListBean = new QBCWenZhenListBody();
        wenZhenListBean.consultStatus = consultStatus;
        wenZhenListBean.serviceCode = serviceCode;
        wenZhenListBean.pageIndex = pageIndex;
        wenZhenListBean.pageSize = pageSize;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().wenzhenlist(wenZhenListBean,headmap);
        // Subscribing starts the request; without observeOn the subscriber would run on an io
        // thread and could not touch views.
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Fetches consultation details, choosing the endpoint by whether an id is known; the body
     * carries both id and consultNo either way.
     */
    public void wenzhengetData(String id, String no, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCDetailsGetBody detailsGetBody = new QBCDetailsGetBody();
        detailsGetBody.id = id;
        detailsGetBody.consultNo = no;
        // A blank id, for example "" with no "C1", goes to wenzhengetData to look the record up by
        // number; any non-blank id goes to wenzhengetDataid instead.
        if (StringUtils.isBlank(id)){
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().wenzhengetData(detailsGetBody,headmap);
            httpResultObservable
                    .map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())//请求分发到子线程
                    .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                    .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                    .subscribe(subscriberNetWork);
        }else{
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().wenzhengetDataid(detailsGetBody,headmap);
            httpResultObservable
                    .map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())//请求分发到子线程
                    .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                    .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                    .subscribe(subscriberNetWork);
        }

    }

    /**
     * Changes the caller's own body object before sending, so whatever consultStatusCancel the
     * caller set is replaced.
     */
    public void cancel(QBCCancelBody qbcCancelBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // The status is always sent as "3" here, whatever the caller passed in.
        qbcCancelBody.consultStatusCancel = "3";
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cancel(qbcCancelBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Sends the consultation id together with its dialogueId in one body; both are passed through
     * unchanged, with no check for blank values.
     */
    public void admissions(String id,String dialogueId, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCAdmissionsBody admissionsBody = new QBCAdmissionsBody();
        admissionsBody.id = id;
        admissionsBody.dialogueId = dialogueId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().admissions(admissionsBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Sends only the consultation id; the call adds nothing else from user info or global state.
     */
    public void Wzfinish(String id, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        WzfinishBody wzfinishBody = new WzfinishBody();
        wzfinishBody.id = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().wzfinish(wzfinishBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Looks up entries by dictName through the cancel_list endpoint; the name is passed as given.
     */
    public void cancel_list(String dictName, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        DictNameBean dictNameBean = new DictNameBean();
        dictNameBean.dictName = dictName;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cancel_list(dictNameBean,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }



    /**
     * 服务管理 查询
     * @param subscriberNetWork
     */
    public void uid_ffgl(SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // No paging fields are set; the query is keyed only on the logged-in doctor's title code
        // and uid read from stored user info.
        QBCFwglUidBody fwglUidBody = new QBCFwglUidBody();
        fwglUidBody.doctorTitleCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTitleCode();
        fwglUidBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().uid_ffgl(fwglUidBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * 服务管理 改变状态
     * @param subscriberNetWork
     */
    public void modify_fwgl(QBCFtglBean qbcFtglBean, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // Doctor and organisation fields come from stored user info, while id and serviceCode come
        // from the item being changed.
        QBCModifyFwglBody qbcModifyFwglBody = new QBCModifyFwglBody();
        qbcModifyFwglBody.doctorName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName();
        qbcModifyFwglBody.doctorTitleCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTitleCode();
        qbcModifyFwglBody.doctorTitleName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTitleName();
        qbcModifyFwglBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        qbcModifyFwglBody.id = qbcFtglBean.getId();
        qbcModifyFwglBody.serviceCode = qbcFtglBean.getServiceCode();
        qbcModifyFwglBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbcModifyFwglBody.orgName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgName();

        // Sends the opposite of the current flag: "0" becomes "1", and any other value, including
        // "1", becomes "0". getEnabledFlag must not be null, since equals is called on it.
        if (qbcFtglBean.getEnabledFlag().equals("0")){
            qbcModifyFwglBody.enabledFlag = "1";
        }else{
            qbcModifyFwglBody.enabledFlag = "0";
        }

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().modify_fwgl(qbcModifyFwglBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * 服务管理 改变自动复诊续方状态
     * @param subscriberNetWork
     */
    public void modify_fzxf(QBCFtglBean qbcFtglBean, SubscriberNetWork<Object> subscriberNetWork) {

        // Builds the same body as modify_fwgl and posts to the same modify_fwgl endpoint, but also
        // inverts automaticContinuationFlag.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCModifyFwglBody qbcModifyFwglBody = new QBCModifyFwglBody();
        qbcModifyFwglBody.doctorName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getRealName();
        qbcModifyFwglBody.doctorTitleCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTitleCode();
        qbcModifyFwglBody.doctorTitleName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTitleName();
        qbcModifyFwglBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        qbcModifyFwglBody.id = qbcFtglBean.getId();
        qbcModifyFwglBody.serviceCode = qbcFtglBean.getServiceCode();
        qbcModifyFwglBody.orgCode = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        qbcModifyFwglBody.orgName = QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgName();

        // Here enabledFlag is inverted as well, so one call flips both flags; for example enabled
        // "1" with automatic "0" is sent as enabled "0" with automatic "1".
        if (qbcFtglBean.getEnabledFlag().equals("0")){
            qbcModifyFwglBody.enabledFlag = "1";
        }else{
            qbcModifyFwglBody.enabledFlag = "0";
        }

        // Same inversion rule as enabledFlag; getAutomaticContinuationFlag must be non-null, or
        // equals throws.
        if (qbcFtglBean.getAutomaticContinuationFlag().equals("0")){
            qbcModifyFwglBody.automaticContinuationFlag = "1";
        }else{
            qbcModifyFwglBody.automaticContinuationFlag = "0";
        }

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().modify_fwgl(qbcModifyFwglBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * 获取处方信息
     * @param subscriberNetWork
     */
    public void cfdata_get(String id, String sourceType, String prescribeGroupNo, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // The id and prescribeGroupNo are set unconditionally, even when empty.
        CfdataGetBody cfdataGetBody = new CfdataGetBody();
        cfdataGetBody.id = id;
        cfdataGetBody.prescribeGroupNo = prescribeGroupNo;

        // A blank sourceType is not copied, so the body keeps its own default for that field.
        if (!StringUtils.isBlank(sourceType)){
            cfdataGetBody.sourceType = sourceType;
        }

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cfdata_get(cfdataGetBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    /**
     * Fetches prescription data for id and continueApplyRecId, adding extra fields when the global
     * appQBCGYSQBean is set.
     */
    public void cfdata_getprescription(String id, String continueApplyRecId, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        CfdataGetBody cfdataGetBody = new CfdataGetBody();
        cfdataGetBody.id = id;
        cfdataGetBody.continueApplyRecId = continueApplyRecId;

        // The global bean is shared with other code, so the request depends on what was last
        // stored there; when set, its getData() must be non-null.
        if (QBCAppConfig.appQBCGYSQBean!=null) {
            // The list always holds exactly one entry, the global bean's prescribeNo.
            cfdataGetBody.prescribeNoList = new String[]{
                QBCAppConfig.appQBCGYSQBean.getData().prescribeNo
            };
            cfdataGetBody.sourceDetail = QBCAppConfig.QBC_Kaifang_sourceType;
        }

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().cfdata_getprescription(cfdataGetBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    public void prescription(int pageIndex, int pageSize, String status, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // The logged-in doctor's uid fills both doctorUid and visitDoctorUid; status and the
        // paging values are passed through unchanged.
        PrescriptionBody prescriptionBody = new PrescriptionBody();
        prescriptionBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        prescriptionBody.visitDoctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        prescriptionBody.status = status;
        prescriptionBody.pageIndex = pageIndex;
        prescriptionBody.pageSize = pageSize;

        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().prescription(prescriptionBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

    public void appget(SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // The body is a bare QBCBaseBody with no fields set, so the request carries only the token
        // headers.
        QBCBaseBody mQBCBaseBody = new QBCBaseBody();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().appget(mQBCBaseBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }


    /**
     * Sends id, status and reason unchanged in a QBCSXZZBody; no value is checked or defaulted,
     * and user info is not read.
     */
    public void SXZZ_modify(String id, String status, String reason, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCSXZZBody qbcsxzzBody = new QBCSXZZBody();
        qbcsxzzBody.id = id;
        qbcsxzzBody.status = status;
        qbcsxzzBody.reason = reason;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().SXZZ_modify(qbcsxzzBody,headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())//请求分发到子线程
                .unsubscribeOn(Schedulers.io())//取消之后任务之后在子线程
                .observeOn(AndroidSchedulers.mainThread())//回调分发主线程
                .subscribe(subscriberNetWork);
    }

}
