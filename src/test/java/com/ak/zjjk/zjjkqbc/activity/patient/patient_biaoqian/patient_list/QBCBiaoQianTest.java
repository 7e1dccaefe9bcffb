/*
 * Covers patient labels under Robolectric: tagging a patient from the label-setting screen and
 * seeing the tag on the details page, then browsing labels and their patients and calling the
 * label presenter's add, rename, assign, search and remove. Both tests log in as d1001 and work on
 * the shared pm_labels and pm_patientlabels tables in server.store, so later steps depend on what
 * earlier steps stored. The details page comes from QBCPatientInfoActivityTest.details, which
 * returns only once that page has loaded.
 */
package com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.patient_list;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.NetReply;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.patient.patient_biaoqian.biaoqian_list.QBC_Patient_ListBiaoqian_Activity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCHZBiaoQianSetActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivity;
import com.ak.zjjk.zjjkqbc.utils.QBCTitleView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import server.Store;

import static com.ak.zjjk.zjjkqbc.activity.patient.patientinfo.QBCPatientInfoActivityTest.details;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * 患者标签：设置患者的标签、标签列表、标签下的患者，以及标签的增删改
 */
public class QBCBiaoQianTest extends AppTestBase {

    @Test
    public void aLabelGivenToAPatientShowsOnTheDetails() {
        loginAs("d1001");
        // The json extra carries the patient's current labels, the same form the details screen
        // sends. Passing "[]" means one tap adds exactly one label.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCHZBiaoQianSetActivity.class).putExtra("id", "A2002").putExtra("json", "[]");
        QBCHZBiaoQianSetActivity set = Robolectric.buildActivity(QBCHZBiaoQianSetActivity.class, intent).setup().get();
        RecyclerView list = set.findViewById(R.id.qbc_RecyclerView);
        waitUntil("labels", () -> list.getAdapter().getItemCount() == 2);
        idleFor(100);
        findText(list, "重点随访").performClick();
        ((QBCTitleView) set.findViewById(R.id.title_view)).getRightTv().performClick();
        waitUntil("saved", set::isFinishing);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The saved link puts label bq2, shown as 重点随访, on A2002.
        assertEquals("bq2", Store.text(server.store.find("pm_patientlabels", "archiveId", "A2002"), "labelId"));

        QBCPatientInfoActivity lisi = details("A2002");
        idleFor(100);
        assertNotNull(findText(lisi.findViewById(R.id.biaoqian_RecyclerView), "重点随访"));
    }

    @Test
    public void labelsListTheirPatientsAndCanBeAddedRenamedAndRemoved() {
        loginAs("d1001");
        QBC_Patient_ListBiaoqian_Activity labels = Robolectric.buildActivity(QBC_Patient_ListBiaoqian_Activity.class).setup().get();
        RecyclerView list = labels.findViewById(R.id.qbc_RecyclerView);
        waitUntil("labels", () -> list.getAdapter().getItemCount() == 2);
        idleFor(100);
        // The row text joins the label name and its patient count. Tapping it starts this same
        // activity again with the label's id and name as extras, and the test builds that second
        // instance from those extras.
        findText(list, "老年人(2)").performClick();
        Intent next = nextStarted(labels);
        assertEquals("bq1 老年人", next.getStringExtra("id") + " " + next.getStringExtra("name"));

        QBC_Patient_ListBiaoqian_Activity patients = Robolectric.buildActivity(QBC_Patient_ListBiaoqian_Activity.class, next).setup().get();
        RecyclerView rows = patients.findViewById(R.id.qbc_RecyclerView);
        waitUntil("patients", () -> rows.getAdapter().getItemCount() == 2);
        idleFor(100);
        // Row order puts A2005 first; its onv button opens that patient's details by archive ID.
        assertNotNull(findText(rows.getChildAt(0), "男  71岁"));
        assertNotNull(findText(rows.getChildAt(0), "已激活"));
        assertNotNull(findText(rows.getChildAt(1), "老年人"));
        rows.getChildAt(0).findViewById(R.id.onv).performClick();
        assertEquals("A2005", nextStarted(patients).getStringExtra("id"));

        Context context = RuntimeEnvironment.getApplication();
        QBCBiaoQian_Presenter p = new QBCBiaoQian_Presenter(context);
        // addbqhzpatient creates the label and assigns the patients in one call, replying with the
        // new label's id. A second label with the same name is refused.
        String added = NetReply.of(s -> p.addbqhzpatient(Arrays.asList("A2002", "A2003"), "高血压", s));
        String id = Store.text(server.store.find("pm_labels", "labelName", "高血压"), "id");
        assertTrue(added, added.contains(id));
        assertEquals("ERR:标签已存在", NetReply.of(s -> p.addbqhzpatient(Arrays.asList("A2005"), "高血压", s)));
        NetReply.of(s -> p.BQ_modify(id, "高血压病", s));
        // Assigning A2005 and A2002 after the rename leaves one link per patient. A2002 already
        // had the label, so BQHZId lists three ids with no duplicate.
        NetReply.of(s -> p.addBQ_HZ(Arrays.asList("A2005", "A2002"), id, s));
        assertEquals("[\"A2002\",\"A2003\",\"A2005\"]", NetReply.of(s -> p.BQHZId(id, s)));
        // The search is limited to the given label and the name keyword, and it reports the label
        // under its new name in detailLabelList.
        String chosen = NetReply.of(s -> p.getBiaoQianlist("1", "王", id, s));
        assertTrue(chosen, chosen.contains("\"detailLabelList\":[\"高血压病\"]") && chosen.contains("\"patientName\":\"王五\"") && !chosen.contains("李四"));
        assertTrue(NetReply.of(s -> p.getBQHZ(id, s)).contains("刘七"));
        // Removing an unknown label returns an error. Removing a real one also deletes its
        // pm_patientlabels rows and drops it from the label list.
        assertEquals("ERR:标签不存在", NetReply.of(s -> p.qb_remove("bq3", s)));
        NetReply.of(s -> p.qb_remove(id, s));
        // bq2 starts with no patients and stays empty after the other label is removed.
        assertEquals("[]", NetReply.of(s -> p.BQHZId("bq2", s)));
        assertTrue(server.store.where("pm_patientlabels", "labelId", id).isEmpty());
        String left = NetReply.of(p::getBiaoQianlist_);
        // patientNum comes back as a string, hence the quoted "0".
        assertTrue(left, left.contains("\"labelName\":\"重点随访\",\"patientNum\":\"0\"") && !left.contains("高血压"));
    }
}
