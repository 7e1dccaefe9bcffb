/*
 * Drives the open chat of doctor d1001 through each card it can relay or receive. relay posts a
 * SendIMMSG on EventBus as the producing screen would, then watches the server's im_messages rows
 * for dialogue dlg1001 and the adapter's rows. tapLast returns the next started Intent, so each
 * tap is checked by target class and extras. Incoming cards are inserted into the server store
 * before the chat opens.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCJianCaJIanYanListActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCWenzhenxiaojieActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCBroserActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXiezuoJianyiDetialActivity;
import com.ak.zjjk.zjjkqbc.activity.xiezuo.workplat.QBCXzDzBlActivity;
import com.example.myim.QBCImSingleBean;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The cards other screens hand to the open chat through SendIMMSG: each is sent to the IM
 * server as its message type and shown as its card; tapping a card opens what it names.
 */
public class QBCChatCardsTest extends QBCChatExtrasTestBase {

    /**
     * Posts the card as the screen that makes it does, waits for the IM server to hold it as the
     * given message type; for a shown card, checks that the new row shows the card view.
     */
    static void relay(QBCChatActivity chat, String event, String json, String type, int card) {
        // Both counts are taken before posting: the server must gain exactly one message, but the
        // row count only has to grow, since the IM sync may add the same message as a second row.
        int messages = server.store.where("im_messages", "dialogueId", "dlg1001").size();
        int rows = chat.QBCChatAdapter.getData().size();
        EventBus.getDefault().post(new QBCEvent.SendIMMSG(json, event));
        // A card id of 0 means there is no card to check, so only the server count is awaited, as
        // for wenzhenjiezhen below.
        waitUntil(event, () -> server.store.where("im_messages", "dialogueId", "dlg1001").size() == messages + 1
                && (card == 0 || chat.QBCChatAdapter.getData().size() >= rows + 1));
        List<JsonObject> all = server.store.where("im_messages", "dialogueId", "dlg1001");
        assertEquals(type, all.get(all.size() - 1).get("type").getAsString());
        if (card != 0) {
            assertEquals(View.VISIBLE, lastCell(chat, card).getVisibility());
        }
    }

    @Test
    public void relaysEachCardAndOpensWhatItNames() {
        QBCChatActivity chat = openChat();

        // The summary card passes consultUid c3001 on as the id extra; the Type extra WZ is not in
        // its json.
        relay(chat, "wenzhenxiaojie", "{\"consultUid\":\"c3001\",\"consultNo\":\"WZ202406010001\"}", "25", R.id.rl_wenzhenxiaojie);
        Intent summary = tapLast(chat, R.id.rl_wenzhenxiaojie);
        assertEquals(QBCWenzhenxiaojieActivity.class.getName(), summary.getComponent().getClassName());
        assertEquals("c3001", summary.getStringExtra("id"));
        assertEquals("WZ", summary.getStringExtra("Type"));

        // Both prescription cards share event chufangdan and type 26; uiType picks the target, 0
        // opening the prescription details and 2, with a list of ids, the exam and test list.
        relay(chat, "chufangdan", "{\"uiType\":\"0\",\"recipeMasterId\":\"9101\",\"prescribeGroupNo\":\"CF9101\"}", "26", R.id.rl_chufangdan);
        Intent recipe = tapLast(chat, R.id.rl_chufangdan);
        assertEquals(QBCPrescriptionDetailsActivity.class.getName(), recipe.getComponent().getClassName());
        relay(chat, "chufangdan", "{\"uiType\":\"2\",\"recipeMasterId\":\"j1\",\"recipeMasterIds\":[\"j1\",\"j2\"]}", "26", R.id.rl_chufangdan);
        Intent exams = tapLast(chat, R.id.rl_chufangdan);
        assertEquals(QBCJianCaJIanYanListActivity.class.getName(), exams.getComponent().getClassName());

        // 问卷：患者未填写时打开可填写的问卷，已填写时打开填写结果
        relay(chat, "jiankangwenjuan", "{\"id\":\"wj01\",\"eduMessagesReceiverId\":\"er1\"}", "31", R.id.rl_jiankangwenjuan);
        Intent form = tapLast(chat, R.id.rl_jiankangwenjuan);
        assertEquals(QBCBroserActivity.class.getName(), form.getComponent().getClassName());
        assertTrue(form.getStringExtra("BrowserUrl").endsWith("/render-form?source=android&id=wj01&editType=1"));
        // Same questionnaire wj01 for receiver er2: the URL carries id wr2, which is not in the
        // card json, and editType=0, the same URL the type 32 done card opens.
        relay(chat, "jiankangwenjuan", "{\"id\":\"wj01\",\"eduMessagesReceiverId\":\"er2\"}", "31", R.id.rl_jiankangwenjuan);
        assertTrue(tapLast(chat, R.id.rl_jiankangwenjuan).getStringExtra("BrowserUrl").endsWith("/render-form?source=android&id=wr2&editType=0"));
        relay(chat, "jiankangwenjuanok", "{\"id\":\"wr2\"}", "32", R.id.ly_wjok);
        assertTrue(tapLast(chat, R.id.ly_wjok).getStringExtra("BrowserUrl").endsWith("/render-form?source=android&id=wr2&editType=0"));

        // The article card, type 30, opens render-article with its own id and editType=0.
        relay(chat, "jiankangxuanjiao", "{\"id\":\"xj02\",\"title\":\"糖尿病足的日常护理\"}", "30", R.id.rl_jiankangxuanjiao);
        assertTrue(tapLast(chat, R.id.rl_jiankangxuanjiao).getStringExtra("BrowserUrl").endsWith("/render-article?source=android&id=xj02&editType=0"));

        // The reminder card is only sent and shown, never tapped.
        relay(chat, "jiankangtixing", "{\"content\":\"明早空腹测血糖\"}", "34", R.id.rl_jiankangtixing);
        relay(chat, "qbcwyy", "{\"appId\":\"wyy1\",\"pageId\":\"wp1\",\"pageName\":\"血压记录\"}", "51", R.id.rl_weiyingyong);
        // The micro-app card starts no screen; the tap only raises the toast checked below.
        lastCell(chat, R.id.rl_weiyingyong).performClick();
        assertEquals("无法访问", ShadowToast.getTextOfLatestToast());

        // This payload is plain text, not json; the stored content wraps it as a json object under
        // text.
        relay(chat, "xiaoxitishi", "请按时复诊", "7", R.id.tv_content);
        assertEquals("{\"text\":\"请按时复诊\"}", server.store.where("im_messages", "dialogueId", "dlg1001").get(server.store.where("im_messages", "dialogueId", "dlg1001").size() - 1).get("content").getAsString());
        // Card 0, so only the server message is awaited and no row is inspected.
        relay(chat, "wenzhenjiezhen", "", "101", 0);

        // 每次发送后都推送给患者
        waitUntil("pushes", () -> server.store.rows("chat_pushes").size() == 11);
        // The first push belongs to the summary card: consultation c3001, patient p2001, and
        // GRAPHIC_CONSULT as its object.
        JsonObject push = server.store.rows("chat_pushes").get(0);
        assertEquals("c3001", push.get("consultId").getAsString());
        assertEquals("p2001", push.get("applyUid").getAsString());
        assertEquals("GRAPHIC_CONSULT", push.get("objectId").getAsString());
    }

    @Test
    public void consultRoomCardAcceptsTheConsultationAndOpensItsChat() {
        // A type 33 consult-room card from patient p2001, stored before the chat opens; its
        // content points at consultation c3002 in dialogue dlg1003.
        incoming("dlg1001", "p2001", 33,
                "{\"id\":\"c3002\",\"dialogueId\":\"dlg1003\",\"patientUid\":\"p2002\",\"doctorUid\":\"d1001\"}", 4);
        QBCChatActivity chat = openChat();
        // One tap both sets c3002's consultStatus on the server to 3 and starts a chat on dlg1003.
        Intent room = tapLast(chat, R.id.rl_jinruzhenshi);
        assertEquals(QBCChatActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("dlg1003", room.getStringExtra(QBCChatActivity.INTENT_DIALOGULEID));
        assertEquals("3", server.store.find("consults", "id", "c3002").get("consultStatus").getAsString());
    }

    @Test
    public void collaborationCardsOpenTheAdviceAndTheRecord() {
        // Offsets 1 and 2 put the type 42 advice card at row 0 and the type 43 record card at row
        // 1.
        incoming("dlg-coop-1", "d1002", 42, "{\"dialogueId\":\"dlg-coop-1\"}", 1);
        incoming("dlg-coop-1", "d1002", 43, "{\"dialogueId\":\"dlg-coop-1\"}", 2);
        // Opened by hand like openChat, which is fixed to dlg1001; the two rows are awaited
        // instead of the menu.
        loginAs("d1001");
        QBCImSingleBean.getInstance().addDialogue("d1001", "dlg-coop-1", null);
        waitUntil("dialogue cached", () -> QBCImSingleBean.getInstance().getOneDialogue("dlg-coop-1") != null);
        Activity from = open(Activity.class, null);
        QBCChatActivity.toChatActivityWithDialoguleId("dlg-coop-1", from, QBCChatActivity.class);
        QBCChatActivity chat = open(QBCChatActivity.class, nextStarted(from));
        waitUntil("cards", () -> chat.QBCChatAdapter.getData().size() == 2);

        // Row 0 is not the last row, so it is tapped through cell, and the started Intent is
        // awaited here instead of through tapLast.
        cell(chat.recyclerView, 0, R.id.rl_xiezuojianyi).performClick();
        waitUntil("advice", () -> shadowOf(chat).peekNextStartedActivity() != null);
        Intent advice = nextStarted(chat);
        assertEquals(QBCXiezuoJianyiDetialActivity.class.getName(), advice.getComponent().getClassName());
        Intent record = tapLast(chat, R.id.rl_xiezuochufang);
        assertEquals(QBCXzDzBlActivity.class.getName(), record.getComponent().getClassName());
    }
}
