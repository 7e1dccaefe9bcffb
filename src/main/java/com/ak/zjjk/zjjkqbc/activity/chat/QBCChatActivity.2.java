package com.ak.zjjk.zjjkqbc.activity.chat;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.QBCThridInitBean;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.patient.fuwufangan.QBCPatientFuwufanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfo_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBean;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_Presenter;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_detialActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_xiaojieActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisReclistBean;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.RemovableView;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCDialogueMembersBean;
import com.github.lazylibrary.util.StringUtils;
import com.zhy.autolayout.AutoLinearLayout;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONException;

/*
 * Chat screen. The methods here load and refresh the chat dialogue: they read the current
 * dialogue, set the chat title and names, and branch on the dialogue scene to load the
 * plan, consult, or coop data.
 */
public class QBCChatActivity extends QBCCommonAppCompatActivity {
    String chatName = "";

    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter;

    String chatpatientName = "";//第二行用户姓名

    String dialoguleId = "";
    TextView qunliaotime;
    TextView contentText;
    String patient_uid = "";
    RemovableView mRemovableView;
    AutoLinearLayout qunliaotitlely;
    QBCDialogueListBean oneDialogue;

    /**
     * Re-applies the dialogue already held in oneDialogue without re-reading it from
     * QBCImSingleBean and without touching the title, adapter names or pending input, then reloads
     * the scene-specific data. It does nothing when oneDialogue is null.
     */
    private void updateQunliao_ChatData() {
        if (oneDialogue != null) {
            if (!StringUtils.isBlank(oneDialogue.getScene())) {
                cursence = oneDialogue.getScene();
            }
            if (!StringUtils.isBlank(oneDialogue.getName())) {
                chatName = oneDialogue.getName();
                if (!StringUtils.isBlank(oneDialogue.getName())) {
                    if (oneDialogue.getName().contains(",")) {
                        // A comma-separated name shows only its first part, e.g. "Li,Wang" gives
                        // "Li". If the name also parses as JSON, the patient + label below
                        // overwrites this.
                        chatName = oneDialogue.getName().split(",")[0];
                    }
                    try {
                        // Names are either plain text or JSON; parsing a plain name throws, and
                        // the empty catch keeps the plain or comma-derived chatName.
                        QBCChatNameBean mQBCChatNameBean = (QBCChatNameBean) GsonUtils.getGson().fromJson(oneDialogue.getName(), QBCChatNameBean.class);
                        // getString is applied to both parts here, unlike setDialogueChatData,
                        // which concatenates the raw fields.
                        chatName = QBCBeanUtil.getString(mQBCChatNameBean.patient) + QBCBeanUtil.getString(mQBCChatNameBean.label);
                        chatpatientName = mQBCChatNameBean.patient;
                    } catch (Exception e) {
                    }
                }
            }
            // cursence only gates the branch; the scene compared below is read again from
            // oneDialogue. A blank scene means none of the scene loaders run.
            if (!StringUtils.isBlank(cursence)) {
                if (oneDialogue.getScene().equals("SERVICE_SCHEME")) {
                    presenter.planuserlistbd(dialoguleId, new SubscriberNetWork() {
                        @Override
                        public void showErrorInfo(String result) {
                            setChatShowView("4");

                        }

                        @Override
                        public void showNetResult(Object o) throws JSONException {
                            String datajson = o.toString();
                            mQBCPlanuserlistbdBean = GsonUtils.getGson().fromJson(datajson, QBCPlanuserlistbdBean.class);
                            QBCChatAdapter.setmQBCPlanuserlistbdBean(mQBCPlanuserlistbdBean);
                            // The user may chat only when their uid is one of the doctor team's
                            // doctorIds and chatFlag is "1"; otherwise view "4" is shown.
                            boolean inChat = false;
                            for (int i = 0; i < mQBCPlanuserlistbdBean.getDoctorTeamList().size(); i++) {
                                if (mQBCPlanuserlistbdBean.getDoctorTeamList().get(i).getDoctorId().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                    inChat = true;
                                }
                            }

                            if (mQBCPlanuserlistbdBean != null && mQBCPlanuserlistbdBean.getChatFlag().equals("1") && inChat) {
                                patient_uid = mQBCPlanuserlistbdBean.getUid();
                                setChatShowView("3");
                            } else {
                                setChatShowView("4");
                            }
                            // patient_uid, the service object and the title click are set whether
                            // or not the user may chat, so the plan can still be opened from the
                            // title.
                            if (mQBCPlanuserlistbdBean != null) {
                                qunliaotime.setText(QBCBeanUtil.getString(mQBCPlanuserlistbdBean.getExpireTime()));
                                patient_uid = mQBCPlanuserlistbdBean.getUid();
                                // serviceObjectId must be stored before the title click handler
                                // runs, because that handler reads it back from
                                // mQBCChatPatientBean_WJ_XJ.
                                mQBCChatPatientBean_WJ_XJ.setServiceObjectId(mQBCPlanuserlistbdBean.getServiceObjectId());
                                setmQBCChatPatientBean_WJ_XJ(patient_uid, mQBCPlanuserlistbdBean.getServiceObjectName());
                                qunliaotitlely.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        showProgressDialog();
                                        QBCPatientInfo_Presenter mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(QBCChatActivity.this);
                                        mQBCPatientInfo_Presenter.patientsimpleget(mQBCChatPatientBean_WJ_XJ.getServiceObjectId(), new SubscriberNetWork() {
                                            @Override
                                            public void showErrorInfo(String result) {

                                                dismissProgressDialog();

                                            }

                                            @Override
                                            public void showNetResult(Object o) throws JSONException {
                                                // The plan id comes from the bean of the latest
                                                // planuserlistbd result, since the field is read
                                                // when the click's request returns, not when the
                                                // listener was set.
                                                String fanganid = mQBCPlanuserlistbdBean.getId();
                                                dismissProgressDialog();
                                                String datajson = o.toString();
                                                QBCPatientsimplegetBean mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(datajson, QBCPatientsimplegetBean.class);
                                                QBCPatientFuwufanganActivity.toActivitywithinfo(QBCChatActivity.this, mQBCPatientsimplegetBean, fanganid);
                                            }
                                        });
                                    }
                                });
                            }
                        }
                    });
                } else if (oneDialogue.getScene().equals("GRAPHIC_CONSULT")) {

                    QBCMenuItemBeans.clear();
                    List<QBCDialogueMembersBean> temp = oneDialogue.getDialogueMembers();
                    if (temp != null) {
                        // The patient is taken to be the member whose uid differs from the current
                        // user's. With several such members the last one in the list wins, and
                        // with none patient_uid keeps its previous value.
                        for (int i = 0; i < temp.size(); i++) {
                            if (!temp.get(i).getUid().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                patient_uid = temp.get(i).getUid();
                            }
                        }
                    }
                    setmQBCChatPatientBean_WJ_XJ(patient_uid, chatpatientName);
                    getdialogue();
                } else if (oneDialogue.getScene().equals("COOP_CONSULT")) {
                    showProgressDialog();

                    // Asks for page 1 with size 1, so at most the first coop record for this
                    // dialogue is used.
                    mQBCXiezuo_workplat_Presenter.coopDiagnosisReclistone(1, 1, "", dialoguleId, new SubscriberNetWork() {
                        @Override
                        public void showErrorInfo(String result) {

                            dismissProgressDialog();
                        }

                        @Override
                        public void showNetResult(Object o) throws JSONException {
                            mRemovableView.setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                            String datajson = o.toString();
                            try {
                                // In this path view "null" is set only after the response arrives,
                                // whereas setDialogueChatData sets it before the request.
                                setChatShowView("null");
                                QBCcoopDiagnosisReclistBean mQBCcoopDiagnosisReclistBeans = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisReclistBean.class);
                                List<QBCcoopDiagnosisReclistBean.ListBean> temp = mQBCcoopDiagnosisReclistBeans.getList();
                                if (temp != null && temp.size() > 0) {
                                    QBCcoopDiagnosisReclistBean.ListBean mListBean = temp.get(0);
                                    contentText.setText("查看" + "\n" + "问诊小结");
                                    contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                    // Status "1" switches to view "5" and relabels the button as
                                    // returning to the workbench; any other status keeps the
                                    // view-summary label set just above.
                                    if (mListBean.getStatus().equals("1")) {
                                        setChatShowView("5");
                                        contentText.setText("返回" + "\n" + "工作台");
                                        contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));
                                    }
                                }
                            } catch (Exception e) {
                            }

                        }
                    });
                }
            }
        }
    }

    /**
     * Reads dialogue dialoguleId from QBCImSingleBean and fills the title, the adapter's names and
     * head icon, and any unsent draft, then loads the data for the scene. When no dialogue is
     * stored, an empty bean carrying only the id is kept so later code has a non-null oneDialogue.
     */
    private void setDialogueChatData() {
        // Only dialogues already cached in QBCImSingleBean are found here.
        oneDialogue = QBCImSingleBean.getInstance().getOneDialogue(dialoguleId);// 已经有的
        if (oneDialogue != null) {
            if (!StringUtils.isBlank(oneDialogue.getScene())) {
                cursence = oneDialogue.getScene();
            }
            if (!StringUtils.isBlank(oneDialogue.getName())) {
                chatName = oneDialogue.getName();
                if (!StringUtils.isBlank(oneDialogue.getName())) {
                    if (oneDialogue.getName().contains(",")) {
                        chatName = oneDialogue.getName().split(",")[0];
                    }
                    try {
                        QBCChatNameBean mQBCChatNameBean = (QBCChatNameBean) GsonUtils.getGson().fromJson(oneDialogue.getName(), QBCChatNameBean.class);
                        chatName = mQBCChatNameBean.patient + mQBCChatNameBean.label;
                        chatpatientName = mQBCChatNameBean.patient;
                    } catch (Exception e) {
                    }
                }
            }
            titleView.getTvTitle().setText(chatName);

            String myurl = QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getAvatar();
            // When there is no parsed patient name, the receiver name falls back to the title
            // text.
            QBCChatAdapter.setReceiveName(StringUtils.isBlank(chatpatientName) ? chatName : chatpatientName);
            //问诊单的话，把名字改了
            if (oneDialogue.getScene().equals("COOP_CONSULT")) {
                String applyDoctorName = "";
                String acceptDoctorName = "";
                try {
                    QBCChatNameBean mQBCChatNameBean = (QBCChatNameBean) GsonUtils.getGson().fromJson(oneDialogue.getName(), QBCChatNameBean.class);
                    applyDoctorName = mQBCChatNameBean.applyDoctorName;
                    acceptDoctorName = mQBCChatNameBean.acceptDoctorName;
                } catch (Exception e) {
                }

                // If the JSON parse fails, both names stay "", so the receiver name ends up "".
                String showname = applyDoctorName;
                if (applyDoctorName.equals(QBCUserInfoBean.getQBCUserInfoBean(QBCThridInitBean.mContext).getRealName())) {
                    showname = acceptDoctorName;
                }
                QBCChatAdapter.setReceiveName(showname);
            }
            QBCChatAdapter.setSendHeadIcon(QBCFileUrlUtil.getUrl(myurl));
            QBCChatAdapter.setDialogueMembers(oneDialogue.getDialogueMembers());
            // A saved unsent message is restored into the input with the cursor at its end, and
            // the function icon switches to send mode.
            if (!StringUtils.isEmpty(oneDialogue.getNeedSendMsg())) {
                etInput.setText(oneDialogue.getNeedSendMsg());
                etInput.setSelection(oneDialogue.getNeedSendMsg().length());
                isIconSend = true;
                ivFunction.setImageResource(R.mipmap.online_sendout);
            }
            if (!StringUtils.isBlank(cursence)) {
                // oneDialogue.getScene() is read directly here. This depends on the non-blank
                // cursence check above only when cursence came from this dialogue; cursence keeps
                // any earlier value when this scene is blank.
                if (oneDialogue.getScene().equals("SERVICE_SCHEME")) {
                    QBCMenuItemBeans.clear();
                    showProgressDialog();
                    presenter.planuserlistbd(dialoguleId, new SubscriberNetWork() {
                        @Override
                        public void showErrorInfo(String result) {
                            dismissProgressDialog();
                            setChatShowView("4");
                        }

                        @Override
                        public void showNetResult(Object o) throws JSONException {
                            dismissProgressDialog();
                            String datajson = o.toString();
                            mQBCPlanuserlistbdBean = GsonUtils.getGson().fromJson(datajson, QBCPlanuserlistbdBean.class);
                            QBCChatAdapter.setmQBCPlanuserlistbdBean(mQBCPlanuserlistbdBean);
                            boolean inChat = false;
                            for (int i = 0; i < mQBCPlanuserlistbdBean.getDoctorTeamList().size(); i++) {
                                if (mQBCPlanuserlistbdBean.getDoctorTeamList().get(i).getDoctorId().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                    inChat = true;
                                }
                            }

                            if (mQBCPlanuserlistbdBean != null && mQBCPlanuserlistbdBean.getChatFlag().equals("1") && inChat) {
                                patient_uid = mQBCPlanuserlistbdBean.getUid();
                                setChatShowView("3");

                                // Scrolling to the bottom happens only when chatting is allowed;
                                // updateQunliao_ChatData does not scroll.
                                recyclerScrollToBottom();

                            } else {
                                setChatShowView("4");
                            }
                            if (mQBCPlanuserlistbdBean != null) {
                                qunliaotime.setText(QBCBeanUtil.getString(mQBCPlanuserlistbdBean.getExpireTime()));
                                patient_uid = mQBCPlanuserlistbdBean.getUid();
                                mQBCChatPatientBean_WJ_XJ.setServiceObjectId(mQBCPlanuserlistbdBean.getServiceObjectId());
                                setmQBCChatPatientBean_WJ_XJ(patient_uid, mQBCPlanuserlistbdBean.getServiceObjectName());
                                qunliaotitlely.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        showProgressDialog();
                                        QBCPatientInfo_Presenter mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(QBCChatActivity.this);

                                        mQBCPatientInfo_Presenter.patientsimpleget(mQBCChatPatientBean_WJ_XJ.getServiceObjectId(), new SubscriberNetWork() {
                                            @Override
                                            public void showErrorInfo(String result) {
                                                dismissProgressDialog();
                                            }

                                            @Override
                                            public void showNetResult(Object o) throws JSONException {
                                                dismissProgressDialog();
                                                String datajson = o.toString();
                                                QBCPatientsimplegetBean mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(datajson, QBCPatientsimplegetBean.class);
                                                String fanganid = mQBCPlanuserlistbdBean.getId();
                                                QBCPatientFuwufanganActivity.toActivitywithinfo(QBCChatActivity.this, mQBCPatientsimplegetBean, fanganid);
                                            }
                                        });
                                    }
                                });
                            }

                        }
                    });
                } else if (oneDialogue.getScene().equals("GRAPHIC_CONSULT")) {
                    QBCMenuItemBeans.clear();
                    List<QBCDialogueMembersBean> temp = oneDialogue.getDialogueMembers();
                    if (temp != null) {
                        for (int i = 0; i < temp.size(); i++) {
                            if (!temp.get(i).getUid().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                patient_uid = temp.get(i).getUid();
                            }
                        }
                    }
                    setmQBCChatPatientBean_WJ_XJ(patient_uid, chatpatientName);
                    getdialogue();
                } else if (oneDialogue.getScene().equals("COOP_CONSULT")) {

                    QBCMenuItemBeans.clear();
                    showProgressDialog();
                    // The chat view is set to "null" before the request so input is hidden while
                    // the coop record loads.
                    setChatShowView("null");
                    mQBCXiezuo_workplat_Presenter.coopDiagnosisReclistone(1, 1, "", dialoguleId, new SubscriberNetWork() {
                        @Override
                        public void showErrorInfo(String result) {

                            dismissProgressDialog();
                        }

                        @Override
                        public void showNetResult(Object o) throws JSONException {
                            mRemovableView.setVisibility(View.VISIBLE);
                            dismissProgressDialog();
                            String datajson = o.toString();
                            try {
                                QBCcoopDiagnosisReclistBean mQBCcoopDiagnosisReclistBeans = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisReclistBean.class);
                                List<QBCcoopDiagnosisReclistBean.ListBean> temp = mQBCcoopDiagnosisReclistBeans.getList();
                                if (temp != null && temp.size() > 0) {
                                    QBCcoopDiagnosisReclistBean.ListBean mListBean = temp.get(0);
                                    contentText.setText("查看" + "\n" + "问诊小结");
                                    contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                    if (mListBean.getStatus().equals("1")) {
                                        setChatShowView("5");
                                        contentText.setText("返回" + "\n" + "工作台");
                                        contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));

                                    }

                                    // The floating view is only made clickable when a record
                                    // exists. Each click fetches the record again, so the
                                    // destination follows the current status, not the status seen
                                    // at load time.
                                    mRemovableView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            showProgressDialog();
                                            mQBCXiezuo_workplat_Presenter.coopDiagnosisReclistone(1, 1, "", dialoguleId, new SubscriberNetWork() {
                                                @Override
                                                public void showErrorInfo(String result) {

                                                    dismissProgressDialog();
                                                }

                                                @Override
                                                public void showNetResult(Object o) throws JSONException {
                                                    dismissProgressDialog();
                                                    String datajson = o.toString();
                                                    try {

                                                        setChatShowView("null");
                                                        QBCcoopDiagnosisReclistBean mQBCcoopDiagnosisReclistBeans = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisReclistBean.class);
                                                        List<QBCcoopDiagnosisReclistBean.ListBean> temp = mQBCcoopDiagnosisReclistBeans.getList();
                                                        if (temp != null && temp.size() > 0) {
                                                            QBCcoopDiagnosisReclistBean.ListBean mListBean = temp.get(0);

                                                            contentText.setText("查看" + "\n" + "问诊小结");
                                                            contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                                            if (mListBean.getStatus().equals("1")) {
                                                                setChatShowView("5");
                                                                contentText.setText("返回" + "\n" + "工作台");
                                                                contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));

                                                                // Status "1" opens the workplat detail for the
                                                                // record; any other status opens the consult summary
                                                                // with the record id and recipeMasterId.
                                                                QBCXiezuo_workplat_detialActivity.toActivityQBCXiezuo_workplat_detialActivity(QBCChatActivity.this, QBCXiezuo_workplat_detialActivity.class, mListBean.getId());
                                                            } else {
                                                                QBCXiezuo_workplat_xiaojieActivity.QBCXiezuo_workplat_xiaojieActivitytoActivity(mListBean.getId(), mListBean.getRecipeMasterId(), QBCChatActivity.this, QBCXiezuo_workplat_xiaojieActivity.class);


                                                            }
                                                        }

                                                    } catch (Exception e) {
                                                    }
                                                }
                                            });
                                        }
                                    });
                                }
                            } catch (Exception e) {
                            }

                        }
                    });


                }
            }

        } else {
            // The placeholder has only its id set, so its scene and name are unset until a later
            // update fills them.
            oneDialogue = new QBCDialogueListBean();
            oneDialogue.setDialogueId("" + dialoguleId);//只有id
        }


    }


    QBCTitleView titleView;
    EditText etInput;

    ImageView ivFunction;
    protected boolean isIconSend = false;
    QBCChatAdapter QBCChatAdapter;
    /**
     * This holds the last non-blank scene seen. It is not cleared when a later dialogue has a
     * blank scene.
     */
    String cursence = "";


    /**
     * This object holds the patient and service object that the title click and the consult views
     * read. It is created once and mutated in place, never replaced.
     */
    QBCGetdialogueBean mQBCChatPatientBean_WJ_XJ = new QBCGetdialogueBean();
    QBCPlanuserlistbdBean mQBCPlanuserlistbdBean;


    QBCChatPresenter presenter;


    List<QBCMenuItemBean> QBCMenuItemBeans = new ArrayList<>();

}
