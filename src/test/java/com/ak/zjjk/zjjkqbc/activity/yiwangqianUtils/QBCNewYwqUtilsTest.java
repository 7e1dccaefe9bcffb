/*
 * Tests the CA signing helper QBCNewYwqUtils. callback() resets the shared code slot to -1 and
 * returns a callback that stores the answer code and message, and answered() waits until the code
 * changes, so each request must be preceded by a fresh callback(). The first test goes from "no
 * seal" to the popup, the signature pad and the stored seal, and then gets ok from existsCert. The
 * second shows that existsCert refreshes QBCAppConfig.QBCCaNoSecret, and that caCert asks for a
 * password only while that flag is false.
 */
package com.ak.zjjk.zjjkqbc.activity.yiwangqianUtils;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.rxandroid.SubscriberNetWork;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;
import com.ak.zjjk.zjjkqbc.utils.autograph.QBCAutographActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class QBCNewYwqUtilsTest extends KaichufangTestBase {

    /**
     * -1 marks "no answer yet"; callback() puts it back before each request.
     */
    private final int[] code = {-1};
    /**
     * callback() leaves this as it is, so it only reflects the current request after answered()
     * has returned.
     */
    private final String[] result = {null};

    private QBCNewYwqUtils.QBCCaCallBack callback() {
        code[0] = -1;
        return (c, msg) -> {
            code[0] = c;
            result[0] = msg;
        };
    }

    private void answered() {
        waitUntil("CA answer", () -> code[0] != -1);
    }

    private static QBCCasignBody caseRecord(String certSubjectId, String diagnosisId) {
        QBCCasignBody body = new QBCCasignBody();
        body.certSubjectId = certSubjectId;
        body.diagnosisId = diagnosisId;
        // Every record built here uses type "1".
        body.type = "1";
        return body;
    }

    private static void draw(View pad) {
        // One stroke: down at (10,10), move to (80,60), up, 10 ms apart. Without a stroke, saving
        // shows the "请先签名" toast, as checked below.
        long t = SystemClock.uptimeMillis();
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 80, 60, 0));
        pad.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 80, 60, 0));
    }

    @Test
    public void withoutASealTheSealScreenIsOfferedAndTheDrawnSealIsSaved() {
        // For this user existsCert answers fail and offers the popup.
        loginAs("d1002");
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        QBCNewYwqUtils.existsCert(host, callback());
        answered();
        assertEquals(QBCNewYwqUtils.fail, code[0]);
        PopupWindow popup = latestPopup();
        assertEquals("没有设置签章，是否前去设置", ((TextView) popup.getContentView().findViewById(R.id.neirong)).getText().toString());
        // Confirming the popup starts the seal screen from host; nextStarted picks up that intent.
        popup.getContentView().findViewById(R.id.queding).performClick();

        QBCAutographActivity autograph = (QBCAutographActivity) launch(QBCAutographActivity.class, nextStarted(host));
        // Saving is attempted only after the latest dialog has closed, once the certificate has
        // loaded.
        waitUntil("certificate", () -> !ShadowDialog.getLatestDialog().isShowing());
        autograph.findViewById(R.id.autograph_save).performClick();
        assertEquals("请先签名", ShadowToast.getTextOfLatestToast());
        draw(autograph.findViewById(R.id.autograph_view));
        autograph.findViewById(R.id.autograph_save).performClick();
        waitToast("签章设置成功");
        assertTrue(autograph.isFinishing());
        JsonObject cert = server.store.find("cacerts", "certSubjectId", "CERT1002");
        // Only a length above 20 is checked, so any non-trivial stored seal passes.
        assertTrue(cert.get("sealInfo").getAsString().length() > 20);

        QBCNewYwqUtils.existsCert(host, callback());
        answered();
        assertEquals(QBCNewYwqUtils.ok, code[0]);
        assertTrue(result[0].contains("CERT1002"));
    }

    @Test
    public void signingChecksThePasswordUnlessSigningIsPasswordFree() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        JsonObject record = new JsonObject();
        record.addProperty("consultId", "C-9");
        // record is read again at the end, so the store keeps this same object and the server's
        // changes show in it.
        String diagnosisId = server.store.insert("diagnosisrecs", record).get("id").getAsString();
        // existsCert is called first because it sets QBCAppConfig.QBCCaNoSecret; with it false,
        // caCert asks for a password.
        QBCNewYwqUtils.existsCert(host, callback());
        answered();
        assertFalse(QBCAppConfig.QBCCaNoSecret);

        QBCNewYwqUtils.caCert(host, caseRecord("CERT1001", diagnosisId), callback());
        // Cancelling the dialog answers with the message "用户取消输入".
        passwordDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        answered();
        assertEquals("用户取消输入", result[0]);

        QBCNewYwqUtils.caCert(host, caseRecord("CERT1001", diagnosisId), callback());
        // A wrong password fails, and no row is written to signatures.
        enterPassword("000000");
        answered();
        assertEquals(QBCNewYwqUtils.fail, code[0]);
        assertEquals("签名密码错误", result[0]);
        assertTrue(server.store.rows("signatures").isEmpty());

        // password-free signing is set with the password, then no dialog is asked for
        QBCCasetNoSecretBody noSecret = new QBCCasetNoSecretBody();
        noSecret.certSubjectId = "CERT1001";
        noSecret.signNoSecret = "1";
        noSecret.password = "111111";
        // The subscriber ignores the reply; the effect is awaited in the store instead.
        new QBCNewYwq_Presenter(host).setNoSecret(noSecret, new SubscriberNetWork<Object>() {
            @Override
            public void showErrorInfo(String errorStr) {
            }

            @Override
            public void showNetResult(Object o) {
            }
        });
        waitUntil("password-free", () -> "1".equals(server.store.find("cacerts", "uid", "d1001").get("signNoSecret").getAsString()));
        // existsCert is needed again to reload the flag from the updated certificate.
        QBCNewYwqUtils.existsCert(host, callback());
        answered();
        assertTrue(QBCAppConfig.QBCCaNoSecret);
        // With the flag true, no dialog is shown, so the answer comes without any input.
        QBCNewYwqUtils.caCert(host, caseRecord("CERT1001", diagnosisId), callback());
        answered();
        assertEquals(QBCNewYwqUtils.ok, code[0]);
        assertEquals("1", record.get("caSigned").getAsString());
        assertEquals(1, server.store.rows("signatures").size());
    }
}
