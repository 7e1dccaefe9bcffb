package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.support.annotation.NonNull;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCVideoActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWeiYingYong_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyBean;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyIMBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileManager;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.http.httpBean.SendContentBody;
import com.example.myim.http.httpBean_qbc.QBCSensitivelistBean;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.lwkandroid.imagepicker.data.ImageBean;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public class QBCChatActivity extends QBCCommonAppCompatActivity {

    public String jiedanorjiezhen = "接单";

    public String showIMType = "0";

    private Subscription subscriptionInterval;
    public long diff = 0;

    public static void toChatActivityWithDialoguleIdwithTime(@NonNull String dialoguleId,
                                                             String sTime,String eTime,String showIMType,
                                                             String curName,@NonNull Activity activity,
                                                             @NonNull Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        // Every extra is put through ""+ so it is stored as a String. A null argument becomes the
        // text "null", not a missing extra.
        intent.putExtra("INTENT_DIALOGULEID",""+dialoguleId);
        intent.putExtra("sTime",""+sTime);
        intent.putExtra("eTime",""+eTime);
        intent.putExtra("showIMType",""+showIMType);
        intent.putExtra("curName",""+curName);
        activity.startActivity(intent);
    }

    public static void toChatActivityWithDialoguleId(@NonNull String dialoguleId,
                                                     @NonNull Activity activity,
                                                     @NonNull Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("INTENT_DIALOGULEID",""+dialoguleId);
        activity.startActivity(intent);
    }

    public static void toChatActivityWithDialoguleIdsendmsg(@NonNull String dialoguleId,
                                                     @NonNull Activity activity,
                                                     @NonNull Class<?> cls,int msendtype) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("INTENT_DIALOGULEID",""+dialoguleId);
        intent.putExtra("sendtype",msendtype);
        activity.startActivity(intent);
    }

    private int REQUEST_SELECT_IMAGES_CODE=33;

    protected void sendWZJZ() {
        SendContentBody mSendContentBody = new SendContentBody();
        mSendContentBody.text =  QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getRealName() + "医生已接诊，问诊已开始";
        String content = GsonUtils.getGson().toJson(mSendContentBody);
        // Message type "101" sends the accepted-consultation notice as a JSON body. If sending
        // fails, the returned text is shown as a toast.
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId, "101", content, "",
                "", "", new ImSingleBean.ImDataCallbackInterface() {
                    @Override
                    public void success(String params) {
                    }

                    @Override
                    public void fail(String params) {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this,params);
                    }
                });
    }

    TextView zixuntime;

    String dialoguleId = "";
    EditText etInput;

    QBCGetdialogueBean mQBCGetdialogueBean;

    QBCBasePop mQBCBasePop;

    /**
     * Any open dialog is dismissed before a new one is built, so only one is shown at a time. A
     * failure while dismissing is only printed.
     */
    public void showJiezhenPop(QBCJZHENSHIBean mQBCJZHENSHIBean) {
        try {
            if(mQBCBasePop != null){
                mQBCBasePop.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        mQBCBasePop = new QBCBasePop(this);
        mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mQBCBasePop.dismiss();
                // Confirming passes true as the last argument to setwzOk, using the id and
                // dialogue id of the bean the dialog was built for.
                setwzOk(mQBCJZHENSHIBean.getId(), mQBCJZHENSHIBean.getDialogueId(), true);
            }
        });
        mQBCBasePop.close.setText("取消");
        // The text and button label come from jiedanorjiezhen, which defaults to "接单". They are
        // set only once the dialogue data has loaded; before that, the dialog keeps its default
        // text.
        if (mQBCGetdialogueBean != null) {
            mQBCBasePop.neirong.setText("有待" + jiedanorjiezhen + "订单,要进行" + jiedanorjiezhen + "吗?");
            mQBCBasePop.queding.setText(""+jiedanorjiezhen);
        }
        mQBCBasePop.showPopupWindow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendIMMSG(QBCEvent.SendIMMSG event) {
        // The check compares references, not contents, so it holds only when both fields refer to
        // the same String instance, as when onResume assigns this activity's dialoguleId to the
        // shared field. An equal string held in a different instance fails it, and the event is
        // then ignored.
        if(QBCAppConfig.singleDialoguleId == dialoguleId){
            if (event.getType().equals("chufangdan")) {
                QBCChufangdanBean mQBCChufangdanBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCChufangdanBean.class);
                sendCFD(mQBCChufangdanBean);
            }

            if (event.getType().equals("wenzhenxiaojie")) {
                QBCWenzhenxiaojieBean mQBCWenzhenxiaojieBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCWenzhenxiaojieBean.class);
                sendWZXJ(mQBCWenzhenxiaojieBean);
            }

            if (event.getType().equals("wenzhenjiezhen")) {
                sendWZJZ();
            }

            if (event.getType().equals("xiaoxitishi")) {
                SendContentBody mSendContentBody = new SendContentBody();
                mSendContentBody.text =  "" + event.getMsg();
                sendXXTS(mSendContentBody);
            }

            if (event.getType().equals("jiankangwenjuan")) {
                QBCJKWJBean mQBCJKWJBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCJKWJBean.class);
                sendJKWJ(mQBCJKWJBean);
            }

            if (event.getType().equals("jiankangxuanjiao")) {
                QBCJKXJBean mQBCJKXJBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCJKXJBean.class);
                sendJKXJ(mQBCJKXJBean);
            }

            if (event.getType().equals("jiankangtixing")) {
                QBCJKTXBean mQBCJKTXBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCJKTXBean.class);
                sendJKTX(mQBCJKTXBean);
            }

            if (event.getType().equals("jiankangwenjuanok")) {
                QBCJKWJOKBean mQBCJKWJOKBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCJKWJOKBean.class);
                sendJKWJOK(mQBCJKWJOKBean);
            }

            if (event.getType().equals("qbcwyy")) {
                QBCWyyIMBean mQBCWyyIMBean = GsonUtils.getGson().fromJson(event.getMsg(), QBCWyyIMBean.class);
                sendwyy(mQBCWyyIMBean);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finshChatandGoback();
                b = true;
                break;
            default:
                b = super.onKeyDown(keyCode, event);
                break;
        }
        return b;
    }

    public void finshChatandGoback(){
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Close_Chat(QBCEvent.Close_Chat event) {
        finish();
    }

    QBCChatPresenter presenter;
    QBCSensitivelistBean curQBCSensitivelistBean;
    QBCSensitivelistBean curQBCSensitivelistBean_NoSend;

    /**
     * Two lists are fetched independently: type "0" fills curQBCSensitivelistBean and type "1"
     * fills curQBCSensitivelistBean_NoSend. On failure a field stays as it was, which may be null.
     */
    public void sensitivelist() {
        QBCImSingleBean.getInstance().sensitivelist("0", new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                curQBCSensitivelistBean = new QBCSensitivelistBean();
                List<QBCSensitivelistBean.ListBean> list = GsonUtils.getGson().fromJson(params,
                        new TypeToken<List<QBCSensitivelistBean.ListBean>>() {
                        }.getType());
                curQBCSensitivelistBean.setList(list);
            }

            @Override
            public void fail(String params) {
            }
        });
        QBCImSingleBean.getInstance().sensitivelist("1", new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                curQBCSensitivelistBean_NoSend = new QBCSensitivelistBean();
                List<QBCSensitivelistBean.ListBean> list = GsonUtils.getGson().fromJson(params,
                        new TypeToken<List<QBCSensitivelistBean.ListBean>>() {
                        }.getType());
                curQBCSensitivelistBean_NoSend.setList(list);
            }

            @Override
            public void fail(String params) {
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK && data != null) {
            // 照片或视频
            List<String> paths = data.getStringArrayListExtra("selectItems");
            // Only the first selected path is used. An empty list throws here, since no size check
            // comes before get(0).
            String path = paths.get(0);
            // The extension test is case-sensitive and checks only the listed spellings, so a
            // mixed-case name such as "clip.Mp4" falls to the image branch. The whole path must
            // end with the suffix, so names with no dot and the same ending also count as video.
            if (path.endsWith("mp4")||path.endsWith("MP4")||path.endsWith("m4v")||path.endsWith("M4V")
            ||path.endsWith("3gp")||path.endsWith("3GP")||path.endsWith("3gpp")||path.endsWith("3GPP")
            ||path.endsWith("3g2")||path.endsWith("3G2")||path.endsWith("m3gpp2")||path.endsWith("3GPP2")
            ||path.endsWith("mov")||path.endsWith("MOV")||path.endsWith("avi")||path.endsWith("AVI")
            ||path.endsWith("wmv")||path.endsWith("WMV")){
                // The first frame is saved as a JPEG at quality 100 under the zanjia picture
                // directory, then used as the video's cover. If saving throws, the error is only
                // printed, and the message is still built from the cover path.
                Bitmap bitmap = getVideoThumb(path);
                File dirfile = new File(QBCFileManager.rootDirectoryPath_zanjia_Pic);
                if (!dirfile.exists()) {
                    // mkdir creates only the last path element. If a parent directory is missing,
                    // the call fails without an exception and the later write lands in the catch
                    // below.
                    dirfile.mkdir();
                }
                // The timestamp keeps cover names distinct between picks, for example
                // zjjk_1700000000000.jpg. Two saves in the same millisecond would overwrite each
                // other.
                String filename = "zjjk" + "_" + System.currentTimeMillis() + ".jpg";

                File mfile = new File(dirfile, filename);
                try {
                    FileOutputStream fos = new FileOutputStream(mfile);
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                File mVideofile = new File(path);

                SendContentBody mSendContentBody = new SendContentBody();
                mSendContentBody.text = "[视频]";
                mSendContentBody.remotePath = "";
                mSendContentBody.localPath = mVideofile.getAbsolutePath();
                mSendContentBody.fileName = mVideofile.getAbsolutePath();
                mSendContentBody.remoteCoverPath = "";
                mSendContentBody.coverName = mfile.getAbsolutePath();

                String content = GsonUtils.getGson().toJson(mSendContentBody);
                QBCChatbean dialoguleListItemBean = new QBCChatbean(2,
                        DateUtils.ChatformatMsgTime(new Date()),content,
                        QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                dialoguleListItemBean.setContent(content);
                dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                // Style code "4" marks a video bubble and "2" an image bubble in these branches.
                // Video items store the JSON body as content, while image items store the plain
                // file path.
                dialoguleListItemBean.styleJo.styleCode = "4";
                dialoguleListItemBean.setLocalImage(true);
                adapterAdd(dialoguleListItemBean);
                // The item is added first, so its index is size minus one at this moment.
                // sendVideo and sendImage get that index to update the same row later, so nothing
                // may be added between these two calls.
                sendVideo(mfile.getAbsolutePath(),mVideofile.getAbsolutePath() , QBCChatAdapter.getData().size() - 1);
            }else{

                File mfile = new File(path);
                QBCChatbean dialoguleListItemBean = new QBCChatbean(2,
                        DateUtils.ChatformatMsgTime(new Date()),
                        mfile.getAbsolutePath(),
                        QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                dialoguleListItemBean.setContent(mfile.getAbsolutePath());
                dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                dialoguleListItemBean.styleJo.styleCode = "2";
                dialoguleListItemBean.setLocalImage(true);
                adapterAdd(dialoguleListItemBean);
                sendImage(mfile.getAbsolutePath(), QBCChatAdapter.getData().size() - 1);
            }
        }

        // Request code 2 returns ImageBean parcelables under "ImageBeans" rather than string
        // paths. Like the first branch, it uses only the first entry.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // 照片
            List<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
            ImageBean imageBean = imageBeans.get(0);
            File mfile = new File(imageBean.getImagePath());
            QBCChatbean dialoguleListItemBean = new QBCChatbean(2,
                    DateUtils.ChatformatMsgTime(new Date()),
                    mfile.getAbsolutePath(),
                        QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                dialoguleListItemBean.setContent(mfile.getAbsolutePath());
                dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                dialoguleListItemBean.styleJo.styleCode = "2";
            dialoguleListItemBean.setLocalImage(true);
            adapterAdd(dialoguleListItemBean);
            sendImage(mfile.getAbsolutePath(), QBCChatAdapter.getData().size() - 1);
        }

        // Here the video screen's own result codes tell video from photo. RESULT_OK is not
        // checked, so any other result code sends nothing.
        if (requestCode == QBCVideoActivity.REQUEST_LUXIANG&&data!= null) {
            if (resultCode == QBCVideoActivity.REQUEST_LUXIANGFanhui) {
                // 视频
                File mfile = new File(data.getStringExtra("picstr"));
                File mVideofile = new File(data.getStringExtra("videostr"));
                SendContentBody mSendContentBody = new SendContentBody();
                mSendContentBody.text = "[视频]";
                mSendContentBody.remotePath = "";
                mSendContentBody.localPath = mVideofile.getAbsolutePath();
                mSendContentBody.fileName = mVideofile.getAbsolutePath();
                mSendContentBody.remoteCoverPath = "";
                mSendContentBody.coverName = mfile.getAbsolutePath();

                String content = GsonUtils.getGson().toJson(mSendContentBody);
                QBCChatbean dialoguleListItemBean = new QBCChatbean(2,
                        DateUtils.ChatformatMsgTime(new Date()),content,
                        QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                dialoguleListItemBean.setContent(content);
                dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                dialoguleListItemBean.styleJo.styleCode = "4";
                dialoguleListItemBean.setLocalImage(true);
                adapterAdd(dialoguleListItemBean);
                sendVideo(mfile.getAbsolutePath(),mVideofile.getAbsolutePath() , QBCChatAdapter.getData().size() - 1);
            } else if (resultCode == QBCVideoActivity.REQUEST_LUXIANGPAIZHAOFanhui) {
                // 照片
                File mfile = new File(data.getStringExtra("picstr"));
                QBCChatbean dialoguleListItemBean = new QBCChatbean(2,
                        DateUtils.ChatformatMsgTime(new Date()),
                        mfile.getAbsolutePath(),
                        QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                dialoguleListItemBean.setContent(mfile.getAbsolutePath());
                dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                dialoguleListItemBean.styleJo.styleCode = "2";
                dialoguleListItemBean.setLocalImage(true);
                adapterAdd(dialoguleListItemBean);
                sendImage(mfile.getAbsolutePath(), QBCChatAdapter.getData().size() - 1);
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // These shared fields are cleared on every resume so that prescription state from an
        // earlier flow does not carry into this chat.
        QBCAppConfig.QBC_Xufang_preTenantId = "";
        QBCAppConfig.QBC_Kaifang_Type = "";
        QBCAppConfig.QBC_Kaifang_sourceType = "";
        QBCAppConfig.appQBCGYSQBean = null;
        // Show type "1" skips registering this dialogue as the active one. Incoming SendIMMSG
        // events then never match it, and quick replies and group data are not loaded on resume.
        if(!showIMType.equals("1")) {
            QBCAppConfig.singleDialoguleId = dialoguleId;
            getkuaijiehuifudata();
            // The first resume only clears the flag and skips the group refresh. Every later
            // resume, such as returning from another screen, refreshes the group chat data.
            if (isfirst_qunliao) {
                isfirst_qunliao = false;
            } else {
                updateQunliao_ChatData();
            }
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateMsg(QBCEvent.UpdateMsg event) {
        setMsgReadByUserId();
        if (QBCChatAdapter != null && QBCChatAdapter.getData() != null && QBCChatAdapter.getData().size()>0) {
            // New messages are requested from the offset of the last message in the list. With no
            // messages, the request starts from "0".
            getnewChatData(""+QBCImSingleBean.getInstance().getOneMsg(QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).getId()).getOffset());
        } else {
            getnewChatData("0");
        }
    }

    QBCChatAdapter QBCChatAdapter;

    boolean isfirst_qunliao =   true;


    public void goodskeywordmap() {
        // The keyword request runs only when the market config has loaded and its enabled flag is
        // "1".
        if (QBCAppConfig.singleQBCMarketconfiggetBean != null
                && QBCAppConfig.singleQBCMarketconfiggetBean.getEnabledFlag().equals("1")) {
            presenter.goodskeywordmap(QBCUserInfoBean.getQBCUserInfoBean(this).getUid(), new SubscriberNetWork<Object>(){

                @Override
                public void showNetResult(Object o) throws JSONException {
                    List<QBCGouyaoBean> gouyaoBeans = new ArrayList();
                    JSONObject mJSONObject = new JSONObject(o.toString());
                    // The response is keyed by the current user's uid, and inside that entry
                    // "keywords" holds a JSON array of strings. If the uid entry or the keywords
                    // key is missing, an empty list is passed to the adapter.
                    if (mJSONObject.has("" + QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                        String string = mJSONObject.getString("" + QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                        JSONObject mJSONObject2 = new JSONObject(string);
                        if (mJSONObject2.has("keywords")) {
                            String string2 = mJSONObject2.getString("keywords");
                            List<String> mstrs = GsonUtils.getGson().fromJson(string2, new TypeToken<List<String>>() {
                            }.getType());
                            for (int m = 0; m < mstrs.size(); m++) {
                                // Each keyword is used for both constructor arguments of
                                // QBCGouyaoBean.
                                gouyaoBeans.add(new QBCGouyaoBean(mstrs.get(m), mstrs.get(m)));
                            }
                        }
                    }
                    if (QBCChatAdapter != null) {
                        QBCChatAdapter.setGouyaoBeans(gouyaoBeans);
                    }
                }

                @Override
                public void showErrorInfo(String message) {
                }
            });
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(dialoguleId)) {
            // The trimmed draft text is saved per dialogue on pause, so it can be restored later.
            // Nothing is saved when dialoguleId is empty.
            QBCImSingleBean.getInstance().saveNeedSendMsgDialogue(dialoguleId, etInput.getText().toString().trim());
        }
    }

    /**
     * Any running countdown is cancelled before a new one starts, so two timers never tick diff
     * down at the same time.
     */
    private void startTime() {
        if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
            subscriptionInterval.unsubscribe();
        }
        subscriptionInterval = Observable.interval(1, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long aLong) {
                        // Each tick lowers diff by 1000 ms while more than one second remains. For
                        // example, 3500 ticks to 2500, then 1500, then 500, and the next tick
                        // shows zero, stops the timer and calls setChatShowView("1").
                        if (diff> 1000) {
                            diff = diff-1000;
                            // The interval already observes on the main thread, so runOnUiThread
                            // here runs the update straight away.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    zixuntime.setText(
                                            DateUtils.formatLongToTimeStr(diff));
                                }
                            });
                        } else {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    zixuntime.setText(
                                            DateUtils.formatLongToTimeStr(0l));
                                    stopTime();
                                    setChatShowView("1");
                                }
                            });
                        }
                    }

                });
    }

    private void stopTime() {
        if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
            subscriptionInterval.unsubscribe();
        }
    }

    /**
     * getFrameAtTime with no argument returns a frame the retriever picks, which may be null. The
     * retriever is not released here.
     */
    public static Bitmap getVideoThumb(String path) {
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        media.setDataSource(path);
        return media.getFrameAtTime();
    }

    List<QBCWyyBean> curlist  = new ArrayList<>();
    public void getweiyingyong(){
        // curlist is reset before the request. It stays empty if the request fails, because menu2
        // still runs from the error callback.
        curlist = new ArrayList<>();
        QBCWeiYingYong_Presenter qbcWeiYingYong_presenter = new QBCWeiYingYong_Presenter(this);
        qbcWeiYingYong_presenter.wyyall(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                List<QBCWyyBean> datas = GsonUtils.getGson().fromJson(datajson, new TypeToken<List<QBCWyyBean>>() {
                }.getType());

                // The full list is filtered before menu2 builds the menu from curlist.
                curlist =guolvweiyingyong(datas);
                menu2();
            }

            @Override
            public void showErrorInfo(String message) {


                menu2();

            }
        });

    }
}
