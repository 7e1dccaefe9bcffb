/*
 * Shows one IM dialogue and lets the signed-in user chat in it. Messages come from the IM
 * singleton's cache or from the server, and text, voice, image, video and JSON card messages are
 * sent from here. The dialogue scene and the consult record decide which input bar, action chips
 * and attachment menu appear. onCreate runs init, initView, initData and initListener in that
 * order, and each step relies on fields the earlier ones set: the dialogue id, the presenters, the
 * views and the adapters. setChatShowView is the single switch for the bar state and stores its
 * code in curviewType, which send callbacks and the market-config answer read later. Send
 * callbacks find their row by the adapter index taken when the row was added, and when the
 * "showIMType" extra is "1" the screen only lists messages from a time window with EventBus,
 * refresh and input turned off.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.InputMethodUtil;
import com.ak.commonlibrary.utils.RxPermissionsUtil;
import com.ak.commonlibrary.utils.ScreenUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.QBCThridInitBean;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.Index.QBCIndexActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCGlideImagePickerDisplayer2;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCPreviewImageActivityList;
import com.ak.zjjk.zjjkqbc.activity.chat.emojiutils.EmojiWidget;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCJianCaJIanYanListActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCorgmanagegetBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCChatKuaijiehuifu_Adapter;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijieInputActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijiehuifuActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijiehuifu_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCMyKuaijiehuifuBean;
import com.ak.zjjk.zjjkqbc.activity.chat.remind.QBCRemindActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCLookVideoActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCVideoActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWeiYingYongActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWeiYingYong_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyBean;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyIMBean;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCBinLiBeaan;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCWEnzhenxiaojie_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCWenzhenxiaojieActivity;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMain_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.fuwufangan.QBCPatientFuwufanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCPatientJiankangdanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfo_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPmdprelationshipBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.GetDanAnBean;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCInterrogationDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.web.QBCUrlH5Config;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuoJianyiDetialActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_Presenter;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_detialActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_xiaojieActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXzDzBlActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisReclistBean;
import com.ak.zjjk.zjjkqbc.activity.xuanjiao.QBCXuanJiaoActivity;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop_one_bt;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_List_Pop_Base;
import com.ak.zjjk.zjjkqbc.third.cos.QBCCosServiceCfg;
import com.ak.zjjk.zjjkqbc.third.cos.QBCDateUtils;
import com.ak.zjjk.zjjkqbc.utils.GlideLoader;
import com.ak.zjjk.zjjkqbc.utils.QBCBeanUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileManager;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCStrUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.RemovableView;
import com.ak.zjjk.zjjkqbc.utils.henxiang.HorizontalPageLayoutManager;
import com.ak.zjjk.zjjkqbc.utils.henxiang.PagingScrollHelper;
import com.alibaba.fastjson.JSON;
import com.bigkoo.pickerview.OptionsPickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.QBCTXYHelper;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCDialogueMembersBean;
import com.example.myim.bean.QBCMessageListBean;
import com.example.myim.http.httpBean.QBCGetMsgListByDialogueIdBean;
import com.example.myim.http.httpBean.SendContentBody;
import com.example.myim.http.httpBean_qbc.QBCGetDeviceByUidBean;
import com.example.myim.http.httpBean_qbc.QBCSensitivelistBean;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImageBean;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.zhy.autolayout.AutoLinearLayout;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import cn.zeffect.view.recordbutton.PermissionUtils;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;
import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * Relies on the base activity for the init, initView, initData and initListener hooks, the
 * progress dialog, hideKeyboard, eventBusRegister and the PAGE_SIZE and ALL_PAGE_SIZE values used
 * by the message loaders, none of which are declared in this class.
 */
public class QBCChatActivity extends QBCCommonAppCompatActivity {
    //选择图片
    private int REQUEST_SELECT_IMAGES_CODE = 0x21;

    /**
     * Path of the last finished voice recording. The record button's finish listener stores it and
     * doProcesOperationRecordOver reads it straight after, so those two steps must stay in that
     * order.
     */
    String mAmrPathName;

    /**
     * Presenter for the coop records; the COOP_CONSULT loaders and the style 42 and 43 card taps
     * all query through it with this screen's dialoguleId.
     */
    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter;
    /**
     * The dialogue being shown. setDialogueChatData takes it from the IM singleton's cache, or
     * builds one holding only the id when the cache has none; history mode always builds the
     * id-only one. Its scene picks which loader and view type follow, and the
     * QBCKaichufangActivity starts read their dialogue id from it.
     */
    QBCDialogueListBean oneDialogue;

    /**
     * Intent extra key for the dialogue id. onCreate finishes the screen at once when it is
     * absent, and the three static starters at the end of the class put the id under the same
     * literal text.
     */
    public static final String INTENT_DIALOGULEID = "INTENT_DIALOGULEID";

    /**
     * Item types of QBCChatbean rows. Every row this screen adds for the signed-in user uses
     * TYPE_RIGHT, and only TYPE_LEFT rows react to a tap on the avatar.
     */
    public static final int TYPE_LEFT = 1;
    public static final int TYPE_RIGHT = 2;

    /**
     * Main message list; its touch listener closes the keyboard and panels, and its scroll
     * listener decides whether pull-to-refresh may take nested scrolling.
     */
    RecyclerView recyclerView;
    QBCTitleView titleView;
    EditText etInput;

    /**
     * ivVoice switches between typing and recording, and ivFunction is either the send button or
     * the attachment-menu toggle depending on isIconSend.
     */
    ImageView ivVoice, ivVoices, ivFunction;
    QBCRecordButtonMp3 buVoice;
    RecyclerView rvItemMenu;
    SmartRefreshLayout esRefreshLayout;
    /**
     * Dialogue id from the intent, "" until init reads it; every load, send, read-mark and draft
     * call uses it.
     */
    String dialoguleId = "";
    /**
     * Scene text copied from oneDialogue when it is not blank; passed with each send notice to
     * pushmessagechat and tested before the scene branches run.
     */
    String cursence = "";
    /**
     * Chat list adapter. Its data list is the one record of the rows on screen, and every send
     * method updates rows in it by index.
     */
    QBCChatAdapter QBCChatAdapter;
    /**
     * Backing list for the attachment menu. setChatShowView clears and refills it, menu2 appends
     * to it, and the menu click handler bounds-checks positions against it.
     */
    List<QBCMenuItemBean> QBCMenuItemBeans = new ArrayList<>();
    QBCChatMenuAdapter menuAdapter;
    /**
     * True while the function button shows the send icon. The text watcher sets it from whether
     * the input is blank and draft restore sets it by hand; the button then sends the text or
     * opens the attachment menu.
     */
    protected boolean isIconSend = false;
    /**
     * True while the text field is shown and false while the hold-to-record button replaces it;
     * the voice button flips it and the emoji button turns it back to true.
     */
    private boolean voiceType = true;

    //键盘表情包
    private ImageView ivEmoji;
    /**
     * Message code the EmojiWidget posts to mUIHandler, which forwards every message carrying it
     * to refreshWidgetUI.
     */
    private final static int ON_EMOJI_CHANGE = 0xC1;

    private EmojiWidget emojiWidget;

    private LinearLayout llEmoji;
    /**
     * Vertical gap for the long-press popup, set to 60dp in pixels on each long press; the popup
     * is drawn above the pressed view by its height plus this gap.
     */
    int curh = 0;
    /**
     * Set while handling a voice tap: true when some other row was still flagged as playing, which
     * makes the adapter redraw all rows instead of one.
     */
    boolean isplaying = false;

    /**
     * Floating button shown once a coop record loads; contentText inside it shows either the
     * record label or the workbench label, with a matching background.
     */
    RemovableView mRemovableView;
    TextView contentText;
    /**
     * 播放语音的类
     * */
    private MediaPlayer mPlayer;
    /**
     * Popup from showJiezhenPop, kept in a field so a second call can dismiss the one already open
     * before showing a new one. showend1 and showend2 use their own local popups instead.
     */
    QBCBasePop mQBCBasePop;
    //列表弹窗
    QBCBootom_List_Pop_Base qbcBootom_list_pop_base;
    /**
     * Item type keys of the attachment menu. The menu click handler switches on the same text
     * written as literals, so a changed value must be changed in both places.
     */
    public static final String HAOWUFENXIANG = "HAOWUFENXIANG";
    public static final String PHOTO = "photo";
    public static final String PHOTOGRAPH = "photograph";
    public static final String PHOTOPHOTOGRAPH = "photophotograph";
    public static final String KAICHUFANG = "KAICHUFANG";
    public static final String KAICHUFANG_ZHONGYAO = "KAICHUFANG_ZHONGYAO";
    public static final String WEIYINGYONG = "WEIYINGYONG";
    public static final String KUAIJIEHUIFU = "KUAIJIEHUIFU";
    public static final String KAIJIANCHA = "KAIJIANCHA";
    public static final String KAIJIANYAN = "KAIJIANYAN";
    public static final String XIEBINGLI = "XIEBINGLI";
    public static final String JIANKANGTIXING = "JIANKANGTIXING";
    public static final String JIANKANGWENJUAN = "JIANKANGWENJUAN";
    public static final String JIANKANGXUANJIAO = "JIANKANGXUANJIAO";
    /**
     * Signed-in user's uid, read once in init and passed as the sender when image and voice files
     * are uploaded.
     */
    String curLoginUid;
    /**
     * Words from list "0" that only need confirmation before a text is sent. Null until
     * sensitivelist's answer arrives, and sendText skips this check while it is null.
     */
    QBCSensitivelistBean curQBCSensitivelistBean;
    /**
     * Words from list "1" that stop a text from being sent. sendText tests this list before the
     * confirm list, so a text holding words from both lists is blocked.
     */
    QBCSensitivelistBean curQBCSensitivelistBean_NoSend;
    /**
     * Last code given to setChatShowView, null before the first call. The send-ok callback and the
     * market-config answer in initData read it later to decide whether to act.
     */
    String curviewType;

    /**
     * Parts of the kuaijiehuifu panel: the add entry, the panel itself and the edit entry.
     */
    AutoLinearLayout ll_kuaijiehuifu_tianjia;
    AutoLinearLayout ll_kuaijiehuifu_content;
    /**
     * Two entries that both open QBCPatientJiankangdanganActivity for the consult's patient;
     * initListener gives them identical handlers.
     */
    AutoLinearLayout top_jiankangdanganly;
    AutoLinearLayout top_jiankangdangan2ly;
    AutoLinearLayout ll_kuaijiehuifu_bianji;
    /**
     * zixuntitlely holds the consult countdown and only view "0" shows it; zixunjieshuly is the
     * banner view "null" shows for a loaded graphic consult; qunliaotitlely shows a plan's expiry
     * in view "3".
     */
    AutoLinearLayout zixuntitlely;
    AutoLinearLayout zixunjieshuly;
    AutoLinearLayout qunliaotitlely;
    TextView zixuntime;
    TextView qunliaotime;
    /**
     * Action chips above the input. setChatShowView shows or hides each one, and initListener maps
     * them to ca_check codes, the video call or the kuaijiehuifu panel.
     */
    TextView tianxiebingli_tv;
    TextView shipintonghua_tv;
    TextView kaichufang_tv;
    TextView kuaijiehuifu_tv;
    TextView kaichufangzhongyao_tv;
    TextView jiancha_tv;
    TextView jianyan_tv;
    /**
     * Data for SERVICE_SCHEME dialogues. The member icon of view types "3" and "4" opens the
     * member list from it and only shows a toast while it is null.
     */
    QBCPlanuserlistbdBean mQBCPlanuserlistbdBean;
    /**
     * Consult record loaded by getdialogue, or again by the style 35 card. Null until then; the
     * ca_check actions, the end button, the video call and the top_jiankangdangan entries all
     * check it first.
     */
    QBCGetdialogueBean mQBCGetdialogueBean;
    /**
     * Presenter used by menu2 to fetch the patient's getDanAnId record, whose id decides the extra
     * menu entries.
     */
    QBCfuwuzhongxin_Presenter qbCfuwuzhongxin_presenter;
    QBCMain_Presenter mQBCMain_Presenter;
    /**
     * Row holding the input field and its buttons; only view types "0", "2", "3" and "5" make it
     * visible.
     */
    AutoLinearLayout rl_input_content;

    /**
     * List inside the kuaijiehuifu panel, filled on every onResume.
     */
    RecyclerView rv_kuaijiehuifu_content;
    //快捷回复
    QBCChatKuaijiehuifu_Adapter mKuaijiehuifu_Adapter;
    /**
     * Studio presenter used by showend1 to call Wzfinish.
     */
    QBCStudio_Presenter qbcStudio_presenter;

    QBCChatPresenter presenter;
    /**
     * One-second countdown started by startTime. At most one runs, since startTime and stopTime
     * both unsubscribe any earlier subscription first.
     */
    private Subscription subscriptionInterval;

    /**
     * Title text, taken from the dialogue name by the parsing in setDialogueChatData or, in
     * history mode, from the "curName" extra.
     */
    String chatName = "";
    String chatpatientName = "";//第二行用户姓名
    /**
     * Patient uid for this dialogue, set by the scene loaders. The JIANKANGWENJUAN and
     * JIANKANGXUANJIAO entries refuse to open while it is blank.
     */
    String patient_uid = "";
    /**
     * Patient holder passed to QBCWJActivity and QBCXuanJiaoActivity. setmQBCChatPatientBean_WJ_XJ
     * fills its name and uid, and the SERVICE_SCHEME loader also sets its service object id.
     */
    QBCGetdialogueBean mQBCChatPatientBean_WJ_XJ = new QBCGetdialogueBean();
    public void setmQBCChatPatientBean_WJ_XJ(String chatpatientUid, String chatpatientName){
        mQBCChatPatientBean_WJ_XJ.setPatientName(chatpatientName);
        mQBCChatPatientBean_WJ_XJ.setApplyUid(chatpatientUid);
    }

    /**
     * Two label texts used to build the end-button text and the showJiezhenPop text. getdialogue
     * swaps them by service code, and codes it does not list keep whatever values were held
     * before.
     */
    public       String jiedanorjiezhen="接单";
    public       String zixunorjiuzhen="咨询";
    /**
     * Makes the list jump to the last message only the first time an input-enabled view type is
     * shown, so later view switches leave the reading position alone.
     */
    public boolean isfirst_scroll = true;
    /**
     * "1" turns on history mode (read-only, loaded by time window); any other value is normal
     * chat. onCreate reads it from the intent only when the dialogue id extra is present.
     */
    public String showIMType = "0";
    /**
     * Time window for history mode, as given in the intent. getMsgListByDialogueIdByTime widens it
     * by 15 seconds on each side before querying.
     */
    public String startTime_IM = "";
    public String endTime_IM = "";
    Handler mHandler_yuyin = new Handler();
    /**
     * Created with the activity, so it runs on the main thread; it hands emoji updates to the
     * widget and ignores every other message code.
     */
    private Handler mUIHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ON_EMOJI_CHANGE:
                    emojiWidget.refreshWidgetUI(msg);
                    break;
                default:
                    break;
            }
        }
    };
    /**
     * Every message sent to this handler shows the same "voice file invalid" toast, whatever its
     * what value.
     * 语音文件失效的时候给一段提示
     */
    Handler toshander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastCenterUtils.toastCentershow(QBCChatActivity.this, "语音文件失效");
            return false;
        }
    });
    /**
     * Highest sort number among the kuaijiehuifu entries, recomputed by getkuaijiehuifudata and
     * raised by one each time the add entry is tapped.
     */
    public int maxsort = 0;
    /**
     * Options shown by the picker in click_kaixiyao; cleared and refilled each time the picker
     * opens.
     */
    List<String> mlist = new ArrayList<>();
    /**
     * Read from the "sendtype" extra in initListener; toChatActivityWithDialoguleIdsendmsg puts 1
     * there after an admissions call.
     */
    public int sendtype = 0;
    /**
     * Milliseconds left in a running consult, computed by getdialogue and lowered by 1000 on each
     * countdown tick.
     */
    public long diff = 0L;
    /**
     * Lets the first onResume skip updateQunliao_ChatData, since initData has just loaded the same
     * data; every later resume reloads it.
     */
    boolean isfirst_qunliao = true;
    /**
     * QBCWyyBean items kept by guolvweiyingyong. When it is non-empty, menu2 adds the WEIYINGYONG
     * entry to the menu.
     */
    List<QBCWyyBean> curlist = new ArrayList<>();

    /**
     * Stops at once when the IM API client is not set up, sending the user to QBCIndexActivity.
     * Otherwise the dialogue id extra is required; without it the screen finishes and returns
     * before any setup runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_chat);
        if(QBCImSingleBean.getInstance().getApiServerInstance()==null){
            Intent intent = new Intent(QBCChatActivity.this, QBCIndexActivity.class);
            QBCChatActivity.this.startActivity(intent);
            QBCChatActivity.this.finish();
        }else{
            // The history-mode extras are read before init so that init, initData and initListener
            // already see the right showIMType.
            if(getIntent().hasExtra(INTENT_DIALOGULEID)){
                if(getIntent().hasExtra("showIMType")){
                    showIMType = getIntent().getStringExtra("showIMType");
                }
                if(getIntent().hasExtra("sTime")){
                    startTime_IM = getIntent().getStringExtra("sTime");
                }
                if(getIntent().hasExtra("eTime")){
                    endTime_IM = getIntent().getStringExtra("eTime");
                }
            }else{
                finish();
                return;
            }

            // The order matters: init reads the dialogue id and makes the presenters, initView
            // finds the views and builds the adapters, initData starts the loads that fill them,
            // and initListener wires taps to those views. hideallview then closes every panel
            // before the first draw.
            init();
            initView();
            initData();
            initListener();
            hideallview();
            shuaxinyuyinshichang();


            titleView.getBackTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finshChatandGoback();
                }
            });
            // init registered this screen with EventBus; history mode undoes that, so new-message
            // and send events from other screens cannot change this read-only list.
            if(showIMType.equals("1")){
                if(  EventBus.getDefault().isRegistered(this)  ){
                    EventBus.getDefault().unregister(this);
                }
            }
        }


    }
    /**
     * Has an empty body. The message loaders call it after each batch and onCreate calls it once,
     * so at present it changes nothing.
     */
    public void shuaxinyuyinshichang(){
    }

    /**
     * Creates the presenters, sets the status bar and keyboard mode, registers with EventBus and
     * reads the dialogue id and the signed-in uid. initView and initData depend on all of these
     * being in place.
     */
    @Override
    protected void init() {
        qbCfuwuzhongxin_presenter=new QBCfuwuzhongxin_Presenter(this);
        mQBCMain_Presenter = new QBCMain_Presenter(QBCChatActivity.this);

        // Prepares the app folders before initView gives the record button its save folder from
        // QBCFileManager.
        QBCFileManager.getInstance().initRootDirectoryPath();

        // The window opens with the keyboard hidden and pans rather than resizes when the keyboard
        // appears; the listener then scrolls to the last message so it is not left under the
        // keyboard.
        ImmersionBar.with(this).statusBarDarkFont(true).transparentStatusBar()
                .statusBarColor(R.color.white)
                .navigationBarEnable(false)
                .fitsSystemWindows(true)
                .keyboardEnable(true)
                .keyboardMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN)
                .setOnKeyboardListener(new OnKeyboardListener()//软键盘监听
                {
                    @Override
                    public void onKeyboardChange(boolean isPopup, int keyboardHeight) {
                        if (isPopup) {
                            recyclerScrollToBottom();
                        }
                    }
                }).init();
        eventBusRegister();
        initProgressDialog();
        // onCreate has already checked this extra, so in practice it is present whenever init
        // runs.
        if (getIntent().hasExtra(INTENT_DIALOGULEID)){
            dialoguleId = getIntent().getStringExtra(INTENT_DIALOGULEID);
        }
        curLoginUid = QBCUserInfoBean.getQBCUserInfoBean(this).getUid();
        // Chat presenter used for message filtering, dialogue lookups, uploads, room binding and
        // the drug keyword map throughout the screen.
        presenter = new QBCChatPresenter(this);

        qbcStudio_presenter = new QBCStudio_Presenter(QBCChatActivity.this);

        mQBCXiezuo_workplat_Presenter = new QBCXiezuo_workplat_Presenter(QBCChatActivity.this);
    }

    /**
     * Finds the views, builds the chat, kuaijiehuifu and menu lists with empty adapters, and hides
     * every action chip, the title's right side and the input row until setChatShowView picks a
     * view type.
     */
    @Override
    protected void initView() {
        //快捷回复
        ll_kuaijiehuifu_tianjia = findViewById(R.id.ll_kuaijiehuifu_tianjia);
        ll_kuaijiehuifu_content = findViewById(R.id.ll_kuaijiehuifu_content);
        ll_kuaijiehuifu_bianji = findViewById(R.id.ll_kuaijiehuifu_bianji);
        rv_kuaijiehuifu_content = findViewById(R.id.rv_kuaijiehuifu_content);
        // Starts with no data; getkuaijiehuifudata fills it on every onResume.
        mKuaijiehuifu_Adapter = new QBCChatKuaijiehuifu_Adapter(null);
        rv_kuaijiehuifu_content.setLayoutManager(new LinearLayoutManager(this));
        rv_kuaijiehuifu_content.setAdapter(mKuaijiehuifu_Adapter);

        qunliaotime = findViewById(R.id.qunliaotime);
        zixuntime = findViewById(R.id.zixuntime);
        tianxiebingli_tv = findViewById(R.id.tianxiebingli_tv);
        shipintonghua_tv = findViewById(R.id.shipintonghua_tv);
        rl_input_content = findViewById(R.id.rl_input_content);
        zixuntitlely = findViewById(R.id.zixuntitlely);
        zixunjieshuly = findViewById(R.id.zixunjieshuly);
        qunliaotitlely = findViewById(R.id.qunliaotitlely);
        kaichufang_tv = findViewById(R.id.kaichufang_tv);
        kaichufangzhongyao_tv = findViewById(R.id.kaichufangzhongyao_tv);
        jiancha_tv = findViewById(R.id.jiancha_tv);
        jianyan_tv = findViewById(R.id.jianyan_tv);
        kuaijiehuifu_tv = findViewById(R.id.kuaijiehuifu_tv);


        buVoice = findViewById(R.id.bu_voice);
        // Recorded voice files go into the folder init prepared; the finish listener later
        // receives the file path.
        buVoice.setSavePath(QBCFileManager.rootDirectoryPath_zanjia_Yuyin);

        ivVoice = findViewById(R.id.iv_voice);
        ivFunction = findViewById(R.id.iv_function);
        titleView = findViewById(R.id.title_view);
        etInput = findViewById(R.id.et_input);
        recyclerView = findViewById(R.id.recycler_view);

        rvItemMenu = findViewById(R.id.rv_item_menu);
        esRefreshLayout = findViewById(R.id.easy_refresh_layout);


        top_jiankangdanganly = findViewById(R.id.top_jiankangdanganly);
        top_jiankangdangan2ly = findViewById(R.id.top_jiankangdangan2ly);


        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        // Empty until getChatData, the network loader or the time-window loader fills it.
        QBCChatAdapter = new QBCChatAdapter(null);

        recyclerView.setAdapter(QBCChatAdapter);
        // The adapter has no rows yet, so the size check inside recyclerScrollToBottom makes this
        // call do nothing.
        recyclerScrollToBottom();
        PagingScrollHelper scrollHelper = new PagingScrollHelper();

        // Lays out the attachment menu in horizontal pages from the two counts given. The
        // PagingScrollHelper attached below snaps scrolling to those pages, and updateLayoutManger
        // is called after setLayoutManager so the helper works with this manager.
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);

        scrollHelper.setUpRecycleView(rvItemMenu);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
            }
        });

        rvItemMenu.setLayoutManager(horizontalPageLayoutManager);
        scrollHelper.updateLayoutManger();
        // Starts on the first menu page.
        scrollHelper.scrollToPosition(0);

        rvItemMenu.setHorizontalScrollBarEnabled(true);

        // Menu adapter starts empty; setChatShowView and menu2 later hand it QBCMenuItemBeans.
        menuAdapter = new QBCChatMenuAdapter(null);
        QBCMenuItemBeans.clear();
        rvItemMenu.setAdapter(menuAdapter);
        ivEmoji = findViewById(R.id.iv_emoji);
        llEmoji = findViewById(R.id.ll_emoji);


        mRemovableView = findViewById(R.id.mRemovableView);
        contentText = findViewById(R.id.contentText);

        // The widget writes into etInput directly and posts its UI updates as ON_EMOJI_CHANGE
        // messages to mUIHandler.
        emojiWidget = new EmojiWidget(this, this, ON_EMOJI_CHANGE, mUIHandler, etInput);

        // A tap on the input closes the emoji, menu and kuaijiehuifu panels so only the keyboard
        // opens, and puts the emoji icon back.
        etInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (llEmoji.getVisibility() != View.GONE) {
                    llEmoji.setVisibility(View.GONE);
                    ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));
                }
                if (rvItemMenu.getVisibility() != View.GONE) {
                    rvItemMenu.setVisibility(View.GONE);
                }

                if(ll_kuaijiehuifu_content.getVisibility()!=View.GONE){
                    ll_kuaijiehuifu_content.setVisibility(View.GONE);
                }


            }
        });
        // Everything interactive starts hidden. If no view type is ever set, for example a cached
        // dialogue with a blank scene, the screen stays read-only.
        qunliaotitlely.setVisibility(View.GONE);
        kuaijiehuifu_tv.setVisibility(View.GONE);
        kaichufang_tv.setVisibility(View.GONE);
        tianxiebingli_tv.setVisibility(View.GONE);
        kaichufangzhongyao_tv.setVisibility(View.GONE);
        jiancha_tv.setVisibility(View.GONE);
        jianyan_tv.setVisibility(View.GONE);
        zixuntitlely.setVisibility(View.GONE);

        titleView.getRightViewGroup().setVisibility(View.GONE);
        titleView.getRightTv().setVisibility(View.GONE);
        rl_input_content.setVisibility(View.GONE);


        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Example: with the list scrolled so the first visible row sits 120px above the
                // top, firstChildTop is -120 and nested scrolling is turned off; back at the top
                // it is 0 or more and pull-to-refresh works again. An empty list counts as being
                // at the top.
                int firstChildTop = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // only let the refresh layout take nested scrolling when the list is at its top
                esRefreshLayout.setNestedScrollingEnabled(firstChildTop >= 0);
            }


        });
    }

    /**
     * History mode builds an id-only dialogue and loads a fixed time window. Normal mode loads the
     * market config, the cached dialogue and its scene data, marks the dialogue read, and loads
     * cached or network messages. Both modes load the sensitive-word lists.
     */
    @Override
    protected void initData() {
        if(showIMType.equals("1")){
            // The stub has only the id, so no scene branch runs and view type "null" keeps the
            // input hidden.
            oneDialogue = new QBCDialogueListBean();
            oneDialogue.setDialogueId(""+dialoguleId);
            if(getIntent().hasExtra("curName")){
                chatName = getIntent().getStringExtra("curName");
            }
            titleView.getTvTitle().setText(chatName);

            String myurl =  QBCUserInfoBean.getQBCUserInfoBean(this).getAvatar();
            QBCChatAdapter.setSendHeadIcon(QBCFileUrlUtil.getUrl(myurl));
            QBCChatAdapter.setReceiveName(chatName);
            setChatShowView("null");
        }else{
            // 商城配置：开启时问诊中标出可购药品关键字（getdialogue 先回来时在这里补标）
            presenter.marketconfigget(new SubscriberNetWork<Object>() {
                @Override
                public void showNetResult(Object o) {
                    QBCAppConfig.singleQBCMarketconfiggetBean = GsonUtils.getGson().fromJson(o.toString(), QBCMarketconfiggetBean.class);
                    if ("0".equals(curviewType)) {
                        goodskeywordmap();
                    }
                }

                @Override
                public void showErrorInfo(String s) {
                }
            });
            setDialogueChatData();
            // A failure while marking the dialogue read is ignored so the message load still runs.
            try {
                setMsgReadByUserId();
            }catch (Exception ex){

            }

        }

        // Both paths fill the same adapter: history mode replaces its data with the window, normal
        // mode shows the cache and falls back to the network when the cache is empty.
        if(showIMType.equals("1")){
            getMsgListByDialogueIdByTime("0",1,startTime_IM,endTime_IM);
        }else{
            getChatData();
        }

        // Runs in both modes. Until both answers arrive, sendText checks nothing.
        sensitivelist();
    }
    /**
     * 设置会话已读
     */
    private void setMsgReadByUserId() {
        // Marks only this dialogue read for the signed-in user and passes no callback. UpdateMsg
        // calls it again for each incoming-message event.
        ArrayList<String> listdialodid = new ArrayList<>();
        listdialodid.add(dialoguleId);
        QBCImSingleBean.getInstance().setMsgReadByUserId(QBCUserInfoBean.getQBCUserInfoBean(this).getUid(), listdialodid, null);
    }
    /**
     * 获取缓存数据
     */
    private void getChatData() {
        // Shows the cached messages after the presenter's filtering and jumps to the bottom. Only
        // when the cache is null or empty does it ask the server for the first page from offset
        // "0"; a failed network request leaves the list as it is.
        List<QBCMessageListBean> messageListBeans = QBCImSingleBean.getInstance().getNewMsg(dialoguleId);

        QBCChatAdapter.setNewData(presenter.filterPageList(messageListBeans));
        recyclerScrollToBottom();
        if (messageListBeans == null || messageListBeans.size() <= 0) {
            //获取网络数据
            try {
                getChatDataNet("0", 1);
            }catch (Exception ex){

            }

        }
    }

    /**
     * Releases the voice player and stops the countdown before the base class tears the screen
     * down.
     */
    @Override
    protected void onDestroy() {
        if (mPlayer != null)
            mPlayer.release();
        stopTime();
        super.onDestroy();
    }

    /*
     * Chat screen. The methods here load and refresh the chat dialogue: they read the current
     * dialogue, set the chat title and names, and branch on the dialogue scene to load the
     * plan, consult, or coop data.
     */


    private void updateQunliao_ChatData() {
        // Reload used on every onResume after the first and when a type-27 message arrives. Unlike
        // setDialogueChatData it keeps the current oneDialogue, does not reset the title or the
        // adapter names, shows no progress for SERVICE_SCHEME and does not bind the coop floating
        // button.
        if (oneDialogue != null) {
            if (!StringUtils.isBlank(oneDialogue.getScene())) {
                cursence = oneDialogue.getScene();
            }
            if (!StringUtils.isBlank(oneDialogue.getName())) {
                chatName = oneDialogue.getName();
                if (!StringUtils.isBlank(oneDialogue.getName())) {
                    // Example: a name "A,B" that is not JSON leaves chatName "A". A JSON name
                    // {"patient":"P","label":"L"} first gives the text before its comma, then
                    // parses and becomes "PL", with chatpatientName "P".
                    if (oneDialogue.getName().contains(",")) {
                        chatName = oneDialogue.getName().split(",")[0];
                    }
                    try {
                        QBCChatNameBean mQBCChatNameBean = GsonUtils.getGson().fromJson(oneDialogue.getName(), QBCChatNameBean.class);
                        // getString is applied to both parts, so a missing patient or label
                        // adds nothing to the name.
                        chatName = QBCBeanUtil.getString(mQBCChatNameBean.patient) + QBCBeanUtil.getString(mQBCChatNameBean.label);
                        chatpatientName = mQBCChatNameBean.patient;
                    } catch (Exception e) {
                    }
                }
            }
            if (!StringUtils.isBlank(cursence)) {
                // SERVICE_SCHEME: the plan data picks the view, and a failed request shows view
                // "4" (no input, members icon).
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
                            boolean inChat = false;
                            // Scans the whole team; inChat turns true when any doctor id equals
                            // the signed-in uid. Null lists stop the loop before the first pass.
                            for (int i = 0; mQBCPlanuserlistbdBean != null && mQBCPlanuserlistbdBean.getDoctorTeamList() != null && i < mQBCPlanuserlistbdBean.getDoctorTeamList().size(); i++) {
                                if (mQBCPlanuserlistbdBean.getDoctorTeamList().get(i).getDoctorId().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                    inChat = true;
                                }
                            }

                            // Input is allowed (view "3") only when the chat flag is "1" and the
                            // user is on the team; any other case gives view "4".
                            if (mQBCPlanuserlistbdBean != null && "1".equals(mQBCPlanuserlistbdBean.getChatFlag()) && inChat) {
                                patient_uid = mQBCPlanuserlistbdBean.getUid();
                                setChatShowView("3");
                            } else {
                                setChatShowView("4");
                            }
                            if (mQBCPlanuserlistbdBean != null) {
                                // The title bar shows the plan's expiry, and a tap on it loads the
                                // patient by service object id and opens
                                // QBCPatientFuwufanganActivity for this plan.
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
                                                // Read when the answer arrives, so it is the id from
                                                // the latest plan load.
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

                    // GRAPHIC_CONSULT: the patient is taken to be the member whose uid is not the
                    // signed-in user's; with several such members the last one wins. getdialogue
                    // then picks the view.
                    QBCMenuItemBeans.clear();
                    List<QBCDialogueMembersBean> members = oneDialogue.getDialogueMembers();
                    if (members != null) {
                        for (int i = 0; i < members.size(); i++) {
                            if (!members.get(i).getUid().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                patient_uid = members.get(i).getUid();
                            }
                        }
                    }
                    setmQBCChatPatientBean_WJ_XJ(patient_uid, chatpatientName);
                    getdialogue();
                } else if (oneDialogue.getScene().equals("COOP_CONSULT")) {
                    // COOP_CONSULT: looks only at the first coop record for this dialogue. View
                    // "null" is set first; a record with status "1" switches to view "5" and the
                    // workbench label, any other status keeps the record label.
                    showProgressDialog();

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
                                setChatShowView("null");
                                QBCcoopDiagnosisReclistBean mQBCcoopDiagnosisReclistBeans = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisReclistBean.class);
                                List<QBCcoopDiagnosisReclistBean.ListBean> records = mQBCcoopDiagnosisReclistBeans.getList();
                                if (records != null && records.size() > 0) {
                                    QBCcoopDiagnosisReclistBean.ListBean mListBean = records.get(0);
                                    contentText.setText("查看" + "\n" + "问诊小结");
                                    contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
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
     * First load for normal mode. It reads the cached dialogue, sets the title and the names the
     * adapter shows, restores the draft and runs the scene loader. When the cache has no dialogue
     * it keeps an id-only stub and sets no view type.
     */
    private void setDialogueChatData() {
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
                        QBCChatNameBean mQBCChatNameBean = GsonUtils.getGson().fromJson(oneDialogue.getName(), QBCChatNameBean.class);
                        chatName = QBCBeanUtil.getString(mQBCChatNameBean.patient) + QBCBeanUtil.getString(mQBCChatNameBean.label);
                        chatpatientName = mQBCChatNameBean.patient;
                    } catch (Exception e) {
                    }
                }
            }
            titleView.getTvTitle().setText(chatName);

            String myurl = QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getAvatar();
            // The other side's name falls back to chatName when the JSON name held no patient.
            QBCChatAdapter.setReceiveName(StringUtils.isBlank(chatpatientName) ? chatName : chatpatientName);
            //问诊单的话，把名字改了
            if ("COOP_CONSULT".equals(oneDialogue.getScene())) {
                String applyDoctorName = "";
                String acceptDoctorName = "";
                try {
                    QBCChatNameBean mQBCChatNameBean = GsonUtils.getGson().fromJson(oneDialogue.getName(), QBCChatNameBean.class);
                    applyDoctorName = mQBCChatNameBean.applyDoctorName;
                    acceptDoctorName = mQBCChatNameBean.acceptDoctorName;
                } catch (Exception e) {
                }

                String showname = applyDoctorName;
                if (applyDoctorName.equals(QBCUserInfoBean.getQBCUserInfoBean(QBCThridInitBean.mContext).getRealName())) {
                    showname = acceptDoctorName;
                }
                QBCChatAdapter.setReceiveName(showname);
            }
            QBCChatAdapter.setSendHeadIcon(QBCFileUrlUtil.getUrl(myurl));
            QBCChatAdapter.setDialogueMembers(oneDialogue.getDialogueMembers());
            // Restores the draft saved by onPause. The text watcher is only added later in
            // initListener, so isIconSend and the send icon are set here by hand.
            if (!StringUtils.isEmpty(oneDialogue.getNeedSendMsg())) {
                etInput.setText(oneDialogue.getNeedSendMsg());
                etInput.setSelection(oneDialogue.getNeedSendMsg().length());
                isIconSend = true;
                ivFunction.setImageResource(R.mipmap.online_sendout);
            }
            if (!StringUtils.isBlank(cursence)) {
                // Same plan logic as the reload path, but with a progress dialog and a jump to the
                // bottom when input is allowed.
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
                            for (int i = 0; mQBCPlanuserlistbdBean != null && mQBCPlanuserlistbdBean.getDoctorTeamList() != null && i < mQBCPlanuserlistbdBean.getDoctorTeamList().size(); i++) {
                                if (mQBCPlanuserlistbdBean.getDoctorTeamList().get(i).getDoctorId().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                    inChat = true;
                                }
                            }

                            if (mQBCPlanuserlistbdBean != null && "1".equals(mQBCPlanuserlistbdBean.getChatFlag()) && inChat) {
                                patient_uid = mQBCPlanuserlistbdBean.getUid();
                                setChatShowView("3");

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
                    List<QBCDialogueMembersBean> members = oneDialogue.getDialogueMembers();
                    if (members != null) {
                        for (int i = 0; i < members.size(); i++) {
                            if (!members.get(i).getUid().equals(QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                                patient_uid = members.get(i).getUid();
                            }
                        }
                    }
                    // Hands the found uid and the parsed patient name to the patient holder before
                    // getdialogue runs.
                    setmQBCChatPatientBean_WJ_XJ(patient_uid, chatpatientName);
                    getdialogue();
                } else if (oneDialogue.getScene().equals("COOP_CONSULT")) {

                    // Starts at view "null", so the input stays hidden until the first coop record
                    // is known.
                    QBCMenuItemBeans.clear();
                    showProgressDialog();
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
                                List<QBCcoopDiagnosisReclistBean.ListBean> records = mQBCcoopDiagnosisReclistBeans.getList();
                                if (records != null && records.size() > 0) {
                                    QBCcoopDiagnosisReclistBean.ListBean mListBean = records.get(0);
                                    contentText.setText("查看" + "\n" + "问诊小结");
                                    contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                    if (mListBean.getStatus().equals("1")) {
                                        setChatShowView("5");
                                        contentText.setText("返回" + "\n" + "工作台");
                                        contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));

                                    }

                                    // The floating button is bound only when a record exists. Each
                                    // tap queries again so the choice follows the record's state
                                    // at tap time: status "1" opens
                                    // QBCXiezuo_workplat_detialActivity, any other status opens
                                    // QBCXiezuo_workplat_xiaojieActivity with the record and
                                    // recipe ids.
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
                                                        List<QBCcoopDiagnosisReclistBean.ListBean> records = mQBCcoopDiagnosisReclistBeans.getList();
                                                        if (records != null && records.size() > 0) {
                                                            QBCcoopDiagnosisReclistBean.ListBean mListBean = records.get(0);

                                                            contentText.setText("查看" + "\n" + "问诊小结");
                                                            contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                                            if (mListBean.getStatus().equals("1")) {
                                                                setChatShowView("5");
                                                                contentText.setText("返回" + "\n" + "工作台");
                                                                contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));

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
            // No cached dialogue: keep only the id so later code that reads oneDialogue has an
            // object.
            oneDialogue = new QBCDialogueListBean();
            oneDialogue.setDialogueId("" + dialoguleId);//只有id
        }


    }


    /**
     * Loads the consult record and turns it into a view type. Status "3" gives view "0" with a
     * countdown; any other status, an empty record or an error gives view "1", and status "2" also
     * opens showJiezhenPop.
     */
    public void getdialogue() {
        showProgressDialog();
        presenter.getdialogue(dialoguleId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                setChatShowView("1");
            }

            @Override
            public void showNetResult(Object o) throws JSONException {
                dismissProgressDialog();
                String datajson = o.toString();
                QBCTimeQBCGetdialogueBean mQBCTimeQBCGetdialogueBean = GsonUtils.getGson().fromJson(datajson, QBCTimeQBCGetdialogueBean.class);
                mQBCGetdialogueBean = mQBCTimeQBCGetdialogueBean.data;
                if (mQBCGetdialogueBean != null) {
                    if (mQBCGetdialogueBean != null) {
                        // Graphic, continuation and video consults use the second label pair;
                        // fever, medication and health consults use the first; any other code
                        // keeps what the fields already held.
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
                    if (mQBCGetdialogueBean.getConsultStatus().equals("3")) {
                        //会话中

                        patient_uid = mQBCGetdialogueBean.getApplyUid();
                        setmQBCChatPatientBean_WJ_XJ(patient_uid, chatpatientName);
                        setChatShowView("0");
                        try {
                            // Remaining time is end time minus the server timestamp, so the device
                            // clock plays no part. Example: end 10:30:00 with server time 10:00:00
                            // gives 1,800,000 ms. A parse failure sets 0, which ends the running
                            // view at once.
                            diff = DateUtils.stringToDate(mQBCGetdialogueBean.getEndTime()).getTime() - Long.parseLong(mQBCTimeQBCGetdialogueBean.timestamp);
                        } catch (Exception e) {
                            e.printStackTrace();
                            diff = 0;

                        }
                        // A positive remainder shows it and starts the one-second countdown; zero
                        // or less shows 0 and switches to view "1".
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
                        // Status "2" keeps view "1" but offers showJiezhenPop, built from the
                        // record's dialogue id and id.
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


    /**
     * For a graphic consult that is not running, asks whether the doctor may still chat with the
     * patient. A blank patient uid or a failed request gives view "null".
     */
    private void hasChatprelationship() {
        if (StringUtils.isBlank(patient_uid)) {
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
                    // patient_uid is read again when the answer arrives, since the field can
                    // change while the request is out.
                    if (StringUtils.isBlank(patient_uid)) {
                        setChatShowView("null");
                    } else {
                        // Needs a non-blank scanFlag first; then "true" or "True" in scanFlag or
                        // servicePlanFlag gives view "2". With a blank scanFlag the result is view
                        // "null" whatever servicePlanFlag holds.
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

    /**
     * Adds the extra menu entries in two async steps: getweiyingyong loads and filters the
     * QBCWyyBean list, then menu2 appends entries after those setChatShowView already put in.
     */
    private void setmenu() {

    getweiyingyong();
    }


    /**
     * Appends to QBCMenuItemBeans instead of clearing it, so the base entries set by the caller
     * stay first. The getDanAnId record id decides whether JIANKANGWENJUAN, JIANKANGXUANJIAO and
     * JIANKANGTIXING join.
     */
    private void menu2() {
        qbCfuwuzhongxin_presenter.getDanAnId(patient_uid, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                // On error the record id is unknown, so only the WEIYINGYONG entry can be added,
                // and only when curlist has items.
                if (menuAdapter != null && QBCMenuItemBeans != null) {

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
                // A blank answer adds nothing, not even the WEIYINGYONG entry.
                if (!StringUtils.isBlank(datajson)) {
                    getDanAnBean = GsonUtils.getGson().fromJson(datajson, GetDanAnBean.class);
                    if (menuAdapter != null && QBCMenuItemBeans != null) {


                        // The questionnaire, education and reminder entries need a health-record
                        // id. When the id is blank, only the micro-app entry is added, as on the
                        // error path.
                        if (!StringUtils.isBlank(getDanAnBean.getId())) {
                            if (curlist != null && curlist.size() > 0) {
                                QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_weiyingyong, "微应用", "WEIYINGYONG"));
                            }
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_im_icon_wenzhenbiao, "健康问卷", "JIANKANGWENJUAN"));
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_im_icon_jiankangxuanjiao, "健康宣教", "JIANKANGXUANJIAO"));
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_im_icon_jiankangtixing, "健康提醒", "JIANKANGTIXING"));
                            menuAdapter.setNewData(QBCMenuItemBeans);
                        } else if (curlist != null && curlist.size() > 0) {
                            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_weiyingyong, "微应用", "WEIYINGYONG"));
                            menuAdapter.setNewData(QBCMenuItemBeans);
                        }

                    }
                }
            }
        });
    }

    /**
     * Central switch for the input bar, chips, title right side and attachment menu. Codes: "0"
     * consult running; "1" consult not running, where graphic consults go on to
     * hasChatprelationship, which sets "2" or "null"; "null" read-only; "2" basic chat; "3" plan
     * chat with members icon; "4" plan read-only with members icon; "5" coop chat.
     */
    private void setChatShowView(String viewType) {
        this.curviewType = viewType;
        // A new send-ok callback is registered on every call. It reads curviewType when a send
        // completes, so it pushes through pushmessagechat only while the view is "0", the record
        // is loaded and the code is graphic, continuation or video consult.
        QBCImSingleBean.getInstance().SendOkInterface(new QBCImSingleBean.SendOkInterface() {
            @Override
            public void SendOkInterface(String params) {
                if (curviewType.equals("0")) {
                    if (mQBCGetdialogueBean != null) {
                        if (mQBCGetdialogueBean.getServiceCode().equals("GRAPHIC_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")) {
                            presenter.pushmessagechat(mQBCGetdialogueBean, cursence, params, new SubscriberNetWork<Object>() {
                                @Override
                                public void showNetResult(Object o) throws JSONException {
                                }

                                @Override
                                public void showErrorInfo(String s) {
                                }
                            });
                        }
                        if (mQBCGetdialogueBean.getServiceCode().equals("VIDEO_CONSULT")) {
                            presenter.pushmessagechat(mQBCGetdialogueBean, cursence, params, new SubscriberNetWork<Object>() {
                                @Override
                                public void showNetResult(Object o) throws JSONException {
                                }

                                @Override
                                public void showErrorInfo(String s) {
                                }
                            });
                        }

                    }

                }
            }
        });
        // Drug keywords are cleared on every switch; only view "0" loads them again through
        // goodskeywordmap.
        if (QBCChatAdapter != null) {
            QBCChatAdapter.setGouyaoBeans(new ArrayList<>());
        }
        if (viewType.equals("0")) {
            goodskeywordmap();
            QBCMenuItemBeans.clear();
            // Base menu for a running consult: album, shoot and kuaijiehuifu, then each entry
            // whose permission the user holds, in a fixed order.
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            if (QBCAppConfig.has_Xiebingli_permission()) {
                tianxiebingli_tv.setVisibility(View.VISIBLE);
                QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.icon_xiebingli_black, "写病历", "XIEBINGLI"));
            } else {
                tianxiebingli_tv.setVisibility(View.GONE);
            }
            // Each service code sets its own chips, and only VIDEO_CONSULT shows the call chip.
            // Fever, medication, health and unlisted codes hide the ca_check chips and add no
            // ca_check menu entries besides XIEBINGLI.
            if (mQBCGetdialogueBean != null) {
                if (mQBCGetdialogueBean.getServiceCode().equals("GRAPHIC_CONSULT")) {
                    shipintonghua_tv.setVisibility(View.GONE);
                    if (QBCAppConfig.has_Xiyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_xy, "开西药", "KAICHUFANG"));
                        kaichufang_tv.setVisibility(View.VISIBLE);
                    } else {
                        kaichufang_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_Zhongyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_zy, "开中药", "KAICHUFANG_ZHONGYAO"));
                        kaichufangzhongyao_tv.setVisibility(View.VISIBLE);

                    } else {
                        kaichufangzhongyao_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_JianchaJianyan_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijiancha, "开检查", "KAIJIANCHA"));
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijianyan, "开检验", "KAIJIANYAN"));
                        jiancha_tv.setVisibility(View.VISIBLE);
                        jianyan_tv.setVisibility(View.VISIBLE);
                    } else {
                        jiancha_tv.setVisibility(View.GONE);
                        jianyan_tv.setVisibility(View.GONE);
                    }
                } else if (mQBCGetdialogueBean.getServiceCode().equals("VIDEO_CONSULT")) {
                    shipintonghua_tv.setVisibility(View.VISIBLE);
                    if (QBCAppConfig.has_Xiyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_xy, "开西药", "KAICHUFANG"));
                        kaichufang_tv.setVisibility(View.VISIBLE);
                    } else {
                        kaichufang_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_Zhongyao_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_kcf_zy, "开中药", "KAICHUFANG_ZHONGYAO"));
                        kaichufangzhongyao_tv.setVisibility(View.VISIBLE);

                    } else {
                        kaichufangzhongyao_tv.setVisibility(View.GONE);
                    }
                    if (QBCAppConfig.has_JianchaJianyan_permission()) {
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijiancha, "开检查", "KAIJIANCHA"));
                        QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_kaijianyan, "开检验", "KAIJIANYAN"));
                        jiancha_tv.setVisibility(View.VISIBLE);
                        jianyan_tv.setVisibility(View.VISIBLE);
                    } else {
                        jiancha_tv.setVisibility(View.GONE);
                        jianyan_tv.setVisibility(View.GONE);
                    }
                } else if (mQBCGetdialogueBean.getServiceCode().equals("FEVER_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("MEDICATION_CONSULT") || mQBCGetdialogueBean.getServiceCode().equals("HEALTH_CONSULT")) {

                    kaichufang_tv.setVisibility(View.GONE);
                    tianxiebingli_tv.setVisibility(View.GONE);
                    kaichufangzhongyao_tv.setVisibility(View.GONE);
                    jiancha_tv.setVisibility(View.GONE);
                    jianyan_tv.setVisibility(View.GONE);
                    shipintonghua_tv.setVisibility(View.GONE);
                } else {
                    kaichufang_tv.setVisibility(View.GONE);
                    tianxiebingli_tv.setVisibility(View.GONE);
                    kaichufangzhongyao_tv.setVisibility(View.GONE);
                    jiancha_tv.setVisibility(View.GONE);
                    jianyan_tv.setVisibility(View.GONE);
                    shipintonghua_tv.setVisibility(View.GONE);
                }
            }
            zixunjieshuly.setVisibility(View.GONE);
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.VISIBLE);
            zixuntitlely.setVisibility(View.VISIBLE);
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.VISIBLE);
            rl_input_content.setVisibility(View.VISIBLE);
            menuAdapter.setNewData(QBCMenuItemBeans);
            if (isfirst_scroll) {
                isfirst_scroll = false;
                //这样可以定位到底部
                recyclerScrollToBottom();
            }
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.VISIBLE);
            // The button text is "结束" plus whichever label getdialogue picked.
            titleView.getRightTv().setText("结束" + zixunorjiuzhen);
            titleView.getRightTv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    hideKeyboard();
                    if (mQBCGetdialogueBean != null) {
                        // BinLi_info is checked before ending only when the label is "问诊", the
                        // user holds at least one of the four permissions, the code is not
                        // CONTINUATION_CONSULT and continuationConsultFlag is not "1". Example: a
                        // graphic consult, one permission held and an empty BinLi_info answer lead
                        // to showend2.
                        boolean needtianxie = false;
                        if (QBCAppConfig.has_Xiebingli_permission() || QBCAppConfig.has_Zhongyao_permission() || QBCAppConfig.has_Xiyao_permission() || QBCAppConfig.has_JianchaJianyan_permission()) {
                            needtianxie = true;
                        }

                        if (mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")) {
                            needtianxie = false;
                        }
                        if ("1".equals(mQBCGetdialogueBean.continuationConsultFlag)) {
                            needtianxie = false;
                        }
                        if (zixunorjiuzhen.equals("问诊") && needtianxie) {
                            //获取病例状态，判断是否与跳转至填写病例页面
                            showProgressDialog();
                            String wenzhen_id = mQBCGetdialogueBean.getId();
                            String consultNo = mQBCGetdialogueBean.getConsultNo();
                            QBCWEnzhenxiaojie_Presenter mQBCWEnzhenxiaojie_Presenter = new QBCWEnzhenxiaojie_Presenter(QBCChatActivity.this);
                            mQBCWEnzhenxiaojie_Presenter.BinLi_info(wenzhen_id, consultNo, new SubscriberNetWork<Object>() {
                                @Override
                                public void showNetResult(Object o) throws JSONException {
                                    dismissProgressDialog();
                                    // A null answer, blank text or the literal text "null" all
                                    // count as nothing recorded.
                                    if (o == null || StringUtils.isBlank(o.toString()) || o.toString().equals("null")) {
                                        showend2();
                                    } else {
                                        showend1();
                                    }
                                }

                                @Override
                                public void showErrorInfo(String s) {
                                    dismissProgressDialog();
                                    ToastCenterUtils.toastCentershow(s.toString());
                                }
                            });
                        } else {
                            showend1();
                        }
                    } else {
                        ToastCenterUtils.toastCentershow("未获取到就诊信息");
                    }
                }
            });
            // The getweiyingyong and menu2 entries are not loaded when the service code is blank
            // or CONTINUATION_CONSULT.
            if (mQBCGetdialogueBean != null && !StringUtils.isBlank(mQBCGetdialogueBean.getServiceCode()) && !mQBCGetdialogueBean.getServiceCode().equals("CONTINUATION_CONSULT")){
                setmenu();
            }
            // continuationConsultFlag "1" cuts the menu back to the three base entries and hides
            // the ca_check chips.
            if (mQBCGetdialogueBean != null && "1".equals(mQBCGetdialogueBean.continuationConsultFlag)) {
                //续方医嘱时，不显示各专业角标
                try {
                    kaichufang_tv.setVisibility(View.GONE);
                    tianxiebingli_tv.setVisibility(View.GONE);
                    kaichufangzhongyao_tv.setVisibility(View.GONE);
                    jiancha_tv.setVisibility(View.GONE);
                    jianyan_tv.setVisibility(View.GONE);
                    QBCMenuItemBeans.clear();
                    QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
                    QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
                    QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
                    menuAdapter.setNewData(QBCMenuItemBeans);
                } catch (Exception e) {

                }
            }
        }
        // Only graphic consults go on to the relationship check; for other scenes view "1" changes
        // nothing on screen.
        if (viewType.equals("1")) {
            if (oneDialogue.getScene().equals("GRAPHIC_CONSULT")) {
                hasChatprelationship();
            }
        }
        if (viewType.equals("null")) {
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.GONE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.GONE);
            titleView.getRightTv().setVisibility(View.GONE);
            rl_input_content.setVisibility(View.GONE);
            // For a loaded graphic consult the zixunjieshuly banner shows where the input was.
            if (mQBCGetdialogueBean!=null){
                if (oneDialogue.getScene().equals("GRAPHIC_CONSULT")) {
                    zixunjieshuly.setVisibility(View.VISIBLE);
                }
            }
        }
        // Basic chat: input with album, shoot and kuaijiehuifu, plus the async entries from
        // setmenu.
        if (viewType.equals("2")) {
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            menuAdapter.setNewData(QBCMenuItemBeans);
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.VISIBLE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.GONE);
            titleView.getRightTv().setVisibility(View.GONE);
            rl_input_content.setVisibility(View.VISIBLE);
            if (isfirst_scroll) {
                isfirst_scroll = false;
                //这样可以定位到底部
                recyclerScrollToBottom();
            }
            setmenu();
        }
        // Plan chat: input visible, title bar shows the members icon, and qunliaotitlely shows the
        // plan's expiry.
        if (viewType.equals("3")) {
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            menuAdapter.setNewData(QBCMenuItemBeans);
            qunliaotitlely.setVisibility(View.VISIBLE);
            kuaijiehuifu_tv.setVisibility(View.VISIBLE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.GONE);
            titleView.getRightIv().setVisibility(View.VISIBLE);
            titleView.getRightIv().setImageResource(R.mipmap.qbc_icon_kcf_gd);
            rl_input_content.setVisibility(View.VISIBLE);
            if (isfirst_scroll) {
                isfirst_scroll = false;
                recyclerScrollToBottom();
            }
            titleView.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQBCPlanuserlistbdBean == null) {
                        ToastCenterUtils.toastCentershow("未获取到会话成员信息");
                        return;
                    }
                    QBCChatUsersActivity.toActivitywithdata(QBCChatActivity.this, mQBCPlanuserlistbdBean);
                }
            });
            setmenu();
        }
        // Plan read-only: no input, but the members icon still opens the member list.
        if (viewType.equals("4")) {
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.GONE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.VISIBLE);
            titleView.getRightTv().setVisibility(View.GONE);
            titleView.getRightIv().setVisibility(View.VISIBLE);
            titleView.getRightIv().setImageResource(R.mipmap.qbc_icon_kcf_gd);
            rl_input_content.setVisibility(View.GONE);
            titleView.getRightIv().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mQBCPlanuserlistbdBean == null) {
                        ToastCenterUtils.toastCentershow("未获取到会话成员信息");
                        return;
                    }
                    QBCChatUsersActivity.toActivitywithdata(QBCChatActivity.this, mQBCPlanuserlistbdBean);
                }
            });
        }
        // Coop chat: input and the three base entries only; setmenu is not called.
        if (viewType.equals("5")) {
            QBCMenuItemBeans.clear();
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_pic, "相册", "photo"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_video, "拍摄", "photophotograph"));
            QBCMenuItemBeans.add(new QBCMenuItemBean(R.mipmap.qbc_icon_im_bootom_menu_kuaijiehuifu, "快捷回复", "KUAIJIEHUIFU"));
            menuAdapter.setNewData(QBCMenuItemBeans);
            qunliaotitlely.setVisibility(View.GONE);
            kuaijiehuifu_tv.setVisibility(View.GONE);
            kaichufang_tv.setVisibility(View.GONE);
            tianxiebingli_tv.setVisibility(View.GONE);
            kaichufangzhongyao_tv.setVisibility(View.GONE);
            shipintonghua_tv.setVisibility(View.GONE);
            jiancha_tv.setVisibility(View.GONE);
            jianyan_tv.setVisibility(View.GONE);
            zixuntitlely.setVisibility(View.GONE);
            titleView.getRightViewGroup().setVisibility(View.GONE);
            titleView.getRightTv().setVisibility(View.GONE);
            rl_input_content.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Asks for confirmation, then calls Wzfinish with the consult id. On success it posts
     * UpdateWenzhen for other screens and switches to view "1"; the popup closes as soon as the
     * request starts.
     */
    private void showend1() {
        QBCBasePop mQBCBasePop = new QBCBasePop(this);
        mQBCBasePop.neirong.setText("确定结束当前" + zixunorjiuzhen + "?");
        mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showProgressDialog();
                qbcStudio_presenter.Wzfinish(mQBCGetdialogueBean.getId(), new SubscriberNetWork<Object>() {
                    @Override
                    public void showErrorInfo(String s) {
                        dismissProgressDialog();
                        ToastCenterUtils.toastCentershow(s.toString());
                    }

                    @Override
                    public void showNetResult(Object o) throws JSONException {
                        dismissProgressDialog();
                        EventBus.getDefault().post(new QBCEvent.UpdateWenzhen(""));
                        setChatShowView("1");
                    }
                });
                mQBCBasePop.dismiss();

            }
        });
        mQBCBasePop.close.setText("取消");
        mQBCBasePop.queding.setText("确定");
        mQBCBasePop.showPopupWindow();
    }

    /*
     * Chat screen: loading and paging chat messages, the quick-reply panel,
     * and starting a video call.
     */


    public void getkuaijiehuifudata(){
        // Loads the user's kuaijiehuifu entries into the panel and recomputes maxsort. Example:
        // sort numbers "3", "x" and "7" give 7; "x" fails to parse and is skipped, and blank ones
        // are skipped too. A failed request leaves the panel unchanged.
        QBCKuaijiehuifu_Presenter mQBCKuaijiehuifu_Presenter=new QBCKuaijiehuifu_Presenter(QBCChatActivity.this);
        mQBCKuaijiehuifu_Presenter.quickreplylist(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson=o.toString();
                List<QBCMyKuaijiehuifuBean> listdata= GsonUtils.getGson().fromJson(datajson,new TypeToken<List<QBCMyKuaijiehuifuBean>>(){}.getType());
                maxsort=0;
                for(int i=0;i<listdata.size();i++){
                    try {
                        if(!StringUtils.isBlank(listdata.get(i).getSortNo())){
                            int sortno=Integer.parseInt(listdata.get(i).getSortNo());
                            if(sortno>maxsort){
                                maxsort=sortno;
                            }
                        }
                    }catch (Exception e){
                    }
                }
                mKuaijiehuifu_Adapter.setNewData(listdata);
            }
            @Override
            public void showErrorInfo(String string) {
            }
        });
    }
    /**
     * Closes the keyboard and all three panels; used at startup and when switching between typing
     * and recording.
     */
    public void hideallview(){
        hideKeyboard();
        if(ll_kuaijiehuifu_content.getVisibility()!=View.GONE){
            ll_kuaijiehuifu_content.setVisibility(View.GONE);
        }
        if(rvItemMenu.getVisibility()!=View.GONE){
            rvItemMenu.setVisibility(View.GONE);
        }
        if(llEmoji.getVisibility()!=View.GONE) {
            llEmoji.setVisibility(View.GONE);
            ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));

        }
    }
    /**
     * Toggles the kuaijiehuifu panel and closes the menu and emoji panels so only one panel shows.
     */
    public void clickKuaijiehuifu(){
        hideKeyboard();
        if(ll_kuaijiehuifu_content.getVisibility()==View.GONE){
            ll_kuaijiehuifu_content.setVisibility(View.VISIBLE);
        }else{
            //恢复到正常状态
            ll_kuaijiehuifu_content.setVisibility(View.GONE);
        }
        if(rvItemMenu.getVisibility()!=View.GONE){
            rvItemMenu.setVisibility(View.GONE);
        }
        if(llEmoji.getVisibility()!=View.GONE) {
            llEmoji.setVisibility(View.GONE);
            ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));
        }
    }


    /**
     * Appends cached messages newer than offset and jumps to the bottom. It then scans the raw
     * batch: a type-8 message carries a messageId in its JSON content, and the row with that id
     * gets dStatus 1, the same flag the recall action sets; a type-27 message reloads the dialogue
     * data.
     */
    private void getnewChatData(String offset) {
        List<QBCMessageListBean> messageListBeans = QBCImSingleBean.getInstance().getNewMsg(dialoguleId, offset);
        QBCChatAdapter.addData(presenter.filterPageList(messageListBeans));
        recyclerScrollToBottom();
        for (int i = 0; i < messageListBeans.size(); i++) {
            if (messageListBeans.get(i).getType() == 8) {
                String messageIdcontent = messageListBeans.get(i).getContent();
                String messageId="";
                try {
                     // If the content is not JSON, messageId stays "" and so matches no row unless
                     // a row id is "".
                     messageId = new JSONObject(messageIdcontent).getString("messageId");
                } catch (Exception e) {
                    e.printStackTrace();
                }


                for (int j = 0; j < QBCChatAdapter.getData().size(); j++) {
                    if (QBCChatAdapter.getData().get(j).getId().equals(messageId)) {
                        QBCChatAdapter.getData().get(j).dStatus = 1;
                        QBCChatAdapter.notifyItemChanged(j);
                    }
                }
            }
            if (messageListBeans.get(i).getType()==Integer.parseInt("27")){
                updateQunliao_ChatData();
            }
        }
        shuaxinyuyinshichang();
    }
    /**
     * Pull-to-refresh source: older cached messages go to the top; when the cache has none, the
     * server is asked with the same offset.
     */
    private void getoldChatData(String offset) {
        List<QBCMessageListBean> messageListBeans = QBCImSingleBean.getInstance().getOldMsg(dialoguleId, offset);
        if (messageListBeans!=null&&messageListBeans.size()>0){
            QBCChatAdapter.addData(0,presenter.filterPageList(messageListBeans));
            shuaxinyuyinshichang();
        }else{
            getChatDataNet(offset,1);
        }
    }

    /**
     * Asks the server for one PAGE_SIZE page before offset, sorts it by offset ascending and puts
     * it at the top. Any parse or sort failure, such as a null offset turning into the unparsable
     * text "null", adds nothing.
     */
    private void getChatDataNet(String offset,int pageindex){
        QBCImSingleBean.getInstance().getMsgListByDialogueId(dialoguleId, offset, pageindex, PAGE_SIZE, new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                try {
                    QBCGetMsgListByDialogueIdBean mGetMsgListByDialogueIdBean=GsonUtils.getGson().fromJson(params,QBCGetMsgListByDialogueIdBean.class);
                    if(mGetMsgListByDialogueIdBean!=null&&mGetMsgListByDialogueIdBean.getList()!=null){
                        List<QBCMessageListBean> messageListBeans =mGetMsgListByDialogueIdBean.getList();
                        Collections.sort(messageListBeans,new Comparator<QBCMessageListBean>() {
                            @Override
                            public int compare(QBCMessageListBean o1, QBCMessageListBean o2) {
                                // Orders by offset, parsed as a long from its string form, so "10"
                                // sorts after "9". A larger offset gives 1, an equal one 0 and a
                                // smaller one -1.
                                return  Long.parseLong(""+ o1.getOffset())>Long.parseLong(""+ o2.getOffset())?1:(Long.parseLong(""+ o1.getOffset())==Long.parseLong(""+ o2.getOffset())?0:-1);
                            }
                        });
                        QBCChatAdapter.addData(0,presenter.filterPageList(messageListBeans));
                    }
                    shuaxinyuyinshichang();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void fail(String params) {

            }
        });
    }
    /**
     * History-mode loader. Widens the window by 15 seconds each side, e.g. start 10:00:00 becomes
     * 09:59:45 and end 10:20:00 becomes 10:20:15, then replaces the list with up to ALL_PAGE_SIZE
     * messages sorted by offset. A time that fails to parse is sent as given.
     */
    private void getMsgListByDialogueIdByTime(String offset, int pageindex,String sTime,String eTime){
        try {
            if(!StringUtils.isBlank(sTime)){
                //开始的时间缩小15s
                Date startdate=QBCDateUtils.stringToDate(sTime);
                sTime=QBCDateUtils.formatDefault(new Date(startdate.getTime()-1000*15));
            }
            if(!StringUtils.isBlank(eTime)){
                //结束的时间增加15s
                Date enddate=QBCDateUtils.stringToDate(eTime);
                eTime=QBCDateUtils.formatDefault(new Date(enddate.getTime()+1000*15));
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        QBCImSingleBean.getInstance().getMsgListByDialogueIdByTime(dialoguleId, offset, pageindex, ALL_PAGE_SIZE,sTime,eTime, new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                try {
                    QBCGetMsgListByDialogueIdBean mGetMsgListByDialogueIdBean=GsonUtils.getGson().fromJson(params,QBCGetMsgListByDialogueIdBean.class);
                    if(mGetMsgListByDialogueIdBean!=null&&mGetMsgListByDialogueIdBean.getList()!=null){
                        List<QBCMessageListBean> messageListBeans =mGetMsgListByDialogueIdBean.getList();
                        Collections.sort(messageListBeans,new Comparator<QBCMessageListBean>() {
                            @Override
                            public int compare(QBCMessageListBean o1, QBCMessageListBean o2) {
                                return  Long.parseLong(""+ o1.getOffset())>Long.parseLong(""+ o2.getOffset())?1:(Long.parseLong(""+ o1.getOffset())==Long.parseLong(""+ o2.getOffset())?0:-1);
                            }
                        });
                        QBCChatAdapter.setNewData(presenter.filterPageList(messageListBeans));
                    }
                    shuaxinyuyinshichang();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            @Override
            public void fail(String params) {

            }
        });
    }
    /**
     * Starts a call: looks up the patient's device, sets the two TRTCCalling callbacks and only
     * then calls sendCall, so the callbacks are in place when the room is made. No consult record,
     * or a failed device lookup, shows the offline toast.
     */
    public void clickShipintonghua(){
        hideKeyboard();
        if(mQBCGetdialogueBean!=null){
            showProgressDialog();
            QBCImSingleBean.getInstance().getDeviceByUid(mQBCGetdialogueBean.getApplyUid(), new ImSingleBean.ImDataCallbackInterface() {
                @Override
                public void success(String params) {
                    dismissProgressDialog();
                    QBCGetDeviceByUidBean mQBCGetDeviceByUidBean=GsonUtils.getGson().fromJson(params,QBCGetDeviceByUidBean.class);
                    String deviceId=mQBCGetDeviceByUidBean.getDeviceId();
                    try{
                        // Both callbacks are fields on the TRTCCalling singleton, so each call
                        // here overwrites what an earlier call put there.
                        TRTCCalling.sharedInstance(QBCChatActivity.this).mRoomCallBackInterface=new TRTCCalling.RoomCallBackInterface() {
                            @Override
                            public void zjjkRoomCallBackInterface(final String params) {
                                String doctor_deviceId= QBCTXYHelper.getInstance().account;
                                //问诊id
                                final String wenzhen_id=mQBCGetdialogueBean.getId();
                                Log.e("TRTCCalling","发起1对1视频通话: RoomId为"+params+"\n问诊id"+wenzhen_id);
                                // Ties the new room to the consult with the doctor's account and
                                // the patient's device id; the result is ignored.
                                presenter.bindroom(wenzhen_id,params,doctor_deviceId,deviceId,new SubscriberNetWork<Object>() {
                                    @Override
                                    public void showNetResult(Object object) throws JSONException {

                                    }
                                    @Override
                                    public void showErrorInfo(String string) {

                                    }
                                });

                            }
                        };
                        TRTCCalling.sharedInstance(QBCChatActivity.this).mRoomStarCallBackInterface=new TRTCCalling.RoomStarCallBackInterface() {
                            @Override
                            public void zjjkRoomStarCallBackInterface(String params) {
                                String d_deviceId= QBCTXYHelper.getInstance().account;
                                String d_sig= QBCTXYHelper.getInstance().pwd;
                                String wenzhen_id=mQBCGetdialogueBean.getId();
                                String dia_id=dialoguleId;
                                String p_deviceId=mQBCGetDeviceByUidBean.getDeviceId();
                                String p_sig="";
                                String roomid=params;
                                // The patient's signature comes from the device meta JSON when it
                                // holds "userSig"; otherwise it stays "".
                                com.alibaba.fastjson.JSONObject mjson= JSON.parseObject(mQBCGetDeviceByUidBean.getMeta());
                                if(mjson.containsKey("userSig")){
                                    p_sig=mjson.getString("userSig");
                                }
                                // signatures are credentials: only log whether they are present
                                Log.e("zjjkRoomStarCallBa",
                                        "d_deviceId="+d_deviceId+
                                                "\nd_sig set="+!StringUtils.isBlank(d_sig)+
                                                "\ndia_id="+dia_id+
                                                "\nwenzhen_id="+wenzhen_id+
                                                "\np_deviceId="+p_deviceId+
                                                "\np_sig set="+!StringUtils.isBlank(p_sig)+
                                                "\nroomid="+roomid
                                        );
                            }
                        };
                    }catch (Exception e){

                    }

                    // Places the call to the patient's device with the consult id and the dialogue
                    // id.
                    QBCTXYHelper.getInstance().sendCall(deviceId,mQBCGetdialogueBean.getId(),dialoguleId);
                }

                @Override
                public void fail(String params) {
                    ToastCenterUtils.toastCentershow("对方不在线,无法进行呼叫");
                    dismissProgressDialog();
                }
            });
        }else{
            ToastCenterUtils.toastCentershow("对方不在线,无法进行呼叫");
        }
    }

    /**
     * Shown when BinLi_info returned nothing; confirming goes through ca_check("4") to
     * QBCKaichufangActivity in mode 4.
     */
    private void showend2(){
        final QBCBasePop mQBCBasePop=new QBCBasePop(QBCChatActivity.this);
        mQBCBasePop.neirong.setText("无法结束当前问诊，请填写患者病历信息");
        mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQBCBasePop.dismiss();
                ca_check("4");
            }
        });
        mQBCBasePop.close.setText("取消");
        mQBCBasePop.queding.setText("确定");
        mQBCBasePop.showPopupWindow();
    }



    /**
     * 在后台准备语音播放的线程
     * Runs MediaPlayer.prepare() off the UI thread, because the data source may be a remote URL
     * and a blocking prepare would freeze the screen. Playback itself starts in the
     * OnPreparedListener set by the caller.
     */
    public class MyThread extends Thread {
        // The player is taken when the thread is made, so a fast second tap that replaces the
        // mPlayer field does not change which player this prepares.
        private final MediaPlayer player = mPlayer;

        @Override
        public void run() {
            try {
                player.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // prepare ran on a worker thread, so the error toast is posted to toshander, which
                // was created on the main thread.
                toshander.sendEmptyMessage(0);
            }
        }
    }

    /**
     * Wires every listener: refresh, the top_jiankangdangan entries, list touch, kuaijiehuifu,
     * emoji, menu, input, voice, function button, row taps and long presses, and the chips.
     */
    @Override
    protected void initListener() {
        // History mode has no paging; normal mode pages older messages by pulling down only.
        if(showIMType.equals("1")) {
            esRefreshLayout.setEnableLoadMore(false);
            esRefreshLayout.setEnableRefresh(false);

        }
        else{
            esRefreshLayout.setEnableLoadMore(false);
            esRefreshLayout.setEnableRefresh(true);
        }
        // Loads the patient by the consult's ID card number and opens
        // QBCPatientJiankangdanganActivity; without a consult record it only shows a toast.
        top_jiankangdanganly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mQBCGetdialogueBean!=null) {
                    showProgressDialog();
                    QBCPatientInfo_Presenter mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(QBCChatActivity.this);
                    mQBCPatientInfo_Presenter.cardinfoget(mQBCGetdialogueBean.getPatientIdCardNo(), new SubscriberNetWork<Object>() {
                        @Override
                        public void showErrorInfo(String msg) {
                            ToastCenterUtils.toastCentershow(msg);
                            dismissProgressDialog();
                        }

                        @Override
                        public void showNetResult(Object response) throws JSONException {
                            dismissProgressDialog();
                            String datajson = response.toString();
                            QBCPatientsimplegetBean mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(datajson, QBCPatientsimplegetBean.class);

                            QBCPatientJiankangdanganActivity.toActivitywithinfo(QBCChatActivity.this, mQBCPatientsimplegetBean);

                        }
                    });

                }
                else {
                    ToastCenterUtils.toastCentershow("就诊信息不允许为空");
                }
            }
        });
        top_jiankangdangan2ly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mQBCGetdialogueBean!=null) {
                    showProgressDialog();
                    QBCPatientInfo_Presenter mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(QBCChatActivity.this);
                    mQBCPatientInfo_Presenter.cardinfoget(mQBCGetdialogueBean.getPatientIdCardNo(), new SubscriberNetWork<Object>() {
                        @Override
                        public void showErrorInfo(String msg) {
                            ToastCenterUtils.toastCentershow(msg);
                            dismissProgressDialog();
                        }

                        @Override
                        public void showNetResult(Object response) throws JSONException {
                            dismissProgressDialog();
                            String datajson = response.toString();
                            QBCPatientsimplegetBean mQBCPatientsimplegetBean = GsonUtils.getGson().fromJson(datajson, QBCPatientsimplegetBean.class);

                            QBCPatientJiankangdanganActivity.toActivitywithinfo(QBCChatActivity.this, mQBCPatientsimplegetBean);

                        }
                    });

                }
                else {
                    ToastCenterUtils.toastCentershow("就诊信息不允许为空");
                }
            }
        });
        esRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The offset of the top row is looked up in the IM cache by the row's id; an empty
                // list pages from "0". finishRefresh runs at once, before any network page
                // arrives.
                if(QBCChatAdapter!=null&&QBCChatAdapter.getData()!=null&&QBCChatAdapter.getData().size()>0){
                    getoldChatData(""+QBCImSingleBean.getInstance().getOneMsg(QBCChatAdapter.getData().get(0).getId()).getOffset());
                }else {
                    getoldChatData("0");
                }
                esRefreshLayout.finishRefresh();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // On finger down the keyboard and all panels close; returning false lets the list
                // still scroll and rows still get their taps.
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        hideKeyboard();
                        if (llEmoji.getVisibility() != View.GONE) {
                            llEmoji.setVisibility(View.GONE);
                            ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));
                        }
                        if (rvItemMenu.getVisibility() != View.GONE) {
                            rvItemMenu.setVisibility(View.GONE);
                        }
                        if (ll_kuaijiehuifu_content.getVisibility() != View.GONE) {
                            ll_kuaijiehuifu_content.setVisibility(View.GONE);
                        }
                        break;

                    case MotionEvent.ACTION_MOVE:
                        break;

                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
                return false;
            }
        });
        ll_kuaijiehuifu_tianjia.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                QBCMyKuaijiehuifuBean qbcMyKuaijiehuifuBean=new QBCMyKuaijiehuifuBean();
                // Example: maxsort 7 gives the new entry "8" and maxsort becomes 8, so a second
                // add before the list reloads gets "9".
                qbcMyKuaijiehuifuBean.setSortNo(maxsort+1+"");
                maxsort=maxsort+1;
                QBCKuaijieInputActivity.toActivitywithCode(QBCChatActivity.this,qbcMyKuaijiehuifuBean);
            }
        });
        ll_kuaijiehuifu_bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                QBCKuaijiehuifuActivity.toActivitywithCode(QBCChatActivity.this);
            }
        });
        // Toggles the emoji panel and its icon, closes the other panels, and leaves recording mode
        // so chosen emoji land in the visible text field.
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                if (llEmoji.getVisibility() == View.GONE) {
                    llEmoji.setVisibility(View.VISIBLE);
                    ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_jp));
                } else {
                    llEmoji.setVisibility(View.GONE);
                    ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));
                }
                if (rvItemMenu.getVisibility() != View.GONE) {
                    rvItemMenu.setVisibility(View.GONE);
                }
                if (ll_kuaijiehuifu_content.getVisibility() != View.GONE) {
                    ll_kuaijiehuifu_content.setVisibility(View.GONE);
                }
                if (!voiceType) {
                    voiceType = !voiceType;
                    ivVoice.setImageResource(R.mipmap.icon_input_yuyin);
                    buVoice.setVisibility(View.GONE);
                    etInput.setVisibility(View.VISIBLE);
                }
            }
        });
        mKuaijiehuifu_Adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Fills the input with the entry's text, replacing what was typed; nothing is sent
                // until the send button is pressed.
                String content = ((QBCMyKuaijiehuifuBean)adapter.getData().get(position)).getReplyContent();
                etInput.setText(content+"");
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Ignores a position past the end of QBCMenuItemBeans; the item type read from the
                // adapter then picks the action.
                if (QBCMenuItemBeans.size() > position) {
                    switch (menuAdapter.getData().get(position).getItemType()) {

                        case "photophotograph":
                            // The && chain stops at the first missing permission, so the recorder
                            // opens only when all four are already granted.
                            if (PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.RECORD_AUDIO, 100)
                                    && PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100)
                                    && PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 100)
                                    && PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.CAMERA, 100)) {
                                QBCFileManager.getInstance().initRootDirectoryPath();
                                Intent intent = new Intent(QBCChatActivity.this, QBCVideoActivity.class);
                                startActivityForResult(intent, QBCVideoActivity.REQUEST_LUXIANG);
                            }

                            break;
                        case "photograph":
                            RxPermissionsUtil.requestCamera(QBCChatActivity.this, new RxPermissionsUtil.CameraObserver(QBCChatActivity.this) {
                                @Override
                                public void granted() {
                                    // Camera-only picker whose result comes back under request
                                    // code 2.
                                    new ImagePicker()
                                            .pickType(ImagePickType.ONLY_CAMERA)//设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MUTLI)
                                            .maxNum(1)//最大选择数量
                                            .needCamera(true)//第一个是否显示相机
                                            .cachePath(QBCFileManager.rootDirectoryPath_zanjia_Pic)//自定义图片缓存地址
                                            .displayer(new QBCGlideImagePickerDisplayer2())
                                            .start(QBCChatActivity.this, 2);
                                    QBCFileManager.getInstance().initRootDirectoryPath();


                                }
                            });
                            break;

                        case "photo":
                            RxPermissionsUtil.requestCamera(QBCChatActivity.this, new RxPermissionsUtil.CameraObserver(QBCChatActivity.this) {
                                @Override
                                public void granted() {
                                    // Album picker for one image or one video, not both; the
                                    // result comes back under REQUEST_SELECT_IMAGES_CODE.
                                    com.lcw.library.imagepicker.ImagePicker.getInstance()

                                            .setTitle("相册")  //设置标题
                                            .showCamera(false)  //设置是否显示拍照按钮
                                            .showImage(true)   //设置是否展示图片
                                            .showVideo(true)   //设置是否展示视频
                                            .setSingleType(true)   //设置图片视频不能同时选择
                                            .setMaxCount(1)    //设置最大选择图片数目
                                            .setImageLoader(new GlideLoader())   //设置自定义图片加载器
                                            .start(QBCChatActivity.this, REQUEST_SELECT_IMAGES_CODE); // 打开相册
                                }
                            });

                            break;
                        case "KUAIJIEHUIFU":
                            clickKuaijiehuifu();
                            break;


                        case "XIEBINGLI":

                            // Each of these entries calls ca_check with the code ca_check maps to
                            // its click_ method; the chips wired further down use the same codes.
                            ca_check("4");


                            break;
                        case "KAICHUFANG":

                            ca_check("0");
                            break;
                        case "KAICHUFANG_ZHONGYAO":
                            ca_check("3");
                            break;
                        case "KAIJIANCHA":

                            ca_check("1");
                            break;
                        case "KAIJIANYAN":

                            ca_check("2");
                            break;
                        case "JIANKANGWENJUAN":
                            // QBCWJActivity needs a patient; without patient_uid a toast shows
                            // instead.
                            if (mQBCChatPatientBean_WJ_XJ != null && !StringUtils.isBlank(patient_uid)) {
                                QBCWJActivity.toActivityQBCWJActivity_QBCChatActivity(mQBCChatPatientBean_WJ_XJ,
                                        "1",
                                        QBCChatActivity.this,
                                        QBCWJActivity.class);
                            } else {
                                ToastCenterUtils.toastCentershow("用户信息不允许为空");
                            }


                            break;
                        case "JIANKANGXUANJIAO":
                            if (mQBCChatPatientBean_WJ_XJ != null && !StringUtils.isBlank(patient_uid)) {
                                QBCXuanJiaoActivity.toActivityQBCXuanJiaoActivity_QBCChatActivity(mQBCChatPatientBean_WJ_XJ,
                                        "1",
                                        QBCChatActivity.this,
                                        QBCXuanJiaoActivity.class);
                            } else {
                                ToastCenterUtils.toastCentershow("用户信息不允许为空");
                            }


                            break;
                        case "JIANKANGTIXING":
                            // Opens QBCRemindActivity with no patient check.
                            QBCRemindActivity.toActivityQBCRemindActivity(QBCChatActivity.this,
                                    QBCRemindActivity.class);
                            break;
                        case "WEIYINGYONG":


                            QBCWeiYingYongActivity.toActivity(QBCChatActivity.this,
                                    QBCWeiYingYongActivity.class);
                            break;
                    }

                }
            }
        });

        etInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Gaining focus with the keyboard already up closes the panels, like a tap on the
                // input.
                if (hasFocus && InputMethodUtil.isSoftInputShowing(QBCChatActivity.this)) {
                    if (llEmoji.getVisibility() != View.GONE) {
                        llEmoji.setVisibility(View.GONE);
                        ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));
                    }
                    if (rvItemMenu.getVisibility() != View.GONE) {
                        rvItemMenu.setVisibility(View.GONE);
                    }
                    if (ll_kuaijiehuifu_content.getVisibility() != View.GONE) {
                        ll_kuaijiehuifu_content.setVisibility(View.GONE);
                    }


                }
            }
        });

        etInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Blank text, spaces included, shows the menu icon; anything else shows the send
                // icon.
                if (StringUtils.isBlank(etInput.getText().toString())) {
                    isIconSend = false;
                    ivFunction.setImageResource(R.mipmap.icon_im_zk);
                } else {
                    isIconSend = true;
                    ivFunction.setImageResource(R.mipmap.online_sendout);
                }
            }
        });
        ivVoice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideallview();
                // Switches between typing and recording; entering recording also hides the
                // keyboard.
                voiceType = !voiceType;
                if (voiceType) {
                    ivVoice.setImageResource(R.mipmap.icon_input_yuyin);
                    buVoice.setVisibility(View.GONE);
                    etInput.setVisibility(View.VISIBLE);
                } else {
                    ivVoice.setImageResource(R.mipmap.icon_im_jp);
                    buVoice.setVisibility(View.VISIBLE);
                    etInput.setVisibility(View.GONE);
                    hideKeyboard();
                }
            }
        });
        ivFunction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isIconSend) {
                    if (StringUtils.isBlank(etInput.getText().toString())) {
                        return;
                    }
                    // Builds a right-side row for the typed text. The index passed to sendText
                    // only matters for resends, since a new row is indexed again after it is
                    // added.
                    QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()), etInput.getText().toString(), QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                    sendText(dialoguleListItemBean, dialoguleListItemBean.getContent(), QBCChatAdapter.getData().size() - 1, false);

                } else {
                    hideKeyboard();
                    // Without text the button toggles the attachment menu and closes the other
                    // panels.
                    if (rvItemMenu.getVisibility() == View.GONE) {
                        rvItemMenu.setVisibility(View.VISIBLE);
                        etInput.clearFocus();

                    } else {
                        rvItemMenu.setVisibility(View.GONE);
                    }
                    if (llEmoji.getVisibility() != View.GONE) {
                        llEmoji.setVisibility(View.GONE);
                        ivEmoji.setImageDrawable(getResources().getDrawable(R.mipmap.icon_im_emoji));
                    }
                    if (ll_kuaijiehuifu_content.getVisibility() != View.GONE) {
                        ll_kuaijiehuifu_content.setVisibility(View.GONE);
                    }
                }

            }
        });

        // Recordings stop at 60 seconds.
        buVoice.setMaxIntervalTime(60 * 1000);
        buVoice.setOnFinishedRecordListener(new QBCRecordButtonMp3.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                try {
                    mAmrPathName = audioPath;
                    doProcesOperationRecordOver();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void readCancel() {

            }

            @Override
            public void noCancel() {

            }

            @Override
            public void onActionDown() {

            }

            @Override
            public void onActionUp() {

            }

            @Override
            public void onActionMove() {

            }

        });
        // Row taps: the failure and loading icons lead to resend, every other child view is
        // handled by its id, and most handlers also check the row's style code so only the
        // matching card type reacts.
        QBCChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                QBCChatbean dialoguleListItemBean = QBCChatAdapter.getData().get(position);
                int viewId = view.getId();
                if (viewId != R.id.iv_send_fail && viewId != R.id.iv_loading) {
                    if (viewId == R.id.rl_wenzhenxiaojie) {
                        // Style 25 card: opens QBCWenzhenxiaojieActivity with the consult id and
                        // number parsed from the card; a card that fails to parse opens it with
                        // empty values.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "25")) {
                            String wenzhenId = "";
                            String wenzhenNo = "";
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCWenzhenxiaojieBean clickQBCWenzhenxiaojieBean = GsonUtils.getGson().fromJson(jsoncontent, QBCWenzhenxiaojieBean.class);
                                wenzhenId = clickQBCWenzhenxiaojieBean.getConsultUid();
                                wenzhenNo = clickQBCWenzhenxiaojieBean.consultNo;
                            }catch (Exception e){
                            }
                            QBCWenzhenxiaojieActivity.toActivitywithdata(QBCChatActivity.this, wenzhenId,"WZ",wenzhenNo);
                        }

                    } else if (viewId == R.id.rl_xiezuojianyi) {
                        // Style 42 card: the coop record is looked up with this screen's
                        // dialoguleId, the floating button and view type follow its status, then
                        // QBCXiezuoJianyiDetialActivity opens for it.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "42")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                SendContentBody clickSendContentBody = GsonUtils.getGson().fromJson(jsoncontent, SendContentBody.class);
                                String dialogueId = clickSendContentBody.dialogueId;

                                showProgressDialog();
                                mQBCXiezuo_workplat_Presenter.coopDiagnosisReclistone(1, 1, "", dialoguleId, new SubscriberNetWork<Object>() {
                                    @Override
                                    public void showErrorInfo(String msg) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void showNetResult(Object response) throws JSONException {
                                        dismissProgressDialog();
                                        String datajson = response.toString();
                                        try {
                                            setChatShowView("null");
                                            QBCcoopDiagnosisReclistBean mQBCcoopDiagnosisReclistBeans = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisReclistBean.class);
                                            List<QBCcoopDiagnosisReclistBean.ListBean> list = mQBCcoopDiagnosisReclistBeans.getList();
                                            if (list != null && list.size() > 0) {
                                                QBCcoopDiagnosisReclistBean.ListBean listBean = list.get(0);
                                                contentText.setText("查看\n" + "问诊小结");
                                                contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                                if (listBean.getStatus().equals("1")) {
                                                    setChatShowView("5");
                                                    contentText.setText("返回\n" + "工作台");
                                                    contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));
                                                }
                                                QBCXiezuoJianyiDetialActivity.toActivityQBCXiezuoJianyiDetialActivity(QBCChatActivity.this,
                                                        QBCXiezuoJianyiDetialActivity.class,
                                                        listBean.getId());
                                            }
                                        }catch (Exception e){
                                        }

                                    }
                                });

                            }catch (Exception e){
                            }

                        }

                    } else if (viewId == R.id.rl_xiezuochufang) {
                        // Style 43 card: same coop lookup, then the record's recipe id is opened
                        // in a one-item list.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "43")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                SendContentBody clickSendContentBody = GsonUtils.getGson().fromJson(jsoncontent, SendContentBody.class);
                                String dialogueId = clickSendContentBody.dialogueId;


                                showProgressDialog();
                                mQBCXiezuo_workplat_Presenter.coopDiagnosisReclistone(1, 1, "",dialoguleId, new SubscriberNetWork<Object>() {
                                    @Override
                                    public void showErrorInfo(String msg) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void showNetResult(Object response) throws JSONException {
                                        dismissProgressDialog();
                                        String datajson = response.toString();
                                        try {
                                            setChatShowView("null");
                                            QBCcoopDiagnosisReclistBean mQBCcoopDiagnosisReclistBeans = GsonUtils.getGson().fromJson(datajson, QBCcoopDiagnosisReclistBean.class);
                                            List<QBCcoopDiagnosisReclistBean.ListBean> list = mQBCcoopDiagnosisReclistBeans.getList();
                                            if (list != null && list.size() > 0) {
                                                QBCcoopDiagnosisReclistBean.ListBean listBean = list.get(0);
                                                contentText.setText("查看\n" + "问诊小结");
                                                contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_xiaojie));
                                                if (listBean.getStatus().equals("1")) {
                                                    setChatShowView("5");
                                                    contentText.setText("返回\n" + "工作台");
                                                    contentText.setBackground(getResources().getDrawable(R.mipmap.qbc_coop_gongzuotai));
                                                }
                                                ArrayList<String>bl_list=new ArrayList<>();
                                                bl_list.add(listBean.getRecipeMasterId());
                                                QBCXzDzBlActivity.toADZBLActivity(QBCChatActivity.this, QBCXzDzBlActivity.class, bl_list);

                                            }
                                        }catch (Exception e){
                                        }

                                    }
                                });

                            }catch (Exception e){
                            }

                        }

                    } else if (viewId == R.id.iv_photo) {
                        // Avatar taps open QBCPatientInfoActivity only for left-side rows from the
                        // plan's patient in a SERVICE_SCHEME dialogue.
                        if (dialoguleListItemBean.getItemType() == TYPE_LEFT) {
                            if (oneDialogue.getScene().equals("SERVICE_SCHEME") && dialoguleListItemBean.getUserIndexId().equals(patient_uid)) {
                                QBCPatientInfoActivity.toActivitywithid(QBCChatActivity.this,mQBCChatPatientBean_WJ_XJ.getServiceObjectId());
                            }
                        }
                    } else if (viewId == R.id.iv_content) {
                        // Style 2 card: opens the preview at this image's place among all images.
                        // Example: images [a, b, c] and a tap on b give index 1; if one URL
                        // appears twice, the last match wins.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "2")) {
                            try {
                                ArrayList<String> previewImg_all = QBCChatAdapter.getPreviewImg_all();
                                String curpic = (String) QBCChatAdapter.getPreviewImg(position).get(0);
                                int show_p = 0;
                                for (int i = 0; i < previewImg_all.size(); i++) {
                                    if (previewImg_all.get(i).equals(curpic)) {
                                        show_p = i;
                                    }
                                }
                                QBCPreviewImageActivityList.toActivitywithdata(QBCChatActivity.this, previewImg_all, show_p);
                            }catch (Exception e){}

                        }

                    } else if (viewId == R.id.ly_wjok) {
                        // Style 32 card: opens the "/render-form" page with the card's id and the
                        // raw card JSON, in view mode "0".
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "32")) {
                            QBCJKWJOKBean mQBCJKWJOKBean = null;
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                mQBCJKWJOKBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJKWJOKBean.class);

                                Map<String, Object> map = new HashMap<>();
                                map.put("id", mQBCJKWJOKBean.getId());
                                map.put("editType", "0");
                                map.put("pageType", "2");
                                map.put("Data", "");
                                map.put("QBCJKWJBean", jsoncontent);

                                QBCUrlH5Config.toBrowser(QBCChatActivity.this, "/render-form", map);
                            }catch (Exception e){}

                        }

                    } else if (viewId == R.id.iv_content_shipin) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "4")) {
                            //视频
                            if (dialoguleListItemBean.isLocalImage()) {
                                QBCLookVideoActivity.toActivitywithdata(QBCChatActivity.this, dialoguleListItemBean);
                            } else {
                                String fileurl = dialoguleListItemBean.getContent();
                                try {
                                    JSONObject mJSONObject = new JSONObject(dialoguleListItemBean.getContent());
                                    if (mJSONObject.has("remotePath")) {
                                        fileurl = mJSONObject.getString("remotePath");
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String accessUrl = QBCGlideUtils.getPreText(fileurl, "?");
                                showProgressDialog();
                                QBCCosServiceCfg.instance(QBCThridInitBean.mContext).file_transform(accessUrl, new SubscriberNetWork<Object>() {
                                    @Override
                                    public void showErrorInfo(String msg) {
                                        dismissProgressDialog();
                                    }

                                    @Override
                                    public void showNetResult(Object response) throws JSONException {
                                        dismissProgressDialog();
                                        try {
                                            String oldContent = dialoguleListItemBean.getContent();
                                            JSONObject oldJSONObject = new JSONObject(oldContent);
                                            oldJSONObject.put("remotePath", response.toString());
                                            dialoguleListItemBean.setContent(oldJSONObject.toString());
                                            QBCLookVideoActivity.toActivitywithdata(QBCChatActivity.this, dialoguleListItemBean);
                                        } catch (Exception e) {
                                            try {
                                                e.printStackTrace();
                                            }catch (Exception e2){
                                                e2.printStackTrace();
                                            }
                                        }

                                    }
                                });
                            }

                        }
                    } else if (viewId == R.id.tv_content) {

                        //语音
                        if ("3".equals(dialoguleListItemBean.styleJo.styleCode)) {
                            //停止其他播放
                            if (mPlayer != null) {
                                mPlayer.release();
                                isplaying = false;
                                for (int i = 0; i < QBCChatAdapter.getData().size(); i++) {
                                    if (QBCChatAdapter.getData().get(i).playing) {
                                        QBCChatAdapter.getData().get(i).playing = false;
                                        isplaying = true;
                                    }
                                }
                            }
                            QBCChatAdapter.getData().get(position).playing = true;
                            if (isplaying) {
                                QBCChatAdapter.notifyDataSetChanged();
                            } else {
                                QBCChatAdapter.notifyItemChanged(position);
                            }
                            // A fresh player per tap. MyThread captures it when constructed and
                            // runs prepare off the main thread; when file_transform fails, the
                            // untransformed address is tried.
                            mPlayer = new MediaPlayer();
                            try {
                                if (dialoguleListItemBean.isLocalImage()) {
                                    try {
                                        mPlayer.setDataSource(dialoguleListItemBean.getContent());
                                        new MyThread().start();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } else {
                                    String fileurl = dialoguleListItemBean.getContent();
                                    try {
                                        JSONObject mJSONObject = new JSONObject(dialoguleListItemBean.getContent());
                                        if (mJSONObject.has("remotePath")) {
                                            fileurl = mJSONObject.getString("remotePath");
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    String accessUrl = QBCGlideUtils.getPreText(fileurl, "?");

                                    QBCCosServiceCfg.instance(QBCThridInitBean.mContext).file_transform(accessUrl, new SubscriberNetWork<Object>() {
                                        @Override
                                        public void showErrorInfo(String msg) {
                                            try {
                                                mPlayer.setDataSource(accessUrl);
                                                new MyThread().start();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }

                                        @Override
                                        public void showNetResult(Object response) throws JSONException {
                                            try {
                                                mPlayer.setDataSource(QBCFileUrlUtil.getUrl(response.toString()));
                                                new MyThread().start();
                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // Playback starts once prepared, and the row's playing flag clears on
                            // completion.
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    mp.start();
                                    QBCChatAdapter.notifyItemChanged(position);
                                }
                            });
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    QBCChatAdapter.getData().get(position).playing = false;
                                    QBCChatAdapter.notifyItemChanged(position);
                                }
                            });
                        }
                    } else if (viewId == R.id.rl_chufangdan) {
                        // Style 26 card: uiType "0" or "1" opens QBCPrescriptionDetailsActivity;
                        // "2" and "3" open QBCJianCaJIanYanListActivity with the card's recipe
                        // ids, which is_shirenmin_zuhu replaces by the single recipe id. Parse
                        // errors appear as toasts.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "26")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCChufangdanBean clickQBCChufangdanBean = GsonUtils.getGson().fromJson(jsoncontent, QBCChufangdanBean.class);
                                if(clickQBCChufangdanBean.getUiType().equals("0")||clickQBCChufangdanBean.getUiType().equals("1")){
                                    String recipeId = clickQBCChufangdanBean.getRecipeMasterId();
                                    String prescribeGroupNo = clickQBCChufangdanBean.getPrescribeGroupNo();
                                    QBCPrescriptionDetailsActivity.toActivityQBCPrescriptionDetailsActivity(QBCChatActivity.this,
                                            QBCPrescriptionDetailsActivity.class,
                                            "0",
                                            recipeId,
                                            "",
                                            prescribeGroupNo);
                                }
                                if(clickQBCChufangdanBean.getUiType().equals("2")){
                                    if(QBCAppConfig.is_shirenmin_zuhu) {
                                        clickQBCChufangdanBean.setRecipeMasterIds(new ArrayList<String>());
                                        clickQBCChufangdanBean.getRecipeMasterIds().add(clickQBCChufangdanBean.getRecipeMasterId());
                                    }
                                    QBCJianCaJIanYanListActivity.toActivityQBCJianCaJIanYanListActivity(QBCChatActivity.this,
                                            QBCJianCaJIanYanListActivity.class,clickQBCChufangdanBean.getUiType(),(ArrayList)clickQBCChufangdanBean.getRecipeMasterIds());
                                }
                                if(clickQBCChufangdanBean.getUiType().equals("3")){


                                    if(QBCAppConfig.is_shirenmin_zuhu) {
                                        //清空
                                        clickQBCChufangdanBean.setRecipeMasterIds(new ArrayList<String>());
                                        clickQBCChufangdanBean.getRecipeMasterIds().add(clickQBCChufangdanBean.getRecipeMasterId());
                                    }
                                    QBCJianCaJIanYanListActivity.toActivityQBCJianCaJIanYanListActivity(QBCChatActivity.this,
                                            QBCJianCaJIanYanListActivity.class,clickQBCChufangdanBean.getUiType(),(ArrayList)clickQBCChufangdanBean.getRecipeMasterIds());
                                }

                            } catch (Exception e) {
                                ToastCenterUtils.toastCentershow(e.toString());
                            }

                        }

                    } else if (viewId == R.id.rl_jiuzhenxinxi) {
                        // Style 27 card opens QBCInterrogationDetailsActivity with its status, id
                        // and number; style 36 on its own view does the same.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "27")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCJiuzhenxinxiBean mQBCJiuzhenxinxiBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJiuzhenxinxiBean.class);
                                QBCInterrogationDetailsActivity.toActivityQBCInterrogationDetailsActivity(QBCChatActivity.this,
                                        QBCInterrogationDetailsActivity.class,
                                        mQBCJiuzhenxinxiBean.getConsultStatus(),
                                        mQBCJiuzhenxinxiBean.getId(),
                                         "QBCChatActivity",

                                        mQBCJiuzhenxinxiBean.consultNo);


                            }catch (Exception e){}

                        }
                    } else if (viewId == R.id.rl_jiuzhenxinxi_yongyaozixu) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "36")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCJiuzhenxinxiBean mQBCJiuzhenxinxiBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJiuzhenxinxiBean.class);
                                QBCInterrogationDetailsActivity.toActivityQBCInterrogationDetailsActivity(QBCChatActivity.this,
                                        QBCInterrogationDetailsActivity.class,
                                        mQBCJiuzhenxinxiBean.getConsultStatus(),
                                        mQBCJiuzhenxinxiBean.getId(),
                                         "QBCChatActivity",
                                        mQBCJiuzhenxinxiBean.consultNo);
                            }catch (Exception e){
                            }
                        }

                    } else if (viewId == R.id.rl_jinruzhenshi) {
                        // Style 33 card: needs a patient uid and a doctor uid equal to the
                        // signed-in user, then calls the two-argument setwzOk. The local
                        // patient_uid here hides the field of the same name.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "33")) {
                            //进入诊室界面
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCJZHENSHIBean mQBCJZHENSHIBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJZHENSHIBean.class);

                                String patient_uid = "";
                                if(mQBCJZHENSHIBean!=null&&!StringUtils.isBlank(mQBCJZHENSHIBean.getPatientUid())){
                                    patient_uid=mQBCJZHENSHIBean.getPatientUid();
                                }
                                if(StringUtils.isBlank(patient_uid)){
                                    ToastCenterUtils.toastCentershow("未获取到患者id");
                                    return;
                                }
                                if(!TextUtils.equals(mQBCJZHENSHIBean.getDoctorUid(),QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())){
                                    ToastCenterUtils.toastCentershow("无权限进入该诊室！");
                                    return;
                                }

                                setwzOk(mQBCJZHENSHIBean.getId(),mQBCJZHENSHIBean.getDialogueId());
                            }catch (Exception e){}

                        }


                    } else if (viewId == R.id.rl_jiankangwenjuan) {
                        // Style 31 card: asks messagesreceiverget first; writeFlag "1" opens the
                        // form read-only by its rlatId, any other value opens it for editing by
                        // the card's id.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "31")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCJKWJBean qbcjkwjBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJKWJBean.class);
                                presenter.messagesreceiverget(qbcjkwjBean.getEduMessagesReceiverId(), new SubscriberNetWork<Object>() {
                                    @Override
                                    public void showErrorInfo(String msg) {
                                        ToastCenterUtils.toastCentershow(msg);
                                    }

                                    @Override
                                    public void showNetResult(Object response) throws JSONException {
                                        String datajson = response.toString();
                                        QBCMessagesreceivergetBean mQBCMessagesreceivergetBean = GsonUtils.getGson().fromJson(datajson, QBCMessagesreceivergetBean.class);

                                        Map<String, Object> map = new HashMap<>();
                                        if(mQBCMessagesreceivergetBean.getWriteFlag().equals("1")){
                                            map.put("id", mQBCMessagesreceivergetBean.getRlatId());
                                            map.put("editType", "0");
                                            map.put("pageType", "2");
                                            map.put("Data", "");
                                            map.put("QBCJKWJBean", jsoncontent);


                                        }
                                        else{
                                            map.put("id", qbcjkwjBean.getId());
                                            map.put("editType", "1");
                                            map.put("pageType", "2");
                                            map.put("Data", "");
                                            map.put("QBCJKWJBean", jsoncontent);
                                        }
                                        QBCUrlH5Config.toBrowser(QBCChatActivity.this, "/render-form", map);
                                    }
                                });
                            }catch (Exception e){}
                        }

                    } else if (viewId == R.id.rl_jiankangxuanjiao) {
                        // Style 30 card opens the "/render-article" page by the card's id.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "30")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCJKXJBean mQBCJKXJBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJKXJBean.class);
                                Map<String, Object> map = new HashMap<>();

                                map.put("id", mQBCJKXJBean.getId());
                                map.put("editType", "0");
                                map.put("pageType", "2");
                                map.put("Data", "");
                                map.put("qbcGetdialogueBean", "");


                                QBCUrlH5Config.toBrowser(QBCChatActivity.this, "/render-article", map);
                            }catch (Exception e){}

                        }

                    } else if (viewId == R.id.rl_jiankangtixing) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "34")) {

                        }

                    } else if (viewId == R.id.rl_jiankangtixing) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "34")) {

                        }

                    } else if (viewId == R.id.rl_weiyingyong) {
                        ToastCenterUtils.toastCentershow("无法访问");

                    } else if (viewId == R.id.rl_gouyaoshenqing) {
                        // Style 35 card: a certificate check comes first. In history mode it is
                        // reported expired; otherwise the consult is reloaded and its id must
                        // equal the card's advice id. Status "2" offers showJiezhenPop, "3" opens
                        // QBCKaichufangActivity with the card's data, any other status shows the
                        // ended toast.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "35")) {
                            showProgressDialog();
                            QBCNewYwqUtils.existsCert(QBCChatActivity.this, new QBCNewYwqUtils.QBCCaCallBack() {
                                @Override
                                public void CallBack(int code, String msg) {
                                    if (code == QBCNewYwqUtils.fail) {
                                        ToastCenterUtils.toastCentershow(msg);
                                        dismissProgressDialog();
                                    } else if (code == QBCNewYwqUtils.ok) {
                                        dismissProgressDialog();
                                        try {
                                            String jsoncontent = dialoguleListItemBean.getContent();
                                            QBCGYSQBean mQBCGYSQBean = GsonUtils.getGson().fromJson(jsoncontent, QBCGYSQBean.class);


                                            if (showIMType.equals("1")) {
                                                ToastCenterUtils.toastCentershow("购药申请已过期");
                                            } else {
                                                showProgressDialog();
                                                presenter.getdialogue(dialoguleId, new SubscriberNetWork<Object>() {
                                                    @Override
                                                    public void showErrorInfo(String msg) {
                                                        dismissProgressDialog();
                                                        setChatShowView("1");
                                                    }

                                                    @Override
                                                    public void showNetResult(Object response) throws JSONException {
                                                        dismissProgressDialog();
                                                        String datajson = response.toString();
                                                        QBCTimeQBCGetdialogueBean mQBCTimeQBCGetdialogueBean = GsonUtils.getGson().fromJson(datajson, QBCTimeQBCGetdialogueBean.class);
                                                        mQBCGetdialogueBean = mQBCTimeQBCGetdialogueBean.data;
                                                        if (mQBCGetdialogueBean != null) {
                                                            if (mQBCGetdialogueBean.getId().equals(mQBCGYSQBean.getData().getAdviceId())) {
                                                                if (mQBCGetdialogueBean.getConsultStatus().equals("2")) {
                                                                    QBCJZHENSHIBean mQBCJZHENSHIBean = new QBCJZHENSHIBean();
                                                                    mQBCJZHENSHIBean.setDialogueId(mQBCGetdialogueBean.getDialogueId());
                                                                    mQBCJZHENSHIBean.setId(mQBCGetdialogueBean.getId());
                                                                    showJiezhenPop(mQBCJZHENSHIBean);
                                                                } else if (mQBCGetdialogueBean.getConsultStatus().equals("3")) {
                                                                    // The QBC_Kaifang globals are cleared before the org
                                                                    // request so nothing from an earlier visit leaks in.
                                                                    QBCAppConfig.QBC_Kaifang_sourceType = "";
                                                                    QBCAppConfig.appQBCGYSQBean = null;
                                                                    showProgressDialog();
                                                                    QBCKaichufang_Presenter mQBCKaichufang_Presenter = new QBCKaichufang_Presenter(QBCChatActivity.this);
                                                                    mQBCKaichufang_Presenter.orgmanageget(new SubscriberNetWork<Object>() {
                                                                        @Override
                                                                        public void showErrorInfo(String msg) {
                                                                            dismissProgressDialog();
                                                                            ToastCenterUtils.toastCentershow(msg.toString());

                                                                        }

                                                                        @Override
                                                                        public void showNetResult(Object dresponse) throws JSONException {
                                                                            dismissProgressDialog();
                                                                            String datajson = dresponse.toString();

                                                                            try {
                                                                                QBCorgmanagegetBean mQBCorgmanagegetBean = com.ak.commonlibrary.rxandroid.GsonUtils.getGson().fromJson(datajson, QBCorgmanagegetBean.class);
                                                                                QBCAppConfig.QBC_Xufang_preTenantId = mQBCorgmanagegetBean.sysStdOrgDictResp.getPreTenantId();
                                                                                QBCAppConfig.QBC_Kaifang_Type = "2";
                                                                                QBCAppConfig.QBC_Kaifang_sourceType =
                                                                                        mQBCGYSQBean.getData().getsourceDetail();
                                                                                // A Gson round trip stores a separate copy of the
                                                                                // card bean, so later changes to this local bean do
                                                                                // not reach the global.
                                                                                QBCAppConfig.appQBCGYSQBean = com.ak.commonlibrary.rxandroid.GsonUtils.getGson().fromJson(com.ak.commonlibrary.rxandroid.GsonUtils.getGson().toJson(mQBCGYSQBean), QBCGYSQBean.class);
                                                                            } catch (Exception e) {

                                                                            } finally {
                                                                                // In finally, so QBCKaichufangActivity opens even if
                                                                                // reading the org answer failed, with whichever
                                                                                // globals had been set by then.
                                                                                QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,
                                                                                        oneDialogue.getDialogueId(),
                                                                                        mQBCGetdialogueBean,
                                                                                        0,
                                                                                        mQBCGYSQBean.getData().getId(),
                                                                                        mQBCGYSQBean.getData().getRecipeId(),
                                                                                        mQBCGYSQBean.getData().getContinueApplyRecId(),
                                                                                        mQBCGYSQBean.getData().getApplicationIdCardNo());
                                                                            }
                                                                        }
                                                                    });
                                                                } else {
                                                                    ToastCenterUtils.toastCentershow("购药申请问诊已结束");

                                                                }


                                                            } else {
                                                                ToastCenterUtils.toastCentershow("购药申请已过期");

                                                            }
                                                        } else {
                                                            ToastCenterUtils.toastCentershow("就诊信息不允许为空");

                                                        }

                                                    }
                                                });
                                            }

                                        } catch (Exception e) {
                                        }
                                    } else {
                                        dismissProgressDialog();
                                    }
                                }
                            });

                        }

                    } else if (viewId == R.id.rl_bld) {
                        // rl_bld: no style check; opens QBCWenzhenxiaojieActivity in "BL" mode
                        // with the consult id and number from the card.
                        String wenzhenId = "";
                        String wenzhenNo = "";
                        try {
                            String jsoncontent = dialoguleListItemBean.getContent();
                            Log.e("jsoncontent",jsoncontent);
                            QBCBinLiBeaan mQBCBinLiBeaan = GsonUtils.getGson().fromJson(jsoncontent, QBCBinLiBeaan.class);
                            wenzhenId = mQBCBinLiBeaan.getConsultId();
                            wenzhenNo = mQBCBinLiBeaan.consultNo;
                        }catch (Exception e){
                        }
                        QBCWenzhenxiaojieActivity.toActivitywithdata(QBCChatActivity.this, wenzhenId,"BL",wenzhenNo);
                    }
                } else if (!QBCChatAdapter.getData().get(position).getSending()) {
                    // resend a failed message
                    if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "2")) {
                        sendImage(dialoguleListItemBean.getContent(), position);
                    } else if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "3")) {
                        sendVoice(dialoguleListItemBean.getContent(), position);
                    } else {
                        String chongfacontent = dialoguleListItemBean.getContent();
                        try {
                            JSONObject mJSONObject = new JSONObject(dialoguleListItemBean.getContent());
                            if (mJSONObject.has("text")) {
                                chongfacontent = mJSONObject.getString("text");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        sendText(null, chongfacontent, position, true);
                    }
                }


            }
        });
        // Long press builds a small popup with copy and recall. Copy appears only for text rows
        // that are not voice, and recall only for the user's own messages; for other people's
        // image, video or voice rows the popup is shown and then dismissed at once.
        QBCChatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                QBCChatbean newlongChatbean = QBCChatAdapter.getData().get(position);
                View contentView = LayoutInflater.from(QBCChatActivity.this).inflate(R.layout.qbc_pop_chatlongclick, null);
                TextView viewfuzhi = contentView.findViewById(R.id.tv_fuzhi);
                TextView viewchehui = contentView.findViewById(R.id.tv_chehui);
                PopupWindow popWnd = new PopupWindow(QBCChatActivity.this);
                popWnd.setContentView(contentView);
                popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.setOutsideTouchable(true);
                popWnd.setBackgroundDrawable(new BitmapDrawable());
                viewfuzhi.setVisibility(View.GONE);
                viewfuzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //复制文本
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // The copied text is the JSON "text" field, or the raw content when
                        // parsing fails.
                        String Labelcontent = "";
                        try {
                            JSONObject mJSONObject = new JSONObject(newlongChatbean.getContent());
                            if (mJSONObject.has("text")) {
                                Labelcontent = mJSONObject.getString("text");
                            }
                        } catch (Exception e) {
                            Labelcontent = newlongChatbean.getContent();
                            e.printStackTrace();
                        }

                        ClipData mClipData = ClipData.newPlainText("Label", Labelcontent);
                        // 将ClipData内容放到系统剪贴板里。
                        cm.setPrimaryClip(mClipData);
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, "复制成功");
                        popWnd.dismiss();
                    }
                });
                viewchehui.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //撤回
                        popWnd.dismiss();
                        // Recall sets dStatus 1 on the row on success. The progress dialog is
                        // shown after the request starts and dismissed in both callbacks.
                        QBCImSingleBean.getInstance().recallMsg(newlongChatbean.getId(), new ImSingleBean.ImDataCallbackInterface() {
                            @Override
                            public void success(String params) {
                                QBCChatAdapter.getData().get(position).dStatus = 1;
                                QBCChatAdapter.notifyItemChanged(position);
                                dismissProgressDialog();
                            }

                            @Override
                            public void fail(String params) {
                                dismissProgressDialog();
                                ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                            }
                        });
                        showProgressDialog();
                    }
                });
                try {
                    curh = ScreenUtils.dip2px(60f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int viewId = view.getId();
                if (viewId == R.id.iv_content) {
                    // Shows the popup above the view. Example: view height 100px and curh 180px
                    // (60dp at density 3) give a y offset of -280.
                    popWnd.showAsDropDown(view, 0, -(view.getHeight() + curh));
                    if (presenter.ismyMsg(newlongChatbean)) {
                        viewchehui.setVisibility(View.VISIBLE);
                    } else {
                        viewchehui.setVisibility(View.GONE);
                        popWnd.dismiss();
                    }
                } else if (viewId == R.id.iv_content_shipin) {
                    popWnd.showAsDropDown(view, 0, -(view.getHeight() + curh));
                    if (presenter.ismyMsg(newlongChatbean)) {
                        viewchehui.setVisibility(View.VISIBLE);
                    } else {
                        viewchehui.setVisibility(View.GONE);
                        popWnd.dismiss();
                    }
                } else if (viewId == R.id.tv_content) {
                    viewfuzhi.setVisibility(View.VISIBLE);
                    popWnd.showAsDropDown(view, 0, -(view.getHeight() + curh));
                    if (presenter.ismyMsg(newlongChatbean)) {
                        viewchehui.setVisibility(View.VISIBLE);
                    } else
                        viewchehui.setVisibility(View.GONE);
                    if (TextUtils.equals(newlongChatbean.styleJo.styleCode, "3")) {
                        viewfuzhi.setVisibility(View.GONE);
                        if (presenter.ismyMsg(newlongChatbean))
                            viewchehui.setVisibility(View.VISIBLE);
                        else {
                            viewchehui.setVisibility(View.GONE);
                            popWnd.dismiss();
                        }
                    }
                }
                return true;
            }
        });
        // The chips run the same ca_check codes as the matching menu entries.
        tianxiebingli_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ca_check("4");
            }
        });
        shipintonghua_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickShipintonghua();
            }
        });
        kuaijiehuifu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clickKuaijiehuifu();
            }
        });
        kaichufang_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ca_check("0");
            }
        });
        kaichufangzhongyao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ca_check("3");
            }
        });
        jiancha_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ca_check("1");
            }
        });
        jianyan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ca_check("2");
            }
        });

        // Stores the "sendtype" extra; it stays 0 when absent.
        if (getIntent().hasExtra("sendtype")) {
            sendtype = getIntent().getIntExtra("sendtype", 0);
        }
        if (sendtype == 0) {
        }

    }


    /**
     * Gate in front of every QBCKaichufangActivity action. Codes: "0" click_kaixiyao, "1"
     * click_kaijiancha, "2" click_kaijianyan, "3" click_kaizhongyao, "4" click_jinbingli. With
     * QBCAppConfig.app_allow set the action runs at once; otherwise existsCert runs first, and
     * only its ok code continues.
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
            showProgressDialog();
            QBCNewYwqUtils.existsCert(QBCChatActivity.this, new QBCNewYwqUtils.QBCCaCallBack() {
                @Override
                public void CallBack(int code, String msg) {
                    if (code == QBCNewYwqUtils.fail) {
                        ToastCenterUtils.toastCentershow(msg);
                        dismissProgressDialog();
                    } else if (code == QBCNewYwqUtils.ok) {
                        // Type "0" keeps the progress dialog up because click_kaixiyao starts its
                        // own network request and dismisses the dialog when that request finishes
                        // (or at once when there is no visit info); the other types open the next
                        // screen at once and dismiss it here.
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

    /**
     * Loads the org settings, sets the QBC_Kaifang globals (type "1", source "1000") and reads
     * getchufangliuzhuanType: "0" lets the user choose between two options, "1" asks to configure
     * the setting, "2" opens as type "1", "3" as type "2". Every open uses mode 0.
     */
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
                        QBCAppConfig.QBC_Xufang_preTenantId= mQBCorgmanagegetBean.sysStdOrgDictResp.getPreTenantId();
                        QBCAppConfig.QBC_Kaifang_Type= "1";
                        QBCAppConfig.QBC_Kaifang_sourceType= "1000";

                        String getchufangliuzhuanType = QBCAppConfig.getchufangliuzhuanType(mQBCorgmanagegetBean);
                        if (getchufangliuzhuanType.equals("0")) {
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
                        // A malformed organisation answer opens nothing, so the user is told.
                        ToastCenterUtils.toastCentershow("未获取到机构信息");
                    }

                }
            });

        }else{
            dismissProgressDialog();
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    /**
     * Opens QBCKaichufangActivity in mode 3 with the tenant id cleared and the same type and
     * source as click_kaixiyao, without the org request.
     */
    private void click_kaizhongyao(){
        if (mQBCGetdialogueBean!=null){
            QBCAppConfig.QBC_Xufang_preTenantId= "";
            QBCAppConfig.QBC_Kaifang_Type= "1";
            QBCAppConfig.QBC_Kaifang_sourceType= "1000";
            QBCKaichufangActivity.toActivitywithdata(QBCChatActivity.this,oneDialogue.getDialogueId(), mQBCGetdialogueBean,3);
        }else{
            ToastCenterUtils.toastCentershow("就诊信息不允许为空");
        }
    }

    /**
     * Mode 4; here and in the two methods below, the mode number equals the ca_check code that
     * leads to the method.
     */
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

    /**
     * Calls admissions, posts UpdateWenzhen, adds the dialogue to the user's list and opens a new
     * chat screen with sendtype 1 whether that add succeeded or not. An error message containing
     * "26518" is handled the same as success.
     */
    private void setwzOk(final String curid,final String curdialogueId) {

        showProgressDialog();
        QBCStudio_Presenter qbcWenZhen_presenter = new QBCStudio_Presenter(this);
        qbcWenZhen_presenter.admissions(curid, curdialogueId, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String s) {
                dismissProgressDialog();
                if (s.toString().contains("26518")){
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
     * Same admissions call, but on success or the "26518" error it refreshes this screen through
     * getdialogue instead of opening a new one. The boolean only selects this overload.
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

    /**
     * Example: a duration of 0.4 is refused with a toast; 3.2 adds a local style 3 row marked
     * sending, with extendData "3.2", and uploads it at the last index.
     */
    protected void doProcesOperationRecordOver() throws IOException {
        File amrPathFile = new File(mAmrPathName);
        double mVoiceRecodeTime = QBCStrUtil.getAmrDuration(mAmrPathName);
        if (mVoiceRecodeTime >= 0.5) {
            QBCChatbean dialoguleListItemBean = new QBCChatbean(
                    TYPE_RIGHT,
                    DateUtils.ChatformatMsgTime(new Date()),
                    amrPathFile.getAbsolutePath(),
                    QBCUserInfoBean.getQBCUserInfoBean(this).getUid());
            dialoguleListItemBean.setContent(amrPathFile.getAbsolutePath());
            dialoguleListItemBean.Luyinchongfaurl=mAmrPathName;
            dialoguleListItemBean.styleJo=new QBCChatbean.StyleJoBean();
            dialoguleListItemBean.styleJo.styleCode="3";
            dialoguleListItemBean.setLocalImage(true);
            dialoguleListItemBean.setSending(true);

            dialoguleListItemBean.setExtendData(""+mVoiceRecodeTime);
            adapterAdd(dialoguleListItemBean);
            sendVoice(amrPathFile.getAbsolutePath(),QBCChatAdapter.getData().size()-1);
        } else {
            ToastCenterUtils.toastCentershow(this, "录制时间太短，请重新录制！");
        }
    }

    /**
     * Scrolls to the last row when there is one; any exception is ignored.
     */
    protected void recyclerScrollToBottom(){
        try {
            if (QBCChatAdapter.getData().size()>0){
                recyclerView.scrollToPosition(QBCChatAdapter.getData().size()-1);
            }

        }catch (Exception e){

        }
    }

    /**
     * Appends to the adapter's own list and reports one insert at the end; if that fails the whole
     * list is redrawn. Send callbacks later address the row by this last index.
     */
    protected void adapterAdd(@NonNull QBCChatbean dialoguleListItemBean){
        try {
            QBCChatAdapter.getData().add(dialoguleListItemBean);
            QBCChatAdapter.notifyItemInserted(QBCChatAdapter.getData().size()-1);
            recyclerScrollToBottom();
        }catch (Exception e){
            QBCChatAdapter.notifyDataSetChanged();
            recyclerScrollToBottom();
        }

    }

    /**
     * Tests content against both word lists with plain contains. Example: block word "X" and text
     * "aXb" show the blocking popup and send nothing; a confirm word sends only after "继续发送".
     * Otherwise it sends at once. A new row is added and the input cleared first; a resend reuses
     * the row at position.
     */
    protected void sendText(final QBCChatbean dialoguleListItemBean, final String content, int position, final boolean ischongfa){
        boolean baohan=false;
        boolean baohan_noSend=false;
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
                // Copied into a final so the click listener can read it later.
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
                            // IM type "1"; on success the server id replaces the row id and the
                            // row shows as sent, on failure it shows the failure icon and a toast.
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
                    // After adapterAdd a new row is the last one.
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


    /**
     * Uploads the image as IM type "2" and updates the row at position. The callbacks may arrive
     * off the main thread, so the row changes are made inside runOnUiThread.
     */
    protected void sendImage(String imgUri, final int position)
    {
        QBCChatAdapter.getData().get(position).setSending(true);
        QBCChatAdapter.notifyItemChanged(position);
        File file = new File(imgUri);
        presenter.sendChatImg(file, curLoginUid, dialoguleId, null, "2", new SubscriberNetWork<String>()
        {
            @Override
            public void showErrorInfo(String errorInfo)
            {
                dismissProgressDialog();
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(false);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }
            }

            @Override
            public void showNetResult(final String s) throws JSONException
            {
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).id = s;
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }

            }
        });
    }

    protected void sendVoice(String voiceUri, final int position)
    {
        QBCChatAdapter.getData().get(position).setSending(true);
        try
        {
            // The row's duration is read from the file before upload; a read failure keeps the old
            // value.
            QBCChatAdapter.getData().get(position).mVoiceRecodeTime = (QBCStrUtil.getAmrDurationLong(voiceUri) + "");
        }
        catch (Exception mE)
        {

        }
        QBCChatAdapter.notifyItemChanged(position);
        File file = new File(voiceUri);
        // Same upload path as sendImage, with type "3".
        presenter.sendChatImg(file, curLoginUid, dialoguleId, null, "3", new SubscriberNetWork<String>()
        {
            @Override
            public void showErrorInfo(String errorInfo)
            {
                dismissProgressDialog();
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(false);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }
            }

            @Override
            public void showNetResult(final String s) throws JSONException
            {
                try
                {
                    QBCChatActivity.this.runOnUiThread(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            QBCChatAdapter.getData().get(position).id = s;
                            QBCChatAdapter.getData().get(position).setSending(false);
                            QBCChatAdapter.getData().get(position).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(position);
                        }
                    });
                }
                catch (Exception mE)
                {

                }

            }
        });
    }

    /**
     * Uploads the video (type "4"), then its cover (type "2"), and only when both succeed sends a
     * type "4" IM message whose JSON holds both remote paths and the local file names. A failure
     * at any step marks the row failed and shows the message.
     */
    protected void sendVideo(final String imgUri, String videoUri, final int position)
    {
        QBCChatAdapter.getData().get(position).setSending(true);
        QBCChatAdapter.notifyItemChanged(position);
        final File file = new File(imgUri);
        final File videofile = new File(videoUri);
        QBCCosServiceCfg.instance(this).sendimfile_private(videofile, QBCAppConfig.Wenzhen_Sign, "4", new QBCCosServiceCfg.ZJJK_UPLoad()
        {
            @Override
            public void onSuccess(String code, String fileType, String mString)
            {
                final String shipinurl = mString;
                QBCCosServiceCfg.instance(QBCChatActivity.this).sendimfile_private(file, QBCAppConfig.Wenzhen_Sign, "2",
                        new QBCCosServiceCfg.ZJJK_UPLoad()
                        {
                            @Override
                            public void onSuccess(String code, String fileType, String mString)
                            {
                                final String suoluetuurl = mString;
                                SendContentBody mSendContentBody = new SendContentBody();
                                mSendContentBody.text = "[视频]";
                                mSendContentBody.remotePath = shipinurl;
                                mSendContentBody.localPath = videofile.getAbsolutePath();
                                mSendContentBody.fileName = videofile.getAbsolutePath();
                                mSendContentBody.remoteCoverPath = suoluetuurl;
                                mSendContentBody.coverName = file.getAbsolutePath();
                                String content = GsonUtils.getGson().toJson(mSendContentBody);
                                QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                                        "4", content, "", "",
                                        "", new ImSingleBean.ImDataCallbackInterface()
                                        {
                                            @Override
                                            public void success(final String params)
                                            {
                                                try
                                                {
                                                    QBCChatActivity.this.runOnUiThread(new Runnable()
                                                    {
                                                        @Override
                                                        public void run()
                                                        {
                                                            QBCChatAdapter.getData().get(position).id = params;
                                                            QBCChatAdapter.getData().get(position).setSending(false);
                                                            QBCChatAdapter.getData().get(position).setSendSuccess(true);
                                                            QBCChatAdapter.notifyItemChanged(position);
                                                        }
                                                    });
                                                }
                                                catch (Exception mE)
                                                {
                                                    mE.printStackTrace();
                                                }

                                            }

                                            @Override
                                            public void fail(String params)
                                            {
                                                // When the IM send fails, the item is marked failed,
                                                // as in the image and voice flows.
                                                QBCChatAdapter.getData().get(position).setSending(false);
                                                QBCChatAdapter.getData().get(position).setSendSuccess(false);
                                                QBCChatAdapter.notifyItemChanged(position);
                                                ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                                            }
                                        });
                            }

                            @Override
                            public void onFail(String code, String fileType, String mString)
                            {
                                // A failed cover upload shows the upload message and marks the
                                // item failed.
                                QBCChatAdapter.getData().get(position).setSending(false);
                                QBCChatAdapter.getData().get(position).setSendSuccess(false);
                                QBCChatAdapter.notifyItemChanged(position);
                                ToastCenterUtils.toastCentershow(QBCChatActivity.this, mString);
                            }
                        });
            }

            // A failed video upload shows the upload message and marks the item failed.
            @Override
            public void onFail(String code, String fileType, String mString)
            {
                QBCChatAdapter.getData().get(position).setSending(false);
                QBCChatAdapter.getData().get(position).setSendSuccess(false);
                QBCChatAdapter.notifyItemChanged(position);
                ToastCenterUtils.toastCentershow(QBCChatActivity.this, mString);
            }
        });
    }

    /**
     * Sends a type 25 card. Unlike text, nothing is shown until the server accepts; then a
     * right-side row with the returned id is appended already marked sent. A failure only shows a
     * toast. The card senders below follow the same pattern with their own type codes.
     */
    protected void sendWZXJ(QBCWenzhenxiaojieBean mQBCWenzhenxiaojieBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCWenzhenxiaojieBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "25", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "25";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);
                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 26 card; the uiType checks after appending change nothing.
     */
    protected void sendCFD(QBCChufangdanBean mQBCChufangdanBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCChufangdanBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "26", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "26";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                            if (QBCBeanUtil.getString(mQBCChufangdanBean.getUiType()).equals("0"))
                            {
                            }
                            else if (QBCBeanUtil.getString(mQBCChufangdanBean.getUiType()).equals("1"))
                            {
                            }
                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 31 card, sent and appended as in sendWZXJ.
     */
    protected void sendJKWJ(QBCJKWJBean mQBCJKWJBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKWJBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "31", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "31";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 32 card, sent and appended as in sendWZXJ.
     */
    protected void sendJKWJOK(QBCJKWJOKBean mQBCJKWJOKBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKWJOKBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "32", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "32";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 51 card built from a QBCWyyIMBean.
     */
    protected void sendwyy(QBCWyyIMBean mQBCWyyIMBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCWyyIMBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "51", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "51";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 30 card built from a QBCJKXJBean.
     */
    protected void sendJKXJ(QBCJKXJBean mQBCJKXJBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKXJBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "30", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "30";
                            adapterAdd(dialoguleListItemBean);

                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;

                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 34 card built from a QBCJKTXBean.
     */
    protected void sendJKTX(QBCJKTXBean mQBCJKTXBean)
    {
        final String content = GsonUtils.getGson().toJson(mQBCJKTXBean);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "34", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "34";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }

    /**
     * Type 7 message whose content is a SendContentBody with only its text set.
     */
    protected void sendXXTS(SendContentBody mSendContentBody)
    {
        final String content = GsonUtils.getGson().toJson(mSendContentBody);
        QBCImSingleBean.getInstance().imsend(QBCAppConfig.identType, dialoguleId,
                "7", content, "", "",
                "", new ImSingleBean.ImDataCallbackInterface()
                {
                    @Override
                    public void success(String params)
                    {
                        try
                        {
                            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT, DateUtils.ChatformatMsgTime(new Date()),
                                    content, QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this)
                                    .getUid());
                            dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                            dialoguleListItemBean.styleJo.styleCode = "7";
                            adapterAdd(dialoguleListItemBean);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).id = params;
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSending(false);
                            QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).setSendSuccess(true);
                            QBCChatAdapter.notifyItemChanged(QBCChatAdapter.getData().size() - 1);

                        }
                        catch (Exception mE)
                        {

                        }

                    }

                    @Override
                    public void fail(String params)
                    {
                        ToastCenterUtils.toastCentershow(QBCChatActivity.this, params);
                    }
                });
    }


    /**
     * Opens the chat in history mode for a time window. Each value is prefixed with "", so a null
     * becomes the text "null"; onCreate reads these same keys.
     */
    public static void toChatActivityWithDialoguleIdwithTime(@NonNull String dialoguleId,
                                                             String sTime,String eTime,String showIMType,
                                                             String curName,@NonNull Activity activity,
                                                             @NonNull Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("INTENT_DIALOGULEID",""+dialoguleId);
        intent.putExtra("sTime",""+sTime);
        intent.putExtra("eTime",""+eTime);
        intent.putExtra("showIMType",""+showIMType);
        intent.putExtra("curName",""+curName);
        activity.startActivity(intent);
    }

    /**
     * Plain start carrying only the dialogue id.
     */
    public static void toChatActivityWithDialoguleId(@NonNull String dialoguleId,
                                                     @NonNull Activity activity,
                                                     @NonNull Class<?> cls) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("INTENT_DIALOGULEID",""+dialoguleId);
        activity.startActivity(intent);
    }

    /**
     * Start used after admissions; sendtype goes in as an int.
     */
    public static void toChatActivityWithDialoguleIdsendmsg(@NonNull String dialoguleId,
                                                     @NonNull Activity activity,
                                                     @NonNull Class<?> cls,int msendtype) {
        Intent intent = new Intent(activity, cls);
        intent.putExtra("INTENT_DIALOGULEID",""+dialoguleId);
        intent.putExtra("sendtype",msendtype);
        activity.startActivity(intent);
    }

    /**
     * Type "101" message built from the user's real name; nothing is added to the list locally and
     * success is ignored.
     */
    protected void sendWZJZ() {
        SendContentBody mSendContentBody = new SendContentBody();
        mSendContentBody.text =  QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getRealName() + "医生已接诊，问诊已开始";
        String content = GsonUtils.getGson().toJson(mSendContentBody);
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

    /**
     * Replaces any open popup from an earlier call. Confirming calls the three-argument setwzOk,
     * which refreshes this screen. The text uses the label pair only when the consult record is
     * loaded; otherwise the popup keeps its default text.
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
                setwzOk(mQBCJZHENSHIBean.getId(), mQBCJZHENSHIBean.getDialogueId(), true);
            }
        });
        mQBCBasePop.close.setText("取消");
        if (mQBCGetdialogueBean != null) {
            mQBCBasePop.neirong.setText("有待" + jiedanorjiezhen + "订单,要进行" + jiedanorjiezhen + "吗?");
            mQBCBasePop.queding.setText(""+jiedanorjiezhen);
        }
        mQBCBasePop.showPopupWindow();
    }

    /**
     * Send requests from other screens, handled on the main thread. They act only when
     * QBCAppConfig.singleDialoguleId, which onResume sets to this screen's id, refers to this
     * dialogue; the event type text picks the sender.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void SendIMMSG(QBCEvent.SendIMMSG event) {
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

    /**
     * Back goes through finshChatandGoback and is reported handled, so the default back handling
     * does not also run.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled;
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finshChatandGoback();
                handled = true;
                break;
            default:
                handled = super.onKeyDown(keyCode, event);
                break;
        }
        return handled;
    }

    public void finshChatandGoback(){
        finish();
    }

    /**
     * Closes this screen when another part of the app posts Close_Chat.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void Close_Chat(QBCEvent.Close_Chat event) {
        finish();
    }

    /**
     * Loads both word lists in parallel; each stays null if its request fails, which turns that
     * check off in sendText.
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


    /**
     * Handles the three picker results. Album results ending in a listed video extension become
     * style 4 rows with a cover saved as "zjjk_" plus the current milliseconds and ".jpg";
     * anything else becomes a style 2 row. Only the first picked item is used.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SELECT_IMAGES_CODE && resultCode == RESULT_OK && data != null) {
            // 照片或视频
            List<String> paths = data.getStringArrayListExtra("selectItems");
            String path = paths.get(0);
            // Each extension is listed only in all-lower and all-upper case, so a mixed-case
            // ending such as "Mp4" takes the image branch.
            if (path.endsWith("mp4")||path.endsWith("MP4")||path.endsWith("m4v")||path.endsWith("M4V")
            ||path.endsWith("3gp")||path.endsWith("3GP")||path.endsWith("3gpp")||path.endsWith("3GPP")
            ||path.endsWith("3g2")||path.endsWith("3G2")||path.endsWith("3gpp2")||path.endsWith("3GPP2")
            ||path.endsWith("mov")||path.endsWith("MOV")||path.endsWith("avi")||path.endsWith("AVI")
            ||path.endsWith("wmv")||path.endsWith("WMV")){
                Bitmap bitmap = getVideoThumb(path);
                // mkdir creates only the last folder of the path.
                File dirfile = new File(QBCFileManager.rootDirectoryPath_zanjia_Pic);
                if (!dirfile.exists()) {
                    dirfile.mkdir();
                }
                String filename = "zjjk" + "_" + System.currentTimeMillis() + ".jpg";

                File mfile = new File(dirfile, filename);
                try (FileOutputStream fos = new FileOutputStream(mfile)) {
                    // Full-quality JPEG; an error is printed and the row is still added.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                    fos.flush();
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
                QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT,
                        DateUtils.ChatformatMsgTime(new Date()),content,
                        QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                dialoguleListItemBean.setContent(content);
                dialoguleListItemBean.styleJo = new QBCChatbean.StyleJoBean();
                dialoguleListItemBean.styleJo.styleCode = "4";
                dialoguleListItemBean.setLocalImage(true);
                adapterAdd(dialoguleListItemBean);
                sendVideo(mfile.getAbsolutePath(),mVideofile.getAbsolutePath() , QBCChatAdapter.getData().size() - 1);
            }else{

                File mfile = new File(path);
                QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT,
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

        // Camera-only picker result: the first image becomes a style 2 row.
        if (requestCode == 2 && resultCode == RESULT_OK && data != null) {
            // 照片
            List<ImageBean> imageBeans = data.getParcelableArrayListExtra("ImageBeans");
            ImageBean imageBean = imageBeans.get(0);
            File mfile = new File(imageBean.getImagePath());
            QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT,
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

        // Recorder result: REQUEST_LUXIANGFanhui brings back a video and its cover,
        // REQUEST_LUXIANGPAIZHAOFanhui a photo.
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
                QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT,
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
                QBCChatbean dialoguleListItemBean = new QBCChatbean(TYPE_RIGHT,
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


    /**
     * Clears the QBC_Kaifang globals each time the screen returns, so values from an earlier visit
     * do not carry over. In normal mode it also marks this dialogue as the target of send events,
     * reloads kuaijiehuifu and, after the first resume, reloads the dialogue data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        QBCAppConfig.QBC_Xufang_preTenantId = "";
        QBCAppConfig.QBC_Kaifang_Type = "";
        QBCAppConfig.QBC_Kaifang_sourceType = "";
        QBCAppConfig.appQBCGYSQBean = null;
        if(!showIMType.equals("1")) {
            QBCAppConfig.singleDialoguleId = dialoguleId;
            getkuaijiehuifudata();
            if (isfirst_qunliao) {
                isfirst_qunliao = false;
            } else {
                updateQunliao_ChatData();
            }
        }
    }


    /**
     * New-message event: marks the dialogue read, then loads cached messages newer than the last
     * row's offset, or from "0" when the list is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateMsg(QBCEvent.UpdateMsg event) {
        setMsgReadByUserId();
        if (QBCChatAdapter != null && QBCChatAdapter.getData() != null && QBCChatAdapter.getData().size()>0) {
            getnewChatData(""+QBCImSingleBean.getInstance().getOneMsg(QBCChatAdapter.getData().get(QBCChatAdapter.getData().size() - 1).getId()).getOffset());
        } else {
            getnewChatData("0");
        }
    }


    /**
     * Runs only when the market config is loaded with enabledFlag "1". Expects a JSON object keyed
     * by the user's uid with a "keywords" array; example {"u1":{"keywords":["a","b"]}} for uid u1
     * gives two beans, each using the word for both fields. A missing key gives an empty list.
     */
    public void goodskeywordmap() {
        if (QBCAppConfig.singleQBCMarketconfiggetBean != null
                && QBCAppConfig.singleQBCMarketconfiggetBean.getEnabledFlag().equals("1")) {
            presenter.goodskeywordmap(QBCUserInfoBean.getQBCUserInfoBean(this).getUid(), new SubscriberNetWork<Object>(){

                @Override
                public void showNetResult(Object o) throws JSONException {
                    List<QBCGouyaoBean> gouyaoBeans = new ArrayList();
                    JSONObject mJSONObject = new JSONObject(o.toString());
                    if (mJSONObject.has("" + QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())) {
                        String userJson = mJSONObject.getString("" + QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                        JSONObject userJSONObject = new JSONObject(userJson);
                        if (userJSONObject.has("keywords")) {
                            String keywordsJson = userJSONObject.getString("keywords");
                            List<String> keywords = GsonUtils.getGson().fromJson(keywordsJson, new TypeToken<List<String>>() {
                            }.getType());
                            for (int m = 0; m < keywords.size(); m++) {
                                gouyaoBeans.add(new QBCGouyaoBean(keywords.get(m), keywords.get(m)));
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

    /**
     * Saves the trimmed input as the dialogue's draft, which setDialogueChatData restores on the
     * next open.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if (!StringUtils.isEmpty(dialoguleId)) {
            QBCImSingleBean.getInstance().saveNeedSendMsgDialogue(dialoguleId, etInput.getText().toString().trim());
        }
    }

    /**
     * Ticks every second on the main thread. Example: diff 2500 shows 1500, then 500, then 0 and
     * switches to view "1" on the third tick.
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
                        if (diff> 1000) {
                            diff = diff-1000;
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

    /**
     * Does nothing when no countdown is running.
     */
    private void stopTime() {
        if (subscriptionInterval != null && !subscriptionInterval.isUnsubscribed()) {
            subscriptionInterval.unsubscribe();
        }
    }

    /**
     * getFrameAtTime with no argument returns a frame the retriever picks, which may be null. The
     * retriever is released before returning.
     */
    public static Bitmap getVideoThumb(String path) {
        // An exception from setDataSource is not caught here; the finally block still releases the
        // retriever.
        MediaMetadataRetriever media = new MediaMetadataRetriever();
        try {
            media.setDataSource(path);
            return media.getFrameAtTime();
        } finally {
            try {
                media.release();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * curlist is reset before the request, so a failed load leaves no WEIYINGYONG entry; both
     * outcomes go on to menu2 so the rest of the menu is still built.
     */
    public void getweiyingyong(){
        curlist = new ArrayList<>();
        QBCWeiYingYong_Presenter qbcWeiYingYong_presenter = new QBCWeiYingYong_Presenter(this);
        qbcWeiYingYong_presenter.wyyall(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson = o.toString();
                List<QBCWyyBean> datas = GsonUtils.getGson().fromJson(datajson, new TypeToken<List<QBCWyyBean>>() {
                }.getType());

                curlist =guolvweiyingyong(datas);
                menu2();
            }

            @Override
            public void showErrorInfo(String message) {


                menu2();

            }
        });

    }



    //微应用的过滤
    public static  List<QBCWyyBean>  guolvweiyingyong(List<QBCWyyBean> curlistBeans){
        //过滤的条件为  医务端聊天附件栏
        String weiyingyongcaidan="医务端聊天附件栏";
        // Keeps only QBCWyyBean items with at least one page whose scene contains the marker text
        // and whose enabledFlag is "1". Each bean is copied through Gson so the input list is
        // untouched. Example: pages [marker/"1", marker/"0", other/"1"] leave a copy with one
        // page; a bean left with no pages is dropped.
        List<QBCWyyBean>  mQBCWyyBeans=new ArrayList<>();
        for (int i = 0; i <curlistBeans.size() ; i++) {
            QBCWyyBean  oneQBCWyyBean=GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(curlistBeans.get(i)),QBCWyyBean.class);

            if(oneQBCWyyBean.getPageList()!=null)
                oneQBCWyyBean.getPageList().clear();
            // Pages are read from the original bean, not the copy, since the copy's list was just
            // emptied. A bean without a page list has no pages to keep.
            for (int i1 = 0; curlistBeans.get(i).getPageList()!=null&&i1 <curlistBeans.get(i).getPageList().size() ; i1++) {
                if(curlistBeans.get(i).getPageList().get(i1).getScene().contains(weiyingyongcaidan)){
                    if(curlistBeans.get(i).getPageList().get(i1).getEnabledFlag().equals("1"))
                        oneQBCWyyBean.getPageList().add(curlistBeans.get(i).getPageList().get(i1));
                }
            }
            if(oneQBCWyyBean.getPageList()!=null&&oneQBCWyyBean.getPageList().size()>0)
                mQBCWyyBeans.add(oneQBCWyyBean);
        }
        // Logs how many items were kept.
        Log.e("guolvweiyingyong: ",""+mQBCWyyBeans.size());
        return mQBCWyyBeans;
    }
}
