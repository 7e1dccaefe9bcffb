/*
 * Drives the srm item editor through Robolectric, one activity per test, opened from a JSON DATA
 * extra whose type field picks an exam (1) or a lab test (2). The other fields of that JSON feed
 * the labels the tests check first. Confirming before the required choice leaves a toast and keeps
 * the screen open. Once a row is picked from the popup, the result intent's DATA is parsed back
 * into QBCAddJianchaBean_srm. The paging test changes the popup's static pageSize, so it restores
 * the value in finally to keep later tests on full pages.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.srm_jiancjianyan;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The srm exam/lab item editor: an exam needs a body part picked from the stub server's paged list,
 * a lab test a specimen found by name; confirming hands the item back with result 622.
 */
public class QBCKaiJianYanmActivity_srmTest extends AppTestBase {

    @Before
    public void login() {
        loginAs("d1001");
    }

    private QBCKaiJianYanmActivity_srm open(int type) {
        // Both types share this item, so only the type number changes between tests; the price
        // string "200" is what shows as "200.00元".
        String data = "{\"type\":" + type + ",\"ZX\":{\"deptClassName\":\"医技\"},"
                + "\"JCJC\":{\"itemName\":\"胸部CT\",\"price\":\"200\",\"exDeptName\":\"影像中心\"}}";
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCKaiJianYanmActivity_srm.class).putExtra("DATA", data);
        return Robolectric.buildActivity(QBCKaiJianYanmActivity_srm.class, intent).setup().get();
    }

    private static String text(QBCKaiJianYanmActivity_srm activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Waits for the popup's list to show rows, then taps the row with the given name.
     */
    private static void pick(String name) {
        // Reads the most recently shown popup, so pick must run straight after the click that
        // opened it.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        final RecyclerView rv = popup.getContentView().findViewById(R.id.rv_pop);
        waitUntil(name, () -> {
            // A RecyclerView creates no row views until it is measured and laid out, so each check
            // lays it out at 1080x1920 before searching; without this the name would never be
            // found.
            rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            rv.layout(0, 0, 1080, 1920);
            return findText(rv, name) != null;
        });
        ((View) findText(rv, name).getParent()).performClick();
        // Choosing a row must also dismiss the popup.
        assertFalse(popup.isShowing());
    }

    private static QBCAddJianchaBean_srm result(QBCKaiJianYanmActivity_srm activity) {
        // The result code is checked before DATA is read, so a wrong exit fails here rather than
        // in the JSON parse.
        assertEquals(622, shadowOf(activity).getResultCode());
        return GsonUtils.getGson().fromJson(shadowOf(activity).getResultIntent().getStringExtra("DATA"), QBCAddJianchaBean_srm.class);
    }

    @Test
    public void examNeedsABodyPartFromTheServer() {
        QBCKaiJianYanmActivity_srm activity = open(1);
        assertEquals("胸部CT", text(activity, R.id.jianca_tv1));
        assertEquals("200.00元", text(activity, R.id.jianca_tv5));
        assertEquals("影像中心", text(activity, R.id.jianca_tv6));
        assertEquals("医技", text(activity, R.id.jianca_tv7));
        assertEquals(View.GONE, activity.findViewById(R.id.biaben).getVisibility());

        // No body part is chosen yet, so confirm must refuse.
        activity.findViewById(R.id.queding).performClick();
        assertEquals("请选择检查部位", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        activity.findViewById(R.id.jianca_tv3).performClick();
        pick("腹部");
        assertEquals("腹部", text(activity, R.id.jianca_tv3));
        activity.findViewById(R.id.queding).performClick();
        QBCAddJianchaBean_srm bean = result(activity);
        assertEquals("腹部", bean.getJCBW().getPartName());
        // The quantity comes back as "1" though the test never sets it.
        assertEquals("1", bean.getSl());
    }

    @Test
    public void aBodyPartPageThatFailedLoadsOnTheNextPull() {
        // A page size of 2 makes the first page hold exactly two rows, so a further page needs a
        // pull.
        QBCChufang_JC_BW_Pop_srm.pageSize = 2;
        try {
            QBCKaiJianYanmActivity_srm activity = open(1);
            activity.findViewById(R.id.jianca_tv3).performClick();
            View more = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.qbc_SmartRefreshLayout);
            RecyclerView rv = more.findViewById(R.id.rv_pop);
            waitUntil("first page", () -> rv.getAdapter().getItemCount() == 2);
            // The working route is kept so it can be put back after breaking it.
            StubServer.Route parts = server.route("getBuWei");
            breakRoute("getBuWei");
            pullUp(more);
            waitUntil("failed page", () -> "服务异常".equals(ShadowToast.getTextOfLatestToast()));
            server.route("getBuWei", parts);
            // The route is restored; this pull must fetch the page that failed, and the test
            // relies on "头颅" arriving with it.
            pullUp(more);
            pick("头颅");
        } finally {
            QBCChufang_JC_BW_Pop_srm.pageSize = 20;
        }
    }

    /**
     * Drags a finger upward from y=1000 to y=200 over 20 ms, which the SmartRefreshLayout takes as
     * a load-more pull.
     */
    private static void pullUp(View layout) {
        layout.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 10, 800, 0));
        layout.onTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 10, 200, 0));
    }

    @Test
    public void labTestNeedsASpecimenFoundByName() {
        QBCKaiJianYanmActivity_srm activity = open(2);
        // The body-part row is hidden for a lab test, and the specimen row is the one required.
        assertEquals(View.GONE, activity.findViewById(R.id.buwei).getVisibility());
        activity.findViewById(R.id.queding).performClick();
        assertEquals("请选择标本", ShadowToast.getTextOfLatestToast());

        activity.findViewById(R.id.jianca_tv3_biaoben).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ((EditText) popup.getContentView().findViewById(R.id.et_search)).setText("尿");
        pick("尿液");
        activity.findViewById(R.id.queding).performClick();
        assertEquals("尿液", result(activity).getJCBB().getSampleName());
    }
}
