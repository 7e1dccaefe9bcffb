/*
 * Base class for the prescribing-screen tests. Before each test it logs in as d1001 and registers
 * a Cards subscriber on the default EventBus, and after each test it unregisters it, so each
 * SendIMMSG card a screen posts meanwhile lands in cards.got. open builds QBCKaichufangActivity
 * directly with a made-up visit bean rather than going through the chat. The static helpers find
 * fragments, lay out list rows, locate the CA password field and read store rows, and they fail
 * the test with an assertion when something is missing.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared steps for the prescribing screens opened from a consultation.
 */
public abstract class KaichufangTestBase extends AppTestBase {

    /**
     * Collects SendIMMSG events in arrival order while registered, so tests read the first posted
     * card at index 0.
     */
    public static class Cards {
        public final List<QBCEvent.SendIMMSG> got = new ArrayList<>();

        @Subscribe
        public void on(QBCEvent.SendIMMSG event) {
            got.add(event);
        }
    }

    protected final Cards cards = new Cards();

    /**
     * Login and registration happen before any screen is built, so the first card a screen posts
     * is already caught.
     */
    @Before
    public void listen() {
        loginAs("d1001");
        EventBus.getDefault().register(cards);
    }

    /**
     * Unregistering stops the process-wide default bus from delivering later events into this
     * test's Cards.
     */
    @After
    public void stopListening() {
        EventBus.getDefault().unregister(cards);
    }

    /**
     * The visit bean id is "C-" plus the dialogue id, so D6 gives C-D6, which tests later look up
     * as consultId. setup() runs the activity through create, start and resume before it is
     * returned.
     */
    protected static QBCKaichufangActivity open(String dialogueId, int pagetType) {
        QBCGetdialogueBean bean = GsonUtils.getGson().fromJson(
                "{\"id\":\"C-" + dialogueId + "\",\"patientName\":\"张三\",\"patientGender\":\"1\",\"patientAge\":\"30\"}", QBCGetdialogueBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCKaichufangActivity.class);
        intent.putExtra("dialogueId", dialogueId);
        intent.putExtra("jiuzheninfo", bean);
        intent.putExtra("pagetType", pagetType);
        return Robolectric.buildActivity(QBCKaichufangActivity.class, intent).setup().get();
    }

    /**
     * Returns the first attached fragment of the given class, and fails with "no <SimpleName>"
     * when none is attached.
     */
    protected static <T extends Fragment> T page(QBCKaichufangActivity activity, Class<T> cls) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    /**
     * Fills record rows 3 to 6 and row 9 with fixed text, leaving the diagnosis rows 0 to 2 to the
     * caller.
     */
    protected static void fillText(QBCKaichufangActivity activity) {
        String[] texts = {"咳嗽三天", "发热伴咽痛", "无", "青霉素过敏否认"};
        int[] rows = {3, 4, 5, 6};
        for (int i = 0; i < rows.length; i++) {
            activity.mQBCTianxiebingliBeanList.get(rows[i]).content = texts[i];
        }
        activity.mQBCTianxiebingliBeanList.get(9).content = "多饮水，对症治疗";
    }

    /**
     * The diagnosis goes into row 0, with the name in content and the ICD code in templateType,
     * before the shared text rows are filled.
     */
    protected static void fillWestern(QBCKaichufangActivity activity) {
        activity.mQBCTianxiebingliBeanList.get(0).content = "急性上呼吸道感染";
        activity.mQBCTianxiebingliBeanList.get(0).templateType = "J06.900";
        fillText(activity);
    }

    /**
     * Lays out the list at 1080x1920 on each call so the layout manager has created row views; a
     * row that falls outside that area has no view and fails the non-null check.
     */
    protected static View child(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View v = rv.getLayoutManager().findViewByPosition(position);
        assertNotNull("row " + position, v);
        return v;
    }

    protected static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * The CA password dialog, once it shows.
     */
    protected static AlertDialog passwordDialog() {
        // All three conditions are needed: the latest dialog could be some other dialog, one that
        // is not yet showing, or one without an input field.
        waitUntil("password dialog", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing() && findEdit(ShadowDialog.getLatestDialog().getWindow().getDecorView()) != null);
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    protected static void enterPassword(String password) {
        findEdit(passwordDialog().getWindow().getDecorView()).setText(password);
    }

    /**
     * Depth-first search that returns the first EditText in child order, or null when the tree has
     * none.
     */
    static EditText findEdit(View root) {
        if (root instanceof EditText) {
            return (EditText) root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                EditText e = findEdit(((ViewGroup) root).getChildAt(i));
                if (e != null) {
                    return e;
                }
            }
        }
        return null;
    }

    protected static void waitToast(String text) {
        waitUntil("toast " + text, () -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /**
     * Fails with the table name and value when the store has no matching row.
     */
    protected static JsonObject row(String table, String field, String value) {
        JsonObject row = server.store.find(table, field, value);
        assertNotNull(table + " " + value, row);
        return row;
    }

    /**
     * Checks that an intent was started and that it targets cls before building the activity, so a
     * wrong screen fails with a clear message instead of a cast error.
     */
    protected static Activity launch(Class<? extends Activity> cls, Intent started) {
        assertNotNull("nothing started", started);
        assertEquals(cls.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(cls, started).setup().get();
    }

    protected static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }
}
