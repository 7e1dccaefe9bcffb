/*
 * Checks the phone change reached from the me tab. The change screen fills in the server's
 * verification code, and confirming updates the server's user row, the stored login info, an
 * old_phone preference and the me tab's phone label. The new phone then logs in as the same user.
 * A second test walks the screen's input checks and a wrong code.
 */
package com.ak.zjjk.zjjkqbc.activity.main.myset;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLogin_Presenter;
import com.ak.zjjk.zjjkqbc.activity.login.QBCUserInfoBean;
import com.ak.zjjk.zjjkqbc.activity.main.QBCMainActivity;
import com.ak.commonlibrary.rxandroid.SubscriberNetWork;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import server.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

public class QBCXiuGaiActivityTest extends AppTestBase {

    @Test
    public void meTabChangesThePhoneWhichTheNextLoginUses() {
        loginAs("d1001");
        // The token is captured before the change so the test can check later that changing the
        // phone keeps it.
        String token = QBCUserInfoBean.getQBCUserInfoBean(RuntimeEnvironment.getApplication()).getToken();
        QBCMainActivity main = Robolectric.buildActivity(QBCMainActivity.class).setup().get();
        main.findViewById(R.id.tab_my).performClick();
        idleFor(0);
        assertNotNull(findText(main.getWindow().getDecorView(), "王医生"));
        // This label is kept from the main screen and read again after the change screen closes,
        // to check that the main screen updated it.
        TextView shownPhone = (TextView) main.findViewById(R.id.my_phone);
        assertEquals("13800000001", shownPhone.getText().toString());
        main.findViewById(R.id.my_xiugai).performClick();
        Intent intent = nextStarted(main);
        assertEquals(QBCXiuGaiActivity.class.getName(), intent.getComponent().getClassName());

        // Built from the intent the me tab started; the controller is kept so the screen can be
        // torn down at the end.
        ActivityController<QBCXiuGaiActivity> screen = Robolectric.buildActivity(QBCXiuGaiActivity.class, intent).setup();
        QBCXiuGaiActivity activity = screen.get();
        assertTrue(((TextView) activity.findViewById(R.id.sjh_tv)).getText().toString().endsWith("当前手机号13800000001"));
        ((EditText) activity.findViewById(R.id.EditText_sjh)).setText("13900000009");
        activity.findViewById(R.id.get_yzm).performClick();
        EditText code = (EditText) activity.findViewById(R.id.EditText_yzm);
        waitUntil("code filled in", () -> code.getText().length() > 0);
        // The filled-in code must equal the code the server stored for the new phone.
        assertEquals(Store.text(server.store.find("captchas", "phone", "13900000009"), "code"), code.getText().toString());
        activity.findViewById(R.id.yzm_ok).performClick();
        waitUntil("screen closes", activity::isFinishing);
        // destroyed, its countdown stops and touches no view in a later test
        screen.pause().stop().destroy();

        assertEquals("13900000009", Store.text(server.store.find("users", "uid", "d1001"), "phone"));
        QBCUserInfoBean stored = QBCUserInfoBean.getQBCUserInfoBean(activity);
        assertEquals("13900000009", stored.getPhone());
        assertEquals(token, stored.getToken());
        assertEquals("13900000009", SPUtils.get(activity, "old_phone", "old_phone", ""));
        assertEquals("13900000009", shownPhone.getText().toString());

        final List<String> result = new ArrayList<>();
        // A login with the new phone must return user d1001, so the server now matches that user
        // by the new number.
        new QBCLogin_Presenter(activity).login("13900000009", "123456", new SubscriberNetWork<Object>() {
            @Override
            public void showNetResult(Object o) {
                result.add(o.toString());
            }

            @Override
            public void showErrorInfo(String s) {
                result.add(s);
            }
        });
        waitUntil("login", () -> !result.isEmpty());
        assertTrue(result.get(0).contains("\"uid\":\"d1001\""));
    }

    @Test
    public void inputChecksAndAWrongCode() {
        loginAs("d1001");
        QBCXiuGaiActivity activity = Robolectric.buildActivity(QBCXiuGaiActivity.class).setup().get();
        EditText phone = (EditText) activity.findViewById(R.id.EditText_sjh);
        // Each pair is an input and the toast it must produce: empty, ten digits, and the current
        // phone.
        String[][] cases = {{"", "请输入手机号"}, {"1390000000", "手机号格式错误"}, {"13800000001", "新手机号与当前手机号相同"}};
        for (String[] c : cases) {
            phone.setText(c[0]);
            activity.findViewById(R.id.get_yzm).performClick();
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        phone.setText("13900000009");
        activity.findViewById(R.id.yzm_ok).performClick();
        // Confirming with an empty code field is refused at once, with no wait.
        assertEquals("请先获取验证码", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.EditText_yzm)).setText("000000");
        activity.findViewById(R.id.yzm_ok).performClick();
        // A wrong code's refusal is waited for rather than read at once, and it leaves the screen
        // open and the server's phone unchanged.
        waitUntil("refusal", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        assertEquals("13800000001", Store.text(server.store.find("users", "uid", "d1001"), "phone"));
    }
}
