package com.ak.zjjk.zjjkqbc.activity.chat;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCorgmanagegetBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop_one_bt;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCStrUtil;
import com.bigkoo.pickerview.OptionsPickerView;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.http.httpBean_qbc.QBCSensitivelistBean;
import com.github.lazylibrary.util.StringUtils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;

public class QBCChatActivity extends QBCCommonAppCompatActivity {

    RecyclerView recyclerView;
    EditText etInput;
    QBCChatAdapter QBCChatAdapter;
    String dialoguleId="";
    QBCSensitivelistBean curQBCSensitivelistBean;
    QBCSensitivelistBean curQBCSensitivelistBean_NoSend;
    QBCDialogueListBean oneDialogue;
    String mAmrPathName;
    QBCGetdialogueBean mQBCGetdialogueBean;
    List<String> mlist = new ArrayList<>();

    /**
     * mType "0" to "4" selects western prescription, examination, lab test, Chinese medicine or
     * medical record; any other value does nothing.
     */
    private void ca_check(String mType) {
        if (QBCAppConfig.app_allow){
            if(mType.equals("0")){
                click_kaixiyao();
            }
            if(mType.equals("1")){
                click_kaijiancha();
            }
            if(mType.equals("2")){
                click_kaijianyan();
            }
            if(mType.equals("3")){
                click_kaizhongyao();
            }
            if(mType.equals("4")){
                click_jinbingli();
            }
        }else{
            // When app_allow is off, a certificate must exist before any of the five actions runs;
            // the action is dispatched from the callback, so nothing happens until the check
            // answers.
            showProgressDialog();
            QBCNewYwqUtils.existsCert(QBCChatActivity.this, new QBCNewYwqUtils.QBCCaCallBack() {
                @Override
                public void CallBack(int code, String msg) {
                    // Any code other than ok or fail still clears the progress dialog, so the
                    // screen is never left blocked.
                    if (code == QBCNewYwqUtils.fail) {
                        ToastCenterUtils.toastCentershow(msg);
                        dismissProgressDialog();
                    } else if (code == QBCNewYwqUtils.ok) {
                        // Type "0" keeps the progress dialog up because click_kaixiyao starts its
                        // own network request and dismisses the dialog when that request finishes;
                        // the other types open the next screen at once and dismiss it here.
                        if(mType.equals("0")){
                            click_kaixiyao();
                        }
                        if(mType.equals("1")){
                            click_kaijiancha();
                            dismissProgressDialog();
                        }
                        if(mType.equals("2")){
                            click_kaijianyan();
                            dismissProgressDialog();
                        }
                        if(mType.equals("3")){
                            click_kaizhongyao();
                            dismissProgressDialog();
                        }
                        if(mType.equals("4")){
                            click_jinbingli();
                            dismissProgressDialog();
                        }
                    } else {
                        dismissProgressDialog();
                    }
                }
            });
        }
    }

    private void click_kaixiyao(){
        if (mQBCGetdialogueBean!=null){
            showProgressDialog();
            final QBCKaichufang_Presenter mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(QBCChatActivity.this);
            mQBCKaichufang_Presenter.orgmanageget(new SubscriberNetWork<Object>() {
                @Override
                public void showErrorInfo(String s) {
                    dismissProgressDialog();
                    ToastCenterUtils.toastCentershow(s.toString());

                }

                @Override
                public void showNetResult(Object o) throws JSONException {
                    dismissProgressDialog();
                    String datajson = o.toString();
                    try {
                        QBCorgmanagegetBean mQBCorgmanagegetBean = GsonUtils.getGson().fromJson(datajson, QBCorgmanagegetBean.class);
                        // The tenant id, prescription type and source type are written to shared
                        // config before opening the prescription screen, which is expected to read
                        // them from there.
                        QBCAppConfig.QBC_Xufang_preTenantId= mQBCorgmanagegetBean.sysStdOrgDictResp.getPreTenantId();
                        QBCAppConfig.QBC_Kaifang_Type= "1";
                        QBCAppConfig.QBC_Kaifang_sourceType= "1000";

                        String getchufangliuzhuanType = QBCAppConfig.getchufangliuzhuanType(mQBCorgmanagegetBean);
                        // The routing type decides the prescription kind: "0" lets the user pick
                        // in-hospital ("1") or external purchase ("2"), "2" and "3" force one of
                        // them, and "1" means no routing is configured so nothing opens.
                        if (getchufangliuzhuanType.equals("0")) {
                            // The list is cleared before refilling because mlist is a field and
                            // the picker callback reads it by the selected index.
                            mlist.clear();
                            mlist.add("院内处方");
                            mlist.add("外购处方");
                            OptionsPickerView optionsPickerView = new OptionsPickerView.Builder(QBCChatActivity.this, new OptionsPickerView.OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {
                                    //返回的分别是三个级别的选中位置
                                    if (mlist.get(options1).equals("院内处方")) {
                                        QBCAppConfig.QBC_Kaifang_Type="1";
                                        QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,0);
                                    }
                                    if (mlist.get(options1).equals("外购处方")) {
                                        QBCAppConfig.QBC_Kaifang_Type="2";
                                        QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,0);
                                    }
                                }
                            }).build();
                            optionsPickerView.setPicker(mlist);
                            optionsPickerView.show();
                        } else if (getchufangliuzhuanType.equals("1")) {
                            ToastCenterUtils.toastCentershow("请配置处方流转方式");
                        } else if (getchufangliuzhuanType.equals("2")) {
                            QBCAppConfig.QBC_Kaifang_Type="1";
                            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,0);
                        } else if (getchufangliuzhuanType.equals("3")) {
                            QBCAppConfig.QBC_Kaifang_Type="2";
                            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,0);
                        }

                    }catch (Exception e){

                    }

                }
            });

        }else{
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    private void click_kaizhongyao(){
        if (mQBCGetdialogueBean!=null){
            // The tenant id is cleared here so a value left by an earlier western prescription
            // does not carry into a Chinese medicine prescription.
            QBCAppConfig.QBC_Xufang_preTenantId= "";
            QBCAppConfig.QBC_Kaifang_Type= "1";
            QBCAppConfig.QBC_Kaifang_sourceType= "1000";
            // The last argument tells the next screen which form to open: 0 western, 1
            // examination, 2 lab test, 3 Chinese medicine, 4 medical record.
            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,3);
        }else{
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    private void click_jinbingli(){
        if (mQBCGetdialogueBean!=null){
            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,4);
        }else{
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    private void click_kaijiancha(){
        if (mQBCGetdialogueBean!=null){
            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,1);
        }else{
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    private void click_kaijianyan(){
        if (mQBCGetdialogueBean!=null){
            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,2);
        }else{
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    private void setwzOk(final String curid,final String curdialogueId) {

        showProgressDialog();
        QBCStudio_Presenter qbcWenZhen_presenter = new QBCStudio_Presenter(this);
        qbcWenZhen_presenter.admissions(curid, curdialogueId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                // An error whose text contains "26518" is handled like success: the consultation
                // list is refreshed and the chat opened anyway.
                if (s.toString().contains("26518")){
                    EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));
                    // The chat opens whether adding the dialogue to the IM session succeeds or
                    // fails, so an IM error never keeps the user off the chat screen.
                    QBCImSingleBean.getInstance().addDialogue(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid(), curdialogueId, new ImSingleBean.ImDataCallbackInterface() {
                        @Override
                        public void success(String params) {
                            toChatActivityWithDialoguleIdsendmsg(curdialogueId, QBCChatActivity.this, QBCChatActivity.class, 1);
                        }
                        @Override
                        public void fail(String params) {
                            toChatActivityWithDialoguleIdsendmsg(curdialogueId, QBCChatActivity.this, QBCChatActivity.class, 1);
                        }
                    });
                }else{
                    ToastCenterUtils.toastCentershow(s.toString());
                }

            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));
                QBCImSingleBean.getInstance().addDialogue(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid(), curdialogueId, new ImSingleBean.ImDataCallbackInterface() {
                    @Override
                    public void success(String params) {
                        toChatActivityWithDialoguleIdsendmsg(curdialogueId, QBCChatActivity.this, QBCChatActivity.class, 1);
                    }
                    @Override
                    public void fail(String params) {
                        toChatActivityWithDialoguleIdsendmsg(curdialogueId, QBCChatActivity.this, QBCChatActivity.class, 1);
                    }
                });
            }
        });
    }
    /**
     * Same admission call as above, but instead of opening a new chat it reloads the current
     * dialogue in place; the shuaxin argument only selects this overload.
     */
    private void setwzOk(final String curid,final String curdialogueId,boolean shuaxin) {
        showProgressDialog();
        QBCStudio_Presenter qbcWenZhen_presenter = new QBCStudio_Presenter(this);
        qbcWenZhen_presenter.admissions(curid, curdialogueId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                if (s.toString().contains("26518")){
                    EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));
                    getdialogue();
                }else{
                    ToastCenterUtils.toastCentershow(s.toString());
                }

            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));
                getdialogue();
            }
        });
    }

    protected void doProcesOperationRecordOver() throws IOException {
        File amrPathFile = new File(mAmrPathName);
        double mVoiceRecodeTime = QBCStrUtil.getAmrDuration(mAmrPathName);
        // Recordings under half a second are rejected with a toast and no row is added.
        if (mVoiceRecodeTime >= 0.5) {
            QBCChatbean dialoguleListItemBean = new QBCChatbean(
                    2,
                    DateUtils.ChatformatMsgTime(new Date()),
                    amrPathFile.getAbsolutePath(),
                    QBCUserInfoBean.getQBCUserInfoBean(this).getUid());
            dialoguleListItemBean.setContent(amrPathFile.getAbsolutePath());
            // The local file path is kept so a failed voice message can be sent again from the
            // same file.
            dialoguleListItemBean.Luyinchongfaurl=mAmrPathName;
            dialoguleListItemBean.styleJo=new QBCChatbean.StyleJoBean();
            dialoguleListItemBean.styleJo.styleCode="3";
            dialoguleListItemBean.setLocalImage(true);
            dialoguleListItemBean.setSending(true);

            // The duration in seconds is stored as text in the extend data, e.g. 3.2 becomes
            // "3.2".
            dialoguleListItemBean.setExtendData(""+mVoiceRecodeTime);
            adapterAdd(dialoguleListItemBean);
            // The new voice row is the last one in the list, so its index is size()-1 right after
            // adapterAdd.
            sendVoice(amrPathFile.getAbsolutePath(),QBCChatAdapter.getData().size()-1);
        } else {
            ToastCenterUtils.toastCentershow(this, "录制时间太短，请重新录制！");
        }
    }

    protected void recyclerScrollToBottom(){
        try {
            // An empty list would give index -1, so scrolling only happens when there is at least
            // one row.
            if (QBCChatAdapter.getData().size()>0){
                recyclerView.scrollToPosition(QBCChatAdapter.getData().size()-1);
            }

        }catch (Exception e){

        }
    }

    protected void adapterAdd(@NonNull QBCChatbean dialoguleListItemBean){
        try {
            // The row is appended straight to the adapter's backing list, so its index is size()-1
            // once added.
            QBCChatAdapter.getData().add(dialoguleListItemBean);
            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size()-1);
            recyclerScrollToBottom();
        }catch (Exception e){
            // If the item-level refresh throws, the whole list is redrawn instead so the new row
            // still appears.
            QBCChatAdapter.notifyDataSetChanged();
            recyclerScrollToBottom();
        }

    }

    protected void sendText(final QBCChatbean dialoguleListItemBean, final String content, int position, final boolean ischongfa){
        boolean baohan=false;
        boolean baohan_noSend=false;
        // Any non-blank word from the list that occurs as a substring of the content sets the
        // flag; blank entries are skipped because every string contains the empty string and would
        // match all messages.
        if(curQBCSensitivelistBean!=null&&curQBCSensitivelistBean.getList().size()>0){
            for (int i=0;i<curQBCSensitivelistBean.getList().size();i++){
                if (!StringUtils.isBlank(curQBCSensitivelistBean.getList().get(i).getWords())&&content.contains(curQBCSensitivelistBean.getList().get(i).getWords())){
                    baohan=true;
                }
            }
        }
        if(curQBCSensitivelistBean_NoSend!=null&&curQBCSensitivelistBean_NoSend.getList().size()>0){
            for (int i=0;i<curQBCSensitivelistBean_NoSend.getList().size();i++){
                if (!StringUtils.isBlank(curQBCSensitivelistBean_NoSend.getList().get(i).getWords())&&content.contains(curQBCSensitivelistBean_NoSend.getList().get(i).getWords())){
                    baohan_noSend=true;
                }
            }
        }
        // The no-send list is checked first and wins: if a word from both lists appears, the
        // message is blocked outright and the confirm-to-send dialog is never shown.
        if (baohan_noSend){
            hideKeyboard();
            final QBCBasePop_one_bt zjjkPop = new QBCBasePop_one_bt(this);
            zjjkPop.neirong.setText("因包含管理员设置的敏感词，无法发送");
            zjjkPop.queding.setText("我知道了");
            zjjkPop.showPopupWindow();
            zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        zjjkPop.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    zjjkPop.dismiss();
                }
            });
        }else{
            if (baohan) {
                hideKeyboard();
                final int resendPosition = position;
                final QBCBasePop zjjkPop = new QBCBasePop(this);
                zjjkPop.neirong.setText("因包含管理员设置的敏感词，请确认是否发送？");
                zjjkPop.showPopupWindow();
                zjjkPop.close.setText("取消");
                zjjkPop.queding.setText("继续发送");
                zjjkPop.queding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The row and input box are only touched after the user confirms, so
                            // cancelling leaves the typed text in place and adds no row.
                            if (!ischongfa){//如果是重新发送就不管
                                if (dialoguleListItemBean != null) {
                                    dialoguleListItemBean.styleJo=new QBCChatbean.StyleJoBean();
                                    dialoguleListItemBean.styleJo.styleCode="1";
                                    adapterAdd(dialoguleListItemBean);
                                }
                                etInput.setText("");
                            }
                            // a resent message keeps its own row; a new one is the last row
                            final int finalPosition=ischongfa ? resendPosition : QBCChatAdapter.getData().size()-1;
                            QBCChatAdapter.getData().get(finalPosition).setSending(true);
                            QBCChatAdapter.notifyItemChanged(finalPosition);
                            QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId, "1", content, "", "", "", new ImSingleBean.ImDataCallbackInterface() {
                                @Override
                                public void success(String params) {
                                    // The callback may arrive after the list has changed, so a
                                    // failed lookup by index is swallowed instead of crashing.
                                    try {
                                        // The server's message id returned on success is stored on
                                        // the row.
                                        QBCChatAdapter.getData().get(finalPosition).id=params;
                                        QBCChatAdapter.getData().get(finalPosition).setSending(false);
                                        QBCChatAdapter.getData().get(finalPosition).setSendSuccess(true);
                                        QBCChatAdapter.notifyItemChanged(finalPosition);
                                    }catch (Exception e){

                                    }

                                }

                                @Override
                                public void fail(String params) {
                                    try {
                                        QBCChatAdapter.getData().get(finalPosition).setSending(false);
                                        QBCChatAdapter.getData().get(finalPosition).setSendSuccess(false);
                                        QBCChatAdapter.notifyItemChanged(finalPosition);
                                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                                    }catch (Exception e){

                                    }

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        zjjkPop.dismiss();
                    }
                });

            } else {
                if (!ischongfa){//如果是重新发送就不管
                    if (dialoguleListItemBean != null) {
                        dialoguleListItemBean.styleJo=new QBCChatbean.StyleJoBean();
                        dialoguleListItemBean.styleJo.styleCode="1";
                        adapterAdd(dialoguleListItemBean);
                    }
                    // For a new message the caller's position is ignored and replaced with the
                    // index of the row just appended; only a resend uses the position passed in.
                    position = QBCChatAdapter.getData().size()-1;
                    etInput.setText("");
                }
                QBCChatAdapter.getData().get(position).setSending(true);
                QBCChatAdapter.notifyItemChanged(position);
                final int finalPosition=position;
                QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId, "1", content, "", "", "", new ImSingleBean.ImDataCallbackInterface() {
                    @Override
                    public void success(String params) {
                        try {
                            QBCChatAdapter.getData().get(finalPosition).id=params;
                            QBCChatAdapter.getData().get(finalPosition).setSending(false);
                            QBCChatAdapter.getData().get(finalPosition).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(finalPosition);
                        }catch (Exception e){

                        }
                    }

                    @Override
                    public void fail(String params) {
                        try {
                            QBCChatAdapter.getData().get(finalPosition).setSending(false);
                            QBCChatAdapter.getData().get(finalPosition).setSendSuccess(false);
                            QBCChatAdapter.notifyItemChanged(finalPosition);
                            ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                        }catch (Exception e){

                        }

                    }
                });

            }
        }
    }



}
