/*
 * Checks the studio tab's to-do count and the to-do screen it opens. The screen has nine titled
 * tabs, three of which reuse other screens' fragments, and each tab's list holds the open to-dos
 * of its kind. The count drops when the server marks one done and the main screen resumes.
 */
package com.ak.zjjk.zjjkqbc.activity.main.task;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragment;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.activity.studio.shenfang.QBCCFauditFragment;
import com.ak.zjjk.zjjkqbc.activity.yddy.QBCYaoDianOrderZiQvFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static com.ak.zjjk.zjjkqbc.activity.logistics.QBCLogisticsFragmentTest.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QBCDaiBanTaskActivityTest extends AppTestBase {

    /**
     * The list of the tab, after showing it.
     */
    private static RecyclerView list(QBCDaiBanTaskActivity activity, int tab, int listId) {
        // Selecting the tab first has the pager create that page's fragment, so its view exists
        // when the list is looked up.
        activity.qbc_wz_ViewPager.setCurrentItem(tab);
        return activity.adapter.getItem(tab).getView().findViewById(listId);
    }

    private static int rows(RecyclerView list) {
        // Counts the adapter's data, not the laid-out children, so rows off screen are counted
        // too.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }

    @Test
    public void studioCountOpensTabsFromTheMenuEachWithItsList() {
        loginAs("d1001");
        ActivityController<QBCMainActivity> controller = Robolectric.buildActivity(QBCMainActivity.class).setup();
        Activity main = controller.get();
        // The count view exists only once the studio tab's view is shown, hence the null check
        // inside the wait.
        main.findViewById(R.id.tab_studio).performClick();
        // the still open to-dos of the menu's scenes: not the done one, not the other doctor's
        waitUntil("count", () -> main.findViewById(R.id.studio_daiban_num) != null
                && "4".equals(((TextView) main.findViewById(R.id.studio_daiban_num)).getText().toString()));
        main.findViewById(R.id.studio_daiban).performClick();
        // The to-do screen is built from the intent the studio button started.
        QBCDaiBanTaskActivity activity = Robolectric.buildActivity(QBCDaiBanTaskActivity.class, nextStarted(main)).setup().get();
        assertEquals("待办任务", activity.title_view.getTvTitle().getText().toString());

        String[] titles = {"全部", "图文问诊", "处方审核", "物流配送", "药店自取", "服务方案", "义诊", "协助开方", "双向转诊"};
        assertEquals(titles.length, activity.adapter.getCount());
        for (int i = 0; i < titles.length; i++) {
            assertEquals(titles[i], activity.adapter.getPageTitle(i));
        }
        Fragment[] kinds = {activity.adapter.getItem(2), activity.adapter.getItem(3), activity.adapter.getItem(4)};
        // Tabs 2 to 4 are the prescription audit, logistics and pickup fragments, and tab 2's list
        // has a different view id from the others.
        assertTrue(kinds[0] instanceof QBCCFauditFragment && kinds[1] instanceof QBCLogisticsFragment && kinds[2] instanceof QBCYaoDianOrderZiQvFragment);

        RecyclerView all = list(activity, 0, R.id.qbc_wl_RecyclerView);
        // The four rows match the studio count of 4.
        waitUntil("all to-dos", () -> rows(all) == 4);
        // Each row's name text joins the to-do label, the patient and the time, separated by two
        // spaces.
        assertEquals("转诊待接收  李四  2024-06-04 08:00:00", ((TextView) row(all, 0).findViewById(R.id.name)).getText().toString());
        RecyclerView consult = list(activity, 1, R.id.qbc_wl_RecyclerView);
        waitUntil("consult to-dos", () -> rows(consult) == 1);
        assertEquals("图文问诊待接诊  张三  2024-06-01 08:00:00", ((TextView) row(consult, 0).findViewById(R.id.name)).getText().toString());
        RecyclerView audit = list(activity, 2, R.id.qbc_wz_RecyclerView);
        waitUntil("prescriptions to audit", () -> rows(audit) == 2);
        RecyclerView shipping = list(activity, 3, R.id.qbc_wl_RecyclerView);
        waitUntil("orders to ship", () -> rows(shipping) == 2);
        RecyclerView pickup = list(activity, 4, R.id.qbc_wl_RecyclerView);
        waitUntil("self-pickup orders", () -> rows(pickup) == 1);
        RecyclerView referral = list(activity, 8, R.id.qbc_wl_RecyclerView);
        waitUntil("referral to-dos", () -> rows(referral) == 1);

        // a to-do done elsewhere leaves the count on return
        server.store.find("todos", "id", "td4").addProperty("status", "1");
        // Pausing and resuming the main screen is what makes it fetch the count again; 4 minus the
        // to-do just marked done gives 3.
        controller.pause().resume();
        waitUntil("count again", () -> "3".equals(((TextView) main.findViewById(R.id.studio_daiban_num)).getText().toString()));
    }
}
