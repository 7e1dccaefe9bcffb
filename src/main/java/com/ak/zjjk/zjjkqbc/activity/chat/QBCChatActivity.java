package com.ak.zjjk.zjjkqbc.activity.chat;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.Index.QBCIndexActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.emojiutils.EmojiWidget;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCChatKuaijiehuifu_Adapter;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWyyBean;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMain_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.QBCfuwuzhongxin_Presenter;
import com.ak.zjjk.zjjkqbc.activity.studio.QBCStudio_Presenter;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_Presenter;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.pop.QBCBootom_List_Pop_Base;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileManager;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.ak.zjjk.zjjkqbc.utils.RemovableView;
import com.ak.zjjk.zjjkqbc.utils.henxiang.HorizontalPageLayoutManager;
import com.ak.zjjk.zjjkqbc.utils.henxiang.PagingScrollHelper;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCMessageListBean;
import com.example.myim.http.httpBean_qbc.QBCSensitivelistBean;
import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.OnKeyboardListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.zhy.autolayout.AutoLinearLayout;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import rx.Subscription;

public class QBCChatActivity extends QBCCommonAppCompatActivity {
    //选择图片
    private int REQUEST_SELECT_IMAGES_CODE = 0x21;

    String mAmrPathName;

    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter;
    QBCDialogueListBean oneDialogue;

    public static final String INTENT_DIALOGULEID = "INTENT_DIALOGULEID";

    /**
     * View type for items shown on the left side of the chat list.
     */
    public static final int TYPE_LEFT = 1;
    /**
     * View type for items shown on the right side of the chat list.
     */
    public static final int TYPE_RIGHT = 2;

    RecyclerView recyclerView;
    QBCTitleView titleView;
    EditText etInput;

    ImageView ivVoice, ivVoices, ivFunction;
    QBCRecordButtonMp3 buVoice;
    RecyclerView rvItemMenu;
    SmartRefreshLayout esRefreshLayout;
    String dialoguleId = "";
    String cursence = "";
    QBCChatAdapter QBCChatAdapter;
    List<QBCMenuItemBean> QBCMenuItemBeans = new ArrayList<>();
    QBCChatMenuAdapter menuAdapter;
    protected boolean isIconSend = false;
    private boolean voiceType = true;

    //键盘表情包
    private ImageView ivEmoji;
    /**
     * Message code used by EmojiWidget to post UI refreshes through mUIHandler.
     */
    private final static int ON_EMOJI_CHANGE = 0xC1;

    private EmojiWidget emojiWidget;

    private LinearLayout llEmoji;
    int curh = 0;
    boolean isplaying = false;

    RemovableView mRemovableView;
    TextView contentText;
    private MediaPlayer mPlayer;
    QBCBasePop mQBCBasePop;
    //列表弹窗
    QBCBootom_List_Pop_Base qbcBootom_list_pop_base;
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
    String curLoginUid;
    QBCSensitivelistBean curQBCSensitivelistBean;
    QBCSensitivelistBean curQBCSensitivelistBean_NoSend;
    String curviewType;

    AutoLinearLayout ll_kuaijiehuifu_tianjia;
    AutoLinearLayout ll_kuaijiehuifu_content;
    AutoLinearLayout top_jiankangdanganly;
    AutoLinearLayout top_jiankangdangan2ly;
    AutoLinearLayout ll_kuaijiehuifu_bianji;
    AutoLinearLayout zixuntitlely;
    AutoLinearLayout zixunjieshuly;
    AutoLinearLayout qunliaotitlely;
    TextView zixuntime;
    TextView qunliaotime;
    TextView tianxiebingli_tv;
    TextView shipintonghua_tv;
    TextView kaichufang_tv;
    TextView kuaijiehuifu_tv;
    TextView kaichufangzhongyao_tv;
    TextView jiancha_tv;
    TextView jianyan_tv;
    QBCPlanuserlistbdBean mQBCPlanuserlistbdBean;
    QBCGetdialogueBean mQBCGetdialogueBean;
    QBCfuwuzhongxin_Presenter qbCfuwuzhongxin_presenter;
    QBCMain_Presenter mQBCMain_Presenter;
    AutoLinearLayout rl_input_content;

    RecyclerView rv_kuaijiehuifu_content;
    QBCChatKuaijiehuifu_Adapter mKuaijiehuifu_Adapter;
    QBCStudio_Presenter qbcStudio_presenter;

    QBCChatPresenter presenter;
    private Subscription subscriptionInterval;

    String chatName = "";
    String chatpatientName = "";
    String patient_uid = "";
    QBCGetdialogueBean mQBCChatPatientBean_WJ_XJ = new QBCGetdialogueBean();
    /**
     * Stores only the name and apply uid; no other fields of the bean are set here.
     */
    public void setmQBCChatPatientBean_WJ_XJ(String chatpatientUid, String chatpatientName){
        mQBCChatPatientBean_WJ_XJ.setPatientName(chatpatientName);
        mQBCChatPatientBean_WJ_XJ.setApplyUid(chatpatientUid);
    }

    public       String jiedanorjiezhen="接单";
    public       String zixunorjiuzhen="咨询";
    public boolean isfirst_scroll = true;
    public String showIMType = "0";
    public String startTime_IM = "";
    public String endTime_IM = "";
    Handler mHandler_yuyin = new Handler();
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
     */
    Handler toshander = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastCenterUtils.toastCentershow(QBCChatActivity.this, "语音文件失效");
            return false;
        }
    });
    public int maxsort = 0;
    List<String> mlist = new ArrayList<>();
    public int sendtype = 0;
    public long diff = 0L;
    boolean isfirst_qunliao = true;
    List<QBCWyyBean> curlist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.qbc_activity_chat);
        // Without an IM API server instance the screen cannot work, so it redirects to the index
        // activity and finishes instead of building the chat UI.
        if(QBCImSingleBean.getInstance().getApiServerInstance()==null){
            Intent intent = new Intent(QBCChatActivity.this, QBCIndexActivity.class);
            QBCChatActivity.this.startActivity(intent);
            QBCChatActivity.this.finish();
        }else{
            // A dialogue id extra is required; without it the activity finishes at once and none
            // of the init steps run.
            if(getIntent().hasExtra(INTENT_DIALOGULEID)){
                // showIMType "1" marks a read-only history view bounded by sTime and eTime; any
                // other value, including the default "0", is the live chat.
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

            // Order matters: init reads the dialogue id and builds the presenters, initView
            // creates the adapters, and initData fills them, so initData cannot run before the
            // other two.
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
            // History mode unregisters from EventBus right after init registered it, so live
            // message events never reach a history view.
            if(showIMType.equals("1")){
                if(  EventBus.getDefault().isRegistered(this)  ){
                    EventBus.getDefault().unregister(this);
                }
            }
        }


    }
    public void shuaxinyuyinshichang(){
    }

    @Override
    protected void init() {
        qbCfuwuzhongxin_presenter=new QBCfuwuzhongxin_Presenter(this);
        mQBCMain_Presenter = new QBCMain_Presenter(QBCChatActivity.this);

        QBCFileManager.getInstance().initRootDirectoryPath();

        // The keyboard stays hidden on entry and pans the window instead of resizing it; each time
        // it pops up the list scrolls to the bottom so the newest message stays visible.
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
        // Read again here because init runs before initView and initData, which both depend on
        // dialoguleId.
        if (getIntent().hasExtra(INTENT_DIALOGULEID)){
            dialoguleId = getIntent().getStringExtra(INTENT_DIALOGULEID);
        }
        curLoginUid = QBCUserInfoBean.getQBCUserInfoBean(this).getUid();
        presenter = new QBCChatPresenter(this);

        qbcStudio_presenter = new QBCStudio_Presenter(QBCChatActivity.this);

        mQBCXiezuo_workplat_Presenter = new QBCXiezuo_workplat_Presenter(QBCChatActivity.this);
    }

    @Override
    protected void initView() {
        //快捷回复
        ll_kuaijiehuifu_tianjia = (AutoLinearLayout) findViewById(R.id.ll_kuaijiehuifu_tianjia);
        ll_kuaijiehuifu_content = (AutoLinearLayout) findViewById(R.id.ll_kuaijiehuifu_content);
        ll_kuaijiehuifu_bianji = (AutoLinearLayout) findViewById(R.id.ll_kuaijiehuifu_bianji);
        rv_kuaijiehuifu_content = (RecyclerView) findViewById(R.id.rv_kuaijiehuifu_content);
        // Adapters start with null data and are filled later by initData or by the quick-reply
        // flow.
        mKuaijiehuifu_Adapter = new QBCChatKuaijiehuifu_Adapter(null);
        rv_kuaijiehuifu_content.setLayoutManager(new LinearLayoutManager(this));
        rv_kuaijiehuifu_content.setAdapter(mKuaijiehuifu_Adapter);

        qunliaotime = (TextView) findViewById(R.id.qunliaotime);
        zixuntime = (TextView) findViewById(R.id.zixuntime);
        tianxiebingli_tv = (TextView) findViewById(R.id.tianxiebingli_tv);
        shipintonghua_tv = (TextView) findViewById(R.id.shipintonghua_tv);
        rl_input_content = (AutoLinearLayout) findViewById(R.id.rl_input_content);
        zixuntitlely = (AutoLinearLayout) findViewById(R.id.zixuntitlely);
        zixunjieshuly = (AutoLinearLayout) findViewById(R.id.zixunjieshuly);
        qunliaotitlely = (AutoLinearLayout) findViewById(R.id.qunliaotitlely);
        kaichufang_tv = (TextView) findViewById(R.id.kaichufang_tv);
        kaichufangzhongyao_tv = (TextView) findViewById(R.id.kaichufangzhongyao_tv);
        jiancha_tv = (TextView) findViewById(R.id.jiancha_tv);
        jianyan_tv = (TextView) findViewById(R.id.jianyan_tv);
        kuaijiehuifu_tv = (TextView) findViewById(R.id.kuaijiehuifu_tv);


        buVoice = (QBCRecordButtonMp3) findViewById(R.id.bu_voice);
        // The record button needs its save directory, and QBCFileManager only resolves its root
        // paths in init, which has already run at this point.
        buVoice.setSavePath(QBCFileManager.rootDirectoryPath_zanjia_Yuyin);

        ivVoice = (ImageView) findViewById(R.id.iv_voice);
        ivFunction = (ImageView) findViewById(R.id.iv_function);
        titleView = (QBCTitleView) findViewById(R.id.title_view);
        etInput = (EditText) findViewById(R.id.et_input);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        rvItemMenu = (RecyclerView) findViewById(R.id.rv_item_menu);
        esRefreshLayout = (SmartRefreshLayout) findViewById(R.id.easy_refresh_layout);


        top_jiankangdanganly = (AutoLinearLayout) findViewById(R.id.top_jiankangdanganly);
        top_jiankangdangan2ly = (AutoLinearLayout) findViewById(R.id.top_jiankangdangan2ly);


        final LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        QBCChatAdapter = new QBCChatAdapter(null);

        recyclerView.setAdapter(QBCChatAdapter);
        // Called on an empty adapter, so it has no effect until data arrives; getChatData scrolls
        // again after it loads.
        recyclerScrollToBottom();
        PagingScrollHelper scrollHelper = new PagingScrollHelper();

        // The function menu pages horizontally with 2 rows of 4 items, so 8 entries fit on each
        // page.
        HorizontalPageLayoutManager horizontalPageLayoutManager = new HorizontalPageLayoutManager(2, 4);

        scrollHelper.setUpRecycleView(rvItemMenu);
        scrollHelper.setOnPageChangeListener(new PagingScrollHelper.onPageChangeListener() {
            @Override
            public void onPageChange(int index) {
            }
        });

        // The paging layout manager is set after setUpRecycleView, and updateLayoutManger runs
        // after that so the helper uses this manager.
        rvItemMenu.setLayoutManager(horizontalPageLayoutManager);
        scrollHelper.updateLayoutManger();
        scrollHelper.scrollToPosition(0);

        rvItemMenu.setHorizontalScrollBarEnabled(true);

        menuAdapter = new QBCChatMenuAdapter(null);
        QBCMenuItemBeans.clear();
        rvItemMenu.setAdapter(menuAdapter);
        ivEmoji = (ImageView) findViewById(R.id.iv_emoji);
        llEmoji = (LinearLayout) findViewById(R.id.ll_emoji);


        mRemovableView = (RemovableView)  findViewById(R.id.mRemovableView);
        contentText = (TextView)  findViewById(R.id.contentText);

        // Emoji changes come back as ON_EMOJI_CHANGE messages on mUIHandler, which hands them to
        // refreshWidgetUI.
        emojiWidget = new EmojiWidget(this, this, ON_EMOJI_CHANGE, mUIHandler, etInput);

        // Tapping the input closes the emoji, function menu and quick-reply panels, so none of
        // them shares the screen with the soft keyboard.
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
        // Every conditional header, action and the input row start hidden; the dialogue data
        // decides later which ones to show.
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
                // The first child's top is negative once the list has scrolled away from its top
                // edge; an empty list counts as being at the top.
                int i = recyclerView.getChildCount() == 0 ? 0 : recyclerView.getChildAt(0).getTop();
                // only let the refresh layout take nested scrolling when the list is at its top
                esRefreshLayout.setNestedScrollingEnabled(i >= 0);
            }


        });
    }

    @Override
    protected void initData() {
        // History mode has no cached dialogue, so it builds one from the id and the "curName"
        // extra, and setChatShowView gets the literal string "null".
        if(showIMType.equals("1")){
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
            setDialogueChatData();
            // Failures while marking the dialogue as read are swallowed so that message loading
            // below still runs.
            try {
                setMsgReadByUserId();
            }catch (Exception ex){

            }

        }

        if(showIMType.equals("1")){
            // History mode loads page 1 of the server messages inside the sTime to eTime window
            // and skips the local cache.
            getMsgListByDialogueIdByTime("0",1,startTime_IM,endTime_IM);
        }else{
            getChatData();
        }

        // Sensitive-word lists are fetched in both modes.
        sensitivelist();
    }
    /**
     * 设置会话已读
     */
    private void setMsgReadByUserId() {
        // The API takes a list of dialogue ids; here it holds only the current one.
        ArrayList<String> listdialodid = new ArrayList<>();
        listdialodid.add(dialoguleId);
        QBCImSingleBean.getInstance().setMsgReadByUserId(QBCUserInfoBean.getQBCUserInfoBean(this).getUid(), listdialodid, null);
    }
    /**
     * 获取缓存数据
     */
    private void getChatData() {
        // Cached messages come first; the network is asked only when the cache is null or empty,
        // and errors from that request are swallowed.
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

    @Override
    protected void onDestroy() {
        // The player is only created when audio plays, so it may still be null here.
        if (mPlayer != null)
            mPlayer.release();
        super.onDestroy();
    }
}
