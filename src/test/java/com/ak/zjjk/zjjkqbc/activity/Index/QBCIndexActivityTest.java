/*
 * Checks the launch screen's route through the privacy agreement, the version check and the next
 * screen. The flag stored under qbcConfig/SP_FILE_Agreement decides whether the agreement popup
 * appears about half a second after launch. Once the user agrees, the screen asks the server for
 * its version, shows an update dialog when the server's version row calls for one, and then starts
 * the login or main screen. Helpers edit the flag and the server's first version row before a test
 * launches. The network-error test stops the server and has to bring up a new one for the tests
 * after it.
 */
package com.ak.zjjk.zjjkqbc.activity.Index;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginActivity;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.activity.web.QBCBroserActivity;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCIndexActivityTest extends AppTestBase {

    /**
     * Builds, creates, starts and resumes QBCIndexActivity with no intent extras.
     */
    private QBCIndexActivity launch() {
        return Robolectric.buildActivity(QBCIndexActivity.class).setup().get();
    }

    /**
     * The last popup window Robolectric recorded for the application, or null if none has been
     * shown yet.
     */
    private static PopupWindow latestPopup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Writes the agreement flag under the same file and key the screen's own save is read back
     * from, so a test can start past the prompt.
     */
    private static void agree(boolean agreed) {
        SPUtils.put(RuntimeEnvironment.getApplication(), "qbcConfig", "SP_FILE_Agreement", agreed);
    }

    /**
     * Edits the first row of the server's versions table; both version values used here make the
     * update dialog appear, and forced "1" hides its later button.
     */
    private static void serverVersion(String versionCode, String forced) {
        JsonObject version = server.store.rows("versions").get(0);
        version.addProperty("versionCode", versionCode);
        version.addProperty("forced", forced);
    }

    @Test
    public void firstLaunchShowsAgreementWhoseLinksOpenTheProtocols() {
        QBCIndexActivity activity = launch();
        // Nothing is shown at once; the popup appears only after the main looper has run for 500
        // ms.
        assertNull(latestPopup());
        idleFor(500);
        PopupWindow popup = latestPopup();
        assertTrue(popup.isShowing());
        TextView neirong = (TextView) popup.getContentView().findViewById(R.id.neirong);
        // The agreement text carries two clickable spans; in span order, each click must start the
        // browser with protocolType 1, then 2.
        ClickableSpan[] links = ((Spanned) neirong.getText()).getSpans(0, neirong.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        for (int i = 0; i < 2; i++) {
            links[i].onClick(neirong);
            Intent browser = nextStarted(activity);
            assertEquals(QBCBroserActivity.class.getName(), browser.getComponent().getClassName());
            String url = browser.getStringExtra("BrowserUrl");
            // The protocol URL is built on the server's base address, which the base class puts in
            // the server setting property.
            assertTrue(url, url.startsWith(server.url() + "/h5/#/protocol?terminal="));
            assertTrue(url, url.endsWith("&protocolType=" + (i + 1)));
        }
    }

    @Test
    public void agreeingSavesTheFlagAndChecksTheVersionThenTheNextLaunchSkipsThePrompt() {
        QBCIndexActivity activity = launch();
        idleFor(500);
        // Pressing queding stores the flag and moves on to the version check.
        latestPopup().getContentView().findViewById(R.id.queding).performClick();
        assertTrue((Boolean) SPUtils.get(activity, "qbcConfig", "SP_FILE_Agreement", false));
        // Each poll advances the looper by 2 s to cover delayed routing, until some activity start
        // is queued; peek leaves it in place for nextStarted below.
        waitUntil("routing after the version check", () -> {
            idleFor(2000);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(QBCLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());

        PopupWindow first = latestPopup();
        launch();
        idleFor(500);
        // With the flag saved, a second launch shows no new popup: the latest is still the first
        // one, or none is recorded.
        assertTrue(latestPopup() == first || latestPopup() == null);
    }

    @Test
    public void decliningOffersAgreeAgainOrExit() {
        launch();
        idleFor(500);
        PopupWindow first = latestPopup();
        // Closing the first popup dismisses it and shows a second one, whose close button reads
        // 退出应用.
        first.getContentView().findViewById(R.id.close).performClick();
        assertFalse(first.isShowing());
        PopupWindow second = latestPopup();
        assertTrue(second != first && second.isShowing());
        TextView exit = (TextView) second.getContentView().findViewById(R.id.close);
        assertEquals("退出应用", exit.getText().toString());
        // System.exit is caught by a SecurityManager that records the status and throws, so the
        // JVM running the tests keeps going; the empty checkPermission lets every other check
        // pass.
        SecurityManager old = System.getSecurityManager();
        final int[] status = {-1};
        // The status starts at -1, so an exit that never happens fails the assertion below.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int code) {
                status[0] = code;
                throw new SecurityException("exit");
            }
        });
        // The SecurityException thrown from checkExit is expected here, and the old manager is put
        // back whether or not it was thrown.
        try {
            exit.performClick();
        } catch (SecurityException expected) {
        } finally {
            System.setSecurityManager(old);
        }
        // The app exits with status 0 and the agreement flag stays false.
        assertEquals(0, status[0]);
        assertFalse((Boolean) SPUtils.get(RuntimeEnvironment.getApplication(), "qbcConfig", "SP_FILE_Agreement", false));
    }

    @Test
    public void newerVersionOpensTheUpdateDialogWhoseCallbackMovesOn() {
        // With the flag already set, the launch goes straight to the version check; version 1.1.0
        // with forced "0" gives a dialog that can be put off.
        agree(true);
        serverVersion("1.1.0", "0");
        QBCIndexActivity activity = launch();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // While the dialog shows, nothing has been started yet.
        assertNull(nextStarted(activity));
        // The negative button dismisses the dialog, and the screen then routes on after its delay.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idleFor(2000);
        assertEquals(QBCLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }

    @Test
    public void forcedUpdateHasNoLaterButton() {
        agree(true);
        serverVersion("2.0.0", "1");
        launch();
        waitUntil("update dialog", () -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // With forced "1", the negative button still exists but is hidden.
        assertEquals(View.GONE, dialog.getButton(DialogInterface.BUTTON_NEGATIVE).getVisibility());
    }

    @Test
    public void networkErrorMovesOnAfterTwoSeconds() throws Exception {
        agree(true);
        // Stopping the server makes the version request fail, so the error path is taken.
        server.stop();
        try {
            QBCIndexActivity activity = launch();
            waitUntil("error path", () -> {
                idleFor(2000);
                return shadowOf(activity).peekNextStartedActivity() != null;
            });
            assertEquals(QBCLoginActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
            Dialog dialog = ShadowDialog.getLatestDialog();
            // No dialog is left showing on the error path.
            assertTrue(dialog == null || !dialog.isShowing());
        } finally {
            // startServer creates a server only when the field is null, so clearing it brings up a
            // new one on a free port and writes its URL into the server setting property for the
            // tests that follow.
            server = null;
            startServer();
        }
    }

    @Test
    public void loggedInUserGoesToMain() {
        // Agreed and logged in, routing goes to the main screen instead of login.
        agree(true);
        loginAs("d1001");
        QBCIndexActivity activity = launch();
        waitUntil("routing", () -> {
            idleFor(2000);
            return shadowOf(activity).peekNextStartedActivity() != null;
        });
        assertEquals(QBCMainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
