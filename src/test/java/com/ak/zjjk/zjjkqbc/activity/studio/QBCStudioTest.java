/*
 * Walks the studio tab of QBCMainActivity into each of its screens and checks the presenter calls
 * behind them against the store. fromStudio taps a studio row and launches the activity that tap
 * started. list waits until a screen's list has data, so each hop is checked on a loaded screen.
 * The last test calls QBCStudio_Presenter directly through NetReply.of and then reads the rows it
 * changed.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.ak.zjjk.zjjkqbc.NetReply;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;
import com.ak.zjjk.zjjkqbc.activity.chat.moban.QBCChufang_MobanActivity;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.chufang.QBCPrescriptionActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCInterrogationDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.wenzhen.QBCInterrogationActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QBCStudioTest extends KaichufangTestBase {

    /**
     * The screen is launched from the intent the tap actually started, so a row wired to the wrong
     * screen fails here.
     */
    private static Activity fromStudio(Activity main, int row, Class<? extends Activity> cls) {
        main.findViewById(row).performClick();
        return launch(cls, nextStarted(main));
    }

    private static RecyclerView list(Activity activity) {
        RecyclerView rv = activity.findViewById(R.id.qbc_wz_RecyclerView);
        // Waits on data size rather than item count, because BaseQuickAdapter's count can include
        // header and empty views.
        waitUntil("rows", () -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() > 0);
        return rv;
    }

    @Test
    public void theStudioTabJoinsItsScreens() {
        Activity main = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        main.findViewById(R.id.tab_studio).performClick();
        // The tab's content appears only after the click, so the test waits for the studio_wenzhen
        // row to exist.
        waitUntil("studio tab", () -> main.findViewById(R.id.studio_wenzhen) != null);

        RecyclerView consults = list(fromStudio(main, R.id.studio_wenzhen, QBCInterrogationActivity.class));
        assertEquals(3, consults.getAdapter().getItemCount());
        // Name, status and time share one TextView, separated by two spaces.
        assertEquals("李四  待接诊  2024-06-02 09:00:00", text(child(consults, 1), R.id.name));
        child(consults, 1).performClick();
        Intent details = nextStarted((Activity) consults.getContext());
        assertEquals(QBCInterrogationDetailsActivity.class.getName(), details.getComponent().getClassName());
        // The details screen is given the consult id and its consult type.
        assertEquals("c3002", details.getStringExtra("getId"));
        assertEquals("GRAPHIC_CONSULT", details.getStringExtra("Interrogation_lx"));

        RecyclerView mine = list(fromStudio(main, R.id.studio_chufang, QBCPrescriptionActivity.class));
        assertEquals(1, mine.getAdapter().getItemCount());
        assertEquals("审核通过", text(child(mine, 0), R.id.qbc_cfsh_zt));
        // The row's qbc_cfsh_btg button, not the row itself, opens the prescription details by
        // group number.
        child(mine, 0).findViewById(R.id.qbc_cfsh_btg).performClick();
        Intent prescription = nextStarted((Activity) mine.getContext());
        assertEquals(QBCPrescriptionDetailsActivity.class.getName(), prescription.getComponent().getClassName());
        assertEquals("CF9103", prescription.getStringExtra("prescribeGroupNo"));

        // These two screens only need to open; QBCServiceActivity's behavior is tested in
        // QBCServiceActivityTest.
        fromStudio(main, R.id.studio_shenfang, QBCCFauditActivity.class);
        fromStudio(main, R.id.studio_fuwu, QBCServiceActivity.class);
    }

    @Test
    public void prescriptionTemplatesOpenFromTheStudio() {
        Activity main = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        main.findViewById(R.id.tab_studio).performClick();
        waitUntil("studio tab", () -> main.findViewById(R.id.studio_moban) != null);
        main.findViewById(R.id.studio_moban).performClick();
        Intent started = nextStarted(main);
        assertEquals(QBCChufang_MobanActivity.class.getName(), started.getComponent().getClassName());
        // The template screen is driven through its controller so the test can end its lifecycle
        // afterwards.
        ActivityController<QBCChufang_MobanActivity> moban = Robolectric.buildActivity(QBCChufang_MobanActivity.class, started).setup();
        ViewPager tabs = moban.get().findViewById(R.id.qbc_moban_ViewPager);
        // The pager's adapter is set only after the screen loads, hence the wait.
        waitUntil("tabs", () -> tabs.getAdapter() != null);
        assertEquals(3, tabs.getAdapter().getCount());
        assertEquals("院内西药", tabs.getAdapter().getPageTitle(0));
        assertEquals("外购西药", tabs.getAdapter().getPageTitle(1));
        assertEquals("中药", tabs.getAdapter().getPageTitle(2));
        moban.pause().stop().destroy();
    }

    @Test
    public void otherStudioCallsReachTheServer() {
        QBCStudio_Presenter presenter = new QBCStudio_Presenter(RuntimeEnvironment.getApplication());
        assertTrue(NetReply.of(s -> presenter.admissions("c3001", "dlg1001", s)).contains("26518"));
        // Wzfinish replies empty and sets consultStatus to 4. A second finish on the same consult
        // is refused because it is no longer in progress.
        assertEquals("", NetReply.of(s -> presenter.Wzfinish("c3001", s)));
        assertEquals("4", row("consults", "id", "c3001").get("consultStatus").getAsString());
        assertEquals("ERR:问诊不在进行中", NetReply.of(s -> presenter.Wzfinish("c3001", s)));
        // Filtering by status 4, the value Wzfinish just set, reports a count of 2.
        assertTrue(NetReply.of(s -> presenter.wenzhenlist(1, 10, "4", "", s)).contains("\"count\":2"));
        assertTrue(NetReply.of(presenter::appget).contains("医生端"));
        // SXZZ_modify stores the given reason on referral zz01.
        NetReply.of(s -> presenter.SXZZ_modify("zz01", "1", "同意转诊", s));
        assertEquals("同意转诊", row("referrals", "id", "zz01").get("reason").getAsString());
        // Here the group number is passed as 9103, without the CF prefix the details intent
        // carried.
        assertTrue(NetReply.of(s -> presenter.cfdata_getprescription("9103", "", s)).contains("硝苯地平缓释片"));
    }
}
