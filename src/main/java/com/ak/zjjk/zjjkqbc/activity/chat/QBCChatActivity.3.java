package com.ak.zjjk.zjjkqbc.activity.chat;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfo_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPmdprelationshipBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.GetDanAnBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.github.lazylibrary.util.StringUtils;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

public class QBCChatActivity extends QBCCommonAppCompatActivity {

    QBCChatPresenter presenter;
    QBCGetdialogueBean mQBCGetdialogueBean;
    String dialoguleId = "";
    List<QBCMenuItemBean> QBCMenuItemBeans = new ArrayList<>();
    TextView zixuntime;
    public String jiedanorjiezhen = "接单";
    public String zixunorjiuzhen = "咨询";
    String chatpatientName = "";
    String patient_uid = "";
    QBCChatMenuAdapter menuAdapter;
    QBCfuwuzhongxin_Presenter qbCfuwuzhongxin_presenter;
    public long diff = 0;
    List<QBCWyyBean> curlist = new ArrayList<>();

    public void getdialogue() {
        showProgressDialog();
        presenter.getdialogue(dialoguleId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                // A failed request falls back to view "1", the same as an ended session.
                setChatShowView("1");
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                String datajson = o.toString();
                QBCTimeQBCGetdialogueBean mQBCTimeQBCGetdialogueBean = GsonUtils.getGson().fromJson(datajson, QBCTimeQBCGetdialogueBean.class);
                // A null data field leaves mQBCGetdialogueBean null and is handled by the outer
                // else, which shows view "1".
                mQBCGetdialogueBean = mQBCTimeQBCGetdialogueBean.data;
                if (mQBCGetdialogueBean != null) {
                    if (mQBCGetdialogueBean != null) {
                        // The three checks run in order with no else, so a code matched later
                        // overrides an earlier one. Unlisted codes keep the defaults "接单"/"咨询". A
                        // null service code throws.
                        if (mQBCGetdialogueBean.getServiceCode().equals("GRAPHIC_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")) {
                            jiedanorjiezhen = "接诊";
                            zixunorjiuzhen = "问诊";
                        }
                        if (mQBCGetdialogueBean.getServiceCode().equals("VIDEO_CONSULT")) {
                            jiedanorjiezhen = "接诊";
                            zixunorjiuzhen = "问诊";
                        }
                        if (mQBCGetdialogueBean.getServiceCode().equals("FEVER_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("MEDICATION_CONSULT")
                                || mQBCGetdialogueBean.getServiceCode().equals("HEALTH_CONSULT")) {
                            jiedanorjiezhen = "接单";
                            zixunorjiuzhen = "咨询";
                        }
                    }
                    // Only status "3" counts as an active session. Every other status, including a
                    // null-safe miss, falls through to view "1". A null status would throw here.
                    if (mQBCGetdialogueBean.getConsultStatus().equals("3")) {
                        //会话中

                        patient_uid = mQBCGetdialogueBean.getApplyUid();
                        setmQBCChatPatientBean_WJ_XJ(patient_uid, chatpatientName);
                        setChatShowView("0");
                        try {
                            // Any parse failure of the end time or the timestamp lands in the
                            // catch and sets diff to 0, so a malformed response ends the session
                            // view instead of crashing.
                            diff = DateUtils.stringToDate(mQBCGetdialogueBean.getEndTime()).getTime() - Long.parseLong(mQBCTimeQBCGetdialogueBean.timestamp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            diff = 0;

                        }
                        // diff is the time left before the consultation ends, measured against the
                        // server's timestamp rather than the device clock. For example, an end
                        // time 90,000 ms after the timestamp shows the countdown and starts the
                        // timer, while zero or a negative value shows zero and closes input.
                        if (diff > 0) {
                            zixuntime.setText(DateUtils.formatLongToTimeStr(diff));
                            startTime();
                        } else {
                            zixuntime.setText(DateUtils.formatLongToTimeStr(0l));
                            stopTime();
                            setChatShowView("1");
                        }
                    } else {
                        setChatShowView("1");
                        // Status "2" still shows view "1", and adds a popup to accept the
                        // consultation, built from the dialogue and record ids.
                        if (mQBCGetdialogueBean.getConsultStatus().equals("2")) {
                            //显示未接诊状态界面悬浮窗
                            QBCJZHENSHIBean mQBCJZHENSHIBean = new QBCJZHENSHIBean();
                            mQBCJZHENSHIBean.setDialogueId(mQBCGetdialogueBean.getDialogueId());
                            mQBCJZHENSHIBean.setId(mQBCGetdialogueBean.getId());
                            showJiezhenPop(mQBCJZHENSHIBean);
                        }
                    }
                } else {
                    setChatShowView("1");
                }


            }
        });
    }


    private void hasChatprelationship() {
        if (StringUtils.isBlank(patient_uid)) {
            // With no patient uid there is nothing to look up, so the request is skipped.
            setChatShowView("null");
        } else {
            QBCPatientInfo_Presenter mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(this);
            showProgressDialog();
            mQBCPatientInfo_Presenter.pmdprelationship(patient_uid, new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String s) {
                    setChatShowView("null");
                    dismissProgressDialog();
                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();
                    String datajson = o.toString();
                    QBCPmdprelationshipBean mQBCPmdprelationshipBean = GsonUtils.getGson().fromJson(datajson, QBCPmdprelationshipBean.class);
                    // patient_uid is checked again because it may have changed while the request
                    // was in flight.
                    if (StringUtils.isBlank(patient_uid)) {
                        setChatShowView("null");
                    } else {
                        // The relationship counts only when scanFlag is non-blank. After that,
                        // either scanFlag or servicePlanFlag equal to "true" or "True" selects
                        // view "2". A blank scanFlag gives "null" even when servicePlanFlag is
                        // true.
                        if (mQBCPmdprelationshipBean != null && !StringUtils.isBlank(mQBCPmdprelationshipBean.scanFlag)) {

                            if ("true".equals(mQBCPmdprelationshipBean.scanFlag) || "True".equals(mQBCPmdprelationshipBean.scanFlag)||"true".equals(mQBCPmdprelationshipBean.servicePlanFlag) || "True".equals(mQBCPmdprelationshipBean.servicePlanFlag)) {
                                setChatShowView("2");
                            } else {
                                setChatShowView("null");
                            }
                        } else {
                            setChatShowView("null");
                        }
                    }
                }
            });
        }
    }

    private void setmenu() {

    getweiyingyong();
    }


    /**
     * Items are appended to QBCMenuItemBeans without clearing it first, so each call adds
     * duplicates to the existing list.
     */
    private void menu2() {
        qbCfuwuzhongxin_presenter.getDanAnId(patient_uid, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                if (menuAdapter != null && QBCMenuItemBeans != null) {

                        // The micro-app entry appears only when curlist holds at least one item,
                        // whether or not the record lookup succeeds.
                        if (curlist != null && curlist.size() > 0) {
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_weiyingyong, "微应用", "WEIYINGYONG"));
                            menuAdapter.setNewData(QBCMenuItemBeans);
                        }
                    }
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                GetDanAnBean getDanAnBean;
                if (!StringUtils.isBlank(datajson)) {
                    // getDanAnBean is used without a null check, so a JSON literal such as "null"
                    // would throw at getId.
                    getDanAnBean = GsonUtils.getGson().fromJson(datajson, GetDanAnBean.class);
                    if (menuAdapter != null && QBCMenuItemBeans != null) {


                        // The questionnaire, education and reminder entries need a health-record
                        // id. When the id is blank, nothing is added and the adapter is not
                        // refreshed, even if micro-apps exist.
                        if (!StringUtils.isBlank(getDanAnBean.getId())) {
                            if (curlist != null && curlist.size() > 0) {
                                QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_weiyingyong, "微应用", "WEIYINGYONG"));
                            }
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_im_icon_wenzhenbiao, "健康问卷", "JIANKANGWENJUAN"));
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_im_icon_jiankangxuanjiao, "健康宣教", "JIANKANGXUANJIAO"));
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_im_icon_jiankangtixing, "健康提醒", "JIANKANGTIXING"));
                            menuAdapter.setNewData(QBCMenuItemBeans);
                        }

                    }
                }
            }
        });
    }

}
