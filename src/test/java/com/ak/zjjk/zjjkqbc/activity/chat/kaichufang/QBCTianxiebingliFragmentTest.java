/*
 * Tests the case-record page of the prescribing host under Robolectric, checking results through
 * the rows the backend stored, which row reads back. The first test fills rows three ways: a
 * search popup, the separate text editor whose result is handed back by hand, and a reuse event.
 * It then saves with the signing password and checks the record and the signature row. The second
 * test checks that the next-step checks stop at the first empty required row. It also checks that
 * a draft stored with setSP comes back when the same consultation is opened again.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_bianji.QBCBianjichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCTianxiebingliFragmentTest extends KaichufangTestBase {

    @Test
    public void caseRecordIsSavedSignedAndConfirmed() {
        QBCKaichufangActivity activity = open("D1", 4);
        QBCTianxiebingliFragment fragment = page(activity, QBCTianxiebingliFragment.class);
        View root = fragment.getView();
        assertEquals("张三", text(root, R.id.jiuzhen_username));
        assertEquals("保存", text(root, R.id.xiayibu_tv));
        // Row titles arrive with the prescription config after the page opens, so index-based
        // access to the row list is only meaningful once row 0 carries the Western-diagnosis
        // title; the same load fills the global QBCAppConfig values asserted next.
        waitUntil("prescription config", () -> "西医诊断".equals(activity.mQBCTianxiebingliBeanList.get(0).title));
        assertEquals("48", QBCAppConfig.kaifang_orderOtherValidity);
        assertTrue(QBCAppConfig.kaifang_needkucun);

        // the Western diagnosis from the search popup
        RecyclerView rows = root.findViewById(R.id.qbc_RecyclerView);
        // Clicking row 0 opens a search popup rather than an editor; latestPopup returns the most
        // recently shown PopupWindow.
        child(rows, 0).performClick();
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        ((EditText) popup.getContentView().findViewById(R.id.et_search)).setText("JXS");
        RecyclerView found = popup.getContentView().findViewById(R.id.rv_pop);
        // The search must narrow to exactly one hit before child 0 is clicked, otherwise the first
        // row of a wider or stale list could be picked.
        waitUntil("diagnoses", () -> found.getAdapter().getItemCount() == 1);
        child(found, 0).performClick();
        // A picked diagnosis fills both fields of the row: its name as content and its code as
        // templateType.
        assertEquals("急性上呼吸道感染", activity.mQBCTianxiebingliBeanList.get(0).content);
        assertEquals("J06.900", activity.mQBCTianxiebingliBeanList.get(0).getTemplateType());

        // a text row through the editor
        child(rows, 3).performClick();
        // Row 3 starts the editor for a result; Robolectric does not run it, so the test launches
        // it from the same intent and hands its result back with receiveResult, without which the
        // row never receives the typed text.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        QBCBianjichufangActivity editor = (QBCBianjichufangActivity) launch(QBCBianjichufangActivity.class, edit);
        ((EditText) editor.findViewById(R.id.bianji_et)).setText("咳嗽三天");
        editor.findViewById(R.id.baocun_tv).performClick();
        shadowOf(activity).receiveResult(edit, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
        assertEquals("咳嗽三天", activity.mQBCTianxiebingliBeanList.get(3).content);

        // an earlier record reused through its event fills the other rows
        EventBus.getDefault().post(new QBCEvent.FuyongBL("{\"icdCode\":\"J06.900\",\"icdName\":\"急性上呼吸道感染\","
                + "\"mainDescribe\":\"咳嗽三天\",\"nowIllRecord\":\"发热伴咽痛\",\"pastIllRecord\":\"无\",\"allergyHistory\":\"否认\",\"healthCure\":\"多饮水\"}"));
        // The reuse event's JSON lands row by row: nowIllRecord ends up in row 4 and healthCure in
        // row 9, so the row order is part of what this checks.
        assertEquals("发热伴咽痛", activity.mQBCTianxiebingliBeanList.get(4).content);
        assertEquals("多饮水", activity.mQBCTianxiebingliBeanList.get(9).content);

        // On this page the button reads 保存, and clicking it with all rows filled leads to the
        // password dialog that enterPassword answers before the save.
        root.findViewById(R.id.xiayibu_tv).performClick();
        enterPassword("111111");
        waitToast("保存成功");
        assertTrue(activity.isFinishing());
        // open("D1", ...) gives consultation C-D1 here, so the saved record is looked up by that
        // consultId.
        JsonObject record = row("diagnosisrecs", "consultId", "C-D1");
        assertEquals("1", record.get("status").getAsString());
        assertEquals("1", record.get("caSigned").getAsString());
        assertEquals("急性上呼吸道感染", record.get("icdName").getAsString());
        assertEquals("发热伴咽痛", record.get("nowIllRecord").getAsString());
        // A signature row for the certificate subject is written alongside the record, with type
        // 1.
        assertEquals("1", row("signatures", "certSubjectId", "CERT1001").get("type").getAsString());
    }

    @Test
    public void missingRowsStopTheNextStepAndTheDraftIsKept() {
        // Page type 0 with no prefilled rows, so the first click fails on the main diagnosis.
        QBCKaichufangActivity activity = open("D2", 0);
        View root = page(activity, QBCTianxiebingliFragment.class).getView();
        root.findViewById(R.id.xiayibu_tv).performClick();
        waitToast("主诊断不能为空");
        activity.mQBCTianxiebingliBeanList.get(0).content = "高血压";
        activity.mQBCTianxiebingliBeanList.get(0).templateType = "I10.X00";
        // After row 0 gets a name and code, the same click stops at the complaint instead, showing
        // the checks run in order and stop at the first empty row.
        root.findViewById(R.id.xiayibu_tv).performClick();
        waitToast("主诉不能为空");
        // setSP stores the half-filled list as the draft before finishing, so the second open of
        // D2 starts from it.
        activity.setSP(activity.mQBCTianxiebingliBeanList);
        activity.finish();

        QBCKaichufangActivity again = open("D2", 0);
        assertEquals("高血压", again.mQBCTianxiebingliBeanList.get(0).content);
        fillText(again);
        page(again, QBCTianxiebingliFragment.class).getView().findViewById(R.id.xiayibu_tv).performClick();
        // After the checks pass, the pager moves from the case-record page (item 0) to item 1 once
        // the main looper has run.
        idleFor(500);
        assertEquals(1, ((android.support.v4.view.ViewPager) again.findViewById(R.id.qbc_ViewPager)).getCurrentItem());
    }
}
