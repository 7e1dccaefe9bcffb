/*
 * Checks the patient tab of the main screen: four shortcut rows ahead of the doctor's patients
 * grouped by initial letter, a count only on the special-disease shortcut, paging by twenty, the
 * screen each row opens, and a reload of page one on an UpdateHZ_List event. A second test checks
 * that page two still arrives after a failed request for it.
 */
package com.ak.zjjk.zjjkqbc.activity.main;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCPatientInfo;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * 患者页签：快捷入口、字母分组、分页、刷新，各行打开的页面
 */
public class QBCPatientFragmentTest extends AppTestBase {

    public static RecyclerView patientTab(QBCMainActivity activity) {
        activity.findViewById(R.id.tab_patient).performClick();
        // Idles briefly so the tab switch is processed before the list view is fetched.
        idleFor(10);
        return activity.findViewById(R.id.qbc_report_RecyclerView);
    }

    public static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // The adapter data includes the four shortcut rows, so their titles come first in the
        // returned names.
        for (QBCPatientInfo info : ((QBCPatientFragmentAdapter) list.getAdapter()).getData()) {
            names.add(info.getPatientName());
        }
        return names;
    }

    static View row(RecyclerView list, int position) {
        // Scrolls first because findViewHolderForAdapterPosition returns null for a position with
        // no bound view.
        list.scrollToPosition(position);
        idleFor(10);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    static void addPatients(int count) {
        // Each added archive gets a spell code from ZZ10 upwards and the uid d1001, so all of them
        // go to the logged-in doctor's list.
        for (int i = 0; i < count; i++) {
            JsonObject a = new JsonObject();
            a.addProperty("archiveId", "X" + i);
            a.addProperty("patientName", "患者" + i);
            a.addProperty("spellCode", "ZZ" + (10 + i));
            a.addProperty("doctorUid", "d1001");
            server.store.rows("mb_archives").add(a);
        }
    }

    @Test
    public void listPagesAndOpensEachRowsScreen() {
        loginAs("d1001");
        addPatients(21);
        QBCMainActivity activity = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        RecyclerView list = patientTab(activity);
        // 24 rows are the 4 shortcuts plus a first page of 20 patients, out of 25 in all: the 4
        // seeded and the 21 added.
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 24);
        assertEquals("[住院患者, 门诊患者, 专病患者, 标签, 李四, 刘七, 王五, 张三]", names(list).subList(0, 8).toString());
        // 只有专病患者显示人数：王医生的服务方案里有 2 位患者
        assertEquals("2", ((TextView) row(list, 2).findViewById(R.id.qbc_count)).getText().toString());
        assertFalse(row(list, 0).findViewById(R.id.qbc_count).isShown());
        // 字母分组：L 只在李四上显示一次
        assertEquals("L", ((TextView) row(list, 4).findViewById(R.id.top_title)).getText().toString());
        assertTrue(row(list, 4).findViewById(R.id.top_title).isShown());
        assertFalse(row(list, 5).findViewById(R.id.top_title).isShown());
        assertTrue(row(list, 6).findViewById(R.id.top_title).isShown());

        list.scrollBy(0, 100000);
        // 29 is the 24 already shown plus the remaining 5 patients (25 minus 20).
        waitUntil("page 2", () -> list.getAdapter().getItemCount() == 29);

        row(list, 2).performClick();
        Intent next = nextStarted(activity);
        // The regex strips everything up to the last dot, leaving the bare class name.
        assertEquals("QBCFuwuzhongxinListallActivity", next.getComponent().getShortClassName().replaceAll(".*\\.", ""));
        assertEquals("0", next.getStringExtra("type"));
        row(list, 3).performClick();
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith("QBC_Patient_ListBiaoqian_Activity"));
        row(list, 0).performClick();
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith("QBCZhuYuanMainActivity"));
        row(list, 1).performClick();
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith("QBCMenZhenMainActivity"));
        row(list, 7).performClick();
        // Row 7 is 张三, whose archive id is passed as the extra.
        assertEquals("A2001", nextStarted(activity).getStringExtra("id"));
        activity.findViewById(R.id.rl_search).performClick();
        assertTrue(nextStarted(activity).getComponent().getClassName().endsWith("QBCPatient_SearchActivity"));

        // UpdateHZ_List 重新加载第一页
        server.store.delete("mb_archives", "archiveId", "A2003");
        EventBus.getDefault().post(new QBCEvent.UpdateHZ_List(""));
        // With 王五 deleted, 24 patients remain, so page one is again 20 patients plus the 4
        // shortcuts, now without 王五.
        waitUntil("reloaded", () -> list.getAdapter().getItemCount() == 24 && !names(list).contains("王五"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        loginAs("d1001");
        addPatients(21);
        QBCMainActivity activity = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        RecyclerView list = patientTab(activity);
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 24);
        // After this failure, loadMoreUntil keeps asking for more until page two's five rows
        // arrive; that can only happen if the failed page is requested again rather than skipped.
        failOnce("pmscanlist");
        loadMoreUntil("page 2", list, () -> list.getAdapter().getItemCount() == 29);
    }
}
