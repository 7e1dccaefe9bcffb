package com.ak.zjjk.zjjkqbc.activity.chat;

import android.Manifest;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.media.MediaPlayer;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.zeffect.view.recordbutton.PermissionUtils;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.DateUtils;
import com.ak.commonlibrary.utils.InputMethodUtil;
import com.ak.commonlibrary.utils.RxPermissionsUtil;
import com.ak.commonlibrary.utils.ScreenUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.QBCThridInitBean;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCGlideImagePickerDisplayer2;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCPreviewImageActivityList;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCJianCaJIanYanListActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufang_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCorgmanagegetBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCChatKuaijiehuifu_Adapter;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijieInputActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijiehuifuActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCMyKuaijiehuifuBean;
import com.ak.zjjk.zjjkqbc.activity.chat.remind.QBCRemindActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCLookVideoActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.video.QBCVideoActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWeiYingYongActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCBinLiBeaan;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCWenzhenxiaojieActivity;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.patient.jiankangdangan.QBCPatientJiankangdanganActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfo_Presenter;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientsimplegetBean;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCInterrogationDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCUrlH5Config;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuoJianyiDetialActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuo_workplat_Presenter;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXzDzBlActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCcoopDiagnosisReclistBean;
import com.ak.zjjk.zjjkqbc.activity.xuanjiao.QBCXuanJiaoActivity;
import com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils.QBCNewYwqUtils;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.third.cos.QBCCosServiceCfg;
import com.ak.zjjk.zjjkqbc.utils.GlideLoader;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCFileManager;
import com.ak.zjjk.zjjkqbc.utils.QBCFileUrlUtil;
import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.http.httpBean.SendContentBody;
import com.github.lazylibrary.util.StringUtils;
import com.lwkandroid.imagepicker.ImagePicker;
import com.lwkandroid.imagepicker.data.ImagePickType;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.zhy.autolayout.AutoLinearLayout;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen for one dialogue. initListener wires every click, touch, text and record handler.
 * Several handlers branch on showIMType, where "1" means a read-only view of the dialogue.
 */
public class QBCChatActivity extends QBCCommonAppCompatActivity {

    /**
     * Request code for the album picker started from the "photo" menu item. The result handler has
     * to match this value.
     */
    private int REQUEST_SELECT_IMAGES_CODE = 33;

    AutoLinearLayout top_jiankangdangan2ly;

    AutoLinearLayout top_jiankangdanganly;

    RecyclerView rvItemMenu;

    AutoLinearLayout ll_kuaijiehuifu_content;

    RecyclerView recyclerView;

    SmartRefreshLayout esRefreshLayout;

    EditText etInput;

    ImageView ivVoice;

    QBCRecordButtonMp3 buVoice;

    ImageView ivFunction;

    String dialoguleId = "";

    QBCChatAdapter QBCChatAdapter;

    QBCChatMenuAdapter menuAdapter;

    QBCChatPresenter presenter;

    List<QBCMenuItemBean> QBCMenuItemBeans = new ArrayList<>();

    protected boolean isIconSend = false;
    private boolean voiceType = true;

    String mAmrPathName;

    AutoLinearLayout ll_kuaijiehuifu_bianji;

    AutoLinearLayout ll_kuaijiehuifu_tianjia;

    QBCChatKuaijiehuifu_Adapter mKuaijiehuifu_Adapter;

    TextView contentText;

    private ImageView ivEmoji;

    TextView jiancha_tv;

    TextView jianyan_tv;

    TextView kaichufang_tv;

    TextView kaichufangzhongyao_tv;

    TextView kuaijiehuifu_tv;

    private LinearLayout llEmoji;

    private MediaPlayer mPlayer;

    QBCGetdialogueBean mQBCGetdialogueBean;

    QBCXiezuo_workplat_Presenter mQBCXiezuo_workplat_Presenter;

    QBCDialogueListBean oneDialogue;

    TextView shipintonghua_tv;

    TextView tianxiebingli_tv;

    int curh = 0;
    boolean isplaying = false;

    QBCGetdialogueBean mQBCChatPatientBean_WJ_XJ = new QBCGetdialogueBean();

    public String showIMType = "0";

    String patient_uid = "";

    public int maxsort = 0;

    public int sendtype = 0;

    /**
     * Runs MediaPlayer.prepare() off the UI thread, because the data source may be a remote URL
     * and a blocking prepare would freeze the screen. Playback itself starts in the
     * OnPreparedListener set by the caller.
     */
    public class MyThread extends Thread {
        @Override
        public void run() {
            try {
                // This uses the mPlayer field at run time, not the player that existed when the
                // thread was started. A fast second tap can replace the field before this runs.
                mPlayer.prepare();
            } catch (Exception e) {
                e.printStackTrace();
                // Tells the handler that preparing failed, with message 0. The item's playing flag
                // stays set here, so any reset has to come from that handler.
                toshander.sendEmptyMessage(0);
            }
        }
    }

    @Override
    protected void initListener() {
        // In read-only mode ("1") both pull-to-refresh and load-more are off, so no older history
        // is fetched. Otherwise only pull-down refresh is on, and it loads older messages.
        if(showIMType.equals("1")) {
            esRefreshLayout.setEnableLoadMore(false);
            esRefreshLayout.setEnableRefresh(false);

        }
        else{
            esRefreshLayout.setEnableLoadMore(false);
            esRefreshLayout.setEnableRefresh(true);
        }
        top_jiankangdanganly.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both health-record headers need the dialogue bean, because the patient lookup is
                // keyed by its ID card number. Until it has loaded, a toast is shown instead.
                if(mQBCGetdialogueBean!=null) {
                    showProgressDialog();
                    QBCPatientInfo_Presenter mQBCPatientInfo_Presenter = new QBCPatientInfo_Presenter(QBCChatActivity.this);
                    mQBCPatientInfo_Presenter.cardinfoget(mQBCGetdialogueBean.getPatientIdCardNo(), new SubscriberNetWork<Object>() {
                        @Override
                        public void showErrorInfo(String msg) {
                            ToastCenterUtils.toastCentershow(msg);
                            // The progress dialog is dismissed on both the error path and the
                            // success path. Any new exit path must dismiss it too, or the dialog
                            // stays up.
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
        // Same behaviour as top_jiankangdanganly. Change both together.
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
                // Pagination anchor: the IM offset of the first, oldest loaded message. With no
                // messages loaded it uses "0", which requests from the start.
                if(QBCChatAdapter!=null&&QBCChatAdapter.getData()!=null&&QBCChatAdapter.getData().size()>0){
                    getoldChatData(""+QBCImSingleBean.getInstance().getOneMsg(QBCChatAdapter.getData().get(0).getId()).getOffset());
                }else {
                    getoldChatData("0");
                }
                // The spinner is finished right away, before getoldChatData has returned any data.
                // The refresh indicator is not tied to the load result.
                esRefreshLayout.finishRefresh();
            }
        });
        recyclerView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Touching the message list collapses the keyboard and all bottom panels.
                        // It returns false so the RecyclerView still scrolls and handles clicks.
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

                // A new quick reply gets sort number maxsort + 1. For example, with maxsort 4 it
                // gets "5" and maxsort becomes 5. maxsort is raised before the input screen
                // returns, so cancelling still uses up that number.
                QBCMyKuaijiehuifuBean qbcMyKuaijiehuifuBean=new QBCMyKuaijiehuifuBean();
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
        ivEmoji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the emoji panel and swaps the icon between emoji and keyboard. The
                // function menu and the quick-reply panel are closed, because only one bottom
                // panel is open at a time.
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
                // If voice mode is active, leaving it shows the text field again. Emoji input
                // needs the EditText to be visible.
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
                // Picking a quick reply replaces the whole input text; it does not insert at the
                // cursor. If the reply content is null, the field gets the text "null".
                String content = ((QBCMyKuaijiehuifuBean)adapter.getData().get(position)).getReplyContent();
                etInput.setText(content+"");
            }
        });

        menuAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Guards against a stale position. Note that it checks QBCMenuItemBeans but reads
                // from menuAdapter.getData(), so the two lists must stay the same length.
                if (QBCMenuItemBeans.size() > position) {
                    Map<String, Object> param_map_dialogue = new HashMap<>();
                    // The menu item type string selects the action. ca_check takes a code per
                    // action: "0" Western prescription, "1" examination, "2" lab test, "3" herbal
                    // prescription, "4" medical record. The same codes are used by the direct
                    // buttons at the end of initListener.
                    switch (menuAdapter.getData().get(position).getItemType()) {

                        case "photophotograph":
                            // Video recording needs all four permissions. checkPermission is
                            // called in sequence and short-circuits, so only the first missing
                            // permission is requested with code 100 on each tap.
                            if (PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.RECORD_AUDIO, 100)
                                    && PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, 100)
                                    && PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE, 100)
                                    && PermissionUtils.checkPermission(QBCChatActivity.this, Manifest.permission.CAMERA, 100)) {
                                // The storage root is initialised before QBCVideoActivity starts,
                                // so recorded files have a directory to go into.
                                QBCFileManager.getInstance().initRootDirectoryPath();
                                Intent intent = new Intent(QBCChatActivity.this, QBCVideoActivity.class);
                                startActivityForResult(intent, QBCVideoActivity.REQUEST_LUXIANG);
                            }

                            break;
                        case "photograph":
                            RxPermissionsUtil.requestCamera(QBCChatActivity.this, new RxPermissionsUtil.CameraObserver(QBCChatActivity.this) {
                                @Override
                                public void granted() {
                                    new ImagePicker()
                                            .pickType(ImagePickType.ONLY_CAMERA)//设置选取类型(拍照ONLY_CAMERA、单选SINGLE、多选MUTLI)
                                            .maxNum(1)//最大选择数量
                                            .needCamera(true)//第一个是否显示相机
                                            .cachePath(QBCFileManager.rootDirectoryPath_zanjia_Pic)//自定义图片缓存地址
                                            .displayer(new QBCGlideImagePickerDisplayer2())
                                            .start(QBCChatActivity.this, 2);
                                    // Here the root path is initialised only after the picker has
                                    // started. The picker itself was given
                                    // rootDirectoryPath_zanjia_Pic, read before this call.
                                    QBCFileManager.getInstance().initRootDirectoryPath();


                                }
                            });
                            break;

                        case "photo":
                            RxPermissionsUtil.requestCamera(QBCChatActivity.this, new RxPermissionsUtil.CameraObserver(QBCChatActivity.this) {
                                @Override
                                public void granted() {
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
                            // The questionnaire and health-education screens need a known patient.
                            // Both the dialogue bean and patient_uid must be present.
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
                // The panels are hidden only when focus arrives and the soft keyboard is already
                // showing. This keeps the keyboard and a bottom panel from stacking.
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
                // Whitespace-only text counts as empty. The function icon shows the menu instead
                // of the send arrow, and isIconSend decides which one a tap on ivFunction
                // triggers.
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
                // voiceType true means text mode. Each tap flips the mode and swaps which input
                // (record button or EditText) is visible.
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
                    // Checks again at send time, because the text may have been cleared since
                    // isIconSend was last updated.
                    if (StringUtils.isBlank(etInput.getText().toString())) {
                        return;
                    }
                    // The message is created locally as item type 2, presumably an outgoing
                    // message, with the current time and the user's uid, so it can be shown before
                    // the server confirms it.
                    QBCChatbean dialoguleListItemBean = new QBCChatbean(2, DateUtils.ChatformatMsgTime(new Date()), etInput.getText().toString(), QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid());
                    // The index passed is data.size() - 1, the last existing item. With an empty
                    // list this is -1, so sendText must handle that value. The final false marks
                    // this as a new send, not a resend.
                    sendText(dialoguleListItemBean, dialoguleListItemBean.getContent(), QBCChatAdapter.getData().size() - 1, false);

                } else {
                    hideKeyboard();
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

        // The longest recording is 60 seconds (60 * 1000 ms).
        buVoice.setMaxIntervalTime(60 * 1000);
        buVoice.setOnFinishedRecordListener(new QBCRecordButtonMp3.OnFinishedRecordListener() {
            @Override
            public void onFinishedRecord(String audioPath) {
                try {
                    // The path is stored in a field before processing, because
                    // doProcesOperationRecordOver reads mAmrPathName and not a parameter. An
                    // IOException is only logged, so the recording is dropped without a message.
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
        QBCChatAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps on the send-failure icon or the loading icon are resend actions and are
                // handled in the last else branch. Every other child view opens or plays the
                // message content.
                QBCChatbean dialoguleListItemBean = QBCChatAdapter.getData().get(position);
                int viewId = view.getId();
                if (viewId != R.id.iv_send_fail && viewId != R.id.iv_loading) {
                    if (viewId == R.id.rl_wenzhenxiaojie) {
                        // Each content view acts only when the message's styleCode matches the
                        // card type it belongs to, so a recycled layout with the wrong type does
                        // nothing. The codes here are "25" summary, "26" prescription, "27"/"36"
                        // visit info, "30" education, "31"/"32" questionnaire, "33" consult room,
                        // "34" reminder, "35" purchase request, "42"/"43" collaboration, "2"
                        // image, "3" voice, "4" video.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "25")) {
                            String wenzhenId = "";
                            String wenzhenNo = "";
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCWenzhenxiaojieBean clickQBCChufangdanBean = GsonUtils.getGson().fromJson(jsoncontent, QBCWenzhenxiaojieBean.class);
                                wenzhenId = clickQBCChufangdanBean.getConsultUid();
                                wenzhenNo = clickQBCChufangdanBean.consultNo;
                            }catch (Exception e){
                            }
                            QBCWenzhenxiaojieActivity.toActivitywithdata(QBCChatActivity.this, wenzhenId,"WZ",wenzhenNo);
                        }

                    } else if (viewId == R.id.rl_xiezuojianyi) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "42")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                SendContentBody clickQBCChufangdanBean = GsonUtils.getGson().fromJson(jsoncontent, SendContentBody.class);
                                // The parsed dialogueId is not used. The request below uses the
                                // dialoguleId field of this activity, which is the current
                                // dialogue.
                                String dialogueId = clickQBCChufangdanBean.dialogueId;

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
                                            // The bottom view is reset first, and switched to mode
                                            // "5" only when the first record has status "1". The
                                            // label is set to the summary first and changed to the
                                            // workbench only in that case.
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
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "43")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                SendContentBody clickQBCChufangdanBean = GsonUtils.getGson().fromJson(jsoncontent, SendContentBody.class);
                                String dialogueId = clickQBCChufangdanBean.dialogueId;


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
                        // The patient profile opens only for incoming avatars (item type 1) in
                        // SERVICE_SCHEME dialogues, and only when the sender is this dialogue's
                        // patient.
                        if (dialoguleListItemBean.getItemType() == 1) {
                            if (oneDialogue.getScene().equals("SERVICE_SCHEME") && dialoguleListItemBean.getUserIndexId().equals(patient_uid)) {
                                QBCPatientInfoActivity.toActivitywithid(QBCChatActivity.this,mQBCChatPatientBean_WJ_XJ.getServiceObjectId());
                            }
                        }
                    } else if (viewId == R.id.iv_content) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "2")) {
                            try {
                                ArrayList<String> previewImg_all = QBCChatAdapter.getPreviewImg_all();
                                String curpic = (String) QBCChatAdapter.getPreviewImg(position).get(0);
                                // Finds the index of the tapped image in the full preview list.
                                // The last match wins, so if the same URL appears twice the viewer
                                // opens at the later one.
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
                                            // The resolved URL is written back into the message
                                            // content, so the video screen gets a playable
                                            // remotePath.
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
                                // Only one voice message plays at a time. The old player is
                                // released, and every item still marked as playing is cleared. If
                                // any was cleared, the whole list is refreshed.
                                mPlayer.release();
                                isplaying = false;
                                for (int i = 0; i < QBCChatAdapter.getData().size(); i++) {
                                    if (QBCChatAdapter.getData().get(i).playing) {
                                        QBCChatAdapter.getData().get(i).playing = false;
                                        isplaying = true;
                                    }
                                }
                            }
                            // The tapped item is marked as playing before the source is set. If
                            // preparing fails, the flag stays true until something resets it.
                            QBCChatAdapter.getData().get(position).playing = true;
                            if (isplaying) {
                                QBCChatAdapter.notifyDataSetChanged();
                            } else {
                                QBCChatAdapter.notifyItemChanged(position);
                            }
                            // A new player is created for every tap. The listeners are set after
                            // the source is set, but prepare runs asynchronously on MyThread,
                            // which normally gives them time to be attached.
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
                                            // If transforming the URL fails, it falls back to the
                                            // address without the query string and still tries to
                                            // play it.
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
                            mPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                                @Override
                                public void onPrepared(MediaPlayer mp) {
                                    // The prepared player starts here. Refreshing the item lets
                                    // the row show the playing state.
                                    mp.start();
                                    QBCChatAdapter.notifyItemChanged(position);
                                }
                            });
                            mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    // The position is taken when the tap happens. If the list
                                    // shifts during playback, a different row may be reset.
                                    QBCChatAdapter.getData().get(position).playing = false;
                                    QBCChatAdapter.notifyItemChanged(position);
                                }
                            });
                        }
                    } else if (viewId == R.id.rl_chufangdan) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "26")) {
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCChufangdanBean clickQBCChufangdanBean = GsonUtils.getGson().fromJson(jsoncontent, QBCChufangdanBean.class);
                                // uiType "0" and "1" open prescription details. "2" and "3" open
                                // the examination/lab-test list.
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
                                    // For this tenant, the id list is rebuilt so that it holds
                                    // only this message's recipeMasterId.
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
                                // Any parsing or navigation error is shown as raw exception text.
                                ToastCenterUtils.toastCentershow(e.toString());
                            }

                        }

                    } else if (viewId == R.id.rl_jiuzhenxinxi) {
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
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "33")) {
                            //进入诊室界面
                            try {
                                String jsoncontent = dialoguleListItemBean.getContent();
                                QBCJZHENSHIBean mQBCJZHENSHIBean = GsonUtils.getGson().fromJson(jsoncontent, QBCJZHENSHIBean.class);

                                // This local variable hides the patient_uid field. The check below
                                // uses the patient from the card, not the dialogue's patient.
                                String patient_uid = "";
                                if(mQBCJZHENSHIBean!=null&&!StringUtils.isBlank(mQBCJZHENSHIBean.getPatientUid())){
                                    patient_uid=mQBCJZHENSHIBean.getPatientUid();
                                }
                                if(StringUtils.isBlank(patient_uid)){
                                    ToastCenterUtils.toastCentershow("未获取到患者id");
                                    return;
                                }
                                // Only the doctor named on the card may enter the consult room.
                                if(!TextUtils.equals(mQBCJZHENSHIBean.getDoctorUid(),QBCUserInfoBean.getQBCUserInfoBean(QBCChatActivity.this).getUid())){
                                    ToastCenterUtils.toastCentershow("无权限进入该诊室！");
                                    return;
                                }

                                setwzOk(mQBCJZHENSHIBean.getId(),mQBCJZHENSHIBean.getDialogueId());
                            }catch (Exception e){}

                        }


                    } else if (viewId == R.id.rl_jiankangwenjuan) {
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
                                        // writeFlag "1" means the questionnaire has been filled
                                        // in: it opens read-only (editType 0) by its result id.
                                        // Otherwise it opens editable (editType 1) by the form id.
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
                        // Style "34" has no action. The next branch tests the same view id and can
                        // never be reached.
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "34")) {

                        }

                    } else if (viewId == R.id.rl_jiankangtixing) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "34")) {

                        }

                    } else if (viewId == R.id.rl_weiyingyong) {
                        ToastCenterUtils.toastCentershow("无法访问");

                    } else if (viewId == R.id.rl_gouyaoshenqing) {
                        if (TextUtils.equals(dialoguleListItemBean.styleJo.styleCode, "35")) {
                            showProgressDialog();
                            // A purchase request needs a valid signing certificate first. On
                            // success the dialogue is loaded again so its current state is used.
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


                                            // In read-only mode the request is always treated as
                                            // expired.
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
                                                        // The activity-wide dialogue bean is replaced with
                                                        // the new response, so the other handlers use this
                                                        // copy from now on.
                                                        mQBCGetdialogueBean = mQBCTimeQBCGetdialogueBean.data;
                                                        if (mQBCGetdialogueBean != null) {
                                                            // The request belongs to this consultation only when
                                                            // its adviceId equals the dialogue id. Consult
                                                            // status "2" asks to accept the consult first.
                                                            // Status "3" opens the prescription screen. Any
                                                            // other status has ended.
                                                            if (mQBCGetdialogueBean.getId().equals(mQBCGYSQBean.getData().getAdviceId())) {
                                                                if (mQBCGetdialogueBean.getConsultStatus().equals("2")) {
                                                                    QBCJZHENSHIBean mQBCJZHENSHIBean = new QBCJZHENSHIBean();
                                                                    mQBCJZHENSHIBean.setDialogueId(mQBCGetdialogueBean.getDialogueId());
                                                                    mQBCJZHENSHIBean.setId(mQBCGetdialogueBean.getId());
                                                                    showJiezhenPop(mQBCJZHENSHIBean);
                                                                } else if (mQBCGetdialogueBean.getConsultStatus().equals("3")) {
                                                                    // Global prescription state is cleared before the
                                                                    // org lookup, so a failed lookup does not leave a
                                                                    // value from an earlier request.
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
                                                                                // Stores a deep copy made by a Gson round trip, so
                                                                                // later changes to mQBCGYSQBean do not affect the
                                                                                // global.
                                                                                QBCAppConfig.appQBCGYSQBean = com.ak.commonlibrary.rxandroid.GsonUtils.getGson().fromJson(com.ak.commonlibrary.rxandroid.GsonUtils.getGson().toJson(mQBCGYSQBean), QBCGYSQBean.class);
                                                                            } catch (Exception e) {

                                                                            } finally {
                                                                                // Runs in finally, so the prescription screen opens
                                                                                // even when parsing the org data fails. In that case
                                                                                // the preTenantId and sourceType globals may be
                                                                                // partly set.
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
                            // The text in text messages may be wrapped in JSON as {"text": ...}.
                            // For a resend it is unwrapped; if the content is not JSON, it is sent
                            // as it stands.
                            JSONObject mJSONObject = new JSONObject(dialoguleListItemBean.getContent());
                            if (mJSONObject.has("text")) {
                                chongfacontent = mJSONObject.getString("text");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // A null bean and true mean this is a resend of the existing item at this
                        // position, not a new message.
                        sendText(null, chongfacontent, position, true);
                    }
                }


            }
        });
        QBCChatAdapter.setOnItemChildLongClickListener(new BaseQuickAdapter.OnItemChildLongClickListener() {
            @Override
            public boolean onItemChildLongClick(BaseQuickAdapter adapter, View view, int position) {
                QBCChatbean newlongChatbean = QBCChatAdapter.getData().get(position);
                int sendSuccess = QBCChatAdapter.getData().get(position).getSendSuccess();
                View contentView = LayoutInflater.from(QBCChatActivity.this).inflate(R.layout.qbc_pop_chatlongclick, null);
                TextView viewfuzhi = contentView.findViewById(R.id.tv_fuzhi);
                TextView viewchehui = contentView.findViewById(R.id.tv_chehui);
                PopupWindow popWnd = new PopupWindow(QBCChatActivity.this);
                popWnd.setContentView(contentView);
                popWnd.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                popWnd.setOutsideTouchable(true);
                // An empty background drawable is needed for setOutsideTouchable to close the
                // popup on older platform versions.
                popWnd.setBackgroundDrawable(new BitmapDrawable());
                // Copy is hidden by default and shown only for text content; voice messages hide
                // it again below.
                viewfuzhi.setVisibility(View.GONE);
                viewfuzhi.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //复制文本
                        ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        String Labelcontent = "";
                        try {
                            JSONObject mJSONObject = new JSONObject(newlongChatbean.getContent());
                            if (mJSONObject.has("text")) {
                                Labelcontent = mJSONObject.getString("text");
                            }
                        } catch (Exception e) {
                            // If the content is not JSON, the raw content is copied. If it is JSON
                            // without "text", an empty string is copied.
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
                        // The progress dialog is shown after the recall call starts. Both
                        // callbacks dismiss it, so they must stay on the UI thread.
                        QBCImSingleBean.getInstance().recallMsg(newlongChatbean.getId(), new ImSingleBean.ImDataCallbackInterface() {
                            @Override
                            public void success(String params) {
                                // dStatus 1 marks the message as recalled, and the row is redrawn
                                // using the position from the time of the long press.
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
                    // 60 dp offset, so that the popup sits above the tapped view rather than
                    // covering it.
                    curh = ScreenUtils.dip2px(60f);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                int viewId = view.getId();
                if (viewId == R.id.iv_content) {
                    // For images and videos the only action is recall. If the message is not the
                    // user's own, the popup is closed right after it is shown.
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
                    // Voice messages use tv_content too, but cannot be copied. If the message is
                    // not the user's own, nothing is left to show, so the popup is closed.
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

        // sendtype defaults to 0 when the intent has no such extra. The branch for 0 currently
        // does nothing.
        if (getIntent().hasExtra("sendtype")) {
            sendtype = getIntent().getIntExtra("sendtype", 0);
        }
        if (sendtype == 0) {
        }

    }

}
