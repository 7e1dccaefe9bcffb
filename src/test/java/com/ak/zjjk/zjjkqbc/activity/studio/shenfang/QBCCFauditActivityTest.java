/*
 * Exercises the prescription audit list with its two pager tabs: pending at index 0 and audited at
 * index 1. tab builds the activity, switches the pager and waits until the chosen fragment's list
 * has data; rows counts that data. The tests search, batch-approve, refuse, filter by check date
 * and load a second page. In each case they wait first for the store to change and then for the
 * list to reload.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.shenfang;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;
import com.ak.zjjk.zjjkqbc.activity.studio.details.QBCPrescriptionDetailsActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

public class QBCCFauditActivityTest extends KaichufangTestBase {

    /**
     * The wait checks that the fragment's RecyclerView field is set before rows reads it, because
     * the fragment's view may not be bound yet when the pager switches. It also requires at least
     * one row, so tab is only usable on a non-empty list.
     */
    private static QBCCFauditFragment tab(int index) {
        QBCCFauditActivity activity = Robolectric.buildActivity(QBCCFauditActivity.class).setup().get();
        ((ViewPager) activity.findViewById(R.id.qbc_wz_ViewPager)).setCurrentItem(index);
        QBCCFauditFragment fragment = (QBCCFauditFragment) activity.mFragments.get(index);
        waitUntil("list", () -> fragment.qbc_wz_RecyclerView != null && rows(fragment) > 0);
        return fragment;
    }

    private static int rows(QBCCFauditFragment fragment) {
        // Uses the adapter's data size rather than getItemCount, because BaseQuickAdapter's item
        // count also includes header, footer and load-more views.
        return ((BaseQuickAdapter<?, ?>) fragment.qbc_wz_RecyclerView.getAdapter()).getData().size();
    }

    private static String checkStatus(String id) {
        return row("prescriptions", "id", id).get("checkStatus").getAsString();
    }

    @Test
    public void searchesThenApprovesTheSelectedInOneSignature() {
        QBCCFauditFragment pending = tab(0);
        assertEquals(2, rows(pending));
        EditText search = pending.getView().findViewById(R.id.et_search);
        search.setText("李四");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("found", () -> rows(pending) == 1);
        // Searching by patient name narrows the two pending rows to one; its summary shows the
        // number of drugs in that prescription.
        assertEquals("共2种药品,", text(child(pending.qbc_wz_RecyclerView, 0), R.id.mount));

        // An empty search restores both rows. qbc_cfsh_qx selects all rows, so the batch button
        // approves 9101 and 9102 with a single password entry.
        search.setText("");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitUntil("all", () -> rows(pending) == 2);
        pending.getView().findViewById(R.id.qbc_cfsh_qx).performClick();
        pending.getView().findViewById(R.id.piliangtongguotv).performClick();
        enterPassword("111111");
        waitUntil("approved", () -> "1".equals(checkStatus("9101")) && "1".equals(checkStatus("9102")));
        // Approved prescriptions leave the pending tab, so the reload ends with an empty list.
        waitUntil("reloaded", () -> rows(pending) == 0);
    }

    /**
     * Refuses the row at position with the first reason of the popup.
     */
    private static void refuse(QBCCFauditFragment pending, int position) {
        child(pending.qbc_wz_RecyclerView, position).findViewById(R.id.qbc_cfsh_btg).performClick();
        View pop = latestPopup().getContentView();
        RecyclerView reasons = pop.findViewById(R.id.rv_pop);
        waitUntil("reasons", () -> reasons.getAdapter().getItemCount() == 3);
        child(reasons, 0).performClick();
        pop.findViewById(R.id.queding).performClick();
    }

    @Test
    public void refusesARowAndOpensAnother() {
        QBCCFauditFragment pending = tab(0);
        // Refusing row 1 (9102) leaves only 9101. Tapping that row opens the details in audit mode
        // with its ID.
        refuse(pending, 1);
        waitUntil("refused", () -> "8".equals(checkStatus("9102")));
        waitUntil("reloaded", () -> rows(pending) == 1);

        child(pending.qbc_wz_RecyclerView, 0).performClick();
        Intent details = nextStarted(pending.getActivity());
        assertEquals(QBCPrescriptionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("9101", details.getStringExtra("ID"));
        assertEquals("1", details.getStringExtra("TYPE"));
    }

    @Test
    public void theAuditedTabFiltersByCheckDate() {
        QBCCFauditFragment audited = tab(1);
        assertEquals(2, rows(audited));
        // The first audited row carries the refused status label.
        assertEquals("不通过", text(child(audited.qbc_wz_RecyclerView, 0), R.id.qbc_cfsh_zt));
        audited.getView().findViewById(R.id.qbc_cfsh_staTV).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePicker months are zero-based, so the month argument 4 is the fifth month. Pressing
        // the positive button applies the start filter, which leaves one of the two audited rows.
        picker.updateDate(2024, 4, 15);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitUntil("filtered", () -> rows(audited) == 1);
        assertEquals("审方时间: 2024-05-20 11:00:00", text(child(audited.qbc_wz_RecyclerView, 0), R.id.qbc_wz_data_tv_shenfan));
    }

    @Test
    public void anAuditAfterLoadingMoreReloadsTheFirstPage() {
        // Nine copies of 9102 with ids 9201 to 9209, plus the two seeded pending rows, make
        // eleven. Only ten appear at first, so the first page holds ten rows.
        for (int i = 1; i <= 9; i++) {
            JsonObject copy = row("prescriptions", "id", "9102").deepCopy();
            copy.addProperty("id", "920" + i);
            copy.addProperty("prescribeGroupNo", "CF920" + i);
            server.store.insert("prescriptions", copy);
        }
        QBCCFauditFragment pending = tab(0);
        assertEquals(10, rows(pending));
        child(pending.qbc_wz_RecyclerView, 0);
        // Scrolling far past the end triggers load-more, which appends the eleventh row.
        pending.qbc_wz_RecyclerView.scrollBy(0, 100000);
        waitUntil("second page", () -> rows(pending) == 11);

        pending.qbc_wz_RecyclerView.scrollToPosition(10);
        // Position 10 holds 9209, as the status wait shows. After the refusal ten pending rows
        // remain, which fills exactly one page of ten.
        refuse(pending, 10);
        waitUntil("refused", () -> "8".equals(checkStatus("9209")));
        waitUntil("reloaded", () -> rows(pending) == 10);
    }
}
