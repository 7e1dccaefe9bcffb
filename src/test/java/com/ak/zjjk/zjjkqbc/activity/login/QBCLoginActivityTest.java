/*
 * Logs in through QBCLoginActivity's form against the stub server and inspects what the app keeps
 * afterward. A good login is awaited by watching for a started activity, a bad one by watching for
 * a toast. After success, the test checks the login flag, the stored user and token, the
 * western-medicine permission and the saved menu list.
 */
package com.ak.zjjk.zjjkqbc.activity.login;

import android.widget.EditText;

import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.forgetpassword.QBCPwdRecoveryActivity;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.zjjk.zjjkqbc.config.QBCAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCLoginActivityTest extends AppTestBase {

    /**
     * Builds a fresh screen, types both fields and taps login; the outcome arrives later, so
     * callers must wait.
     */
    private QBCLoginActivity fill(String account, String password) {
        QBCLoginActivity activity = Robolectric.buildActivity(QBCLoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_account)).setText(account);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        activity.findViewById(R.id.tv_login).performClick();
        return activity;
    }

    @Test
    public void loginStoresTheDoctorAndMenusThenOpensMain() {
        QBCLoginActivity activity = fill("doctor", "123456");
        // Peeks without consuming, so nextStarted below still gets the intent.
        waitUntil("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(QBCMainActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
        assertTrue(activity.isFinishing());
        assertTrue(QBCLoginStates.haslogin(activity));
        QBCUserInfoBean user = QBCUserInfoBean.getQBCUserInfoBean(activity);
        assertEquals("d1001", user.getUid());
        assertEquals("王医生", user.getRealName());
        assertEquals(QBCLoginInfoBean.getQBCLoginInfoBean(activity).getToken(), user.getToken());
        // The token saved on the device must be one the stub server maps back to d1001.
        assertEquals(server.store.tokens.get(user.getToken()), "d1001");
        assertTrue(QBCAppConfig.has_Xiyao_permission());
        // The menus are saved as one string under the SharedPreferences file and key
        // "QBCAPPMenuBeans"; one menu code must appear in it.
        assertTrue(((String) SPUtils.get(activity, "QBCAPPMenuBeans", "QBCAPPMenuBeans", "")).contains("AN-D-ACCESS-012"));
    }

    @Test
    public void wrongPasswordShowsTheServerMessageAndStays() {
        QBCLoginActivity activity = fill("doctor", "bad");
        // Any toast ends the wait; its text is then checked to be the server's message.
        waitUntil("error toast", () -> ShadowToast.getLatestToast() != null);
        assertEquals("账号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(activity));
        assertFalse(activity.isFinishing());
        assertFalse(QBCLoginStates.haslogin(activity));
    }

    @Test
    public void forgotPasswordOpensTheRecoveryScreen() {
        QBCLoginActivity activity = Robolectric.buildActivity(QBCLoginActivity.class).setup().get();
        activity.findViewById(R.id.tv_forget).performClick();
        assertEquals(QBCPwdRecoveryActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
    }
}
