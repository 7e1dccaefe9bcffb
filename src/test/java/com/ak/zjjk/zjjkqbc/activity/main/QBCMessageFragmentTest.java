/*
 * Checks the message tab of the main screen against the server's seed data: two box rows (system,
 * service) followed by three dialogues, with names, unread badges and previews read from the row
 * views. It then inserts a push message on the server and waits for it to reach the service row.
 * It also checks that tapping a row opens the chat or box screen, and that the side button marks
 * the box or dialogue read on the server.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.main.message.QBCMessageinfoActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;

import static com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

public class QBCMessageFragmentTest extends AppTestBase {

    /**
     * The main screen once the IM module has pulled the doctor's dialogues and box messages.
     */
    private static RecyclerView messageList(QBCMainActivity activity) {
        RecyclerView list = activity.findViewById(R.id.rv_content);
        // The idle lets the IM module's pulls run before polling. The list counts as ready only
        // when all five rows exist and the first row's box has its newest message attached, since
        // the row count alone can be reached before the previews arrive.
        idleFor(3000);
        waitUntil("boxes and dialogues", () -> list.getAdapter().getItemCount() == 5
                && ((QBCHomeMsgAdapter) list.getAdapter()).getData().get(0).msgbean.getLastMSGpullPushListBean() != null);
        return list;
    }

    private static String text(View row, int id) {
        // Returns null for a view that is not VISIBLE, so assertNull on a badge means the badge is
        // hidden, not that it shows empty text.
        View view = row.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : null;
    }

    @Test
    public void listShowsBoxesAndDialoguesAndFollowsNewMessages() {
        loginAs("d1001");
        QBCMainActivity activity = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        RecyclerView list = messageList(activity);
        // the system box: two unread on the server, its newest message as preview
        View box = row(list, 0);
        assertEquals("系统消息", text(box, R.id.tv_name));
        assertEquals("2", text(box, R.id.iv_red_hint));
        assertEquals("患者张三扫码关注了您", text(box, R.id.tv_dept));
        View service = row(list, 1);
        assertEquals("服务消息", text(service, R.id.tv_name));
        assertNull(text(service, R.id.iv_red_hint));
        assertEquals("患者张三评价了您的问诊", text(service, R.id.tv_dept));
        // dialogues newest first: patient name and label from the name json, unread, last message
        View dialogue = row(list, 2);
        assertEquals("张三", text(dialogue, R.id.tv_name));
        assertEquals("(图文问诊)", text(dialogue, R.id.tv_name2));
        assertEquals("1", text(dialogue, R.id.iv_red_hint));
        assertEquals("大概一周了", text(dialogue, R.id.tv_dept));
        // a collaboration shows the other doctor (李医生) as avatar, not the patient
        View coop = row(list, 4);
        assertEquals("张三", text(coop, R.id.tv_name));
        assertNotNull(findText(coop.findViewById(R.id.iv_icon), "医生"));

        // a new service message reaches the list through the IM pull and UpdateMsg
        JsonObject msg = new JsonObject();
        msg.addProperty("uid", "d1001");
        msg.addProperty("boxCode", "B_SERVICE");
        msg.addProperty("tmplCode", "B_BUY_SERVICE_SCHEME_REMIND");
        msg.addProperty("content", "患者购买了服务套餐");
        msg.addProperty("readFlag", 0);
        msg.addProperty("timestamp", System.currentTimeMillis());
        // Stored with readFlag 0 and the current time, so it is unread and newer than the seeded
        // service message; that makes it the row's preview and its only unread count.
        server.store.insert("im_pushmsgs", msg);
        idleFor(3000);
        waitUntil("new service message", () -> "1".equals(text(row(list, 1), R.id.iv_red_hint)));
        assertEquals("患者购买了服务套餐", text(row(list, 1), R.id.tv_dept));
    }

    @Test
    public void rowsOpenTheChatOrTheBoxAndSwipeMarksRead() {
        loginAs("d1001");
        QBCMainActivity activity = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        RecyclerView list = messageList(activity);
        // Clicks go to the R.id.content child, not the row itself, and each started intent is read
        // back with nextStarted right after.
        row(list, 2).findViewById(R.id.content).performClick();
        Intent chat = nextStarted(activity);
        assertEquals(QBCChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("dlg1001", chat.getStringExtra("INTENT_DIALOGULEID"));
        row(list, 0).findViewById(R.id.content).performClick();
        Intent box = nextStarted(activity);
        assertEquals(QBCMessageinfoActivity.class.getName(), box.getComponent().getClassName());
        assertEquals("B_SYSTEM", box.getStringExtra("boxcode"));
        assertEquals("系统消息", box.getStringExtra("boxname"));

        // "标为已读" on the box and on the dialogue: read on the server, badges gone
        row(list, 0).findViewById(R.id.right).performClick();
        waitUntil("box read", () -> text(row(list, 0), R.id.iv_red_hint) == null);
        // pm2 is one of the system box's two unread seeded messages; marking the box read must
        // flip its server row to readFlag 1.
        assertEquals("1", server.store.find("im_pushmsgs", "id", "pm2").get("readFlag").getAsString());
        row(list, 2).findViewById(R.id.right).performClick();
        waitUntil("dialogue read", () -> text(row(list, 2), R.id.iv_red_hint) == null);
        // Only the logged-in doctor's membership is checked; a read offset of 3 is what marking
        // the dialogue read must leave on the server.
        for (JsonObject member : server.store.where("im_members", "dialogueId", "dlg1001")) {
            if ("d1001".equals(member.get("uid").getAsString())) {
                assertEquals(3, member.get("readOffset").getAsInt());
            }
        }
    }
}
