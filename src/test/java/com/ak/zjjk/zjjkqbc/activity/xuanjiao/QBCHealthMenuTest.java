/*
 * Tests two chat menu screens that hand a card to the chat by posting QBCEvent.SendIMMSG on the
 * default EventBus. setUp logs in and registers the test as a subscriber, every posted event is
 * collected in sent, and tearDown unregisters. Each test then drives a screen and checks the type
 * and JSON message of the first event, and whether the screen is finishing.
 */
package com.ak.zjjk.zjjkqbc.activity.xuanjiao;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.remind.QBCRemindActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's health menu screens that hand a card to the open chat through SendIMMSG: an
 * education article picked from the stub server's list, and a written reminder.
 */
public class QBCHealthMenuTest extends AppTestBase {

    /**
     * JUnit makes a new instance for each test, so this list starts empty in each one and index 0
     * is that test's first event.
     */
    private final List<QBCEvent.SendIMMSG> sent = new ArrayList<>();

    /**
     * EventBus delivers on the posting thread by default, so the list is filled during
     * performClick and can be asserted right after it without waiting.
     */
    @Subscribe
    public void onSend(QBCEvent.SendIMMSG event) {
        sent.add(event);
    }

    @Before
    public void setUp() {
        loginAs("d1001");
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        // Without this, the default bus would keep delivering events to this instance during later
        // tests.
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void sendsThePickedArticle() {
        android.app.Activity chat = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        // The article screen is launched from a bare activity with an empty dialogue bean, and its
        // started intent is then used to build it.
        QBCXuanJiaoActivity.toActivityQBCXuanJiaoActivity_QBCChatActivity(new QBCGetdialogueBean(), "1", chat, QBCXuanJiaoActivity.class);
        QBCXuanJiaoActivity activity = Robolectric.buildActivity(QBCXuanJiaoActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        final RecyclerView rv = (RecyclerView) activity.findViewById(R.id.qbc_RecyclerView);
        waitUntil("articles", () -> {
            // Robolectric does not lay out a RecyclerView by itself, so each poll measures and
            // lays it out at 1080x1920, letting findText see the bound rows.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return findText(rv, "糖尿病足的日常护理") != null;
        });
        // The server's list yields three articles; the click below goes to the parent of the title
        // view.
        assertEquals(3, rv.getAdapter().getItemCount());
        ((View) findText(rv, "糖尿病足的日常护理").getParent()).performClick();
        // A single click must post exactly one event.
        assertEquals(1, sent.size());
        assertEquals("jiankangxuanjiao", sent.get(0).getType());
        assertEquals("{\"id\":\"xj02\",\"title\":\"糖尿病足的日常护理\"}", sent.get(0).getMsg());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void sendsAWrittenReminder() {
        QBCRemindActivity activity = Robolectric.buildActivity(QBCRemindActivity.class).setup().get();
        // With the content field empty, the click only shows a toast; it neither finishes the
        // screen nor posts, which is why the later check reads index 0.
        activity.findViewById(R.id.title_right).performClick();
        assertEquals("请填写提醒内容", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.et_content)).setText("明早空腹测血糖");
        activity.findViewById(R.id.title_right).performClick();
        assertEquals("jiankangtixing", sent.get(0).getType());
        assertEquals("{\"content\":\"明早空腹测血糖\"}", sent.get(0).getMsg());
        assertTrue(activity.isFinishing());
    }
}
