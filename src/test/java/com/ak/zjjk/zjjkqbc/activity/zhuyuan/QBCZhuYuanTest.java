/*
 * Tests the inpatient screen (in hospital and discharged) and the outpatient screen against the
 * server's zy_inpatients and zy_outpatients tables. rows waits until a fragment's adapter holds
 * the expected number of rows and returns its RecyclerView; adapter casts a fragment to
 * QBCZhuYuanFragment to reach its adapter; tab reads one label of the status tab bar; visit finds
 * a store row by visitNo. The tests cover ignoring and un-ignoring, a row without an ignore flag,
 * recreating the screens, adding a plan and then reporting, and the presenter's department, staff
 * and list filters. Rows are found by their text and button ids, so layout changes affect them
 * directly.
 */
package com.ak.zjjk.zjjkqbc.activity.zhuyuan;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.NetReply;
import com.ak.zjjk.zjjkqbc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Collections;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 住院患者（在院/已离院）与门诊患者
 */
public class QBCZhuYuanTest extends AppTestBase {

    /**
     * The fragment's list once it shows the given number of rows.
     */
    static RecyclerView rows(Fragment fragment, int count) {
        // getView is checked first because the fragment may not have created its view yet; the
        // wait then needs the exact row count.
        waitUntil(count + " rows", () -> fragment.getView() != null && adapter(fragment).getData().size() == count);
        // Gives pending UI work time to run, so rows are bound before callers read children.
        idleFor(100);
        return fragment.getView().findViewById(R.id.qbc_RecyclerView);
    }

    static QBCZhuYuanAdapter adapter(Fragment fragment) {
        // Every fragment passed in here must be a QBCZhuYuanFragment, or the cast throws.
        return ((QBCZhuYuanFragment) fragment).mQBCZhuYuanAdapter;
    }

    static String tab(Fragment fragment, int i) {
        // The tab bar's children are TextViews read by position; index 0 is the "全部" count and
        // index 4 the "已忽略" count, as the tests check.
        return ((TextView) ((android.view.ViewGroup) fragment.getView().findViewById(R.id.zhuangtaily)).getChildAt(i)).getText().toString();
    }

    static JsonObject visit(String table, String visitNo) {
        return server.store.find(table, "visitNo", visitNo);
    }

    @Test
    public void inpatientsListIgnoreAndTabs() {
        loginAs("d1001");
        QBCZhuYuanMainActivity activity = Robolectric.buildActivity(QBCZhuYuanMainActivity.class).setup().get();
        Fragment inHospital = activity.mFragments[0];
        // The list shows two rows while the ignored tab counts one more patient, which is not
        // listed.
        RecyclerView list = rows(inHospital, 2);
        waitUntil("statistics", () -> tab(inHospital, 4).equals("已忽略(1)"));
        assertEquals("全部(2)", tab(inHospital, 0));
        View first = list.getChildAt(0);
        assertNotNull(findText(first, "陈一"));
        assertNotNull(findText(first, "男 56岁"));
        assertNotNull(findText(first, "王医生 / 全科"));
        assertNotNull(findText(first, "无方案"));
        assertNotNull(findText(first, "入院日期："));

        // The right button ignores the row: the ignored count goes from 1 to 2 and the list from 2
        // rows to 1, and V3001's ignoreFlag becomes "1".
        first.findViewById(R.id.right).performClick();
        waitUntil("ignored", () -> tab(inHospital, 4).equals("已忽略(2)") && adapter(inHospital).getData().size() == 1);
        assertEquals("1", Store.text(visit("zy_inpatients", "V3001"), "ignoreFlag"));

        // The ignored tab then lists both ignored patients, and each row's right button reads
        // "取消\n忽略", which undoes the ignore.
        findText(inHospital.getView(), "已忽略(2)").performClick();
        rows(inHospital, 2);
        idleFor(100);
        assertNotNull(findText(list.getChildAt(0), "取消\n忽略"));
        assertNotNull(findText(list.getChildAt(0), "已忽略"));
        list.getChildAt(0).findViewById(R.id.right).performClick();
        waitUntil("ignore undone", () -> tab(inHospital, 4).equals("已忽略(1)"));
        assertEquals("0", Store.text(visit("zy_inpatients", "V3001"), "ignoreFlag"));

        // 已离院
        activity.findViewById(R.id.zhuyuan_tv_2).performClick();
        RecyclerView out = rows(activity.mFragments[1], 1);
        assertNotNull(findText(out.getChildAt(0), "郑四"));
        assertNotNull(findText(out.getChildAt(0), "2型糖尿病"));
        assertNotNull(findText(out.getChildAt(0), "2024-05-10"));
    }

    @Test
    public void aPatientWithoutAnIgnoreFlagIsListed() {
        loginAs("d1001");
        QBCZhuYuanMainActivity activity = Robolectric.buildActivity(QBCZhuYuanMainActivity.class).setup().get();
        Fragment inHospital = activity.mFragments[0];
        rows(inHospital, 2);
        // deepCopy keeps the store row unchanged; removing ignoreFlag checks that a row lacking
        // the field still binds and shows.
        JsonObject patient = visit("zy_inpatients", "V3001").deepCopy();
        patient.remove("ignoreFlag");
        patient.addProperty("patientName", "卫九");
        // The row goes straight into the adapter, without a server call.
        adapter(inHospital).addData(Collections.singletonList(GsonUtils.getGson().fromJson(patient, QBC_hospital_patientBean.ListBean.class)));
        RecyclerView list = rows(inHospital, 3);
        // Position 2 is scrolled into view, because findViewHolderForAdapterPosition returns null
        // for a position that is not bound.
        list.scrollToPosition(2);
        idleFor(100);
        assertNotNull(findText(list.findViewHolderForAdapterPosition(2).itemView, "卫九"));
    }

    /**
     * Counts the fragments in the support manager that are currently visible.
     */
    static int shown(FragmentActivity activity) {
        int shown = 0;
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            shown += fragment.isVisible() ? 1 : 0;
        }
        return shown;
    }

    @Test
    public void aRecreatedScreenKeepsItsRestoredTabs() {
        loginAs("d1001");
        ActivityController<QBCZhuYuanMainActivity> inpatients = Robolectric.buildActivity(QBCZhuYuanMainActivity.class).setup();
        inpatients.get().findViewById(R.id.zhuyuan_tv_2).performClick();
        rows(inpatients.get().mFragments[1], 1);
        // After recreation the manager holds two fragments with exactly one visible, and that one
        // is mFragments[0], even though the second tab was selected before.
        inpatients.recreate();
        idleFor(100);
        assertEquals(2, inpatients.get().getSupportFragmentManager().getFragments().size());
        assertEquals(1, shown(inpatients.get()));
        assertTrue(inpatients.get().mFragments[0].isVisible());

        ActivityController<QBCMenZhenMainActivity> outpatients = Robolectric.buildActivity(QBCMenZhenMainActivity.class).setup();
        rows(outpatients.get().mFragments[0], 2);
        outpatients.recreate();
        idleFor(100);
        // The outpatient screen holds one fragment, and it is still the visible one after
        // recreation.
        assertEquals(1, outpatients.get().getSupportFragmentManager().getFragments().size());
        assertTrue(outpatients.get().mFragments[0].isVisible());
    }

    @Test
    public void planThenReportCompletesAPatient() {
        loginAs("d1001");
        QBCZhuYuanMainActivity activity = Robolectric.buildActivity(QBCZhuYuanMainActivity.class).setup().get();
        Fragment inHospital = activity.mFragments[0];
        RecyclerView list = rows(inHospital, 2);
        // Adding a plan sets V3001's manageStatus to "2" and stores a planUserId, which planget
        // then resolves to the patient.
        findText(list.getChildAt(0), "新增方案").performClick();
        waitUntil("plan added", () -> "2".equals(Store.text(visit("zy_inpatients", "V3001"), "manageStatus")));
        String planId = Store.text(visit("zy_inpatients", "V3001"), "planUserId");
        QBCZhuyuan_Presenter p = new QBCZhuyuan_Presenter(RuntimeEnvironment.getApplication());
        assertTrue(NetReply.of(s -> p.planget(planId, s)).contains("\"patientName\":\"陈一\""));

        // The wait is for the reloaded row, so that its button text has changed to "扫码报到" before
        // it is clicked.
        waitUntil("row reloaded", () -> "2".equals(adapter(inHospital).getData().get(0).getManageStatus()));
        idleFor(100);
        findText(list.getChildAt(0), "扫码报到").performClick();
        // Reporting sets manageStatus to "1" and gives the visit an archiveId; a second report is
        // then refused with the message below.
        waitUntil("reported", () -> "1".equals(Store.text(visit("zy_inpatients", "V3001"), "manageStatus")));
        assertNotNull(Store.text(visit("zy_inpatients", "V3001"), "archiveId"));
        assertEquals("ERR:该患者不是未报到状态", NetReply.of(s -> p.reportarchive(body("H3001", "V3001"), s)));
    }

    static QBCReportarchiveBody body(String hisPatientId, String visitNo) {
        QBCReportarchiveBody body = new QBCReportarchiveBody();
        body.hisPatientId = hisPatientId;
        body.visitNo = visitNo;
        return body;
    }

    @Test
    public void outpatientsListAndIgnore() {
        loginAs("d1001");
        QBCMenZhenMainActivity activity = Robolectric.buildActivity(QBCMenZhenMainActivity.class).setup().get();
        Fragment clinic = activity.mFragments[0];
        RecyclerView list = rows(clinic, 2);
        // Tab index 1 holds the "无方案" count here.
        waitUntil("statistics", () -> tab(clinic, 1).equals("无方案(1)"));
        View first = list.getChildAt(0);
        assertNotNull(findText(first, "钱六"));
        assertNotNull(findText(first, "门诊部"));
        assertNotNull(findText(first, "就诊日期："));
        assertNotNull(findText(first, "2024-05-12"));
        first.findViewById(R.id.right).performClick();
        waitUntil("ignored", () -> adapter(clinic).getData().size() == 1);
        assertEquals("1", Store.text(visit("zy_outpatients", "V4001"), "ignoreFlag"));
        // Ignoring the outpatient visit leaves the inpatient row V3001 unchanged.
        assertEquals("0", Store.text(visit("zy_inpatients", "V3001"), "ignoreFlag"));
    }

    @Test
    public void filtersDeptsAndStaff() {
        loginAs("d1001");
        QBCZhuyuan_Presenter p = new QBCZhuyuan_Presenter(RuntimeEnvironment.getApplication());
        String depts = NetReply.of(s -> p.get_dept_group("", "ORG01", s));
        // The department list for ORG01 includes "内科" but not "门诊部"; the staff search for "王"
        // returns d1001 but not d1002.
        assertTrue(depts, depts.contains("内科") && !depts.contains("门诊部"));
        String staff = NetReply.of(s -> p.stafflistGrant("王", "ORG01", "DEPT01", s));
        assertTrue(staff, staff.contains("\"uid\":\"d1001\"") && !staff.contains("d1002"));
        // 床号、出院时间、出院诊断筛选；manageStatus "4" 只查已忽略
        assertTrue(NetReply.of(s -> p.hospitalpatientlist("0", "0", "", "", "0", "", "ORG01", "15", "", "", "", 1, 10, s)).contains("\"count\":1.0"));
        // The same search returns 郑四 for the range 2024-05-01 to 2024-05-31 with "糖尿病", and
        // nothing when the start moves to 2024-06-01.
        assertTrue(NetReply.of(s -> p.hospitalpatientlist("1", "0", "", "", "1", "", "ORG01", "", "2024-05-01", "2024-05-31", "糖尿病", 1, 10, s)).contains("郑四"));
        assertTrue(NetReply.of(s -> p.hospitalpatientlist("1", "0", "", "", "1", "", "ORG01", "", "2024-06-01", "", "", 1, 10, s)).contains("\"count\":0.0"));
        assertTrue(NetReply.of(s -> p.hospitalpatientlist("0", "0", "", "", "", "4", "ORG01", "", "", "", "", 1, 10, s)).contains("吴三"));
        assertTrue(NetReply.of(s -> p.hospitalpatientlist("2", "0", "", "", "", "", "ORG01", "冯", "2024-05-13", "2024-05-13", "", 1, 10, s)).contains("\"count\":1.0"));
    }
}
