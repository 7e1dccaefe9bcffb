/*
 * Wraps the chronic-disease backend calls. Each method builds the token header map from mContext,
 * fills a request body, asks the API service for an observable of QBCHttpResult, maps it through
 * QBCHttpResultStrFunc and subscribes the caller's SubscriberNetWork. Requests run on the io
 * scheduler and results are delivered on the Android main thread, so callers such as the screening
 * list activity can update views inside showNetResult and showErrorInfo. No method returns a value
 * or keeps per-call state; the only field is the context, used for headers and for the stored
 * user.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCBaoCungBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCGWlistBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCGetMbBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCMBISBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCchronicpatientBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCchronicpatientsearchBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCcrowdlistBody;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBClabeljudgeshowBody;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;

import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 *  QBC 慢病管理
 */
public class QBCManBing_Presenter {
  /**
   * Passed in by the activity that creates the presenter; every request reads its headers from it,
   * and the follow-up list calls also read the signed-in doctor's uid from it.
   */
  public Context mContext;
  public QBCManBing_Presenter(Context curContext){
    this.mContext=curContext;
  }
  /**
   * 高危筛查列表查询
   */
  public void MB_GetGwLIst(String archiveId, int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork){
    // Rebuilt on every call, so each request carries the headers as getQBCParamMap_ZH_Token
    // returns them at that moment.
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBCGWlistBody qbcbody=new QBCGWlistBody();
    // Paging comes from the caller: the screening activity passes its current pageIndex and page
    // size, and archiveId is null if that activity was started without an ID.
    qbcbody.pageIndex=pageIndex;
    qbcbody.pageSize=pageSize;
    qbcbody.archiveId=archiveId;
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
        MB_GetGwLIst(qbcbody, headmap);
    // The map step turns each QBCHttpResult into the plain Object that subscribers receive.
    // subscribeOn moves the network work onto io and unsubscribeOn moves the teardown there, while
    // observeOn hands the callbacks to the main thread, which is why they may touch views.
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriberNetWork);
  }

  /**
   * 按人群分组 003 查询
   */
  public void MB_IS_qz(SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBCMBISBody mbis=new QBCMBISBody();
    // The group code is fixed at "003", so callers cannot choose another group here, unlike
    // configurecrowdlist, which takes it as a parameter.
    mbis.groupCode="003";
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
        MB_IS_qz(mbis, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriberNetWork);
  }
  /**
   * 慢病随访 保存
   */
  public void MB_BaoCung(QBCBaoCungBody qbcBaoCungBody, SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    // The caller-built body is sent unchanged; only the headers are added here.
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
        MB_BaoCung(qbcBaoCungBody, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
        .subscribeOn(Schedulers.io())
        .unsubscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(subscriberNetWork);
  }

  //慢病随访应用列表查询===查询表头
  public void chronicpatientapplist(String mlabelGroupCode,SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBCchronicpatientBody mQBCchronicpatientBody=new QBCchronicpatientBody();
    mQBCchronicpatientBody.labelGroupCode=mlabelGroupCode;
    // The doctor uid comes from the stored user info, not from a parameter, so the request names
    // whichever user is stored for this context.
    mQBCchronicpatientBody.doctorUid=QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
            chronicpatientapplist(mQBCchronicpatientBody, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriberNetWork);
  }

  //===慢病随访应用列表查询===数据列表
  public void chronicsearchlist(String mlabelGroupCode,int pageIndex,String serachtext,SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBCchronicpatientsearchBody mQBCchronicpatientsearchBody=new QBCchronicpatientsearchBody();
    mQBCchronicpatientsearchBody.doctorUid=QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
    // The search text is sent as the service object name and pageIndex comes from the caller; no
    // page size is set here, unlike the screening list request.
    mQBCchronicpatientsearchBody.serviceObjectName=serachtext;
    mQBCchronicpatientsearchBody.labelGroupCode=mlabelGroupCode;
    mQBCchronicpatientsearchBody.pageIndex=pageIndex;
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
            chronicsearchlist(mQBCchronicpatientsearchBody, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriberNetWork);
  }

  //慢病随访应用列表查询===查询人群
  public void configurecrowdlist(String mgroupCode,SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBCcrowdlistBody mQBCcrowdlistBody=new QBCcrowdlistBody();
    mQBCcrowdlistBody.groupCode=mgroupCode;
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
            configurecrowdlist(mQBCcrowdlistBody, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriberNetWork);
  }
  //慢病标签服务===查询个人标签
  public void labeljudgeshow(String  marchiveId,SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBClabeljudgeshowBody mQBClabeljudgeshowBody=new QBClabeljudgeshowBody();
    mQBClabeljudgeshowBody.archiveId=marchiveId;
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
            labeljudgeshow(mQBClabeljudgeshowBody, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriberNetWork);
  }
  //慢病接口判断===查询当前疾病
  public void MB_GetJiBing(List<String> list, SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    // The list of strings itself is the request body, with no wrapper object.
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
            MB_GetJiBing(list, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriberNetWork);
  }

  //==查询随访列表详情
  public void getMB_BaoCung(String id,SubscriberNetWork<Object> subscriberNetWork){
    Map<String, Object> headmap= QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
    QBCGetMbBody qbcbean=new QBCGetMbBody();
    // Only the record id is set; the result comes back through the same mapped, main-thread chain
    // as the other calls.
    qbcbean.id=id;
    Observable<QBCHttpResult<Object>> httpResultObservable= QBCHttpUtil.getApiServer().
            getMB_BaoCung(qbcbean, headmap);
    httpResultObservable.map(new QBCHttpResultStrFunc<>())
            .subscribeOn(Schedulers.io())
            .unsubscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(subscriberNetWork);
  }
}
