/*
 * Checks the doctor's service switches on QBCServiceActivity. The tests toggle video on and off,
 * turn on auto-renewal (which first asks for the signing password and also turns on password-free
 * signing), reject a wrong password, and confirm no loading dialog is left when the list never
 * loaded. open returns only after listBeans has arrived. flag reads a field from the services
 * table, so the tests assert what the server stored and not just what the screen shows.
 */
package com.ak.zjjk.zjjkqbc.activity.studio;

import android.app.Dialog;
import android.view.View;

import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.KaichufangTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class QBCServiceActivityTest extends KaichufangTestBase {

    /**
     * Reads the stored value, so the waits below observe the server write rather than the UI.
     */
    private static String flag(String id, String field) {
        return row("services", "id", id).get(field).getAsString();
    }

    private static QBCServiceActivity open() {
        QBCServiceActivity activity = Robolectric.buildActivity(QBCServiceActivity.class).setup().get();
        waitUntil("services", () -> activity.listBeans != null);
        return activity;
    }

    @Test
    public void switchesAServiceOnAndOff() {
        QBCServiceActivity activity = open();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.sp_AutoRelativeLayout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.yy_AutoRelativeLayout).getVisibility());
        // Each tap toggles sv2 in the store and the screen reloads. Waiting for listBeans index 1
        // to show the new flag makes the second tap start from the updated row.
        activity.findViewById(R.id.fwgl_sp).performClick();
        waitUntil("video on", () -> "1".equals(flag("sv2", "enabledFlag")));
        waitUntil("reloaded", () -> "1".equals(activity.listBeans.get(1).getEnabledFlag()));
        activity.findViewById(R.id.fwgl_sp).performClick();
        waitUntil("video off", () -> "0".equals(flag("sv2", "enabledFlag")));
    }

    @Test
    public void autoRenewalAsksThePasswordAndTurnsPasswordFreeSigningOn() {
        QBCServiceActivity activity = open();
        activity.findViewById(R.id.fwgl_zdxf).performClick();
        // Auto-renewal goes through the password step; the correct password turns on auto-renewal,
        // password-free signing and the service itself.
        enterPassword("111111");
        waitUntil("auto-renewal on", () -> "1".equals(flag("sv3", "automaticContinuationFlag")));
        assertEquals("1", row("cacerts", "uid", "d1001").get("signNoSecret").getAsString());
        assertEquals("1", flag("sv3", "enabledFlag"));

        waitUntil("reloaded", () -> "1".equals(activity.listBeans.get(2).getAutomaticContinuationFlag()));
        activity.findViewById(R.id.fwgl_zdxf).performClick();
        waitUntil("auto-renewal off", () -> "0".equals(flag("sv3", "automaticContinuationFlag")));
        // Turning auto-renewal off leaves the service enabled.
        assertEquals("1", flag("sv3", "enabledFlag"));
    }

    @Test
    public void aWrongPasswordChangesNothing() {
        open().findViewById(R.id.fwgl_zdxf).performClick();
        enterPassword("000000");
        waitToast("签名密码错误");
        assertEquals("0", flag("sv3", "automaticContinuationFlag"));
        // After a wrong password, both auto-renewal and password-free signing stay at 0.
        assertEquals("0", row("cacerts", "uid", "d1001").get("signNoSecret").getAsString());
    }

    @Test
    public void aSwitchTappedWithoutTheListLeavesNoLoadingDialog() {
        // With the list request broken, listBeans never arrives; tapping a switch must then leave
        // no loading dialog showing.
        breakRoute("uid_ffgl");
        QBCServiceActivity activity = Robolectric.buildActivity(QBCServiceActivity.class).setup().get();
        idleFor(500);
        activity.findViewById(R.id.fwgl_tw).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }
}
