/*
 * Tests the questionnaire picker opened from a chat. After loading, tab 0 holds two questionnaires
 * and tab 1 holds three. open logs in as d1001, starts the picker through its static launcher from
 * a plain activity and rebuilds it from the captured intent. The row helpers force a layout so
 * that cells can be reached by adapter position. The tests cover removing versus deleting behind
 * confirmation popups, a read-only row's toast, opening a form versus returning a pick when ISQF
 * is set, and retrying a failed load-more.
 */
package com.ak.zjjk.zjjkqbc.activity.wenjuan;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCBroserActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCWJActivityTest extends AppTestBase {

    /**
     * Opens the questionnaires as the chat does and waits for both lists.
     */
    private QBCWJActivity open() {
        loginAs("d1001");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        QBCWJActivity.toActivityQBCWJActivity_QBCChatActivity(new QBCGetdialogueBean(), "1", chat, QBCWJActivity.class);
        QBCWJActivity activity = Robolectric.buildActivity(QBCWJActivity.class, nextStarted(chat)).setup().get();
        waitUntil("both lists", () -> rows(activity, 0).getAdapter().getItemCount() == 2 && rows(activity, 1).getAdapter().getItemCount() == 3);
        return activity;
    }

    /**
     * Measuring and laying out the list at a fixed 1080x1920 size binds its visible rows. Without
     * this, findViewHolderForAdapterPosition can return null and cell would throw.
     */
    private static RecyclerView rows(QBCWJActivity activity, int tab) {
        RecyclerView rv = activity.mFragments.get(tab).recyclerView;
        rv.measure(0, 0);
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static View cell(QBCWJActivity activity, int tab, int row, int id) {
        return rows(activity, tab).findViewHolderForAdapterPosition(row).itemView.findViewById(id);
    }

    private static String text(QBCWJActivity activity, int tab, int row, int id) {
        return ((TextView) cell(activity, tab, row, id)).getText().toString();
    }

    /**
     * Checks the confirmation popup's message and then presses its OK button.
     */
    private static void confirm(String text) {
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertEquals(text, ((TextView) pop.getContentView().findViewById(R.id.neirong)).getText().toString());
        pop.getContentView().findViewById(R.id.queding).performClick();
    }

    @Test
    public void listsRemoveAndDelete() {
        QBCWJActivity activity = open();
        assertEquals("糖尿病饮食调查", text(activity, 0, 0, R.id.xjdata_tv_2));
        assertEquals("移除", text(activity, 1, 0, R.id.right));
        assertEquals("删除", text(activity, 1, 1, R.id.right));

        // The third row of tab 1 cannot be changed, so its right button shows a toast instead of a
        // confirmation.
        cell(activity, 1, 2, R.id.right).performClick();
        assertEquals("当前数据无法修改", ShadowToast.getTextOfLatestToast());

        // 移除：只从我的列表拿掉，另一个列表也重新加载
        cell(activity, 1, 0, R.id.right).performClick();
        confirm("是否移除这条数据");
        // After the removal the manage record m01 is gone from the store, while questionnaire wj01
        // itself remains with its owner d1002.
        waitUntil("removed", () -> rows(activity, 1).getAdapter().getItemCount() == 2 && rows(activity, 0).getAdapter().getItemCount() == 1);
        assertEquals("问卷已移除", ShadowToast.getTextOfLatestToast());
        assertNull(server.store.find("questionnaires", "manageId", "m01"));
        assertEquals("d1002", server.store.find("questionnaires", "id", "wj01").get("doctorUid").getAsString());

        // 删除：问卷本身删掉
        cell(activity, 1, 0, R.id.right).performClick();
        confirm("是否删除这条数据");
        waitUntil("deleted", () -> rows(activity, 1).getAdapter().getItemCount() == 1);
        assertNull(server.store.find("questionnaires", "id", "wj02"));
    }

    @Test
    public void tapOpensTheFormOrReturnsThePick() {
        QBCWJActivity activity = open();
        cell(activity, 1, 0, R.id.onv).performClick();
        Intent form = nextStarted(activity);
        assertEquals(QBCBroserActivity.class.getName(), form.getComponent().getClassName());
        // Tapping a row in tab 1 opens the form in the browser with editType=2 and the row's id.
        assertEquals(QBCAppConfig.ApiUrls.h5Url() + "/render-form?source=android&id=wj01&editType=2", form.getStringExtra("BrowserUrl"));

        // ISQF is static, so the finally block resets it; otherwise it would leak into later
        // tests.
        QBCWJActivity.ISQF = true;
        try {
            cell(activity, 0, 0, R.id.onv).performClick();
        } finally {
            QBCWJActivity.ISQF = false;
        }
        // With ISQF set, a tap returns the row as JSON in the "Data" extra with RESULT_OK and
        // finishes the picker.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().getStringExtra("Data").contains("\"id\":\"wj02\""));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        // Twenty copies of wj02 plus the three seeded tab-1 rows make 23. Page one stops at 20,
        // which gives a page size of 20 and a second page of three.
        for (int i = 0; i < 20; i++) {
            JsonObject wj = server.store.find("questionnaires", "id", "wj02").deepCopy();
            wj.addProperty("id", "wj1" + i);
            server.store.insert("questionnaires", wj);
        }
        loginAs("d1001");
        Activity chat = Robolectric.buildActivity(Activity.class).setup().get();
        QBCWJActivity.toActivityQBCWJActivity_QBCChatActivity(new QBCGetdialogueBean(), "1", chat, QBCWJActivity.class);
        QBCWJActivity activity = Robolectric.buildActivity(QBCWJActivity.class, nextStarted(chat)).setup().get();
        RecyclerView list = activity.mFragments.get(1).recyclerView;
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 20);
        // idleFor lets pending work settle before failOnce makes the next getWjData call fail.
        // loadMoreUntil can then reach 23 only if the failed page is asked for again.
        idleFor(100);
        failOnce("getWjData");
        loadMoreUntil("page 2", list, () -> list.getAdapter().getItemCount() == 23);
    }
}
