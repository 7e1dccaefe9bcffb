package com.ak.zjjk.zjjkqbc.activity.chat;

import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCChatKuaijiehuifu_Adapter;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijiehuifu_Presenter;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCMyKuaijiehuifuBean;
import com.ak.zjjk.zjjkqbc.pop.QBCBasePop;
import com.ak.zjjk.zjjkqbc.third.cos.QBCDateUtils;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonAppCompatActivity;
import com.alibaba.fastjson.JSON;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.QBCTXYHelper;
import com.example.myim.bean.QBCMessageListBean;
import com.example.myim.http.httpBean.QBCGetMsgListByDialogueIdBean;
import com.example.myim.http.httpBean_qbc.QBCGetDeviceByUidBean;
import com.github.lazylibrary.util.StringUtils;
import com.google.gson.reflect.TypeToken;
import com.tencent.liteav.trtccalling.model.TRTCCalling;
import com.zhy.autolayout.AutoLinearLayout;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Chat screen: loading and paging chat messages, the quick-reply panel,
 * and starting a video call.
 */
public class QBCChatActivity extends QBCCommonAppCompatActivity{
    RecyclerView rvItemMenu;
    QBCChatPresenter presenter;
    QBCChatAdapter QBCChatAdapter;

    private ImageView ivEmoji;
    private LinearLayout llEmoji;

    String dialoguleId = "";

    AutoLinearLayout ll_kuaijiehuifu_content;
    //快捷回复
    QBCChatKuaijiehuifu_Adapter mKuaijiehuifu_Adapter;

    public void getkuaijiehuifudata(){
        QBCKuaijiehuifu_Presenter mQBCKuaijiehuifu_Presenter=new QBCKuaijiehuifu_Presenter(QBCChatActivity.this);
        mQBCKuaijiehuifu_Presenter.quickreplylist(new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) throws JSONException {
                String datajson=o.toString();
                List<QBCMyKuaijiehuifuBean> listdata= (List<QBCMyKuaijiehuifuBean>) GsonUtils.getGson().fromJson(datajson,new TypeToken<List<QBCMyKuaijiehuifuBean>>(){}.getType());
                // Reset before the scan so a shorter or emptied list cannot keep a stale maximum.
                // A blank or non-numeric sortNo is skipped and never affects the maximum, and an
                // empty list leaves it at 0.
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
     * The highest numeric sortNo among the loaded quick replies, recomputed on each load of the
     * list.
     */
    public int maxsort=0;
    public void hideallview(){
        hideKeyboard();
        // Closes every input panel. The emoji icon is only reset when the emoji panel was actually
        // open.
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
     * Toggles the quick-reply panel and always closes the menu and emoji panels, so at most the
     * quick-reply panel stays open.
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


    private void getnewChatData(String offset) {
        List<QBCMessageListBean> messageListBeans = QBCImSingleBean.getInstance().getNewMsg(dialoguleId, offset);
        // The filtered list is shown, but the loop below scans the unfiltered one, so type 8 and
        // type 27 messages still take effect even if filtering drops them.
        QBCChatAdapter.addData(presenter.filterPageList(messageListBeans));
        recyclerScrollToBottom();
        for (int i = 0; i < messageListBeans.size(); i++) {
            // A type 8 message carries, in its JSON content, the messageId of an earlier message.
            // Every adapter row with that id gets dStatus 1 and is redrawn. If the content is not
            // JSON with a messageId, the id stays empty and is compared as such.
            if (messageListBeans.get(i).getType() == 8) {
                String messageIdcontent = messageListBeans.get(i).getContent();
                String messageId="";
                try {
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
            // A type 27 message triggers a refresh of the group chat data. This runs once per such
            // message in the batch.
            if (messageListBeans.get(i).getType()==Integer.parseInt("27")){
                updateQunliao_ChatData();
            }
        }
        shuaxinyuyinshichang();
    }
    private void getoldChatData(String offset) {
        List<QBCMessageListBean> messageListBeans = QBCImSingleBean.getInstance().getOldMsg(dialoguleId, offset);
        if (messageListBeans!=null&&messageListBeans.size()>0){
            // Older messages go at index 0, so the scroll position stays on the messages already
            // shown.
            QBCChatAdapter.addData(0,presenter.filterPageList(messageListBeans));
            shuaxinyuyinshichang();
        }else{
            // Only when the local store has no older messages does this fall back to the network,
            // asking for page 1 before the same offset.
            getChatDataNet(offset,1);
        }
    }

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
                                // sorts after "9". A larger offset gives 1 and anything else gives
                                // -1, so equal offsets also give -1 and the comparator is not
                                // symmetric for ties; keep offsets unique or ties may land in
                                // either order.
                                return  Long.parseLong(""+ o1.getOffset())>Long.parseLong(""+ o2.getOffset())?1:(Long.parseLong(""+ o1.getOffset())>Long.parseLong(""+ o2.getOffset())?0:-1);
                            }
                        });
                        // Sorted ascending before inserting at the top, so the oldest message of
                        // the page ends up first.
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
    private void getMsgListByDialogueIdByTime(String offset, int pageindex,String sTime,String eTime){
        try {
            if(!StringUtils.isBlank(sTime)){
                //开始的时间缩小15s
                Date startdate=QBCDateUtils.stringToDate(sTime);
                // Widens the window by 15 seconds on each side, so messages stamped just outside
                // the given range still come back. For example, a start of 10:00:00 is sent as
                // 09:59:45. If parsing fails, the rest of the block is skipped and the time keeps
                // its original value.
                sTime=QBCDateUtils.formatDefault(new Date(startdate.getTime()-1000*15));
            }
            if(!StringUtils.isBlank(eTime)){
                //结束的时间增加15s
                Date enddate=QBCDateUtils.stringToDate(eTime);
                // An end of 10:05:00 becomes 10:05:15. A blank start or end is passed through
                // unchanged.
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
                                return  Long.parseLong(""+ o1.getOffset())>Long.parseLong(""+ o2.getOffset())?1:(Long.parseLong(""+ o1.getOffset())>Long.parseLong(""+ o2.getOffset())?0:-1);
                            }
                        });
                        // Replaces the whole list instead of prepending, because this query
                        // returns every message in the window in one page of ALL_PAGE_SIZE.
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

    QBCGetdialogueBean mQBCGetdialogueBean;
    public void clickShipintonghua(){
        hideKeyboard();
        // Without dialogue data there is no patient uid, so the call is refused with the same "not
        // online" toast used when the device lookup fails.
        if(mQBCGetdialogueBean!=null){
            showProgressDialog();
            QBCImSingleBean.getInstance().getDeviceByUid(mQBCGetdialogueBean.getApplyUid(), new ImSingleBean.ImDataCallbackInterface() {
                @Override
                public void success(String params) {
                    dismissProgressDialog();
                    QBCGetDeviceByUidBean mQBCGetDeviceByUidBean=GsonUtils.getGson().fromJson(params,QBCGetDeviceByUidBean.class);
                    String deviceId=mQBCGetDeviceByUidBean.getDeviceId();
                    try{
                        // Both callbacks are installed on the shared TRTCCalling instance before
                        // sendCall. Setting them afterwards could let a room event arrive with no
                        // handler. Any exception while setting them is swallowed, and the call is
                        // still sent.
                        TRTCCalling.sharedInstance(QBCChatActivity.this).mRoomCallBackInterface=new TRTCCalling.RoomCallBackInterface() {
                            @Override
                            public void zjjkRoomCallBackInterface(final String params) {
                                String doctor_deviceId= QBCTXYHelper.getInstance().account;
                                //问诊id
                                final String wenzhen_id=mQBCGetdialogueBean.getId();
                                Log.e("TRTCCalling","发起1对1视频通话: RoomId为"+params+"\n问诊id"+wenzhen_id);
                                // Binds the new room to this consultation, the doctor's account
                                // and the patient's device. The result and any error are ignored.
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
                                // The patient's userSig is read from the device meta JSON. It
                                // stays empty when the key is absent.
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

                    // This runs after the progress dialog has been dismissed. The device id comes
                    // from the lookup response, so a response without one is still sent as is.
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

    private void showend2(){
        final QBCBasePop mQBCBasePop=new QBCBasePop(QBCChatActivity.this);
        mQBCBasePop.neirong.setText("无法结束当前问诊，请填写患者病历信息");
        mQBCBasePop.queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mQBCBasePop.dismiss();
                // Confirming this dialog moves on to ca_check with step "4", so that the medical
                // record can be filled in before the consultation ends.
                ca_check("4");
            }
        });
        mQBCBasePop.close.setText("取消");
        mQBCBasePop.queding.setText("确定");
        mQBCBasePop.showPopupWindow();
    }

}
