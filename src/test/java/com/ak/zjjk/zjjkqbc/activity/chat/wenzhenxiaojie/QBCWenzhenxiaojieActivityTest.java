/*
 * Seeds one diagnosis record for consult c3001 in the stub store, then opens
 * QBCWenzhenxiaojieActivity through its static toActivitywithdata launcher. The type "WZ" gives
 * the summary and "BL" the case record. The launcher's intent is read from a bare host activity
 * and used to build the screen. The views fill after a server call, so each test waits for a known
 * text before asserting. Tests that depend on prescriptions first delete c3001's rows, leaving
 * only the rows they insert.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The consult summary and the case record of a consult, read from what prescribing saved in the
 * stub server; the summary's e-prescription row lists the consult's prescription groups.
 */
public class QBCWenzhenxiaojieActivityTest extends AppTestBase {

    /**
     * Plain activity used only as the launcher's context, so the intent it starts can be read
     * back.
     */
    private Activity chat;

    @Before
    public void setUp() {
        loginAs("d1001");
        JsonObject record = new JsonObject();
        record.addProperty("consultId", "c3001");
        record.addProperty("icdName", "原发性高血压");
        record.addProperty("mainDescribe", "头晕三天");
        record.addProperty("chiDiagnoseName", "眩晕");
        record.addProperty("chiDiagnosisName", "肝阳上亢证");
        // By the assertions below, icdName shows in tv1, mainDescribe in zs, chiDiagnoseName in zx
        // and chiDiagnosisName in zx_zy.
        server.store.insert("diagnosisrecs", record);
        chat = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private QBCWenzhenxiaojieActivity open(String type) {
        QBCWenzhenxiaojieActivity.toActivitywithdata(chat, "c3001", type, "WZ202406010001");
        // getNextStartedActivity consumes the intent, so each open call builds from the launch it
        // just made.
        return Robolectric.buildActivity(QBCWenzhenxiaojieActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Inserts one row per call; two calls with one group number stand for two rows of the same
     * group.
     */
    private void prescription(String groupNo) {
        JsonObject row = new JsonObject();
        row.addProperty("consultId", "c3001");
        row.addProperty("prescribeGroupNo", groupNo);
        row.addProperty("caSigned", "1");
        server.store.insert("prescriptions", row);
    }

    @Test
    public void summaryShowsTheRecordAndOpensItsPrescriptions() {
        server.store.delete("prescriptions", "consultId", "c3001");
        prescription("CF1");
        // CF1 is stored twice but expected once in the list, with first-seen order kept: [CF1,
        // CF2].
        prescription("CF1");
        prescription("CF2");
        QBCWenzhenxiaojieActivity activity = open("WZ");
        waitUntil("summary", () -> "原发性高血压".equals(text(activity, R.id.qbc_wzxj_tv1)));
        assertEquals("问诊小结", text(activity, R.id.title_text));
        assertEquals("眩晕", text(activity, R.id.qbc_wzxj_zx));
        assertEquals("肝阳上亢证", text(activity, R.id.qbc_wzxj_zx_zy));

        activity.findViewById(R.id.dianzichufangly).performClick();
        Intent list = shadowOf(activity).getNextStartedActivity();
        assertEquals(Arrays.asList("CF1", "CF2"), list.getStringArrayListExtra("prescribeGroupNoList"));
        QBCDianzichufangListActivity listActivity = Robolectric.buildActivity(QBCDianzichufangListActivity.class, list).setup().get();
        RecyclerView rv = (RecyclerView) listActivity.findViewById(R.id.qbc_wz_RecyclerView);
        // Rows are only created once the list is measured and laid out.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        ((View) findText(rv, "处方 NO：CF2").getParent()).performClick();
        assertEquals("CF2", shadowOf(listActivity).getNextStartedActivity().getStringExtra("prescribeGroupNo"));
    }

    @Test
    public void summaryWithoutPrescriptionsSaysSo() {
        server.store.delete("prescriptions", "consultId", "c3001");
        QBCWenzhenxiaojieActivity activity = open("WZ");
        waitUntil("summary", () -> "原发性高血压".equals(text(activity, R.id.qbc_wzxj_tv1)));
        // With no prescription rows, the tap gives a toast instead of opening a list.
        activity.findViewById(R.id.dianzichufangly).performClick();
        assertEquals("未获取到电子处方信息", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void recordCanBePulledToRefreshAgain() {
        QBCWenzhenxiaojieActivity activity = open("BL");
        waitUntil("record", () -> "头晕三天".equals(text(activity, R.id.qbc_wzxj_zs)));
        View layout = activity.findViewById(R.id.qbc_wzxj_SmartRefreshLayout);
        // Two rounds show that pull-to-refresh works more than once.
        for (String said : new String[]{"头痛两天", "头痛三天"}) {
            // Edits the record that find returns; the test relies on this being the stored object,
            // so the next fetch returns the new complaint.
            server.store.find("diagnosisrecs", "consultId", "c3001").addProperty("mainDescribe", said);
            // A downward drag from y=100 to y=900 triggers the layout's refresh.
            layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 100, 0));
            layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 300, 0));
            layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 900, 0));
            waitUntil(said, () -> said.equals(text(activity, R.id.qbc_wzxj_zs)));
        }
    }

    @Test
    public void recordShowsTheChiefComplaint() {
        QBCWenzhenxiaojieActivity activity = open("BL");
        waitUntil("record", () -> "头晕三天".equals(text(activity, R.id.qbc_wzxj_zs)));
        assertEquals("病历详情", text(activity, R.id.title_text));
        assertEquals("原发性高血压", text(activity, R.id.qbc_wzxj_tv1));
        // The case-record mode hides the e-prescription row.
        assertEquals(View.GONE, activity.findViewById(R.id.dianzichufangly).getVisibility());
    }
}
