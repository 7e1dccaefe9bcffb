/*
 * Covers password recovery: phone, code, new password and its confirmation, submitted with
 * rl_cancel. Every client-side check and a code the server rejects each leave a toast and keep the
 * screen open. A good reset is then proven by logging in through the real login screen: the new
 * password works and the old one does not.
 */
package com.ak.zjjk.zjjkqbc.activity.login.forgetpassword;

import android.widget.EditText;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCPwdRecoveryActivityTest extends AppTestBase {

    private static void set(QBCPwdRecoveryActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /**
     * Builds a new screen for each call, so inputs from an earlier case never carry over.
     */
    private static QBCPwdRecoveryActivity submit(String phone, String code, String pass, String pass2) {
        QBCPwdRecoveryActivity activity = Robolectric.buildActivity(QBCPwdRecoveryActivity.class).setup().get();
        set(activity, R.id.et_phone, phone);
        set(activity, R.id.et_validate_code, code);
        set(activity, R.id.et_newpass, pass);
        set(activity, R.id.et_confirm_newpass, pass2);
        // rl_cancel acts as the submit button on this screen.
        activity.findViewById(R.id.rl_cancel).performClick();
        return activity;
    }

    /**
     * Returns true only if the login screen finished, meaning the login succeeded.
     */
    private static boolean logsIn(String account, String password) {
        QBCLoginActivity login = Robolectric.buildActivity(QBCLoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_account)).setText(account);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        // Clears old toasts so a leftover message cannot end the wait below at once.
        ShadowToast.reset();
        login.findViewById(R.id.tv_login).performClick();
        waitUntil("login result", () -> login.isFinishing() || ShadowToast.getLatestToast() != null);
        return login.isFinishing();
    }

    @Test
    public void codeThenNewPasswordReplacesTheOldOne() {
        // The controller is kept so the screen can be destroyed by hand later.
        ActivityController<QBCPwdRecoveryActivity> screen = Robolectric.buildActivity(QBCPwdRecoveryActivity.class).setup();
        QBCPwdRecoveryActivity activity = screen.get();
        set(activity, R.id.et_phone, "13800000001");
        TextView getCode = (TextView) activity.findViewById(R.id.tv_verification);
        assertTrue(getCode.isClickable());
        getCode.performClick();
        // After a tap the button counts down from 59 and stops taking clicks.
        waitUntil("countdown", () -> getCode.getText().toString().equals("重新获取(59)"));
        assertFalse(getCode.isClickable());

        // The code comes from the stub's captchas table for this phone, not from the screen.
        String code = Store.text(server.store.find("captchas", "phone", "13800000001"), "code");
        set(activity, R.id.et_validate_code, code);
        set(activity, R.id.et_newpass, "abc987");
        set(activity, R.id.et_confirm_newpass, "abc987");
        activity.findViewById(R.id.rl_cancel).performClick();
        waitUntil("screen closes", activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // destroyed, its countdown stops and touches no view in a later test
        screen.pause().stop().destroy();

        assertTrue(logsIn("doctor", "abc987"));
        // The old password must no longer be accepted.
        assertFalse(logsIn("doctor", "123456"));
    }

    @Test
    public void inputChecksAndAWrongCodeKeepTheScreen() {
        // Each row holds phone, code, password, confirmation and the expected toast, and breaks
        // one rule: a 10-digit phone, a 3-digit code, a blank password, a 5-character password,
        // then a mismatched confirmation.
        String[][] cases = {
                {"1380000000", "1234", "abc987", "abc987", "请输入正确手机号"},
                {"13800000001", "123", "abc987", "abc987", "请输入正确验证码"},
                {"13800000001", "1234", " ", "abc987", "密码不可以为空！"},
                {"13800000001", "1234", "abc98", "abc98", "请输入6到16位密码！"},
                {"13800000001", "1234", "abc987", "abc988", "两次输入的密码不相同!"},
        };
        for (String[] c : cases) {
            QBCPwdRecoveryActivity activity = submit(c[0], c[1], c[2], c[3]);
            assertEquals(c[4], ShadowToast.getTextOfLatestToast());
            assertFalse(activity.isFinishing());
        }
        // "000000" passes the input checks, so only the server can refuse it.
        QBCPwdRecoveryActivity activity = submit("13800000001", "000000", "abc987", "abc987");
        waitUntil("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // After the refusal the stored password is still the original.
        assertEquals("123456", Store.text(server.store.find("users", "uid", "d1001"), "password"));
    }
}
