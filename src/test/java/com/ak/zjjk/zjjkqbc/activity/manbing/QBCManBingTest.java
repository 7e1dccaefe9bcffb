/*
 * Drives the chronic-disease screens under Robolectric against the store-backed server. It covers
 * the screening list and its H5 links, paging after a failed request, saving a confirmed
 * diagnosis, and presenter calls answered from stored rows. Each test logs in as d1001 and builds
 * its activity with withId, so the archive ID arrives under the "ID" extra. It then waits for the
 * adapters to fill and checks both the UI and the rows the server wrote. Presenter calls are
 * wrapped in NetReply.of, whose string reply starts with "ERR:" when the call fails, as the
 * assertions show.
 */
package com.ak.zjjk.zjjkqbc.activity.manbing;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;
import android.widget.PopupWindow;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.NetReply;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.manbing.mb_body.QBCBaoCungBody;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 高危筛查列表、慢病确诊，以及慢病的其它接口
 */
public class QBCManBingTest extends AppTestBase {

    /**
     * Every activity here is launched with the archive ID under the "ID" key, so all tests build
     * their intent through this helper.
     */
    static Intent withId(Class<?> cls, String id) {
        return new Intent(RuntimeEnvironment.getApplication(), cls).putExtra("ID", id);
    }

    @Test
    public void screeningListOpensItsH5Pages() {
        loginAs("d1001");
        QBCJGwScActivity activity = Robolectric.buildActivity(QBCJGwScActivity.class, withId(QBCJGwScActivity.class, "A2001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview_gwsc);
        // Three screenings are stored for A2001; waiting for that count lets the server reply land
        // before any row is inspected.
        waitUntil("screenings", () -> list.getAdapter().getItemCount() == 3);
        // Gives the RecyclerView time to lay out its children, so getChildAt(0) returns a view
        // rather than null.
        idleFor(100);
        // 最新的在前
        assertTrue(findText(list.getChildAt(0), "空腹血糖 6.1mmol/L") != null);
        // Tapping an existing row opens the browser with that screening's id and detail=1, while
        // the popup below opens a new screening URL carrying only the archive ID.
        list.getChildAt(0).performClick();
        assertTrue(nextStarted(activity).getStringExtra("BrowserUrl").endsWith("/chronic/diabetes?archiveId=A2001&id=S03&detail=1"));

        // ljsc opens a popup of disease types; picking one must both dismiss the popup and start
        // the browser.
        activity.findViewById(R.id.ljsc).performClick();
        PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        findText(pop.getContentView(), "脑卒中").performClick();
        assertFalse(pop.isShowing());
        assertTrue(nextStarted(activity).getStringExtra("BrowserUrl").endsWith("/chronic/apoplexy?archiveId=A2001"));
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageAgain() {
        loginAs("d1001");
        // Eleven copies of S01 are added to the three stored screenings, 14 rows in all, so page 1
        // holds 10 and page 2 holds the remaining 4.
        for (int i = 0; i < 11; i++) {
            JsonObject screening = server.store.find("mb_screenings", "id", "S01").deepCopy();
            // Ids S10 to S110 keep every copy distinct from S01 in the store.
            screening.addProperty("id", "S1" + i);
            server.store.insert("mb_screenings", screening);
        }
        QBCJGwScActivity activity = Robolectric.buildActivity(QBCJGwScActivity.class, withId(QBCJGwScActivity.class, "A2001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.recycleview_gwsc);
        waitUntil("page 1", () -> list.getAdapter().getItemCount() == 10);
        // Only the next MB_GetGwLIst request fails. If that failed page number were consumed, the
        // retry would ask for page 3, get nothing, and the count would stay at 10 instead of
        // reaching 14.
        failOnce("MB_GetGwLIst");
        loadMoreUntil("page 2", list, () -> list.getAdapter().getItemCount() == 14);
    }

    @Test
    public void confirmedDiagnosisIsSaved() {
        loginAs("d1001");
        QBCQueZhenActivity activity = Robolectric.buildActivity(QBCQueZhenActivity.class, withId(QBCQueZhenActivity.class, "A2001")).setup().get();
        RecyclerView list = activity.findViewById(R.id.qbc_RecyclerView);
        // The screen is ready only when all three crowd labels are listed and the one already
        // stored for A2001 has been preselected into mSelCodes.
        waitUntil("crowd labels", () -> list.getAdapter().getItemCount() == 3 && activity.mSelCodes.size() == 1);
        idleFor(100);
        assertTrue(((CheckBox) list.getChildAt(0)).isChecked());
        assertEquals("高血压", ((CheckBox) list.getChildAt(0)).getText().toString());
        assertFalse(((CheckBox) list.getChildAt(1)).isChecked());
        // Unticking the preselected label (L301) and ticking the third (L303) makes the save
        // replace only the confirmed labels. H201, which is not a confirmed-crowd label (see the
        // error below), stays in mb_archivelabels.
        list.getChildAt(0).performClick();
        list.getChildAt(2).performClick();
        ((QBCTitleView) activity.findViewById(R.id.title_view)).getRightTv().performClick();
        waitUntil("saved", activity::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals("[{\"archiveId\":\"A2001\",\"labelCode\":\"H201\"},{\"archiveId\":\"A2001\",\"labelCode\":\"L303\"}]",
                Store.array(server.store.where("mb_archivelabels", "archiveId", "A2001")).toString());
        // The saved record lists only the chosen confirmed code and is stamped with the logged-in
        // doctor's uid.
        JsonObject record = server.store.rows("mb_records").get(0);
        assertEquals("[\"L303\"]", record.get("labelCodes").toString());
        assertEquals("d1001", Store.text(record, "doctorUid"));
    }

    @Test
    public void otherCallsAnswerFromStoredData() {
        loginAs("d1001");
        Context context = RuntimeEnvironment.getApplication();
        QBCManBing_Presenter p = new QBCManBing_Presenter(context);
        assertEquals("true", NetReply.of(s -> p.labeljudgeshow("A2002", s)));
        assertEquals("false", NetReply.of(s -> p.labeljudgeshow("A2003", s)));
        assertTrue(NetReply.of(p::MB_IS_qz).contains("\"labelName\":\"脑卒中\""));
        assertTrue(NetReply.of(s -> p.configurecrowdlist("002", s)).contains("糖尿病高危"));
        String jibing = NetReply.of(s -> p.MB_GetJiBing(Arrays.asList("A2001", "A2004"), s));
        // A2001 and A2004 yield their confirmed codes L301 and L302, while H201 is left out.
        assertTrue(jibing, jibing.contains("\"L301\"") && jibing.contains("\"L302\"") && !jibing.contains("H201"));
        // 表头：王医生的患者里带各标签的人数
        String heads = NetReply.of(s -> p.chronicpatientapplist("003", s));
        // Counts serialize as 1.0 and 0.0, so the expected text must use that form. A label that
        // none of doctor 003's patients carry still appears, with count 0.0.
        assertTrue(heads, heads.contains("\"labelCode\":\"L301\",\"labelName\":\"高血压\",\"count\":1.0"));
        assertTrue(heads, heads.contains("\"labelCode\":\"L302\",\"labelName\":\"糖尿病\",\"count\":0.0"));
        String found = NetReply.of(s -> p.chronicsearchlist("002", 1, "李", s));
        assertTrue(found, found.contains("\"patientName\":\"李四\"") && found.contains("\"count\":1.0"));
        // Page 2 of an empty-keyword search returns an empty list, showing that the page index is
        // honored.
        assertTrue(NetReply.of(s -> p.chronicsearchlist("002", 2, "", s)).contains("\"list\":[]"));

        // MB_BaoCung replies with the new record's id, which getMB_BaoCung then looks up. A report
        // naming H201 is refused, with the code echoed in the error.
        String id = NetReply.of(s -> p.MB_BaoCung(body("A2003", "L302"), s));
        assertTrue(NetReply.of(s -> p.getMB_BaoCung(id, s)).contains("\"archiveId\":\"A2003\""));
        assertEquals("ERR:不是确诊人群标签：H201", NetReply.of(s -> p.MB_BaoCung(body("A2003", "H201"), s)));
    }

    /**
     * Builds a report body that carries one label code for the given archive.
     */
    static QBCBaoCungBody body(String archiveId, String code) {
        QBCBaoCungBody body = new QBCBaoCungBody();
        body.archiveId = archiveId;
        body.labelCodes = Arrays.asList(code);
        return body;
    }
}
