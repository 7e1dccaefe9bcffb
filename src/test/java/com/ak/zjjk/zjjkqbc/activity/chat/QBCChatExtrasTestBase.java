package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.example.myim.QBCImSingleBean;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * Opens the chat as its starters do and works its list and menu; every screen opened here is
 * destroyed after the test, so none of their windows lays out again in a later test.
 */
public abstract class QBCChatExtrasTestBase extends AppTestBase {

    /**
     * Doctor d1001's live chat with patient p2001 (consultation c3001 in progress), opened by its
     * starter once the dialogue is cached; waits for the menu of the consultation mode.
     */
    protected QBCChatActivity openChat() {
        loginAs("d1001");
        QBCImSingleBean.getInstance().addDialogue("d1001", "dlg1001", null);
        waitUntil("dialogue cached", () -> QBCImSingleBean.getInstance().getOneDialogue("dlg1001") != null);
        // A plain activity acts as the starter, so the chat gets the intent its real starters
        // build.
        Activity from = open(Activity.class, null);
        QBCChatActivity.toChatActivityWithDialoguleId("dlg1001", from, QBCChatActivity.class);
        QBCChatActivity chat = open(QBCChatActivity.class, nextStarted(from));
        waitUntil("menu", () -> chat.menuAdapter.getData().size() > 8);
        return chat;
    }

    /**
     * The list laid out; the view with the id in the row at position.
     */
    static View cell(RecyclerView rv, int position, int id) {
        // The first pass gives the list its size, and scrollToPosition only takes effect at the
        // next layout. The second pass binds the row, because an unbound position has no view
        // holder.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        rv.scrollToPosition(position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv.findViewHolderForAdapterPosition(position).itemView.findViewById(id);
    }

    static View lastCell(QBCChatActivity chat, int id) {
        return cell(chat.recyclerView, chat.QBCChatAdapter.getData().size() - 1, id);
    }

    /**
     * Opens the function menu and taps its item with the title.
     */
    static void menu(QBCChatActivity chat, String title) {
        // The function button is tapped only while the menu is hidden, so repeated menu calls
        // don't tap it again.
        if (chat.rvItemMenu.getVisibility() != View.VISIBLE) {
            chat.findViewById(R.id.iv_function).performClick();
        }
        for (int i = 0; i < chat.menuAdapter.getData().size(); i++) {
            if (chat.menuAdapter.getData().get(i).title.equals(title)) {
                ((View) cell(chat.rvItemMenu, i, R.id.tv_title).getParent()).performClick();
                return;
            }
        }
        throw new AssertionError("no menu item " + title);
    }

    /**
     * The sent row is in and done. The 3-second IM sync may bring the same message in as a row of
     * its own before the send's callback adds it, so the list may hold one row more.
     */
    static void waitSent(QBCChatActivity chat, int rows) {
        waitUntil("sent", () -> {
            List<QBCChatbean> data = chat.QBCChatAdapter.getData();
            // The last row must have finished sending and succeeded. A row still sending does not
            // count, whatever the list size.
            return data.size() >= rows && data.get(data.size() - 1).getSendSuccess() && !data.get(data.size() - 1).getSending();
        });
    }

    /**
     * The content of the dialogue's last message on the server, as json.
     */
    static JsonObject lastSent(String type) {
        // This always reads dialogue dlg1001, the one openChat opens.
        List<JsonObject> messages = server.store.where("im_messages", "dialogueId", "dlg1001");
        JsonObject last = messages.get(messages.size() - 1);
        assertEquals(type, last.get("type").getAsString());
        assertEquals("d1001", last.get("uid").getAsString());
        return JsonParser.parseString(last.get("content").getAsString()).getAsJsonObject();
    }

    static Intent tapLast(QBCChatActivity chat, int card) {
        lastCell(chat, card).performClick();
        // The screen may start only after an asynchronous load, so tapLast waits instead of
        // reading the next intent at once.
        waitUntil("opened", () -> shadowOf(chat).peekNextStartedActivity() != null);
        return nextStarted(chat);
    }

    /**
     * A message the other side sent into the dialogue.
     */
    static void incoming(String dialogueId, String uid, int type, String content, int offset) {
        JsonObject m = new JsonObject();
        m.addProperty("dialogueId", dialogueId);
        m.addProperty("uid", uid);
        m.addProperty("type", type);
        m.addProperty("content", content);
        // The timestamp follows the offset, so rising offsets keep the same order. For example,
        // offset 4 gives 1717300000004.
        m.addProperty("timestamp", 1717300000000L + offset);
        m.addProperty("status", 0);
        m.addProperty("offset", offset);
        server.store.insert("im_messages", m);
        // The id exists only once the store has inserted the row, so messageId is set after the
        // insert.
        m.addProperty("messageId", m.get("id").getAsString());
    }
}
