/*
 * Robolectric tests that drive the consultation chat screen against the test server's store
 * (server.store). Each test opens the chat, picks a menu entry or seeds an incoming message, then
 * follows the started intents into the target screens. It checks what those screens send back into
 * the chat or write to the store. A sent message is detected by reading the chat adapter's row
 * count before the action and waiting for it to grow. Several assertions read static QBCAppConfig
 * fields that the chat sets before it starts the prescribing screen.
 */
package com.ak.zjjk.zjjkqbc.activity.chat;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.QBCKaichufangActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.remind.QBCRemindActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.weiyingyong.QBCWeiYingYongActivity;
import com.ak.zjjk.zjjkqbc.activity.patient.patientlist.qbcfwzx.QBCFuwuzhongxinListallActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCBroserActivity;
import com.ak.zjjk.zjjkqbc.activity.wenjuan.QBCWJActivity;
import com.ak.zjjk.zjjkqbc.activity.xuanjiao.QBCXuanJiaoActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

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

    /**
     * Clicks the four health menu entries in turn and keeps the intent each one starts, so later
     * steps open the reminder and micro-app screens with the exact intents the chat built.
     */
    @Test
    public void healthMenuOpensItsScreensAndAPickedMicroAppIsSent() {
        QBCChatActivity chat = openChat();
        // Pairs each menu title with the activity class its click must start; the order matters
        // because opened[2] and opened[3] are reused below as the reminder and micro-app intents.
        String[][] items = {{"健康问卷", QBCWJActivity.class.getName()}, {"健康宣教", QBCXuanJiaoActivity.class.getName()},
                {"健康提醒", QBCRemindActivity.class.getName()}, {"微应用", QBCWeiYingYongActivity.class.getName()}};
        Intent[] opened = new Intent[items.length];
        for (int i = 0; i < items.length; i++) {
            menu(chat, items[i][0]);
            opened[i] = nextStarted(chat);
            assertEquals(items[i][1], opened[i].getComponent().getClassName());
        }

        // 健康提醒：标题栏的"发送"看得见，发出后是提醒卡片
        QBCRemindActivity remind = open(QBCRemindActivity.class, opened[2]);
        TextView send = remind.findViewById(R.id.title_right_tv);
        assertTrue(send.isShown());
        assertEquals("发送", send.getText().toString());
        ((EditText) remind.findViewById(R.id.et_content)).setText("明早空腹测血糖");
        // Row count taken before sending, so waitSent can wait for one new row beyond it.
        int before = chat.QBCChatAdapter.getData().size();
        ((View) send.getParent()).performClick();
        waitSent(chat, before + 1);
        // lastSent("34") returns the newest stored message of that type, and its content must be
        // exactly the reminder text typed above.
        assertEquals("明早空腹测血糖", lastSent("34").get("content").getAsString());

        // 微应用：只列出聊天附件栏可用的页面，点选后作为卡片发到聊天
        QBCWeiYingYongActivity apps = open(QBCWeiYingYongActivity.class, opened[3]);
        RecyclerView list = (RecyclerView) apps.findViewById(R.id.qbc_RecyclerView);
        // The wait needs exactly one page, so any extra page listed beyond the one usable in the
        // chat attachment bar keeps the condition false.
        waitUntil("pages", () -> list.getAdapter().getItemCount() == 1);
        int rows = chat.QBCChatAdapter.getData().size();
        cell(list, 0, R.id.onv).performClick();
        // At least rows + 1 is enough; the check only needs the card row to have arrived.
        waitUntil("card", () -> chat.QBCChatAdapter.getData().size() >= rows + 1);
        assertEquals(View.VISIBLE, lastCell(chat, R.id.rl_weiyingyong).getVisibility());
        // All stored messages of dialogue dlg1001 are read and the newest must be type 51, with
        // content JSON that names the picked page 血压记录.
        List<JsonObject> sent = server.store.where("im_messages", "dialogueId", "dlg1001");
        assertEquals("51", sent.get(sent.size() - 1).get("type").getAsString());
        assertTrue(sent.get(sent.size() - 1).get("content").getAsString().contains("\"pageName\":\"血压记录\""));
    }

    /**
     * Seeds a micro-app that has an appName but no pages, and checks that the chat menu is still
     * built with its 微应用 entry.
     */
    @Test
    public void aMicroAppWithoutPagesLeavesTheOthersInTheMenu() {
        JsonObject bare = new JsonObject();
        bare.addProperty("appName", "未配置页面");
        server.store.insert("wyy_apps", bare);
        QBCChatActivity chat = openChat();
        // The loop scans menuAdapter's data for the title; the condition turns true only once a
        // 微应用 entry is present, so a menu built without it never satisfies the wait.
        waitUntil("micro-apps", () -> {
            for (QBCMenuItemBean item : chat.menuAdapter.getData()) {
                if (item.title.equals("微应用")) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Stores a prescription, delivers a type-35 message that points at it, and checks that tapping
     * the purchase card starts QBCKaichufangActivity as a renewal whose medical record is copied
     * from that prescription.
     */
    @Test
    public void purchaseRequestOpensARenewalFilledFromTheOriginalPrescription() {
        JsonObject recipe = new JsonObject();
        // These fields become the stored prescriptions row; its generated id is reused as both
        // recipeId and prescribeNo in the message, and icdName, icdCode and healthCure are what
        // the record rows must show later.
        String[][] fields = {{"doctorUid", "d1001"}, {"consultId", "c3001"}, {"icdCode", "I10"}, {"icdName", "原发性高血压"},
                {"mainDescribe", "头晕"}, {"nowIllRecord", "血压偏高一年"}, {"pastIllRecord", "无"}, {"allergyHistory", "无"},
                {"healthCure", "继续服药"}, {"recipeClass", "W"}};
        for (String[] f : fields) {
            recipe.addProperty(f[0], f[1]);
        }
        String recipeId = server.store.insert("prescriptions", recipe).get("id").getAsString();
        // The message JSON links the card to consult c3001 and to the stored prescription, so the
        // renewal can find the original record.
        incoming("dlg1001", "p2001", 35, "{\"data\":{\"id\":\"gy1\",\"adviceId\":\"c3001\",\"recipeId\":\"" + recipeId
                + "\",\"prescribeNo\":\"" + recipeId + "\",\"continueApplyRecId\":\"cr1\",\"sourceDetail\":\"2\"}}", 4);
        QBCChatActivity chat = openChat();
        Intent renewal = tapLast(chat, R.id.rl_gouyaoshenqing);
        assertEquals(QBCKaichufangActivity.class.getName(), renewal.getComponent().getClassName());
        assertEquals(recipeId, renewal.getStringExtra("recipeId"));
        // The chat writes the prescribing type and source into static QBCAppConfig fields before
        // starting the screen, which is why they can be checked right after the tap.
        assertEquals("2", QBCAppConfig.QBC_Kaifang_Type);
        assertEquals("2", QBCAppConfig.QBC_Kaifang_sourceType);

        QBCKaichufangActivity host = open(QBCKaichufangActivity.class, renewal);
        ViewPager pager = (ViewPager) host.findViewById(R.id.qbc_ViewPager);
        // 病历照原处方填好、校验通过后直接到开药页
        waitUntil("renewal", () -> pager.getCurrentItem() == 1);
        assertTrue(host.isxufang());
        // Record row 0 holds the diagnosis, with the name in content and the ICD code in
        // templateType; row 9 holds the treatment advice.
        assertEquals("原发性高血压", host.mQBCTianxiebingliBeanList.get(0).content);
        assertEquals("I10", host.mQBCTianxiebingliBeanList.get(0).templateType);
        assertEquals("继续服药", host.mQBCTianxiebingliBeanList.get(9).content);
    }

    /**
     * A drug name in a text message must get a ForegroundColorSpan while the tenant's market
     * config is enabled, and must lose it once enabledFlag is "0" and the chat is reopened.
     */
    @Test
    public void purchasableDrugKeywordsAreHighlightedWhenTheShopIsOn() {
        incoming("dlg1001", "p2001", 1, "阿莫西林还要继续吃吗", 4);
        QBCChatActivity chat = openChat();
        // getSpans(0, 4, ...) looks at the first four characters, 阿莫西林, and exactly one color span
        // must touch them.
        waitUntil("keywords", () -> ((TextView) lastCell(chat, R.id.tv_content)).getText() instanceof Spanned
                && ((Spanned) ((TextView) lastCell(chat, R.id.tv_content)).getText()).getSpans(0, 4, ForegroundColorSpan.class).length == 1);

        // The stored config row is changed in place, and a new chat activity is opened with the
        // same intent so that the config is fetched again.
        server.store.find("market_configs", "tenantId", "T01").addProperty("enabledFlag", "0");
        QBCChatActivity off = open(QBCChatActivity.class, chat.getIntent());
        // The wait lasts until the reloaded config reaches the static
        // singleQBCMarketconfiggetBean; the extra 500 ms idle lets the message rows render again
        // before their spans are read.
        waitUntil("config", () -> "0".equals(QBCAppConfig.singleQBCMarketconfiggetBean.getEnabledFlag()));
        idleFor(500);
        CharSequence text = ((TextView) lastCell(off, R.id.tv_content)).getText();
        // Passes when the text is plain, or when it is a Spanned with no color span anywhere in
        // it.
        assertFalse(text instanceof Spanned && ((Spanned) text).getSpans(0, text.length(), ForegroundColorSpan.class).length > 0);
    }
    /**
     * Each prescribing menu entry must pass the check and start QBCKaichufangActivity with its own
     * pagetType and the current visit bean, whose id is c3001.
     */
    @Test
    public void prescribingEntriesPassTheCaCheckAndOpenTheirPages() {
        QBCChatActivity chat = openChat();
        // The expected pagetType values are stored as boxed Integers, so item[1].equals(0) selects
        // 开西药, the only entry that goes through the flow-type picker.
        Object[][] items = {{"写病历", 4}, {"开西药", 0}, {"开中药", 3}, {"开检查", 1}, {"开检验", 2}};
        for (Object[] item : items) {
            menu(chat, (String) item[0]);
            if (item[1].equals(0)) {
                // 院内、外购都开通时先选处方流转方式
                waitUntil("picker", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
                // Choosing item 1 in the picker must set QBC_Kaifang_Type to "2" before the screen
                // is started.
                shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(1);
                assertEquals("2", QBCAppConfig.QBC_Kaifang_Type);
            }
            // peekNextStartedActivity looks without consuming, so nextStarted on the next line
            // still receives the intent.
            waitUntil((String) item[0], () -> shadowOf(chat).peekNextStartedActivity() != null);
            Intent page = nextStarted(chat);
            assertEquals(QBCKaichufangActivity.class.getName(), page.getComponent().getClassName());
            assertEquals(item[1], page.getIntExtra("pagetType", -1));
            assertEquals("c3001", ((QBCGetdialogueBean) page.getSerializableExtra("jiuzheninfo")).getId());
        }
    }

    @Test
    public void westernPrescribingWithoutTheVisitInfoTakesDownItsProgress() {
        QBCChatActivity chat = openChat();
        // With the visit bean cleared, the chat has no visit info to hand to the western
        // prescribing screen.
        chat.mQBCGetdialogueBean = null;
        menu(chat, "开西药");
        // The refusal toast is the only outcome waited for; afterwards the latest dialog must not
        // be left showing.
        waitUntil("refused", () -> "就诊信息不允许为空".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Set by questionnairePage so that tests can check whether the browser finished after a send.
     */
    private QBCBroserActivity browser;

    /**
     * 健康问卷 → 问卷 → H5 表单页，页面通过 window.qbc 拿到打开时的参数。
     */
    private QBCBroserActivity.QBCJsInterface questionnairePage(QBCChatActivity chat) {
        menu(chat, "健康问卷");
        QBCWJActivity questionnaires = open(QBCWJActivity.class, nextStarted(chat));
        // The decor view is measured and laid out at 1080x1920 on every check, so the list rows
        // exist as views before findText searches for the title.
        View root = questionnaires.getWindow().getDecorView();
        waitUntil("questionnaires", () -> {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 1920);
            return findText(root, "高血压随访问卷") != null;
        });
        ((View) findText(root, "高血压随访问卷").getParent()).performClick();
        browser = open(QBCBroserActivity.class, nextStarted(questionnaires));
        // Fetches the object that the browser registered on its WebView under the name qbc, which
        // is the same object the H5 page calls.
        QBCBroserActivity.QBCJsInterface qbc = (QBCBroserActivity.QBCJsInterface) shadowOf((WebView) browser.findViewById(R.id.web_view)).getJavascriptInterface("qbc");
        String params = qbc.getParams();
        // questionnaireTitle sits inside a nested JSON that is itself encoded as a string, which
        // is why its quotes are escaped, while qbcGetdialogueBean is embedded as a plain object.
        assertTrue(params, params.contains("\"pageType\":\"1\"") && params.contains("\"editType\":\"2\"")
                && params.contains("\\\"questionnaireTitle\\\":\\\"高血压随访问卷\\\"") && params.contains("\"qbcGetdialogueBean\":{"));
        return qbc;
    }

    /**
     * Calling sendIMMSG the way the page does must finish the browser and add one chat row. The
     * stored type-31 message must carry eduMessagesReceiverId er1, and tapping the card then opens
     * the form for wj01 with editType=1.
     */
    @Test
    public void theQuestionnairePageSendsItsCardIntoTheChat() {
        QBCChatActivity chat = openChat();
        QBCBroserActivity.QBCJsInterface page = questionnairePage(chat);
        int rows = chat.QBCChatAdapter.getData().size();
        page.sendIMMSG("{\"id\":\"wj01\",\"eduMessagesReceiverId\":\"er1\"}", "jiankangwenjuan");
        assertTrue(browser.isFinishing());
        waitSent(chat, rows + 1);
        assertEquals("er1", lastSent("31").get("eduMessagesReceiverId").getAsString());
        // 患者还没填：按问卷 id 打开可填写的表单
        Intent form = tapLast(chat, R.id.rl_jiankangwenjuan);
        // endsWith checks only the path and query, so the test does not depend on the configured
        // host.
        assertTrue(form.getStringExtra("BrowserUrl").endsWith("/render-form?source=android&id=wj01&editType=1"));
    }

    /**
     * massSend with messageType "2" must start the patient picker with type "1". Picking the first
     * two of three patients and pressing 发送 must store one pm_masses row that names exactly those
     * two.
     */
    @Test
    public void theQuestionnairePageMassSendsThroughThePatientPicker() {
        QBCChatActivity chat = openChat();
        QBCBroserActivity.QBCJsInterface page = questionnairePage(chat);
        page.massSend("{\"id\":\"wj01\",\"questionnaireTitle\":\"高血压随访问卷\"}", "2");
        // The picker's intent is taken from the application's queue of started activities, not
        // from the browser's.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("1", pick.getStringExtra("type"));
        QBCFuwuzhongxinListallActivity picker = open(QBCFuwuzhongxinListallActivity.class, pick);
        RecyclerView patients = (RecyclerView) picker.findViewById(R.id.qbc_RecyclerView_huanzhe);
        waitUntil("patients", () -> patients.getAdapter().getItemCount() == 3);
        String[] names = new String[2];
        // Each name is read before its row is clicked, so the stored receivers can be matched by
        // name in any order.
        for (int i = 0; i < 2; i++) {
            names[i] = ((TextView) cell(patients, i, R.id.qbc_txl_tv)).getText().toString();
            patients.findViewHolderForAdapterPosition(i).itemView.performClick();
        }
        picker.findViewById(R.id.fasongtv).performClick();
        waitUntil("sent", picker::isFinishing);
        assertEquals("已发送", ShadowToast.getTextOfLatestToast());
        JsonObject mass = server.store.rows("pm_masses").get(0);
        // eduId and messageType are joined with a space so that one assertion checks both.
        assertEquals("wj01 2", mass.get("eduId").getAsString() + " " + mass.get("messageType").getAsString());
        String receivers = mass.get("receivers").toString();
        assertTrue(receivers, mass.getAsJsonArray("receivers").size() == 2 && receivers.contains("\"receiverName\":\"" + names[0] + "\"")
                && receivers.contains("\"receiverName\":\"" + names[1] + "\""));
    }
}
