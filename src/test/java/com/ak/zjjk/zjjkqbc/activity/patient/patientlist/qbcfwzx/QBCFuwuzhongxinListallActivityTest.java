/*
 * Tests the patient picker, which lists service-center groups above the doctor's own patients and
 * offers search and select-all. It ends in one of two ways: sending a mass questionnaire, or
 * handing the chosen patients back to the caller. picker adds type=1 to every intent and waits
 * until both lists hold their stored rows, 2 groups and 3 patients, before a test touches them.
 * count reads an adapter's size and num reads the selected-count label.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 选择患者：服务中心分组和我的患者、搜索、全选、群发问卷或把选中的患者带回
 */
public class QBCFuwuzhongxinListallActivityTest extends AppTestBase {

    static QBCFuwuzhongxinListallActivity picker(Intent intent) {
        QBCFuwuzhongxinListallActivity a = Robolectric.buildActivity(QBCFuwuzhongxinListallActivity.class, intent.putExtra("type", "1")).setup().get();
        waitUntil("lists", () -> count(a, R.id.qbc_RecyclerView) == 2 && count(a, R.id.qbc_RecyclerView_huanzhe) == 3);
        return a;
    }

    static int count(Activity a, int id) {
        return ((RecyclerView) a.findViewById(id)).getAdapter().getItemCount();
    }

    static String num(Activity a) {
        return ((TextView) a.findViewById(R.id.num)).getText().toString();
    }

    @Test
    public void sendsAQuestionnaireToTheChosenPatients() {
        loginAs("d1001");
        QBCFuwuzhongxinListallActivity a = picker(new Intent(RuntimeEnvironment.getApplication(), QBCFuwuzhongxinListallActivity.class)
                .putExtra("Data", "{\"id\":\"wj01\",\"questionnaireTitle\":\"高血压随访问卷\"}").putExtra("messageType", "2"));
        EditText search = a.findViewById(R.id.et_search);
        // The keyword narrows both lists. Searching with an empty string restores every row, so
        // select-all below covers them all.
        search.setText("张");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(1, count(a, R.id.qbc_RecyclerView));
        assertEquals(1, count(a, R.id.qbc_RecyclerView_huanzhe));
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Sending with nothing selected is refused with a toast.
        a.findViewById(R.id.fasongtv).performClick();
        assertEquals("请选择患者", ShadowToast.getTextOfLatestToast());

        a.findViewById(R.id.xuanzely).performClick();
        // 张三、李四同在两个分区，计数时算两次
        assertEquals("5", num(a));
        // Although the count reads 5, the mass stores one receiver per patient. The two patients
        // listed in both sections appear once each, giving three receivers.
        a.findViewById(R.id.fasongtv).performClick();
        waitUntil("sent", a::isFinishing);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        // The stored mass carries the questionnaire title and id from the Data extra, messageType
        // from the intent, massType and the sending doctor's uid.
        JsonObject mass = server.store.rows("pm_masses").get(0);
        assertEquals("高血压随访问卷 wj01 2 2 d1001", Store.text(mass, "content") + " " + Store.text(mass, "eduId") + " "
                + Store.text(mass, "messageType") + " " + Store.text(mass, "massType") + " " + Store.text(mass, "sendUid"));
        String receivers = mass.get("receivers").toString();
        assertTrue(receivers, receivers.startsWith("[{\"receiverName\":\"张三\",\"receiverUid\":\"p2001\",\"archiveId\":\"A2001\"}")
                && receivers.contains("p2002") && receivers.contains("p2005") && mass.getAsJsonArray("receivers").size() == 3);
    }

    @Test
    public void returnsThePreselectedPatientsAsTheResult() {
        loginAs("d1001");
        // With ForResult set, fasongtv returns the selection instead of sending it; selList
        // preselects patients by patientUid.
        QBCFuwuzhongxinListallActivity a = picker(new Intent(RuntimeEnvironment.getApplication(), QBCFuwuzhongxinListallActivity.class)
                .putExtra("ForResult", "ForResult").putExtra("selList", "[{\"patientUid\":\"p2005\"},{\"patientUid\":\"p2002\"}]"));
        // 李四在两个分区都预先选中；糖尿病管理组只有他一人，所以该组也选中
        assertEquals("3", num(a));
        assertTrue(a.mQBCFuwuzhongxinAdapter.getData().get(1).isCheck());
        a.findViewById(R.id.fasongtv).performClick();
        // The result carries only the two preselected patients, and no mass row is written.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        String data = shadowOf(a).getResultIntent().getStringExtra("Data");
        assertTrue(data, data.contains("\"patientUid\":\"p2002\"") && data.contains("\"patientUid\":\"p2005\"") && !data.contains("p2001"));
        assertTrue(server.store.rows("pm_masses").isEmpty());
    }
}
