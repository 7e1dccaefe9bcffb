package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.remind.QBCRemindActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWeiYingYongActivity;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJActivity;
import com.ak.zjjk.zjjkqbc.activity.xuanjiao.QBCXuanJiaoActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat's health menu (questionnaire, education, reminder, micro-apps), a purchase request
 * that opens a renewal filled from the original prescription, and the purchasable-drug keywords.
 */
public class QBCChatMenuTest extends QBCChatExtrasTestBase {

    @Test
    public void healthMenuOpensItsScreensAndAPickedMicroAppIsSent() {
        QBCChatActivity chat = openChat();
        String[][] items = {{"健康问卷", QBCWJActivity.class.getName()}, {"健康宣教", QBCXuanJiaoActivity.class.getName()},
                {"健康提醒", QBCRemindActivity.class.getName()}, {"微应用", QBCWeiYingYongActivity.class.getName()}};
        Intent opened = null;
        for (String[] item : items) {
            menu(chat, item[0]);
            opened = nextStarted(chat);
            assertEquals(item[1], opened.getComponent().getClassName());
        }

        // 微应用：只列出聊天附件栏可用的页面，点选后作为卡片发到聊天
        QBCWeiYingYongActivity apps = open(QBCWeiYingYongActivity.class, opened);
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.qbc_RecyclerView);
        waitUntil("pages", () -> list.getAdapter().getItemCount() == 1);
        int rows = chat.QBCChatAdapter.getData().size();
        cell(list, 0, R.id.onv).performClick();
        waitUntil("card", () -> chat.QBCChatAdapter.getData().size() == rows + 1);
        assertEquals(View.VISIBLE, lastCell(chat, R.id.rl_weiyingyong).getVisibility());
        List<JsonObject> sent = server.store.where("im_messages", "dialogueId", "dlg1001");
        assertEquals("51", sent.get(sent.size() - 1).get("type").getAsString());
        assertTrue(sent.get(sent.size() - 1).get("content").getAsString().contains("\"pageName\":\"血压记录\""));
    }

    @Test
    public void purchaseRequestOpensARenewalFilledFromTheOriginalPrescription() {
        JsonObject recipe = new JsonObject();
        String[][] fields = {{"doctorUid", "d1001"}, {"consultId", "c3001"}, {"icdCode", "I10"}, {"icdName", "原发性高血压"},
                {"mainDescribe", "头晕"}, {"nowIllRecord", "血压偏高一年"}, {"pastIllRecord", "无"}, {"allergyHistory", "无"},
                {"healthCure", "继续服药"}, {"recipeClass", "W"}};
        for (String[] f : fields) {
            recipe.addProperty(f[0], f[1]);
        }
        String recipeId = server.store.insert("prescriptions", recipe).get("id").getAsString();
        incoming("dlg1001", "p2001", 35, "{\"data\":{\"id\":\"gy1\",\"adviceId\":\"c3001\",\"recipeId\":\"" + recipeId
                + "\",\"prescribeNo\":\"" + recipeId + "\",\"continueApplyRecId\":\"cr1\",\"sourceDetail\":\"2\"}}", 4);
        QBCChatActivity chat = openChat();
        Intent renewal = tapLast(chat, R.id.rl_gouyaoshenqing);
        assertEquals(QBCKaichufangActivity.class.getName(), renewal.getComponent().getClassName());
        assertEquals(recipeId, renewal.getStringExtra("recipeId"));
        assertEquals("2", QBCAppConfig.QBC_Kaifang_Type);
        assertEquals("2", QBCAppConfig.QBC_Kaifang_sourceType);

        QBCKaichufangActivity host = open(QBCKaichufangActivity.class, renewal);
        ViewPager pager = (ViewPager) host.findViewById(R.id.qbc_ViewPager);
        // 病历照原处方填好、校验通过后直接到开药页
        waitUntil("renewal", () -> pager.getCurrentItem() == 1);
        assertTrue(host.isxufang());
        assertEquals("原发性高血压", host.mQBCTianxiebingliBeanList.get(0).content);
        assertEquals("I10", host.mQBCTianxiebingliBeanList.get(0).templateType);
        assertEquals("继续服药", host.mQBCTianxiebingliBeanList.get(9).content);
    }

    @Test
    public void purchasableDrugKeywordsAreHighlightedWhenTheShopIsOn() {
        incoming("dlg1001", "p2001", 1, "阿莫西林还要继续吃吗", 4);
        QBCChatActivity chat = openChat();
        waitUntil("keywords", () -> ((TextView) lastCell(chat, R.id.tv_content)).getText() instanceof Spanned
                && ((Spanned) ((TextView) lastCell(chat, R.id.tv_content)).getText()).getSpans(0, 4, ForegroundColorSpan.class).length == 1);

        server.store.find("market_configs", "tenantId", "T01").addProperty("enabledFlag", "0");
        QBCChatActivity off = open(QBCChatActivity.class, chat.getIntent());
        waitUntil("config", () -> "0".equals(QBCAppConfig.singleQBCMarketconfiggetBean.getEnabledFlag()));
        idleFor(500);
        CharSequence text = ((TextView) lastCell(off, R.id.tv_content)).getText();
        assertFalse(text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0);
    }
    @Test
    public void prescribingEntriesPassTheCaCheckAndOpenTheirPages() {
        QBCChatActivity chat = openChat();
        Object[][] items = {{"写病历", 4}, {"开西药", 0}, {"开中药", 3}, {"开检查", 1}, {"开检验", 2}};
        for (Object[] item : items) {
            menu(chat, (String) item[0]);
            if (item[1].equals(0)) {
                // 院内、外购都开通时先选处方流转方式
                waitUntil("picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
                assertEquals("2", QBCAppConfig.QBC_Kaifang_Type);
            }
            waitUntil((String) item[0], () -> shadowOf(chat).peekNextStartedActivity() != null);
            Intent page = nextStarted(chat);
            assertEquals(QBCKaichufangActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(item[1], page.getIntExtra("pagetType", -1));
            assertEquals("c3001", ((QBCGetdialogueBean) page.getSerializableExtra("jiuzheninfo")).getId());
        }
    }
}
