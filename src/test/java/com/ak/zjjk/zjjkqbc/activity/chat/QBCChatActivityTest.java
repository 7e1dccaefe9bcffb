/*
 * Exercises the chat screen end to end for doctor d1001: view modes per dialogue, history windows,
 * paging, sending with word-list checks, long-press actions, quick replies, accepting and ending
 * consultations, and video calls. Chats are opened the way their starters do it: log in, let the
 * IM module pull the dialogues or join one, launch the screen from a bare host activity through
 * the static starters, then start the captured intent. Readiness is awaited through curviewType
 * and the no-send word list. Opened chats and the Posts subscriber are static, so closeChats
 * destroys each chat and resets the counter after every test. Tests edit the server's store before
 * opening a chat to steer its mode.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.utils.DateUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCdiagnosisaddBody;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijieInputActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kuaijiehuifu.QBCKuaijiehuifuActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCInterrogationDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.http.QBCHttpUtil;
import com.example.myim.QBCImSingleBean;
import com.example.myim.QBCTXYHelper;
import com.google.gson.JsonObject;
import com.tencent.liteav.trtccalling.model.TRTCCalling;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import static com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat screen as its starters open it for d1001 (after the IM module pulled the dialogues),
 * against the stub server.
 */
public class QBCChatActivityTest extends AppTestBase {

    /**
     * Chats opened by start(); destroying each one in closeChats stops its countdown.
     */
    private static final List<ActivityController<QBCChatActivity>> opened = new ArrayList<>();
    /**
     * Counts UpdateWenzhen events only while registered; the tests that assert on it register it
     * themselves.
     */
    private static final Posts posts = new Posts();

    public static class Posts {
        int updateWenzhen;

        @Subscribe
        public void on(QBCEvent.UpdateWenzhen event) {
            updateWenzhen++;
        }
    }

    /**
     * Closes the chats (which stops their countdowns).
     */
    @After
    public void closeChats() {
        // destroy() is called straight after setup or a pause/stop, with no further lifecycle
        // steps.
        for (ActivityController<QBCChatActivity> chat : opened) {
            chat.destroy();
        }
        opened.clear();
        // The counter is zeroed so the next test's assertions on the event count start from
        // nothing.
        EventBus.getDefault().unregister(posts);
        posts.updateWenzhen = 0;
    }

    /**
     * A bare activity whose startActivity calls are recorded, so the intent a static starter
     * builds can be taken with nextStarted.
     */
    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static QBCChatActivity start(Intent intent) {
        ActivityController<QBCChatActivity> chat = Robolectric.buildActivity(QBCChatActivity.class, intent).setup();
        opened.add(chat);
        return chat.get();
    }

    /**
     * Opens a dialogue the IM pull delivers, without joining it first.
     */
    private static QBCChatActivity open(String dialogueId) {
        return open(dialogueId, false);
    }

    /**
     * Opens the chat on a dialogue of the IM pull, or (join) as the consultation screens do: join
     * the dialogue, then open it with sendtype 1. Waits for the mode and the word lists.
     */
    private static QBCChatActivity open(String dialogueId, boolean join) {
        loginAs("d1001");
        if (join) {
            // Joining adds d1001 to the dialogue directly, as the consultation screens do.
            QBCImSingleBean.getInstance().addDialogue("d1001", dialogueId, null);
        } else {
            // Without a join, the looper runs for 3 s so the IM pull can fetch the dialogues.
            idleFor(3000);
        }
        // Both branches wait until the IM module holds this dialogue, since the starters look it
        // up there.
        waitUntil("dialogue", () -> QBCImSingleBean.getInstance().getOneDialogue(dialogueId) != null);
        Activity host = host();
        if (join) {
            QBCChatActivity.toChatActivityWithDialoguleIdsendmsg(dialogueId, host, QBCChatActivity.class, 1);
        } else {
            QBCChatActivity.toChatActivityWithDialoguleId(dialogueId, host, QBCChatActivity.class);
        }
        QBCChatActivity chat = start(nextStarted(host));
        // The screen sets its mode and loads the word lists after network replies, so both fields
        // being set marks it ready.
        waitUntil("mode", () -> chat.curviewType != null && chat.curQBCSensitivelistBean_NoSend != null);
        return chat;
    }

    /**
     * The last popup window recorded for the application; the helpers below read and click views
     * inside its content.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static String popupText(int id) {
        return ((TextView) popup().getContentView().findViewById(id)).getText().toString();
    }

    private static void popupClick(int id) {
        popup().getContentView().findViewById(id).performClick();
    }

    private static boolean shown(View view) {
        return view.getVisibility() == View.VISIBLE;
    }

    /**
     * Text of one view inside the list row at a position; row() comes from
     * QBCLogisticsFragmentTest.
     */
    private static String text(RecyclerView list, int position, int id) {
        return ((TextView) row(list, position).findViewById(id)).getText().toString();
    }

    /**
     * Inserts a message from patient p2001 into dlg1001; offset orders it among the seeded ones.
     * messageId is copied from the id the insert assigned, so the row can be found by messageId
     * like the seeded rows.
     */
    private static void patientSays(int type, String content, long offset) {
        JsonObject msg = new JsonObject();
        msg.addProperty("dialogueId", "dlg1001");
        msg.addProperty("uid", "p2001");
        msg.addProperty("type", type);
        msg.addProperty("content", content);
        msg.addProperty("timestamp", System.currentTimeMillis());
        msg.addProperty("status", 0);
        msg.addProperty("offset", offset);
        server.store.insert("im_messages", msg);
        msg.addProperty("messageId", msg.get("id").getAsString());
    }

    private static JsonObject consult(String id) {
        return server.store.find("consults", "id", id);
    }

    /**
     * Types the text and presses ivFunction, which these tests use as the send button.
     */
    private static void send(QBCChatActivity chat, String text) {
        chat.etInput.setText(text);
        chat.ivFunction.performClick();
    }

    @Test
    public void modeFollowsTheDialogue() {
        // endTime lies 7,230,000 ms ahead, that is 2 h 0 min 30 s, so the countdown still reads
        // 02:00:xx after a few seconds of setup.
        consult("c3001").addProperty("endTime", DateUtils.formatDefault(new Date(System.currentTimeMillis() + 7230000)));
        QBCChatActivity chat = open("dlg1001");
        // Mode "0", an ongoing consultation: the patient and service in the title, an end button,
        // the countdown, input and prescribing shown, video hidden.
        assertEquals("0", chat.curviewType);
        assertEquals("张三(图文问诊)", chat.titleView.getTvTitle().getText().toString());
        assertEquals("结束问诊", chat.titleView.getRightTv().getText().toString());
        assertTrue(chat.zixuntime.getText().toString().startsWith("02:00:"));
        assertTrue(shown(chat.zixuntitlely) && shown(chat.rl_input_content) && shown(chat.kaichufang_tv));
        assertFalse(shown(chat.shipintonghua_tv));
        // The fifth menu entry is 开西药.
        assertEquals("开西药", chat.menuAdapter.getData().get(4).title);

        // dlg1002 is a plan group chat: mode "3", with the group header, the title icon and the
        // plan's end date.
        QBCChatActivity plan = open("dlg1002");
        waitUntil("group", () -> "3".equals(plan.curviewType));
        assertTrue(shown(plan.qunliaotitlely) && shown(plan.titleView.getRightIv()) && shown(plan.rl_input_content));
        assertEquals("2099-12-31", plan.qunliaotime.getText().toString());

        // A finished collaboration dialogue gives mode "5" and a button text back to the
        // workbench.
        QBCChatActivity coop = open("dlg-coop-1");
        waitUntil("collaboration done", () -> "5".equals(coop.curviewType));
        assertEquals("返回\n工作台", coop.contentText.getText().toString());

        // finished: plain chat, since the patient has a service plan with the doctor
        consult("c3001").addProperty("consultStatus", "4");
        // With consultStatus "4" on c3001, the same dialogue opens as plain chat, mode "2", with
        // no consultation header or title actions.
        QBCChatActivity done = open("dlg1001");
        waitUntil("plain", () -> "2".equals(done.curviewType));
        assertFalse(shown(done.zixuntitlely) || shown(done.titleView.getRightViewGroup()));
        assertTrue(shown(done.rl_input_content));

        Intent noId = new Intent(RuntimeEnvironment.getApplication(), QBCChatActivity.class);
        // Without a dialogue id the screen is already finishing after onCreate.
        assertTrue(Robolectric.buildActivity(QBCChatActivity.class, noId).create().get().isFinishing());
    }

    @Test
    public void aDialogueWithoutASceneStillOpens() {
        // With the dialogue's scene removed, the title is still built from the patient and the
        // consultation type.
        server.store.find("im_dialogues", "dialogueId", "dlg1001").remove("scene");
        loginAs("d1001");
        idleFor(3000);
        waitUntil("dialogue", () -> QBCImSingleBean.getInstance().getOneDialogue("dlg1001") != null);
        Activity host = host();
        QBCChatActivity.toChatActivityWithDialoguleId("dlg1001", host, QBCChatActivity.class);
        QBCChatActivity chat = start(nextStarted(host));
        assertEquals("张三(图文问诊)", chat.titleView.getTvTitle().getText().toString());
    }

    @Test
    public void aPlanWithoutItsDoctorTeamIsReadOnlyButShowsThePlan() {
        // Without doctorTeamList the plan chat opens read-only, in mode "4", yet still shows the
        // plan's end date.
        server.store.find("plans", "id", "plan01").remove("doctorTeamList");
        QBCChatActivity plan = open("dlg1002");
        waitUntil("read-only", () -> "4".equals(plan.curviewType));
        assertEquals("2099-12-31", plan.qunliaotime.getText().toString());
    }

    @Test
    public void aRowWithItsParamsSurvivesSerializing() throws Exception {
        // Round-trips a row through Java serialization; the row and its ChatParamjoBean must both
        // be Serializable, or writeObject throws.
        QBCChatbean row = new QBCChatbean();
        row.setParamJo(new QBCChatbean.ChatParamjoBean());
        row.getParamJo().presId = "rx01";
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        new ObjectOutputStream(bytes).writeObject(row);
        QBCChatbean back = (QBCChatbean) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();
        assertEquals("rx01", back.getParamJo().presId);
    }

    @Test
    public void historyShowsTheConsultationWindowReadOnly() {
        loginAs("d1001");
        // m1 at 08:00:00 (+08:00, as the server's times), m2 at 08:01:00, m3 at 08:03:00; the window is
        // widened by 15 s on each side
        Activity host = host();
        // The window 08:00:10 to 08:01:40, widened by 15 s on each side to 07:59:55 to 08:01:55,
        // takes in m1 and m2 but not m3 at 08:03:00, hence two rows.
        QBCChatActivity.toChatActivityWithDialoguleIdwithTime("dlg1001", "2024-06-01 08:00:10", "2024-06-01 08:01:40",
                "1", "张三", host, QBCChatActivity.class);
        QBCChatActivity chat = start(nextStarted(host));
        RecyclerView list = chat.recyclerView;
        waitUntil("history", () -> list.getAdapter().getItemCount() == 2);
        assertEquals("医生您好，我最近总是头疼", text(list, 0, R.id.tv_content));
        assertEquals("您好，头疼多久了？", text(list, 1, R.id.tv_content));
        assertEquals("张三", chat.titleView.getTvTitle().getText().toString());
        assertFalse(shown(chat.rl_input_content) || shown(chat.titleView.getRightViewGroup()));
        // A history window hides input and title actions, and the screen is not registered on
        // EventBus.
        assertFalse(EventBus.getDefault().isRegistered(chat));

        // an ended seeded consultation, opened from its details (查看详情), shows its own messages
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCInterrogationDetailsActivity.class)
                .putExtra("getId", "c3003").putExtra("Interrogation_lx", "CONTINUATION_CONSULT");
        // The details screen of ended consultation c3003 shows 已完成 once loaded.
        QBCInterrogationDetailsActivity details = Robolectric.buildActivity(QBCInterrogationDetailsActivity.class, intent).setup().get();
        waitUntil("details", () -> findText(details.getWindow().getDecorView(), "已完成") != null);
        // Its qbc_wz_ok button starts the chat on that consultation's own time window.
        details.findViewById(R.id.qbc_wz_ok).performClick();
        RecyclerView ended = start(nextStarted(details)).recyclerView;
        waitUntil("ended consultation", () -> ended.getAdapter().getItemCount() == 2);
        assertEquals("医生，我的降压药快吃完了", text(ended, 0, R.id.tv_content));
        assertEquals("好的，给您续开一个月", text(ended, 1, R.id.tv_content));
    }

    @Test
    public void messagesPageInFollowNewOnesAndRecallsAndKeepTheDraft() {
        // Twenty-two messages with offsets 4 to 25 join the three seeded ones, making 25 in all.
        for (int i = 4; i <= 25; i++) {
            patientSays(1, "第" + i + "条", i);
        }
        QBCChatActivity chat = open("dlg1001");
        RecyclerView list = chat.recyclerView;
        // the newest page of the local store, the older ones on pull-down
        waitUntil("cached", () -> list.getAdapter().getItemCount() == 20);
        assertEquals("第6条", text(list, 0, R.id.tv_content));
        // Pull-down loads the remaining five, which puts the first seeded message at the top.
        chat.esRefreshLayout.autoRefresh();
        waitUntil("older", () -> list.getAdapter().getItemCount() == 25);
        assertEquals("医生您好，我最近总是头疼", text(list, 0, R.id.tv_content));

        // the patient writes and recalls m3: the next IM pull brings both
        server.store.find("im_messages", "messageId", "m3").addProperty("status", 1);
        // Offsets 26 and 27 follow the last one; the type-8 message names m3 as the recalled one.
        patientSays(1, "还有点发烧", 26);
        patientSays(8, "{\"messageId\":\"m3\"}", 27);
        idleFor(3000);
        // 25 + 2 = 27 rows: the new text sits at index 25, and m3 at index 2 now shows the recall
        // notice.
        waitUntil("new ones", () -> list.getAdapter().getItemCount() == 27);
        assertEquals("还有点发烧", text(list, 25, R.id.tv_content));
        assertEquals("对方撤回了一条消息", text(list, 2, R.id.tv_notice));

        // An unsent draft survives pause and stop, and a new chat on the same dialogue shows it
        // again.
        chat.etInput.setText("明天再来");
        opened.get(0).pause().stop();
        assertEquals("明天再来", open("dlg1001").etInput.getText().toString());
    }

    @Test
    public void sendTextChecksTheWordListsAndResendsAFailure() {
        QBCChatActivity chat = open("dlg1001");
        RecyclerView list = chat.recyclerView;
        // dlg1001 is seeded with three messages.
        waitUntil("cached", () -> list.getAdapter().getItemCount() == 3);
        // block list: refused with its popup
        send(chat, "加我微信号吧");
        // A word on the block list is refused with a popup, and no row is added.
        assertEquals("因包含管理员设置的敏感词，无法发送", popupText(R.id.neirong));
        popupClick(R.id.queding);
        assertEquals(3, list.getAdapter().getItemCount());
        // confirm list: asks first; the sent row gets the server's message id
        send(chat, "费用可以转账吗");
        // A word on the confirm list asks first; confirming sends it.
        assertEquals("因包含管理员设置的敏感词，请确认是否发送？", popupText(R.id.neirong));
        popupClick(R.id.queding);
        // Row 3 is the new message; it counts as sent once the server's message id is stored in
        // it, and the input is cleared.
        waitUntil("sent", () -> chat.QBCChatAdapter.getData().get(3).getSendSuccess());
        assertEquals(server.store.find("im_messages", "content", "费用可以转账吗").get("messageId").getAsString(),
                chat.QBCChatAdapter.getData().get(3).getId());
        assertEquals("", chat.etInput.getText().toString());
        // a failed send shows its mark and is sent again from it
        JsonObject dialogue = server.store.find("im_dialogues", "dialogueId", "dlg1001");
        // With the dialogue deleted the send fails with 会话不存在; the saved row is put back before
        // the fail mark is tapped.
        server.store.delete("im_dialogues", "dialogueId", "dlg1001");
        send(chat, "按时吃药");
        waitUntil("failed", () -> shown(row(list, 4).findViewById(R.id.iv_send_fail)));
        assertEquals("会话不存在", ShadowToast.getTextOfLatestToast());
        server.store.insert("im_dialogues", dialogue);
        // Tapping the fail mark sends the same row again.
        row(list, 4).findViewById(R.id.iv_send_fail).performClick();
        waitUntil("resent", () -> server.store.find("im_messages", "content", "按时吃药") != null
                && !shown(row(list, 4).findViewById(R.id.iv_send_fail)));
        // The resend reuses row 4 instead of adding a row, so the count stays at 5.
        assertEquals(5, list.getAdapter().getItemCount());
    }

    @Test
    public void longPressCopiesAndRecalls() {
        QBCChatActivity chat = open("dlg1001");
        RecyclerView list = chat.recyclerView;
        waitUntil("cached", () -> list.getAdapter().getItemCount() == 3);
        // Row 1 is the doctor's own message, so its popup offers recall as well as copy.
        row(list, 1).findViewById(R.id.tv_content).performLongClick();
        assertTrue(shown(popup().getContentView().findViewById(R.id.tv_chehui)));
        popupClick(R.id.tv_fuzhi);
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("您好，头疼多久了？", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("复制成功", ShadowToast.getTextOfLatestToast());
        // the patient's message: copy only
        row(list, 2).findViewById(R.id.tv_content).performLongClick();
        // Row 2 is the patient's message, so recall is hidden.
        assertFalse(shown(popup().getContentView().findViewById(R.id.tv_chehui)));

        // Recalling row 1 turns it into 你撤回了一条消息 once the server has answered.
        row(list, 1).findViewById(R.id.tv_content).performLongClick();
        popupClick(R.id.tv_chehui);
        waitUntil("recalled", () -> "你撤回了一条消息".equals(text(list, 1, R.id.tv_notice)));
        // the patient's side reads the recalled message and the notice naming it
        assertEquals(1, server.store.find("im_messages", "messageId", "m2").get("status").getAsInt());
        // Recalling also stores a type-8 message whose content names m2.
        assertEquals("{\"messageId\":\"m2\"}", server.store.find("im_messages", "type", "8").get("content").getAsString());
    }

    @Test
    public void quickRepliesFillTheInputAndOpenTheirScreens() {
        QBCChatActivity chat = open("dlg1001");
        RecyclerView replies = chat.rv_kuaijiehuifu_content;
        // Two quick replies are seeded; tapping the second one fills the input with its text.
        waitUntil("replies", () -> replies.getAdapter().getItemCount() == 2);
        chat.kuaijiehuifu_tv.performClick();
        assertTrue(shown(chat.ll_kuaijiehuifu_content));
        row(replies, 1).performClick();
        assertEquals("注意休息，多喝水", chat.etInput.getText().toString());

        // A reply added through its input screen is stored with sortNo 3, after the two existing
        // ones.
        chat.ll_kuaijiehuifu_tianjia.performClick();
        QBCKuaijieInputActivity add = Robolectric.buildActivity(QBCKuaijieInputActivity.class, nextStarted(chat)).setup().get();
        ((EditText) add.findViewById(R.id.et_content)).setText("请清淡饮食");
        add.findViewById(R.id.tv_save).performClick();
        waitUntil("added", add::isFinishing);
        assertEquals("3", server.store.find("quickreplies", "replyContent", "请清淡饮食").get("sortNo").getAsString());
        // A pause and resume of the chat reloads the replies, so three are then listed.
        opened.get(0).pause().resume();
        waitUntil("reloaded", () -> replies.getAdapter().getItemCount() == 3);

        // The edit button opens the quick-reply management screen.
        chat.ll_kuaijiehuifu_bianji.performClick();
        assertEquals(QBCKuaijiehuifuActivity.class.getName(), nextStarted(chat).getComponent().getClassName());
    }

    @Test
    public void acceptsAWaitingConsultationAlsoWhenAcceptedMeanwhile() {
        EventBus.getDefault().register(posts);
        // dlg1003 belongs to waiting consultation c3002; joining and opening it with sendtype 1
        // prompts to accept.
        QBCChatActivity chat = open("dlg1003", true);
        waitUntil("accept popup", () -> popup() != null && popup().isShowing());
        assertEquals("有待接诊订单,要进行接诊吗?", popupText(R.id.neirong));
        popupClick(R.id.queding);
        waitUntil("accepted", () -> "0".equals(chat.curviewType));
        // Accepting sets consultStatus to "3", switches the mode to "0" and posts one
        // UpdateWenzhen.
        assertEquals("3", consult("c3002").get("consultStatus").getAsString());
        assertEquals("结束问诊", chat.titleView.getRightTv().getText().toString());
        assertEquals(1, posts.updateWenzhen);

        // accepted elsewhere in the meantime: error 26518 counts as accepted
        consult("c3002").addProperty("consultStatus", "2");
        QBCChatActivity again = open("dlg1003", true);
        waitUntil("accept popup", () -> popup().isShowing());
        // The status becomes "3" only after the popup is up, so the accept request meets a
        // consultation that is already accepted; the mode still becomes "0" and a second event is
        // posted.
        consult("c3002").addProperty("consultStatus", "3");
        popupClick(R.id.queding);
        waitUntil("accepted", () -> "0".equals(again.curviewType));
        assertEquals(2, posts.updateWenzhen);
    }

    @Test
    public void endingNeedsTheCaseRecordThenFinishesAndLeaving() {
        EventBus.getDefault().register(posts);
        QBCChatActivity chat = open("dlg1001");
        // The end button first checks for a case record, and without one it refuses.
        chat.titleView.getRightTv().performClick();
        waitUntil("record check", () -> popup() != null && popup().isShowing());
        assertEquals("无法结束当前问诊，请填写患者病历信息", popupText(R.id.neirong));
        popup().dismiss();

        // the case record as prescribing saves it
        QBCdiagnosisaddBody record = new QBCdiagnosisaddBody();
        record.consultId = "c3001";
        record.icdName = "偏头痛";
        // Blocks on the first reply so the record exists before the end button is pressed again.
        QBCHttpUtil.getApiServer().diagnosisadd(record, QBCHttpUtil.getQBCParamMap_ZH_Token(chat)).toBlocking().first();
        chat.titleView.getRightTv().performClick();
        waitUntil("confirm", () -> popup().isShowing() && "确定结束当前问诊?".equals(popupText(R.id.neirong)));
        popupClick(R.id.queding);
        // Ending sets consultStatus to "4", turns the chat into plain mode "2" and posts one
        // event.
        waitUntil("ended", () -> "2".equals(chat.curviewType));
        assertEquals("4", consult("c3001").get("consultStatus").getAsString());
        assertEquals(1, posts.updateWenzhen);

        // Back is consumed and finishes the ended chat.
        assertTrue(chat.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(chat.isFinishing());
        // A Close_Chat event finishes another open chat as well.
        QBCChatActivity other = open("dlg1002");
        EventBus.getDefault().post(new QBCEvent.Close_Chat(""));
        assertTrue(other.isFinishing());
    }

    @Test
    public void videoCallLooksUpThePatientsDeviceThenNeedsTheCallService() {
        // A VIDEO_CONSULT service code makes the video button appear.
        consult("c3001").addProperty("serviceCode", "VIDEO_CONSULT");
        QBCChatActivity chat = open("dlg1001");
        assertTrue(shown(chat.shipintonghua_tv));
        // logged in as the login screen does; the Tencent cloud can't be reached here
        QBCTXYHelper.getInstance().doLogin("doc_d1001", "sig_d1001_a7c3e9");
        // The device lookup finds the patient, but the call service cannot register, so the tap
        // ends with that toast.
        chat.shipintonghua_tv.performClick();
        waitUntil("refused", () -> "第三方音视频服务注册失败".equals(ShadowToast.getTextOfLatestToast()));
        // a room the call module would create is bound to the consultation
        TRTCCalling.sharedInstance(chat).mRoomCallBackInterface.zjjkRoomCallBackInterface("room88");
        waitUntil("bound", () -> server.store.find("rooms", "roomId", "room88") != null);
        JsonObject room = server.store.find("rooms", "roomId", "room88");
        assertEquals("c3001", room.get("consultId").getAsString());
        assertEquals("doc_d1001", room.get("sendUserId").getAsString());
        assertEquals("p2001_android", room.get("receiverUserId").getAsString());

        // With no device row left for p2001, the lookup reports the patient offline.
        server.store.delete("im_devices", "uid", "p2001");
        chat.shipintonghua_tv.performClick();
        waitUntil("offline", () -> "对方不在线,无法进行呼叫".equals(ShadowToast.getTextOfLatestToast()));
    }
}
