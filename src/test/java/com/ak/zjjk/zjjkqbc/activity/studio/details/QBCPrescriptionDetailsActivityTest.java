/*
 * Covers the prescription details screen in audit mode (TYPE "1") and in the prescribing doctor's
 * own mode (TYPE "0") against seeded prescriptions. Each test builds the screen from extras and
 * waits until the patient name line is filled. It then either checks the rendered text or performs
 * an approve, refuse or void and polls the stored checkStatus. Two tests remove a field from a
 * seeded row first, to show the screen still renders without that field.
 */
package com.ak.zjjk.zjjkqbc.activity.studio.details;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class QBCPrescriptionDetailsActivityTest extends KaichufangTestBase {

    /**
     * The group number is derived from the id, so "9101" gives "CF9101". The wait passes once the
     * name line is longer than three characters, which is as soon as anything follows the
     * three-character label seen in the first assertion.
     */
    private static View open(String type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QBCPrescriptionDetailsActivity.class);
        intent.putExtra("TYPE", type);
        intent.putExtra("ID", id);
        intent.putExtra("sourceType", "");
        intent.putExtra("prescribeGroupNo", "CF" + id);
        View root = Robolectric.buildActivity(QBCPrescriptionDetailsActivity.class, intent).setup().get().getWindow().getDecorView();
        waitUntil("prescription", () -> text(root, R.id.cfsh_data_tv3).length() > 3);
        return root;
    }

    /**
     * Reads the stored audit status; the tests wait for "1" after approving, "8" after refusing
     * and "9" after voiding.
     */
    private static String checkStatus(String id) {
        return row("prescriptions", "id", id).get("checkStatus").getAsString();
    }

    @Test
    public void approvesWithTheAuditSignature() {
        View root = open("1", "9101");
        assertEquals("姓名：李四", text(root, R.id.cfsh_data_tv3));
        assertEquals("开方日期：2024-05-01", text(root, R.id.cfsh_data_tv2));
        assertEquals("李医生", text(root, R.id.cf_data_tvb_1));
        RecyclerView drugs = root.findViewById(R.id.cf_data_RecyclerView);
        assertEquals(2, drugs.getAdapter().getItemCount());
        assertEquals("x2盒", text(child(drugs, 0), R.id.shenhe_sl));
        assertEquals("注: 请严格按照用法用量使用，处方48小时内有效，服药期间如有不适，请及时到医院就诊", text(root, R.id.chufangzhushi));

        // The drug warning popup lists each warning's text. It is dismissed before the approve
        // click so that it is not left open during the signature flow.
        root.findViewById(R.id.yaopinyujingtv).performClick();
        RecyclerView warnings = latestPopup().getContentView().findViewById(R.id.rv_pop);
        assertEquals("消化道溃疡患者慎用", text(child(warnings, 0), R.id.yujing_content));
        latestPopup().dismiss();

        // Approval asks for the signature password; once it is accepted the store holds status "1"
        // and the logged-in doctor as checkDoctorId.
        root.findViewById(R.id.tongguotv).performClick();
        enterPassword("111111");
        waitUntil("approved", () -> "1".equals(checkStatus("9101")));
        assertEquals("d1001", row("prescriptions", "id", "9101").get("checkDoctorId").getAsString());
    }

    @Test
    public void refusesWithAReason() {
        View root = open("1", "9102");
        // Refusal picks the second of the three loaded reasons and adds a remark; the store keeps
        // the reason name and the remark in separate fields.
        root.findViewById(R.id.butongguotv).performClick();
        View pop = latestPopup().getContentView();
        RecyclerView reasons = pop.findViewById(R.id.rv_pop);
        waitUntil("reasons", () -> reasons.getAdapter().getItemCount() == 3);
        child(reasons, 1).performClick();
        ((TextView) pop.findViewById(R.id.et_remark)).setText("儿童剂量偏大");
        pop.findViewById(R.id.queding).performClick();
        waitUntil("refused", () -> "8".equals(checkStatus("9102")));
        assertEquals("剂量不适宜", row("prescriptions", "id", "9102").get("checkRefuseName").getAsString());
        assertEquals("儿童剂量偏大", row("prescriptions", "id", "9102").get("checkRemark").getAsString());
    }

    @Test
    public void theDoctorVoidsHisPendingPrescription() {
        // In TYPE "0" mode the void button is visible and the audit bar is hidden; voiding needs
        // the popup's confirm click before the request is sent.
        View root = open("0", "9106");
        assertEquals(View.VISIBLE, root.findViewById(R.id.qbc_cfsh_zfsf).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.qbc_cfsh_data_AutoLinearLayout_b_0).getVisibility());
        root.findViewById(R.id.qbc_cfsh_zfsf).performClick();
        latestPopup().getContentView().findViewById(R.id.queding).performClick();
        waitUntil("voided", () -> "9".equals(checkStatus("9106")));
    }

    @Test
    public void showsTheRefusalOfAnAuditedPrescription() {
        // A prescription that was already refused shows its refusal reason line and hides the
        // approve/refuse bar.
        View root = open("1", "9104");
        assertEquals("不通过原因：剂量不适宜", text(root, R.id.qbc_cfsh_data_TextView_b));
        assertEquals(View.VISIBLE, root.findViewById(R.id.qbc_cfsh_data_TextView_b).getVisibility());
        assertEquals(View.GONE, root.findViewById(R.id.qbc_cfsh_data_AutoLinearLayout_b_0).getVisibility());
    }

    @Test
    public void showsAPrescriptionWithoutAnOrderValidityFlag() {
        // With orderValidityFlag removed from the config row, the note must be the same text as
        // when the flag is present.
        row("prescriptionconfigs", "id", "PC01").remove("orderValidityFlag");
        View root = open("1", "9101");
        assertEquals("注: 请严格按照用法用量使用，处方48小时内有效，服药期间如有不适，请及时到医院就诊", text(root, R.id.chufangzhushi));
    }

    @Test
    public void showsAPrescriptionWithoutAClass() {
        // Without recipeClass the diagnosis line still renders its text.
        row("prescriptions", "id", "9101").remove("recipeClass");
        View root = open("1", "9101");
        assertEquals("诊断：急性上呼吸道感染", text(root, R.id.cfsh_data_tv7));
    }
}
