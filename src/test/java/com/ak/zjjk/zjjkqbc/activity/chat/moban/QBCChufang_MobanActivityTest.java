/*
 * Opens each screen through show, which first checks that a started intent targets the expected
 * class, then opens it. inHospitalTab waits for the pager adapter, lays the pager out at 1080×1920
 * so its first page's RecyclerView exists, and waits for a known template to appear. Tests change
 * stored rows through row before opening, or read them after saving, to check the tab set, the
 * template contents and the saved details.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.moban;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCTianjiayaopinActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCTianjiayaopinFragment;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_kuaisukaifang.QBCgetcyypBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing.QBCKaichufang_yaopinxiangqingActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.google.gson.JsonArray;

import org.junit.Test;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The templates screen: tabs from the org's prescription routing, the Western tab lists the
 * doctor's templates of its kind with their drugs from the stub server, and a Western template is
 * changed in the Western prescribing page. Every screen opened here is destroyed after the test, so
 * none of them takes events or sends requests in a later test.
 */
public class QBCChufang_MobanActivityTest extends KaichufangTestBase {

    /**
     * A null intent opens the class without one; otherwise a wrong navigation target fails here
     * rather than in a later lookup.
     */
    private <T extends Activity> T show(Class<T> cls, Intent started) {
        if (started != null) {
            assertEquals(cls.getName(), started.getComponent().getClassName());
        }
        return open(cls, started);
    }

    private static RecyclerView inHospitalTab(QBCChufang_MobanActivity activity) {
        final ViewPager pager = (ViewPager) activity.findViewById(R.id.qbc_moban_ViewPager);
        waitUntil("tabs", () -> pager.getAdapter() != null);
        // The pager's pages only exist after an exact measure and layout, without which
        // getChildAt(0) has nothing to return.
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 1080, 1920);
        RecyclerView rv = pager.getChildAt(0).findViewById(R.id.qbc_RecyclerView);
        // A known template name showing up is the sign the tab's list has loaded.
        waitUntil("templates", () -> shows(rv, "上呼吸道感染"));
        return rv;
    }

    private static boolean shows(RecyclerView rv, String text) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return findText(rv, text) != null;
    }

    @Test
    public void westernTabsListTheDoctorsTemplates() {
        QBCChufang_MobanActivity activity = show(QBCChufang_MobanActivity.class, null);
        RecyclerView rv = inHospitalTab(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.qbc_moban_ViewPager);
        // Reading the org's routing sets the global QBC_Xufang_preTenantId as a side effect.
        assertEquals("T01", QBCAppConfig.QBC_Xufang_preTenantId);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals("外购西药", pager.getAdapter().getPageTitle(1));
        assertEquals(View.GONE, activity.findViewById(R.id.nodataly).getVisibility());
        assertNotNull(findText(rv, "阿莫西林胶囊(0.25g粒/盒)"));
        // The tab leaves out templates of the other kind and templates of another doctor.
        assertNull(findText(rv, "抗过敏外购"));
        assertNull(findText(rv, "他人模板"));
    }

    @Test
    public void anOrganisationWithoutRoutingConfigGetsNoWesternTab() {
        // Removing the routing dictionary from the stored org leaves only the Chinese-medicine
        // tab.
        row("orgs", "orgCode", "ORG01").remove("sysStdOrgExtendDictResp");
        QBCChufang_MobanActivity activity = show(QBCChufang_MobanActivity.class, null);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.qbc_moban_ViewPager);
        waitUntil("tabs", () -> pager.getAdapter() != null);
        assertEquals(1, pager.getAdapter().getCount());
        assertEquals("中药", pager.getAdapter().getPageTitle(0));
    }

    @Test
    public void aWesternTemplateIsChangedAndSaved() {
        QBCChufang_MobanActivity activity = show(QBCChufang_MobanActivity.class, null);
        RecyclerView templates = inHospitalTab(activity);
        // Clicking a template opens the Western prescribing host with the template's drugs loaded.
        child(templates, 0).performClick();
        QBCKaichufangActivity editor = show(QBCKaichufangActivity.class, nextStarted(activity));
        View page = page(editor, QBCTianjiayaopinFragment.class).getView();
        RecyclerView drugs = page.findViewById(R.id.qbc_RecyclerView);
        waitUntil("template drugs", () -> drugs.getAdapter().getItemCount() == 2);
        assertEquals("布洛芬缓释胶囊", text(child(drugs, 1), R.id.yaopin_name));

        // 修改: the dose goes from 0.5g to 1g, so 1g × 3 × 3 days ÷ 24 ÷ 0.25g = 2 boxes
        child(drugs, 0).findViewById(R.id.yaopinxiangqing_xiugai).performClick();
        QBCKaichufang_yaopinxiangqingActivity edit = show(QBCKaichufang_yaopinxiangqingActivity.class, nextStarted(editor));
        waitUntil("frequency", () -> "每日三次".equals(text(edit.getWindow().getDecorView(), R.id.pinci)));
        // The detail screen keeps loading after the frequency shows, so the looper runs on before
        // the dose is typed.
        idleFor(1000);
        ((EditText) edit.findViewById(R.id.cijilianget)).setText("1");
        edit.findViewById(R.id.tianjiaqueding).performClick();
        // The box count is recalculated from the new dose when the edit is confirmed.
        assertEquals("x2盒", text(child(drugs, 0), R.id.yaopin_num));

        child(drugs, 1).findViewById(R.id.yaopinxiangqing_shanchu).performClick();

        page.findViewById(R.id.tianjiayaopin_tv).performClick();
        QBCTianjiayaopinActivity search = show(QBCTianjiayaopinActivity.class, nextStarted(editor));
        RecyclerView found = search.findViewById(R.id.qbc_RecyclerView);
        // The search lists four drugs; the last one is added, bringing the list back to two after
        // the delete.
        waitUntil("drugs", () -> found.getAdapter().getItemCount() == 4);
        child(found, 3).performClick();
        QBCKaichufang_yaopinxiangqingActivity add = show(QBCKaichufang_yaopinxiangqingActivity.class, nextStarted(search));
        waitUntil("default frequency", () -> "每日两次".equals(text(add.getWindow().getDecorView(), R.id.pinci)));
        ((EditText) add.findViewById(R.id.cijilianget)).setText("0.5");
        add.findViewById(R.id.tianjiaqueding).performClick();
        assertEquals(2, drugs.getAdapter().getItemCount());

        // In template mode this button saves back to template mb01 instead of prescribing, and the
        // editor then finishes.
        page.findViewById(R.id.shenhe_tv).performClick();
        waitUntil("saved", editor::isFinishing);
        JsonArray saved = row("collecteds", "id", "mb01").getAsJsonArray("details");
        assertEquals(2, saved.size());
        assertEquals("1", saved.get(0).getAsJsonObject().get("drugDosage").getAsString());
        // drugAmount 2 is the recalculated box count; the new drug takes slot 1 in place of the
        // deleted one.
        assertEquals("2", saved.get(0).getAsJsonObject().get("drugAmount").getAsString());
        assertEquals("二甲双胍片", saved.get(1).getAsJsonObject().get("itemName").getAsString());
        // The templates tab reloads after the save: the new usage line is shown and the old 0.3g
        // line is gone.
        waitUntil("reloaded tab", () -> shows(templates, "口服     1g/次    每日三次    用药3天"));
        assertTrue(shows(templates, "x2瓶"));
        assertNull(findText(templates, "口服     0.3g/次    每日两次    用药3天"));
    }

    @Test
    public void anOutsideTemplateKeepsTheDrugsOfAnotherOrganisation() {
        // A bare Activity serves only as the context for the static toActivitywithmoban call.
        Activity from = show(Activity.class, null);
        // Stored template mb02 is deserialized straight into the bean the static starter takes.
        QBCKaichufangActivity.toActivitywithmoban(from, GsonUtils.getGson().fromJson(row("collecteds", "id", "mb02"), QBCgetcyypBean.class));
        QBCKaichufangActivity editor = show(QBCKaichufangActivity.class, nextStarted(from));
        RecyclerView drugs = page(editor, QBCTianjiayaopinFragment.class).getView().findViewById(R.id.qbc_RecyclerView);
        // 奥美拉唑只有 ORG02 有，外购模板里照样取回
        waitUntil("template drugs", () -> drugs.getAdapter().getItemCount() == 2);
        assertEquals("奥美拉唑肠溶胶囊", text(child(drugs, 1), R.id.yaopin_name));
    }
}
