/*
 * Robolectric test of the examination request flow. It moves from the record page to
 * QBCAddJianchaFragment, adds two catalogue items through QBCKaiJianYanmActivity, edits the
 * purpose, then signs with the CA password, which posts a card and writes the request to the
 * store. The card's recipeMasterId then opens QBCJianCaJIanYanListActivity, which must list both
 * items with their body parts.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.ak.commonlibrary.rxandroid.GsonUtils;
import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.R;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCAddJianchaFragmentTest extends KaichufangTestBase {

    /**
     * Picks the catalogue item at the position, then on the item screen the body part at the same
     * position.
     */
    private static void addItem(QBCKaichufangActivity activity, View root, int position, String name) {
        root.findViewById(R.id.add_jc_EditText).performClick();
        // Clicking the item field shows a popup whose rv_pop list is the examination catalogue.
        RecyclerView items = latestPopup().getContentView().findViewById(R.id.rv_pop);
        // Exactly two entries are expected, because the two addItem calls use positions 0 and 1.
        waitUntil("examination items", () -> items.getAdapter().getItemCount() == 2);
        child(items, position).performClick();
        // The item screen is started for a result, so at the end its result is handed back to the
        // prescribing activity by hand.
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        QBCKaiJianYanmActivity item = (QBCKaiJianYanmActivity) launch(QBCKaiJianYanmActivity.class, pick);
        assertEquals(name, text(item.getWindow().getDecorView(), R.id.jianca_tv1));
        item.findViewById(R.id.queding).performClick();
        // Confirming before a body part is chosen must be refused with this toast, which shows
        // that the part is required.
        waitToast("请选择检查部位");
        // The current dialog is remembered so that the wait below accepts only the newly shown
        // body-part list.
        Dialog before = ShadowDialog.getLatestDialog();
        item.findViewById(R.id.jianca_tv3).performClick();
        waitUntil("body parts", () -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, position, 0);
        item.findViewById(R.id.queding).performClick();
        // Passes the item screen's result code and intent to the prescribing activity, as the
        // system would on return.
        shadowOf(activity).receiveResult(pick, shadowOf(item).getResultCode(), shadowOf(item).getResultIntent());
    }

    @Test
    public void examinationRequestIsSubmittedSignedAndOpensFromItsCard() {
        QBCKaichufangActivity activity = open("D6", 1);
        // Row 1 adds a second diagnosis, so the card's icd10Name must join both: 急性上呼吸道感染,感冒病.
        fillWestern(activity);
        activity.mQBCTianxiebingliBeanList.get(1).content = "感冒病";
        activity.mQBCTianxiebingliBeanList.get(1).templateType = "BNW010";
        // The record page's next-step button moves on to the examination page.
        page(activity, QBCTianxiebingliFragment.class).getView().findViewById(R.id.xiayibu_tv).performClick();
        View root = page(activity, QBCAddJianchaFragment.class).getView();
        assertEquals("检查目的", text(root, R.id.jcjy_md_tv));

        addItem(activity, root, 0, "胸部正位片");
        addItem(activity, root, 1, "腹部彩超");

        // the purpose through the editor
        root.findViewById(R.id.jc_add).performClick();
        // The purpose editor receives a record bean with templateType 13; the test edits it and
        // returns it with result code 1001 instead of running the editor.
        Intent edit = shadowOf(activity).getNextStartedActivityForResult().intent;
        QBCTianxiebingliBean purpose = (QBCTianxiebingliBean) edit.getSerializableExtra("data");
        assertEquals("13", purpose.templateType);
        purpose.content = "排除肺炎";
        shadowOf(activity).receiveResult(edit, 1001, new Intent().putExtra("data", purpose));
        assertEquals("排除肺炎", text(root, R.id.jc_add_tv));
        // The draft saved under QBC_JCJY_DATAE and D6 must already hold the first item and its
        // part before submission.
        String draft = (String) SPUtils.get(activity, "QBC_JCJY_DATAE", "D6", "");
        assertTrue(draft, draft.contains("胸部正位片") && draft.contains("胸部"));

        // Submitting asks for the CA password; once 111111 is entered, signing goes on to post the
        // card.
        root.findViewById(R.id.shenhe_tv).performClick();
        enterPassword("111111");
        waitUntil("card", () -> !cards.got.isEmpty());
        assertTrue(activity.isFinishing());
        // The default "x" would be returned if nothing were stored, so reading "" shows the draft
        // was reset to empty after signing.
        assertEquals("", SPUtils.get(activity, "QBC_JCJY_DATAE", "D6", "x"));
        JsonObject card = GsonUtils.getGson().fromJson(cards.got.get(0).msg, JsonObject.class);
        assertEquals("2", card.get("uiType").getAsString());
        assertEquals("[检查单]", card.get("text").getAsString());
        assertEquals("急性上呼吸道感染,感冒病", card.get("icd10Name").getAsString());
        // one request (one master id) holds both items
        JsonArray ids = card.getAsJsonArray("recipeMasterIds");
        assertEquals(1, ids.size());
        assertEquals(ids.get(0).getAsString(), card.get("recipeMasterId").getAsString());
        JsonObject request = row("jcjy", "id", ids.get(0).getAsString());
        assertEquals("1", request.get("status").getAsString());
        // Item index 1 is the second item added, whose part must be 腹部.
        assertEquals("腹部", request.getAsJsonArray("items").get(1).getAsJsonObject().getAsJsonObject("JCBW").get("partName").getAsString());
        assertEquals("排除肺炎", request.get("purpose").getAsString());
        // The record row of consult C-D6 must be marked as CA-signed as well.
        assertEquals("1", row("diagnosisrecs", "consultId", "C-D6").get("caSigned").getAsString());

        // the card opens the request list (by its recipeMasterId, as the chat does for this tenant)
        ArrayList<String> idList = new ArrayList<>();
        idList.add(card.get("recipeMasterId").getAsString());
        // Opens the request list with type "2" and the card's single master id.
        QBCJianCaJIanYanListActivity.toActivityQBCJianCaJIanYanListActivity(activity, QBCJianCaJIanYanListActivity.class, "2", idList);
        QBCJianCaJIanYanListActivity list = (QBCJianCaJIanYanListActivity) launch(QBCJianCaJIanYanListActivity.class, nextStarted(activity));
        waitUntil("request list", () -> "排除肺炎".equals(text(list.getWindow().getDecorView(), R.id.mudi_tv)));
        RecyclerView listed = list.findViewById(R.id.qbc_RecyclerView);
        assertEquals(2, listed.getAdapter().getItemCount());
        View first = child(listed, 0);
        assertEquals("胸部正位片", text(first, R.id.name));
        assertEquals("部位：胸部", text(first, R.id.buwei));
        assertEquals(View.GONE, first.findViewById(R.id.gai).getVisibility());
        assertEquals("部位：腹部", text(child(listed, 1), R.id.buwei));
    }
}
