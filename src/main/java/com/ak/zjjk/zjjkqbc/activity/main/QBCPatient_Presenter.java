/*
 * Wraps the patient-list network calls used by the fragment and related screens. Each method
 * builds the token header map from the stored context, fills a request body and calls the API
 * server. It then maps the result with QBCHttpResultStrFunc, runs the request on the io scheduler
 * and delivers it to the given subscriber on the Android main thread, so callbacks can update
 * views directly. No state is kept apart from the context passed to the constructor.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.content.Context;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.task.QBCGetDaiBanListBody;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.github.lazylibrary.util.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCPatient_Presenter {
    /**
     * Used for the token headers and, in two of the calls, for the logged-in user's uid. The
     * fragment passes its activity.
     */
    public Context mContext;

    public QBCPatient_Presenter(Context curContext) {
        mContext = curContext;
    }

    public void usergetcount(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCusergetcountBody mQBCusergetcountBody = new QBCusergetcountBody();
        // The doctor uid is read from the stored user info at call time, not captured when the
        // presenter is constructed.
        mQBCusergetcountBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().usergetcount(mQBCusergetcountBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * pageIndex and pageSize are sent exactly as given; the fragment supplies pageIndex starting
     * at 1.
     */
    public void pmscanlist(int pageIndex, int pageSize, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCpmscanlistBody mQBCpmscanlistBody = new QBCpmscanlistBody();
        mQBCpmscanlistBody.pageIndex = pageIndex;
        mQBCpmscanlistBody.pageSize = pageSize;
        mQBCpmscanlistBody.doctorUid = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().pmscanlist(mQBCpmscanlistBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Unlike the count and list calls, the doctor, department and organization codes come from the
     * caller.
     */
    public void planusersendlist(String doctorUid, String deptCode, String orgCode, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCsendfanganBody mQBCsendfanganBody = new QBCsendfanganBody();
        mQBCsendfanganBody.doctorUid = doctorUid;
        mQBCsendfanganBody.deptCode = deptCode;
        mQBCsendfanganBody.orgCode = orgCode;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().planusersendlist(mQBCsendfanganBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * The caller builds the whole body; this method only adds the headers.
     */
    public void planusersendcount(QBCsendfangancountBody curQBCsendfangancountBody, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().planusersendcount(curQBCsendfangancountBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    public void getDaiBanList(int pageIndex, int pageSize, String mysence, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> headmap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGetDaiBanListBody getDaiBanListBody = new QBCGetDaiBanListBody();
        getDaiBanListBody.pageIndex = pageIndex;
        getDaiBanListBody.pageSize = pageSize;
        // Every request carries the fixed status "0".
        getDaiBanListBody.status =  "0";
        List<String> sences = new ArrayList<>();
        List<QBCAPPMenuBean.ChildrenBean> daibanQBCAPPMenuBeans = null;
        // Scans the top-level menu for the entry with resource code AN-D-P1. If several match, the
        // last one's children are used; if none match, the list stays null.
        if (QBCAppConfig.QBCAPPMenuBeans != null && QBCAppConfig.QBCAPPMenuBeans.size() > 0) {
            for (int i = 0; i < QBCAppConfig.QBCAPPMenuBeans.size(); i++) {
                if (QBCAppConfig.QBCAPPMenuBeans.get(i).getResourceCode().equals("AN-D-P1")) {
                    daibanQBCAPPMenuBeans = QBCAppConfig.QBCAPPMenuBeans.get(i).getChildren();
                }
            }
        }
        // A blank mysence means every scene under that menu entry: each distinct, non-blank scene
        // in menu order. For example, children with scenes A, "", A, B send [A, B]. With no
        // matching menu entry, an empty list is sent.
        if (StringUtils.isBlank(mysence)) {
            if (daibanQBCAPPMenuBeans != null) {
                for (int i = 0; i < daibanQBCAPPMenuBeans.size(); i++) {
                    String curSence = QBCBeanUtil.getMenuSence(daibanQBCAPPMenuBeans.get(i));
                    if (!StringUtils.isBlank(curSence) && !sences.contains(curSence)) {
                        sences.add(curSence);
                    }
                }
            }
        } else {
            // A given scene is sent on its own, without consulting the menu.
            sences.add(mysence);
        }
        getDaiBanListBody.scene = sences;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getDaiBanList(getDaiBanListBody, headmap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }


}
