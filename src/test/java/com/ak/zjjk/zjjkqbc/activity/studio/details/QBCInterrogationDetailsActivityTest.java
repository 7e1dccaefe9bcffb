/*
 * Drives the consultation details screen under Robolectric for a waiting consultation and a
 * finished one, and checks what the screen shows and what its buttons change in the server store.
 * Every test opens the screen through open, which passes the consultation id and service code as
 * extras and blocks until the title bar shows the expected status, so later assertions never read
 * a screen that has not finished loading. After a click, each test either reads the launched
 * intent with nextStarted or polls the stored consult row, because the screen's requests complete
 * asynchronously.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.QBCChatActivity;
import com.ak.zjjk.zjjkqbc.activity.chat.chakantupian.QBCPreviewImageActivityList;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;
import com.ak.zjjk.zjjkqbc.activity.chat.wenzhenxiaojie.QBCDianzichufangListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class QBCInterrogationDetailsActivityTest extends KaichufangTestBase {

    /**
     * Builds the activity with the two extras the screen reads and runs it through setup (create,
     * start, resume). The title check is the readiness signal, since the expected status text only
     * appears once the details request has returned.
     */
    private static QBCInterrogationDetailsActivity open(String id, String serviceCode, String title) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCInterrogationDetailsActivity.class);
        intent.putExtra("getId", id);
        intent.putExtra("Interrogation_lx", serviceCode);
        QBCInterrogationDetailsActivity activity = Robolectric.buildActivity(QBCInterrogationDetailsActivity.class, intent).setup().get();
        waitUntil(title, () -> title.equals(activity.title_view.getTvTitle().getText().toString()));
        return activity;
    }

    /**
     * Robolectric shadow of the application, used to peek at started activities without taking
     * them off the queue.
     */
    private static org.robolectric.shadows.ShadowApplication shadowApp() {
        return org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication());
    }

    /**
     * Reads one field of the stored consult with the given id as a string; a missing field makes
     * Gson's get return null, so getAsString would throw.
     */
    private static String consult(String id, String field) {
        return row("consults", "id", id).get(field).getAsString();
    }

    @Test
    public void acceptsAWaitingConsultationAndOpensItsChat() {
        // The waiting consult c3002 has two attached images; clicking the second must open the
        // preview at position 1, which shows that the adapter position is passed through
        // unchanged.
        QBCInterrogationDetailsActivity activity = open("c3002", "GRAPHIC_CONSULT", "待接诊");
        assertEquals("咳嗽三天，夜间加重", text(activity.getWindow().getDecorView(), R.id.qbc_fz_data_tv_bq));
        RecyclerView images = activity.findViewById(R.id.fz_RecyclerView);
        assertEquals(2, images.getAdapter().getItemCount());
        child(images, 1).performClick();
        Intent preview = nextStarted(activity);
        assertEquals(QBCPreviewImageActivityList.class.getName(), preview.getComponent().getClassName());
        assertEquals(1, preview.getIntExtra("position", -1));

        // Accepting finishes this screen and starts the chat for the consult's dialogue. Waiting
        // on isFinishing first makes sure the accept request has returned before the chat intent
        // is read.
        activity.findViewById(R.id.qbc_wz_ok).performClick();
        waitUntil("chat opened", activity::isFinishing);
        Intent chat = nextStarted(activity);
        assertEquals(QBCChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("dlg1003", chat.getStringExtra("INTENT_DIALOGULEID"));
        // Store side effects of accepting: the consult status becomes "3", and doctor d1001 joins
        // the members of dialogue dlg1003.
        assertEquals("3", consult("c3002", "consultStatus"));
        assertNotNull(server.store.where("im_members", "dialogueId", "dlg1003").stream().filter(m -> "d1001".equals(m.get("uid").getAsString())).findFirst().orElse(null));
    }

    @Test
    public void cancelsWithAReason() {
        QBCInterrogationDetailsActivity activity = open("c3002", "GRAPHIC_CONSULT", "待接诊");
        // Cancel opens a reason popup whose list loads asynchronously, so the test waits for all
        // three entries before it picks the third one.
        activity.findViewById(R.id.qbc_wz_off).performClick();
        View pop = latestPopup().getContentView();
        RecyclerView reasons = pop.findViewById(R.id.rv_pop);
        waitUntil("reasons", () -> reasons.getAdapter().getItemCount() == 3);
        child(reasons, 2).performClick();
        ((TextView) pop.findViewById(R.id.et_remark)).setText("患者已线下就诊");
        pop.findViewById(R.id.queding).performClick();
        // The title switching to the cancelled status shows that the screen reloaded after the
        // cancel request; the cancel line then joins the reason name and the typed remark with a
        // colon.
        waitUntil("cancelled", () -> "已取消".equals(activity.title_view.getTvTitle().getText().toString()));
        assertEquals("5", consult("c3002", "consultStatus"));
        assertEquals("9", consult("c3002", "cancelKey"));
        assertEquals("其他：患者已线下就诊", text(activity.getWindow().getDecorView(), R.id.qbc_wz_data_qxyi));
    }

    @Test
    public void aFinishedConsultationShowsItsHistoryAndPrescriptions() {
        // For a finished continuation consult the same ok button opens the chat history instead of
        // accepting, passing the dialogue id and the start time extra.
        QBCInterrogationDetailsActivity activity = open("c3003", "CONTINUATION_CONSULT", "已完成");
        assertEquals("高血压", text(activity.getWindow().getDecorView(), R.id.zhenduanmingcheng));
        activity.findViewById(R.id.qbc_wz_ok).performClick();
        Intent history = nextStarted(activity);
        assertEquals("dlg1004", history.getStringExtra("INTENT_DIALOGULEID"));
        assertEquals("2024-05-20 09:00:00", history.getStringExtra("sTime"));

        activity.findViewById(R.id.qbc_wz_dzbl).performClick();
        // The prescription list starts only after a request returns, so the test polls with
        // peekNextStartedActivity, which leaves the intent queued for nextStarted to take.
        waitUntil("e-prescriptions", () -> shadowApp().peekNextStartedActivity() != null);
        // launch builds the list activity from the captured intent. Its single group row is titled
        // with the group number, and clicking the row opens the details with TYPE "0".
        QBCDianzichufangListActivity list = (QBCDianzichufangListActivity) launch(QBCDianzichufangListActivity.class, nextStarted(activity));
        RecyclerView groups = list.findViewById(R.id.qbc_wz_RecyclerView);
        assertEquals(1, groups.getAdapter().getItemCount());
        assertEquals("处方 NO：CF9103", text(child(groups, 0), R.id.name));
        child(groups, 0).performClick();
        Intent details = nextStarted(list);
        assertEquals(QBCPrescriptionDetailsActivity.class.getName(), details.getComponent().getClassName());
        assertEquals("CF9103", details.getStringExtra("prescribeGroupNo"));
        assertTrue("0".equals(details.getStringExtra("TYPE")));
    }
}
