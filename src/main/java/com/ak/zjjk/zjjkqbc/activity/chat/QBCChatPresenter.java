/*
 * Connects the chat screen to the backend and the IM layer. filterPageList turns server message
 * records into list-row beans. sendChatImg uploads a file first and sends the IM message only if
 * the upload succeeds. Every other method builds a token parameter map and a small request body,
 * then runs the call on the io scheduler. Each of those maps the result through a result function
 * and delivers it on the main thread to the caller's SubscriberNetWork. The Context from the
 * constructor is shared by all methods, both for reading the logged-in user and for toasts, so
 * results reach callers only through callbacks.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResult;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFunc;
import com.ak.zjjk.zjjkqbc.http.QBCHttpResultStrFuncwithTime;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.ak.zjjk.zjjkqbc.pop.QBCShopBody;
import com.ak.zjjk.zjjkqbc.third.cos.QBCCosServiceCfg;
import com.ak.zjjk.zjjkqbc.utils.QBCStrUtil;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.QBCMessageListBean;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class QBCChatPresenter {
    /**
     * Held for the presenter's lifetime; used to read the logged-in user's uid and tenant id, to
     * build token parameters and to show toasts.
     */
    public Context mContext;

    public QBCChatPresenter(Context context) {
        mContext = context;
    }

    /**
     * True only when the record's uid equals the logged-in uid; TextUtils.equals treats two nulls
     * as equal, so a null record uid also matches when no uid is stored.
     */
    public boolean ismyMsg(QBCMessageListBean mpageList) {
        String userId = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        if (TextUtils.equals(mpageList.getUid(), userId)) {
            return true;
        }
        return false;
    }

    /**
     * Same check for a converted row, comparing userIndexId, which filterPageList fills from the
     * record's uid.
     */
    public boolean ismyMsg(QBCChatbean mpageList) {
        String userId = QBCUserInfoBean.getQBCUserInfoBean(mContext).getUid();
        if (TextUtils.equals(mpageList.getUserIndexId(), userId)) {
            return true;
        }
        return false;
    }

    /**
     * Builds one QBCChatbean per record in input order, so the output has the same size and order;
     * an empty list gives an empty list. Row type starts at 2 for own messages and 1 for others,
     * then server type ranges override it. For example, another user's type 150 gives 8, type 8
     * gives 8, and type 250 gives 2 while the record's own type is rewritten to 7.
     */
    public List<QBCChatbean> filterPageList(List<QBCMessageListBean> pageList) {
        List<QBCChatbean> QBCChatbeanpageList = new ArrayList<>();
        for (int i = 0; i < pageList.size(); i++) {
            QBCChatbean curQBCChatbean = new QBCChatbean();
            if (ismyMsg(pageList.get(i))) {
                curQBCChatbean.setType(2);
            } else
                curQBCChatbean.setType(1);
            // Compares the int type through its string form, so this is the same as type == 8.
            if (("" + pageList.get(i).getType()).equals("8"))
                curQBCChatbean.setType(8);
            if (pageList.get(i).getType() >= 100 && pageList.get(i).getType() < 200) {
                curQBCChatbean.setType(8);
            }
            if (pageList.get(i).getType() >= 300 && pageList.get(i).getType() < 400) {
                curQBCChatbean.setType(8);
            }
            // This range forces row type 2 whatever the sender is. It also mutates the caller's
            // record to type 7, so the styleCode set below reads 7, not the original value.
            if (pageList.get(i).getType() >= 200 && pageList.get(i).getType() < 300) {
                curQBCChatbean.setType(2);
                pageList.get(i).setType(Integer.parseInt("7"));
            }
            curQBCChatbean.setUserIndexId(pageList.get(i).getUid());
            curQBCChatbean.userId = pageList.get(i).getUid();
            curQBCChatbean.setId(pageList.get(i).getMessageId());
            curQBCChatbean.setContent(pageList.get(i).getContent());
            curQBCChatbean.setTimestamp(pageList.get(i).getTimestamp());
            // replyTime is a formatted copy of the same timestamp, kept next to the raw long for
            // display.
            curQBCChatbean.setReplyTime(DateUtils.getTime(pageList.get(i).getTimestamp()));
            curQBCChatbean.styleJo = new QBCChatbean.StyleJoBean();
            // Stores the record type as text after any rewrite above, e.g. 150 gives "150" and 250
            // gives "7".
            curQBCChatbean.styleJo.styleCode = "" + pageList.get(i).getType();
            curQBCChatbean.dStatus = pageList.get(i).getStatus();
            // Records loaded from the server are marked sent so they don't show a pending or
            // failed state.
            curQBCChatbean.setSendSuccess(true);
            QBCChatbeanpageList.add(curQBCChatbean);
        }
        return QBCChatbeanpageList;
    }

    /**
     * sendmegtype must be non-null, since equals is called on it. Type "3" uploads as file type
     * "3" with a duration, and any other value uploads as file type "2" with an empty duration.
     */
    public void sendChatImg(@NonNull final File file,
                            @NonNull final String userId,
                            @NonNull final String dialoguleId,
                            String extendData, String sendmegtype,
                            final SubscriberNetWork<String> subscriberNetWork) {
        String fileType = "2";
        String duration = "";
        if (sendmegtype.equals("3")) {
            try {
                // The AMR duration is turned into text and cut at the decimal point, e.g. "12.7"
                // becomes "12". If reading the file throws IOException, duration stays empty but
                // file type is still "3".
                duration = "" + QBCStrUtil.getAmrDurationLong(file.getAbsolutePath());
                if (duration.contains(".")) {
                    duration = duration.split("\\.")[0];
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
            fileType = "3";
        }
        // Copied into a final local because the anonymous callbacks below can only capture
        // effectively final variables, and duration is reassigned above.
        final String finalDuration = duration;
        QBCCosServiceCfg.instance(mContext).sendimfile_private(file, QBCAppConfig.Wenzhen_Sign, fileType, new QBCCosServiceCfg.ZJJK_UPLoad() {
            @Override
            public void onSuccess(String code, String fileType, String mString) {
                // Sends the IM message on the dialogue id using the string the upload reported,
                // plus the local path, file name and duration.
                QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId, sendmegtype, "", "" + mString, "" + file.getPath(), "" + file.getName(),
                        finalDuration, new ImSingleBean.ImDataCallbackInterface() {
                            @Override
                            public void success(String params) {
                                // Exceptions thrown by the subscriber's result handler are caught
                                // and printed, so they don't escape into the IM callback.
                                try {
                                    subscriberNetWork.showNetResult(params);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                            @Override
                            public void fail(String params) {
                                // The IM failure text is both toasted and passed to the subscriber
                                // unchanged.
                                ToastCenterUtils.toastCentershow(mContext, params);
                                subscriberNetWork.showErrorInfo(params);
                            }
                        });
            }

            @Override
            public void onFail(String code, String fileType, String mString) {
                // An upload failure reports a fixed network-error message and never attempts the
                // IM send.
                subscriberNetWork.showErrorInfo("网络异常,请检查网络环境");
                ToastCenterUtils.toastCentershow(mContext, "网络异常,请检查网络环境");
            }
        });
    }

    /**
     * Loads a dialogue by id. It is the only request here mapped through
     * QBCHttpResultStrFuncwithTime instead of QBCHttpResultStrFunc.
     */
    public void getdialogue(String curdialogueId, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGetdialogueBody mQBCGetdialogueBody = new QBCGetdialogueBody();
        mQBCGetdialogueBody.dialogueId = curdialogueId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().getdialogue(mQBCGetdialogueBody, objectMap);
        // The network call and unsubscription run on the io scheduler, while results and errors
        // arrive on the main thread, so the subscriber may touch views.
        httpResultObservable.map(new QBCHttpResultStrFuncwithTime<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Sends the given id as the body's id field; the result reaches the subscriber on the main
     * thread.
     */
    public void messagesreceiverget(String id, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCMessagesreceivergetBody mQBCMessagesreceivergetBody = new QBCMessagesreceivergetBody();
        mQBCMessagesreceivergetBody.id = id;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().messagesreceiverget(mQBCMessagesreceivergetBody, objectMap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Uses the same dialogue-id body as getdialogue but a different endpoint and result function.
     */
    public void planuserlistbd(String curdialogueId, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGetdialogueBody mQBCGetdialogueBody = new QBCGetdialogueBody();
        mQBCGetdialogueBody.dialogueId = curdialogueId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().planuserlistbd(mQBCGetdialogueBody, objectMap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * The API takes a list of uids, so the single id is wrapped in a one-element list.
     */
    public void goodskeywordmap(String id, SubscriberNetWork<Object> subscriberNetWork) {

        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCGoodskeywordBody mQBCGoodskeywordBody = new QBCGoodskeywordBody();
        mQBCGoodskeywordBody.uids = new ArrayList<>();
        mQBCGoodskeywordBody.uids.add(id);
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().goodskeyword(mQBCGoodskeywordBody, objectMap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * Needs no argument; the tenant id comes from the stored logged-in user.
     */
    public void marketconfigget(SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCShopBody mQBCShopBody = new QBCShopBody();
        mQBCShopBody.tenantId = QBCUserInfoBean.getQBCUserInfoBean(mContext).getTenantId();
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().marketconfigget(mQBCShopBody, objectMap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * The doctor device id becomes the sender and the patient device id becomes the receiver in
     * the bind request.
     */
    public void bindroom(String consultId, String roomId, String doctor_deviceId, String p_deviceId, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCBindroomBody mQBCBindroomBody = new QBCBindroomBody();
        mQBCBindroomBody.consultId = consultId;
        mQBCBindroomBody.roomId = roomId;
        mQBCBindroomBody.sendUserId = doctor_deviceId;
        mQBCBindroomBody.receiverUserId = p_deviceId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().bindroom(mQBCBindroomBody, objectMap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }

    /**
     * With a null dialogue bean nothing is sent and the subscriber is never called, so callers get
     * no result or error.
     */
    public void pushmessagechat(QBCGetdialogueBean mQBCGetdialogueBean, String mSence, String mcontent, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        if (mQBCGetdialogueBean != null) {
            QBCPushmsgchatBody mQBCPushmsgchatBody = new QBCPushmsgchatBody();
            mQBCPushmsgchatBody.consultId = mQBCGetdialogueBean.getId();
            mQBCPushmsgchatBody.content = mcontent;
            mQBCPushmsgchatBody.doctorUid = mQBCGetdialogueBean.getDoctorUid();//  大夫ID
            mQBCPushmsgchatBody.applyUid = mQBCGetdialogueBean.getApplyUid();// 问诊人
            // The scene value travels as objectId.
            mQBCPushmsgchatBody.objectId = mSence;
            Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().pushmessagechat(mQBCPushmsgchatBody, objectMap);
            httpResultObservable.map(new QBCHttpResultStrFunc<>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(subscriberNetWork);
        }
    }

    /**
     * The consult id is sent in the body's id field.
     */
    public void byconsult(String consultId, SubscriberNetWork<Object> subscriberNetWork) {
        Map<String, Object> objectMap = QBCHttpUtil.getQBCParamMap_ZH_Token(mContext);
        QBCByconsultBody mQBCByconsultBody = new QBCByconsultBody();
        mQBCByconsultBody.id = consultId;
        Observable<QBCHttpResult<Object>> httpResultObservable = QBCHttpUtil.getApiServer().byconsult(mQBCByconsultBody, objectMap);
        httpResultObservable.map(new QBCHttpResultStrFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriberNetWork);
    }
}
