/*
 * Wraps the logistics back-end calls used by the order screens. Each method builds the token
 * headers from the stored Context, fills a request body, asks the shared API server for an
 * Observable and subscribes the caller's SubscriberNetWork to it. Every call uses the same
 * pipeline: the reply is unwrapped through QBCHttpResultStrFunc, the network work runs on the io
 * scheduler, and results arrive on the Android main thread. The presenter keeps no state besides
 * the Context, so the calls are independent of each other, and each request starts when its method
 * subscribes.
 */
package com.ak.zjjk.zjjkqbc.activity.logistics;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.yddy.GetYAOListBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCLogIstics_Presenter {
    /**
     * Used for the token headers and, in two methods, for reading the logged-in user's org code.
     * The fragment passes its getContext() here.
     */
    public Context mContext;

    public QBCLogIstics_Presenter(Context curContext) {
        this.mContext = curContext;

    }
    /**
     * 获取订单列表
     */
    public void getYaoLIst(int pageIndex, int pageSize, List<String> orderStatusArray, String deliveryMode, List<String> deliveryModeArray,SubscriberNetWork<Object> subscriberNetWork) {
        // The store code comes from the logged-in user's info, so the list is scoped to the
        // current org. withDetail is sent as the string "true", and the caller's order status and
        // delivery mode lists go through unchanged.
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        GetYAOListBody getYAOListBody=new GetYAOListBody();
        getYAOListBody.pageIndex=pageIndex;
        getYAOListBody.pageSize=pageSize;
        getYAOListBody.orderStatusArray=orderStatusArray;
        getYAOListBody.withDetail="true";
        getYAOListBody.deliveryModeArray=deliveryModeArray;
        getYAOListBody.drugStoreCode= QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().GetYAOList(getYAOListBody, headmap);
        // The map step turns the wrapped reply into what the subscriber receives, and it runs
        // before the reply leaves the io thread. observeOn must stay last before subscribe so that
        // showNetResult and showErrorInfo run on the main thread, where the fragment touches its
        // views.
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }




    /**
     * 获取订单详情
     */

    public void getDDData(String id, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGeDinDanDataBody ddbody=new QBCGeDinDanDataBody();
        // Only the order id is sent. The presenter does not parse the reply; the subscriber gets
        // it as an Object.
        ddbody.id=id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().geDinDanData(ddbody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }


    /**
     * 获取默认发货地址
     */
    public void getorg_fsr(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCGetorgFsrBody getorgFsrBody=new QBCGetorgFsrBody();
        // The sender lookup is keyed only by the current user's org code, so this method takes no
        // argument for it.
        getorgFsrBody.orgCode= QBCUserInfoBean.getQBCUserInfoBean(mContext).getOrgCode();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getorg_fsr(getorgFsrBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }

    /**
     * 向指定 url 提交下单请求
     */
    public void yjt_xd(String url, QBCYjtBody qbcYjtBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // The endpoint is the url argument rather than a fixed path, and the body is sent exactly
        // as the caller filled it.
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().yjt_xd(url, headmap,qbcYjtBody);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }

    /**
     * 处方发货
     */
    public void delivery(QBCDDFaHuBody qbcddFaHuBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        // The body is forwarded as the caller built it; nothing here checks its fields.
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().delivery(qbcddFaHuBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }


    /**
     * 物流详情
     */
    public void trace(String expressNo, String expressType, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCTraceBody qbcTraceBody=new QBCTraceBody();
        // The trace lookup sends both the number and the express type, each exactly as passed in.
        qbcTraceBody.expressNo=expressNo;
        qbcTraceBody.expressType=expressType;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().trace(qbcTraceBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }



    /**
     * 下单物流图片
     */
    public void getWlTp(String dictCode, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);

        QBCWuLiuTpBody qbcWuLiuTpBody=new QBCWuLiuTpBody();
        // dictName is fixed, so this always queries the EXPRESS_LOGO dictionary and only dictCode
        // selects the entry.
        qbcWuLiuTpBody.dictName="EXPRESS_LOGO";
        qbcWuLiuTpBody.dictCode=dictCode;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getWuLiuTp(qbcWuLiuTpBody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }

    /**
     * 物流下单
     */
    public void WuLis_xd(QBCWuLiuBody qbcbody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        // Sends the caller-built waybill body to the express endpoint. QBCWuLiuBody's PackageInfo
        // already gives its description a default value.
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().express(qbcbody, headmap);
        httpResultObservable
                .map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())  //请求在新的线程中执行
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())		//回调在主线程中执行
                .subscribe(subscriberNetWork);
    }
}
