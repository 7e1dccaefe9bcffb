/*
 * Tests the Chinese-medicine prescribing flow from the chat host through the herb editor, saving a
 * common prescription, submitting with the password, the chat card and the history list. Static
 * helpers drive the herb editor: searching and adding a herb, typing a dose, picking a usage value
 * from its dictionary popup, and typing the juice amount. Other tests cover the editor's stock,
 * duplicate and dose checks, quick prescribing from a common prescription, and editing a template.
 * QBCAppConfig holds global state that several tests set, so the After hook resets the stock flag.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang_zhongyao;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCGetdialogueBean;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.QBCZhongyaoAddEditTextView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QBCKaichufang_ZhongyaoActivityTest extends KaichufangTestBase {

    @After
    public void noStockCheck() {
        // The stock flag is a static shared across tests; herbEditorChecksStockDuplicatesAndDoses
        // turns it on, and leaving it on would make later tests fail on stock.
        QBCAppConfig.kaifang_needkucun_zy = false;
    }

    /**
     * The chat's entry: the prescribing host with page type 3 hands on to the Chinese-medicine screen.
     */
    private QBCKaichufang_ZhongyaoActivity fromChat() {
        // These globals are read by the host when it routes page type 3, so they must be set
        // before open.
        QBCAppConfig.QBC_Kaifang_Type = "1";
        QBCAppConfig.QBC_Kaifang_sourceType = "1000";
        QBCKaichufangActivity host = open("D9", 3);
        // The host only forwards: it finishes itself after starting the Chinese-medicine screen,
        // whose intent nextStarted returns for launch.
        assertTrue(host.isFinishing());
        QBCKaichufang_ZhongyaoActivity zy = (QBCKaichufang_ZhongyaoActivity) launch(QBCKaichufang_ZhongyaoActivity.class, nextStarted(host));
        assertEquals("张三", text(zy.getWindow().getDecorView(), R.id.jiuzhen_username));
        return zy;
    }

    private static void addHerb(QBCKaichufang_Zhongyao_AddyaopinActivity add, String name) {
        add.yaopin_et.setText(name);
        RecyclerView found = add.RecyclerView_changyongyaopin;
        // Waits until the bottom list holds exactly one entry and that entry is the wanted herb,
        // so a stale result from the previous search is never clicked.
        waitUntil(name, () -> add.mQBCZhongyao_Addyaopin_bottomAdapter.getData().size() == 1 && name.equals(add.mQBCZhongyao_Addyaopin_bottomAdapter.getData().get(0).getPhysicName()));
        child(found, 0).performClick();
    }

    /**
     * The row index is the herb's position in yp_all_ly, which follows the order herbs were added.
     */
    private static void dose(QBCKaichufang_Zhongyao_AddyaopinActivity add, int row, String grams) {
        ((QBCZhongyaoAddEditTextView) add.yp_all_ly.getChildAt(row).findViewById(R.id.QBCAddEditTextView_ts)).getmEditText().setText(grams);
    }

    /**
     * Picks a value of a usage row from its dictionary popup.
     */
    private static void usage(QBCKaichufang_Zhongyao_AddyaopinActivity add, int row, int item) {
        child(add.qbc_RecyclerView_yfyl_all, row).performClick();
        RecyclerView rv = latestPopup().getContentView().findViewById(R.id.rv_pop);
        // The dictionary loads after the popup shows; waiting for more than item entries
        // guarantees child(rv, item) exists.
        waitUntil("dictionary", () -> rv.getAdapter().getItemCount() > item);
        child(rv, item).performClick();
    }

    /**
     * Types the juice amount (取汁, row 6 of a decoction type).
     */
    private static void quzhi(QBCKaichufang_Zhongyao_AddyaopinActivity add, String ml) {
        EditText et = child(add.qbc_RecyclerView_yfyl_all, 6).findViewById(R.id.content_et);
        et.requestFocus();
        et.setText(ml);
    }

    @Test
    public void prescriptionFromTheChatIsSavedSubmittedSignedAndCarded() {
        QBCKaichufang_ZhongyaoActivity zy = fromChat();
        // Rows 0 and 1 are set directly: disease and syndrome names with their codes in
        // templateType, which reappear later as the card's icd10Name and the recipe's
        // chiDiagnoseName.
        zy.mQBCTianxiebingliBeanList.get(0).content = "感冒病";
        zy.mQBCTianxiebingliBeanList.get(0).templateType = "BNW010";
        zy.mQBCTianxiebingliBeanList.get(1).content = "风寒束表证";
        zy.mQBCTianxiebingliBeanList.get(1).templateType = "BZF010";
        zy.shenhe_tv.performClick();
        // Submitting with no herbs is refused before any password prompt.
        waitToast("请添加药品");

        zy.ly_tianjia.performClick();
        // ly_tianjia first shows a popup of preparation types; the first one is 中药饮片, which opens
        // the herb editor.
        child((RecyclerView) latestPopup().getContentView().findViewById(R.id.rv_pop), 0).performClick();
        QBCKaichufang_Zhongyao_AddyaopinActivity add = (QBCKaichufang_Zhongyao_AddyaopinActivity)
                launch(QBCKaichufang_Zhongyao_AddyaopinActivity.class, nextStarted(zy));
        assertEquals("中药饮片", add.title_view.getTvTitle().getText().toString());
        // A 中药饮片 editor starts with nine usage rows.
        assertEquals(9, add.yfyldatas.size());
        addHerb(add, "当归");
        addHerb(add, "黄芪");
        dose(add, 0, "10");
        dose(add, 1, "15");
        usage(add, 0, 1);
        // Item 1 of usage row 0 is 3付, the dose count that later multiplies prices and amounts.
        assertEquals("3付", add.yfyldatas.get(0).content);
        add.quedingly.performClick();
        // With a decoction type, the juice amount in row 6 is required before the editor can
        // close.
        waitToast("取汁不允许为空");
        quzhi(add, "150");
        add.quedingly.performClick();
        assertTrue(add.isFinishing());

        View rp = child(zy.qbc_RecyclerView_rp, 0);
        assertEquals("中药饮片", text(rp, R.id.zhongyao_type));
        // Worked through: 1.20 + 1.20 = 2.40 per dose, times 3 doses = 7.20.
        assertEquals("合计:¥7.20", zy.heji_price.getText().toString()); // (0.12×10 + 0.08×15) × 3
        // Saving a single prescription as a common one asks for a name in a popup; the stored row
        // is then found by that name.
        rp.findViewById(R.id.yaopinxiangqing_baocun).performClick();
        ((EditText) latestPopup().getContentView().findViewById(R.id.mEditText)).setText("感冒方");
        latestPopup().getContentView().findViewById(R.id.queding).performClick();
        waitToast("处方保存成功");
        JsonObject saved = row("collecteds", "recipeMasterTemplateName", "感冒方");
        assertEquals("d1001", saved.get("doctorUid").getAsString());
        assertEquals("3付", saved.get("tcmUsageQuantityName").getAsString());
        assertEquals(2, saved.getAsJsonArray("details").size());

        zy.shenhe_tv.performClick();
        enterPassword("111111");
        // After the password the screen submits, signs and sends a chat card; cards.got collects
        // the sent messages, so its first entry is this card.
        waitUntil("card", () -> !cards.got.isEmpty());
        assertTrue(zy.isFinishing());
        JsonObject card = GsonUtils.getGson().fromJson(cards.got.get(0).msg, JsonObject.class);
        assertEquals("1", card.get("uiType").getAsString());
        assertEquals("感冒病", card.get("icd10Name").getAsString());
        // The card carries the new recipe's id, which links it to the stored prescription.
        JsonObject recipe = row("prescriptions", "id", card.get("recipeMasterId").getAsString());
        assertEquals("1", recipe.get("recipeStatus").getAsString());
        assertEquals("C", recipe.get("recipeClass").getAsString());
        assertEquals("风寒束表证", recipe.get("chiDiagnoseName").getAsString());
        assertEquals("中药饮片", recipe.get("tcmDosageFormName").getAsString());
        assertEquals("3付", recipe.get("tcmUsageQuantityName").getAsString());
        // Total weight over all doses: (10 + 15) × 3 = 75.
        assertEquals("75", recipe.get("tcmDrugAmountWeight").getAsString());
        JsonArray details = recipe.getAsJsonArray("details");
        // Detail 1 is 黄芪: 15g × 3 doses = 45, so drugAmount is per prescription, not per dose.
        assertEquals("45", details.get(1).getAsJsonObject().get("drugAmount").getAsString());

        // the history lists it
        QBCKaichufang_Zhongyao_Lishi_Activity lishi = Robolectric.buildActivity(QBCKaichufang_Zhongyao_Lishi_Activity.class).setup().get();
        waitUntil("history", () -> lishi.adapter.getData().size() == 1);
        // The history entry lists each herb as name plus grams, separated by two spaces, in the
        // order added.
        assertEquals("当归10g  黄芪15g", text(child((RecyclerView) lishi.findViewById(R.id.qbc_RecyclerView), 0), R.id.yaopin_tv));
    }

    @Test
    public void herbEditorChecksStockDuplicatesAndDoses() {
        QBCAppConfig.kaifang_needkucun_zy = true;
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCKaichufang_Zhongyao_AddyaopinActivity.class);
        // The editor is opened alone, with the first configured preparation type as its extra.
        intent.putExtra("Zhongyao_type", QBCAppConfig.zhongyao_type_beans.get(0));
        QBCKaichufang_Zhongyao_AddyaopinActivity add = Robolectric.buildActivity(QBCKaichufang_Zhongyao_AddyaopinActivity.class, intent).setup().get();
        add.yaopin_et.setText("甘草");
        waitUntil("甘草", () -> add.mQBCZhongyao_Addyaopin_bottomAdapter.getData().size() == 1);
        child(add.RecyclerView_changyongyaopin, 0).performClick();
        // With stock checking on, 甘草 is refused at pick time and is never added, as the child
        // count below shows.
        waitToast("药品库存不足");
        addHerb(add, "当归");
        addHerb(add, "当归");
        waitToast("药品已重复");
        // The second 当归 is rejected as a duplicate, leaving one row.
        assertEquals(1, add.yp_all_ly.getChildCount());
        add.quedingly.performClick();
        // Confirming checks each herb's dose and names the first herb with an empty dose.
        waitToast("当归剂量不允许为空");

        addHerb(add, "黄芪");
        dose(add, 0, "10");
        dose(add, 1, "15");
        usage(add, 0, 1);
        quzhi(add, "150");
        add.quedingly.performClick();
        waitToast("黄芪库存不足"); // 15g × 3 > 30g
        assertFalse(add.isFinishing());
        // 10g × 3 = 30 is not over the 30g in stock, so this time the check passes.
        dose(add, 1, "10");
        add.quedingly.performClick();
        // The stock check completes asynchronously, so finishing is awaited rather than asserted.
        waitUntil("stock passes", add::isFinishing);
    }

    @Test
    public void quickPrescribingCarriesACommonPrescriptionIn() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCKaichufang_ZhongyaoActivity.class);
        // Opened directly with a consultation bean in jiuzheninfo instead of through the host, so
        // no routing globals are needed.
        intent.putExtra("jiuzheninfo", GsonUtils.getGson().fromJson("{\"id\":\"C-D8\",\"patientName\":\"张三\"}", QBCGetdialogueBean.class));
        QBCKaichufang_ZhongyaoActivity zy = Robolectric.buildActivity(QBCKaichufang_ZhongyaoActivity.class, intent).setup().get();
        zy.kuaisukaifang.performClick();
        QBCKaichufang_Zhongyao_KuaisuKaifangActivity kskf = (QBCKaichufang_Zhongyao_KuaisuKaifangActivity)
                launch(QBCKaichufang_Zhongyao_KuaisuKaifangActivity.class, nextStarted(zy));
        child(kskf.mRecyclerView, 0).performClick();
        QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity list = (QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity)
                launch(QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.class, nextStarted(kskf));
        waitUntil("common prescriptions", () -> list.adapter.getData().size() == 1); // not the other doctor's
        child((RecyclerView) list.findViewById(R.id.qbc_RecyclerView), 0).performClick();
        QBCKaichufang_Zhongyao_AddyaopinActivity add = (QBCKaichufang_Zhongyao_AddyaopinActivity)
                launch(QBCKaichufang_Zhongyao_AddyaopinActivity.class, nextStarted(list));
        // The chosen common prescription arrives with its two herbs and its 3付 usage already
        // filled.
        assertEquals(2, add.yp_all_ly.getChildCount());
        assertEquals("3付", add.yfyldatas.get(0).content);
        add.quedingly.performClick();
        // Confirming closes the quick-prescribing screen and the list behind it, returning
        // straight to the prescribing screen.
        assertTrue(kskf.isFinishing());
        assertTrue(list.isFinishing());
        // Worked through: 1.20 + 1.00 = 2.20 per dose, times 3 = 6.60.
        assertEquals("合计:¥6.60", zy.heji_price.getText().toString()); // (0.08×15 + 0.10×10) × 3
        assertEquals("用法:每日一剂 水煎服 代煎 冷水浸泡30分钟 每次30分钟 取汁150ml 200ml 分2次",
                text(child(zy.qbc_RecyclerView_rp, 0), R.id.yongfa_tv));
    }

    @Test
    public void templateIsEditedFromTheTemplateList() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.class);
        intent.putExtra("Zhongyao_type", QBCAppConfig.zhongyao_type_beans.get(0));
        // Type "2" opens the list as a template list, so an item opens the editor in template mode
        // with mobantoply shown and the name prefilled.
        intent.putExtra("type", "2");
        QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity list = Robolectric.buildActivity(QBCKaichufang_Zhongyao_KuaisuKaifang_ListActivity.class, intent).setup().get();
        waitUntil("templates", () -> list.adapter.getData().size() == 1);
        RecyclerView rv = list.findViewById(R.id.qbc_RecyclerView);
        child(rv, 0).performClick();
        QBCKaichufang_Zhongyao_AddyaopinActivity add = (QBCKaichufang_Zhongyao_AddyaopinActivity)
                launch(QBCKaichufang_Zhongyao_AddyaopinActivity.class, nextStarted(list));
        assertEquals(View.VISIBLE, add.mobantoply.getVisibility());
        assertEquals("补中益气", add.serach_et.getText().toString());
        add.serach_et.setText("");
        add.quedingly.performClick();
        waitToast("模板名称不能为空");
        // An empty template name is refused and the editor stays open.
        assertFalse("a template without a name is kept open", add.isFinishing());
        add.serach_et.setText("补中益气汤");
        dose(add, 0, "20");
        add.quedingly.performClick();
        // After saving, the list reloads and shows the new name, while the list screen itself
        // stays open.
        waitUntil("reloaded", () -> "补中益气汤".equals(text(child(rv, 0), R.id.name_tv)));
        JsonObject template = row("collecteds", "id", "CY1");
        assertEquals("20", template.getAsJsonArray("details").get(0).getAsJsonObject().get("drugDosage").getAsString());
        assertFalse(list.isFinishing());
    }
}
