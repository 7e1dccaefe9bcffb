/*
 * Builds the message list from two sources: the box list from the server, each box paired with its
 * newest locally stored message, and the IM dialogues stored locally. getBoxList replaces boxlists
 * on success and then calls showList. showList appends one row per dialogue after the boxes, in
 * the order the local store returns them. On failure showList reuses the previous boxes, so the
 * dialogues still refresh. The list reloads on every onResume and on each UpdateMsg event. The
 * swipe action marks a box or a dialogue read on the server and reloads on success.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.ToastCenterUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.message.QBCMessageinfoActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCCommonFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.myim.ImSingleBean;
import com.example.myim.QBCImSingleBean;
import com.example.myim.bean.MSGpullPushListBean;
import com.example.myim.bean.QBCDialogueListBean;
import com.example.myim.bean.QBCMSGgetBoxListBean;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/**
 * 消息：消息盒子、服务盒子（服务端取，最后一条消息取本地库）和本地缓存的 IM 会话
 */
public class QBCMessageFragment extends QBCCommonFragment {
    RecyclerView rvContent;
    /**
     * Created in initView; the load callbacks call showList, which needs it to exist.
     */
    QBCHomeMsgAdapter adapter;
    /**
     * 上次取到的盒子行
     */
    List<QBCBeanChatandMsg> boxlists = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // rvContent is found before initCreate because initView sets its layout manager and
        // adapter.
        View view = inflater.inflate(R.layout.qbc_fragment_msg, container, false);
        rvContent = (RecyclerView) view.findViewById(R.id.rv_content);
        initCreate();
        return view;
    }

    @Override
    protected void init() {
        // Without this registration UpdateMsg would never be called.
        eventBusRegister();
    }

    @Override
    protected void initView() {
        rvContent.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Starts empty, so the empty view shows until the first load arrives.
        adapter = new QBCHomeMsgAdapter(new ArrayList<QBCBeanChatandMsg>());
        adapter.setEmptyView(noDataView);
        rvContent.setAdapter(adapter);
    }

    /**
     * 数据在 onResume 里取，从聊天、消息盒子返回时未读数随之更新
     */
    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloading here on every resume, not once, is what brings back changed unread counts.
        getBoxList();
    }

    /**
     * 有新消息或消息已读
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UpdateMsg(QBCEvent.UpdateMsg event) {
        // ThreadMode.MAIN delivers the event on the main thread, so the reload starts from there.
        getBoxList();
    }

    /**
     * 取盒子列表（未读数以服务端为准），补上本地最后一条消息后与会话一起显示
     */
    public void getBoxList() {
        QBCImSingleBean.getInstance().MSGgetBoxList(QBCAppConfig.identType, new ImSingleBean.ImDataCallbackInterface() {
            @Override
            public void success(String params) {
                List<QBCBeanChatandMsg> rows = new ArrayList<>();
                // params must be a JSON array of box objects, each with boxCode and boxType; a
                // missing key fails at getAsString.
                JsonArray boxes = new JsonParser().parse(params).getAsJsonArray();
                for (JsonElement box : boxes) {
                    QBCBeanChatandMsg row = new QBCBeanChatandMsg();
                    String boxCode = box.getAsJsonObject().get("boxCode").getAsString();
                    // Only the first element of this local lookup is used below, and isEmpty is
                    // called on the result, so it must not be null.
                    List<MSGpullPushListBean> last = QBCImSingleBean.getInstance().getdballMSGList(boxCode, 1, 0);
                    // A boxType of "2" makes a service box row; every other value makes a message
                    // box row.
                    if ("2".equals(box.getAsJsonObject().get("boxType").getAsString())) {
                        row.itemType = QBCBeanChatandMsg.TYPE_YW;
                        row.ywbean = GsonUtils.getGson().fromJson(box, QBCBeanYw.class);
                    } else {
                        row.itemType = QBCBeanChatandMsg.TYPE_MSG;
                        row.msgbean = GsonUtils.getGson().fromJson(box, QBCMSGgetBoxListBean.class);
                        // Only message box rows carry the last message object; service box rows
                        // get just the preview fields below.
                        row.msgbean.lastMSGpullPushListBean = last.isEmpty() ? null : last.get(0);
                    }
                    if (!last.isEmpty()) {
                        //预览行显示最后一条消息的内容
                        row.lastReplyTime = last.get(0).content;
                        row.timestamp = last.get(0).timestamp;
                    }
                    rows.add(row);
                }
                // Assigned only after the whole array has been read, so an exception in the loop
                // leaves the previous boxes in place.
                boxlists = rows;
                showList();
            }

            @Override
            public void fail(String params) {
                // On failure the last successful boxes are shown again beside fresh dialogues;
                // before any success, only dialogues appear.
                showList();
            }
        });
    }

    /**
     * 盒子在前，会话按时间新的在前
     */
    public void showList() {
        // Copied so that adding dialogue rows does not grow boxlists itself.
        List<QBCBeanChatandMsg> rows = new ArrayList<>(boxlists);
        for (QBCDialogueListBean dialogue : QBCImSingleBean.getInstance().getdballDialogueList()) {
            QBCBeanChatandMsg row = new QBCBeanChatandMsg();
            row.itemType = QBCBeanChatandMsg.TYPE_IM;
            row.imbean = dialogue;
            // Dialogue rows get only itemType, imbean and timestamp.
            row.timestamp = dialogue.getTimestamp();
            rows.add(row);
        }
        // Replaces the whole list on every call.
        adapter.setNewData(rows);
    }

    @Override
    protected void initListener() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter baseQuickAdapter, View view, int position) {
                // position indexes the adapter's data, which showList replaces as a whole.
                QBCBeanChatandMsg item = adapter.getData().get(position);
                // Dialogue rows have no box code and get an empty string, which the code below
                // never uses for them.
                String boxCode = item.itemType == QBCBeanChatandMsg.TYPE_MSG ? item.msgbean.boxCode
                        : item.itemType == QBCBeanChatandMsg.TYPE_YW ? item.ywbean.boxCode : "";
                // R.id.content opens the row; any other child view id is handled below as the
                // swipe read action.
                if (view.getId() == R.id.content) {
                    if (item.itemType == QBCBeanChatandMsg.TYPE_IM) {
                        QBCChatActivity.toChatActivityWithDialoguleId(item.imbean.getDialogueId(), getActivity(), QBCChatActivity.class);
                    } else {
                        Intent intent = new Intent(getActivity(), QBCMessageinfoActivity.class);
                        intent.putExtra("boxcode", boxCode);
                        // The box name comes from whichever bean the row type filled.
                        intent.putExtra("boxname", item.itemType == QBCBeanChatandMsg.TYPE_MSG ? item.msgbean.getBoxName() : item.ywbean.getBoxName());
                        startActivity(intent);
                    }
                    return;
                }
                //侧滑的“标为已读”：收起菜单，服务端置为已读后刷新
                ((View) view.getParent()).scrollTo(0, 0);
                ImSingleBean.ImDataCallbackInterface callback = new ImSingleBean.ImDataCallbackInterface() {
                    @Override
                    public void success(String params) {
                        // The reload brings back the new unread counts from the server.
                        getBoxList();
                    }

                    @Override
                    public void fail(String params) {
                        ToastCenterUtils.toastCentershow(params);
                    }
                };
                // The logged-in user's uid goes with both kinds of read call.
                String uid = QBCUserInfoBean.getQBCUserInfoBean(getActivity()).getUid();
                if (item.itemType == QBCBeanChatandMsg.TYPE_IM) {
                    // Dialogues are marked read by a list of ids; here the list holds just the
                    // tapped one.
                    ArrayList<String> dialogueIds = new ArrayList<>();
                    dialogueIds.add(item.imbean.getDialogueId());
                    QBCImSingleBean.getInstance().setMsgReadByUserId(uid, dialogueIds, callback);
                } else {
                    // Boxes are marked read by an array of box codes; here it holds only the
                    // tapped box.
                    QBCImSingleBean.getInstance().MSGsetRead(uid, QBCAppConfig.identType, new String[]{boxCode}, callback);
                }
            }
        });
    }
}
