/*
 * Robolectric tests for adding Western drugs to a prescription. toWesternPage sets the static
 * QBC_Kaifang_Type before opening the activity, so the drug page shows 院内处方 for "1" or 外购处方 for
 * "2"; it then fills the record and moves to that page, where search opens the drug search screen.
 * The detail screen works out the box count from dose, dose unit, frequency and days, and
 * confirming it puts the drug on the page, which then submits through CA signing and posts a card.
 * Stock rules are checked against store rows: a drug with zero stock can't be opened, and a count
 * above stock blocks submission.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing.QBCKaichufang_yaopinxiangqingActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCEvent;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCAddEditTextView;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

public class QBCTianjiayaopinFragmentTest extends KaichufangTestBase {

    /**
     * The type is set before open so that the activity and its drug page are created with it; the
     * wait lets the org config arrive before the record is filled and the page changes.
     */
    private QBCKaichufangActivity toWesternPage(String dialogueId, String kaifangType) {
        QBCAppConfig.QBC_Kaifang_Type = kaifangType;
        QBCKaichufangActivity activity = open(dialogueId, 0);
        waitUntil("org config", () -> activity.mQBCorgmanagegetBean != null);
        fillWestern(activity);
        page(activity, QBCTianxiebingliFragment.class).getView().findViewById(R.id.xiayibu_tv).performClick();
        return activity;
    }

    private QBCTianjiayaopinActivity search(QBCKaichufangActivity activity) {
        page(activity, QBCTianjiayaopinFragment.class).getView().findViewById(R.id.tianjiayaopin_tv).performClick();
        QBCTianjiayaopinActivity search = (QBCTianjiayaopinActivity) launch(QBCTianjiayaopinActivity.class, nextStarted(activity));
        RecyclerView list = search.findViewById(R.id.qbc_RecyclerView);
        // More than one row must load before tests reach into specific positions of the list.
        waitUntil("drugs", () -> list.getAdapter().getItemCount() > 1);
        return search;
    }

    @Test
    public void westernPrescriptionIsSubmittedSignedAndSentToTheChat() {
        QBCKaichufangActivity activity = toWesternPage("D3", "1");
        QBCTianjiayaopinFragment fragment = page(activity, QBCTianjiayaopinFragment.class);
        assertEquals("院内处方", text(fragment.getView(), R.id.chufang_type));

        QBCTianjiayaopinActivity search = search(activity);
        RecyclerView list = search.findViewById(R.id.qbc_RecyclerView);
        assertEquals("阿莫西林胶囊", text(child(list, 0), R.id.yaopin_name));
        child(list, 0).performClick();
        QBCKaichufang_yaopinxiangqingActivity detail = (QBCKaichufang_yaopinxiangqingActivity)
                launch(QBCKaichufang_yaopinxiangqingActivity.class, nextStarted(search));
        // Waits for the default frequency 每日三次, because the day and quantity counters read next
        // depend on it.
        waitUntil("default frequency", () -> "每日三次".equals(text(detail.getWindow().getDecorView(), R.id.pinci)));
        QBCAddEditTextView ts = detail.findViewById(R.id.QBCAddEditTextView_ts), yl = detail.findViewById(R.id.QBCAddEditTextView_yl);
        assertEquals("口服", text(detail.getWindow().getDecorView(), R.id.yongfa));
        assertEquals(3, ts.getCount());
        ((EditText) detail.findViewById(R.id.cijilianget)).setText("0.5");
        // With the pack traced in the next test (24 × 0.25 g), 0.5 × 3 × 7 ÷ 24 ÷ 0.25 = 1.75,
        // which rounds up to 2 boxes; this is shown later as x2盒.
        ts.setCount(7);
        assertEquals(2, yl.getCount());
        // Confirming must close both the detail and the search screen, leaving the drug on the
        // fragment's page.
        detail.findViewById(R.id.tianjiaqueding).performClick();
        assertTrue(detail.isFinishing());
        assertTrue(search.isFinishing());

        View root = fragment.getView();
        // The page lists groups, each with its own yaopinrv drug list, so the drug is row 0 of
        // group 0.
        View group = child((RecyclerView) root.findViewById(R.id.qbc_RecyclerView), 0);
        View drug = child((RecyclerView) group.findViewById(R.id.yaopinrv), 0);
        assertEquals("阿莫西林胶囊", text(drug, R.id.yaopin_name));
        assertEquals("x2盒", text(drug, R.id.yaopin_num));
        assertTrue(group.findViewById(R.id.shuoming_tv).getVisibility() == View.VISIBLE);
        EditText note = group.findViewById(R.id.buchongshuoming_tv);
        note.requestFocus();
        note.setText("疗程需要");

        root.findViewById(R.id.shenhe_tv).performClick();
        enterPassword("111111");
        waitUntil("card", () -> !cards.got.isEmpty());
        assertTrue(activity.isFinishing());
        // The card must be of type chufangdan, and its recipeMasterId must point to the stored
        // prescription.
        assertEquals("chufangdan", cards.got.get(0).type);
        JsonObject card = GsonUtils.getGson().fromJson(cards.got.get(0).msg, JsonObject.class);
        assertEquals("0", card.get("uiType").getAsString());
        assertEquals("急性上呼吸道感染", card.get("icd10Name").getAsString());
        JsonObject recipe = row("prescriptions", "id", card.get("recipeMasterId").getAsString());
        assertEquals("1", recipe.get("recipeStatus").getAsString());
        assertEquals("0", recipe.get("checkStatus").getAsString());
        assertEquals("1", recipe.get("prescribeType").getAsString());
        // remark carries the group's note, while itemQuantity 2 and dayCount 7 are the values
        // chosen on the detail screen.
        assertEquals("疗程需要", recipe.get("remark").getAsString());
        JsonObject detailRow = recipe.getAsJsonArray("details").get(0).getAsJsonObject();
        assertEquals(2, detailRow.get("itemQuantity").getAsInt());
        assertEquals("7", detailRow.get("dayCount").getAsString());
    }

    /**
     * The detail screen of drug P001 as the drug list opens it, once its frequency has loaded.
     */
    private static QBCKaichufang_yaopinxiangqingActivity openDetail(Activity from, QBCYaopinxiangqingBean bean) {
        // The store row for P001 is converted into the list bean and set on the bean before the
        // screen is started with it.
        bean.setMyaopindata(GsonUtils.getGson().fromJson(server.store.find("physics", "physicCode", "P001"), QBCPhysiclistBean.ListBean.class));
        QBCKaichufang_yaopinxiangqingActivity.toActivitywithData(from, bean);
        QBCKaichufang_yaopinxiangqingActivity detail = (QBCKaichufang_yaopinxiangqingActivity) launch(QBCKaichufang_yaopinxiangqingActivity.class, nextStarted(from));
        waitUntil("frequency", () -> "每日三次".equals(text(detail.getWindow().getDecorView(), R.id.pinci)));
        return detail;
    }

    @Test
    public void quantityFollowsDoseUnitFrequencyAndDaysAndKeepsTheEditedCount() {
        // Clears the static QBCAppConfig.chufangRpList so that entries left by other tests in the
        // same process are gone before this screen opens.
        QBCAppConfig.chufangRpList.clear();
        QBCYaopinxiangqingBean bean = new QBCYaopinxiangqingBean();
        // A plain Activity is the starting context, so only the detail screen is under test.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QBCKaichufang_yaopinxiangqingActivity detail = openDetail(from, bean);
        QBCAddEditTextView ts = detail.findViewById(R.id.QBCAddEditTextView_ts), yl = detail.findViewById(R.id.QBCAddEditTextView_yl);
        ((EditText) detail.findViewById(R.id.cijilianget)).setText("4");
        assertEquals(6, yl.getCount()); // 4g × 3 × 3 days ÷ 24 ÷ 0.25g
        // Switching the dose unit to list item 1, 粒, removes the 0.25 g division from the count.
        detail.findViewById(R.id.cijiliangdanweily).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("粒", text(detail.getWindow().getDecorView(), R.id.yongyaopinlvtv));
        assertEquals(2, yl.getCount()); // 4粒 × 3 × 3 ÷ 24 = 1.5
        detail.findViewById(R.id.pincily).performClick();
        RecyclerView freqs = latestPopup().getContentView().findViewById(R.id.rv_pop);
        waitUntil("frequencies", () -> freqs.getAdapter().getItemCount() == 4);
        child(freqs, 3).performClick(); // 隔日一次
        // Every other day counts as 1/2 a day, so 4 × 1/2 × 12 ÷ 24 = 1 exactly.
        ts.setCount(12);
        assertEquals(1, yl.getCount()); // 4 × 1/2 × 12 ÷ 24 = 1
        // One more day gives 4 × 1/2 × 13 ÷ 24 ≈ 1.08, which rounds up to 2.
        ts.setCount(13);
        assertEquals(2, yl.getCount());
        // Clicking child 0 of the quantity counter must not take it below the computed 2.
        yl.getChildAt(0).performClick();
        assertEquals("the computed count is the minimum", 2, yl.getCount());

        detail.findViewById(R.id.tianjiaqueding).performClick();
        // A Gson round trip gives a separate copy of the confirmed bean, which is reopened with
        // "1" and "5"; the counter must then show 5 rather than a recomputed value.
        QBCYaopinxiangqingBean added = GsonUtils.getGson().fromJson(GsonUtils.getGson().toJson(bean), QBCYaopinxiangqingBean.class);
        QBCKaichufang_yaopinxiangqingActivity.toActivitywithData(from, added, "1", "5");
        QBCKaichufang_yaopinxiangqingActivity edit = (QBCKaichufang_yaopinxiangqingActivity)
                launch(QBCKaichufang_yaopinxiangqingActivity.class, nextStarted(from));
        waitUntil("edited count", () -> ((QBCAddEditTextView) edit.findViewById(R.id.QBCAddEditTextView_yl)).getCount() == 5);
    }

    @Test
    public void aDoseTypedAsZeroIsRefusedOnConfirm() {
        QBCYaopinxiangqingBean bean = new QBCYaopinxiangqingBean();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QBCKaichufang_yaopinxiangqingActivity detail = openDetail(from, bean);
        EditText dose = detail.findViewById(R.id.cijilianget);
        // Typing 0 after 4 leaves the field empty, so confirming finds no dose, shows 次剂量不能为空 and
        // keeps the screen open.
        dose.setText("4");
        dose.setText("0");
        assertEquals("", dose.getText().toString());
        detail.findViewById(R.id.tianjiaqueding).performClick();
        waitToast("次剂量不能为空");
        assertFalse(detail.isFinishing());
    }

    @Test
    public void externalAndStockRules() {
        // external: drugs for sale of the tenant, including another org's
        QBCKaichufangActivity activity = toWesternPage("D4", "2");
        assertEquals("外购处方", text(page(activity, QBCTianjiayaopinFragment.class).getView(), R.id.chufang_type));
        QBCTianjiayaopinActivity search = search(activity);
        RecyclerView list = search.findViewById(R.id.qbc_RecyclerView);
        // External mode must list exactly four drugs here, with 奥美拉唑肠溶胶囊 at row 3.
        waitUntil("external list", () -> list.getAdapter().getItemCount() == 4);
        assertEquals("奥美拉唑肠溶胶囊", text(child(list, 3), R.id.yaopin_name));
        search.finish();

        // in-hospital with stock required: a drug out of stock can't be opened, and a count above
        // stock is refused on submit
        QBCKaichufangActivity inner = toWesternPage("D5", "1");
        QBCTianjiayaopinActivity innerSearch = search(inner);
        RecyclerView innerList = innerSearch.findViewById(R.id.qbc_RecyclerView);
        assertEquals("氯雷他定片", text(child(innerList, 2), R.id.yaopin_name));
        // Row 2 has zero stock, so clicking it only shows a toast and starts nothing, and
        // nextStarted returns null.
        child(innerList, 2).performClick();
        waitToast("药品库存为0");
        assertNull(nextStarted(innerSearch));

        // Starring row 1 adds it to the common drugs, so the 常用 tab lists just that drug; starring
        // it again removes it and leaves the commondrugs table empty.
        child(innerList, 1).findViewById(R.id.shoucang).performClick();
        waitToast("已加入常用药");
        innerSearch.findViewById(R.id.tab_changyong).performClick();
        waitUntil("common drugs", () -> innerList.getAdapter().getItemCount() == 1);
        assertEquals("布洛芬缓释胶囊", text(child(innerList, 0), R.id.yaopin_name));
        child(innerList, 0).findViewById(R.id.shoucang).performClick();
        waitToast("已移出常用药");
        assertTrue(server.store.rows("commondrugs").isEmpty());

        // Builds the drug JSON for P002 taken orally at the second stored frequency, 0.3 g for 30
        // days, with a count of 6.
        String ibuprofen = "{\"myaopindata\":" + server.store.find("physics", "physicCode", "P002")
                + ",\"physicUsage\":{\"usageCode\":\"PO\",\"usageName\":\"口服\"},\"physicFrequeny\":" + server.store.rows("frequencies").get(1)
                + ",\"physicCijiliang\":\"0.3\",\"physicCijiliangdanwei\":\"g\",\"physicDays\":\"30\",\"physicCounts\":\"6\"}";
        // Posting UpdateYaopinChufang on the default bus puts this drug onto the open drug page
        // without going through the detail screen.
        EventBus.getDefault().post(new QBCEvent.UpdateYaopinChufang(ibuprofen, "0"));
        page(inner, QBCTianjiayaopinFragment.class).getView().findViewById(R.id.shenhe_tv).performClick();
        // Submitting must stop with the shortage toast: the activity stays open and no
        // prescription row with caSigned "0" is written.
        waitToast("布洛芬缓释胶囊库存不足");
        assertFalse(inner.isFinishing());
        assertTrue(server.store.where("prescriptions", "caSigned", "0").isEmpty());
    }
}
