/*
 * Robolectric tests of the QBCTXYHelper singleton. One test restarts the application after
 * loginAs, then signs in through QBCLoginActivity. It checks that the helper's account and
 * signature follow the new doctor while isLogin stays false, that the callback gets nothing, and
 * that sendCall only shows a toast. The other test fakes a successful call-service login, starts
 * two meetings and checks the TUIRoom log for one room each. Shared singleton state is reset in
 * finally blocks.
 */
package com.example.myim;

import android.Manifest;
import android.app.Application;
import android.widget.EditText;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class QBCTXYHelperTest extends AppTestBase {

    @Test
    public void startAndLoginSignTheDoctorInToTheCallServiceWhichFailsSoCallsAreRefused() {
        final List<String> reported = new ArrayList<>();
        QBCTXYHelper helper = QBCTXYHelper.getInstance();
        // The helper is one process-wide instance, so this listener is cleared in finally;
        // otherwise later tests would keep adding to this list.
        helper.setmThridCallBackInterface((type, result, value) -> reported.add(type));
        try {
            // 已登录时启动应用
            loginAs("d1002");
            ((Application) RuntimeEnvironment.getApplication()).onCreate();
            // Re-running onCreate starts the helper for the stored user: "d1002" becomes account
            // "doc_d1002", but registration fails, so isLogin stays false.
            assertEquals("doc_d1002", helper.account);
            assertFalse(helper.isLogin);

            QBCLoginActivity activity = Robolectric.buildActivity(QBCLoginActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_account)).setText("doctor");
            ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
            activity.findViewById(R.id.tv_login).performClick();
            // Login finishes asynchronously; the next started activity shows that it is done.
            waitUntil("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

            assertEquals("doc_d1001", helper.account);
            assertEquals("sig_d1001_a7c3e9", helper.pwd);
            assertFalse(helper.isLogin);
            assertTrue(reported.isEmpty());

            helper.sendCall("doc_p2001", "c1", "dlg1");
            // With isLogin false, sendCall places no call and shows this toast instead.
            assertEquals("第三方音视频服务注册失败", ShadowToast.getTextOfLatestToast());
        } finally {
            helper.setmThridCallBackInterface(null);
        }
    }

    @Test
    public void eachMeetingIsCreatedInTheRoomItWasStartedWith() {
        Application app = (Application) RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        QBCTXYHelper helper = QBCTXYHelper.getInstance();
        // what a successful login to the call service does
        helper.doLoginCall("doc_d1001", "sig_d1001_a7c3e9");
        try {
            helper.sendCall_huiyi(app, "1001");
            helper.sendCall_huiyi(app, "1002");
        } finally {
            // doLoginout runs in finally so the shared helper is reset even if a meeting call
            // throws.
            helper.doLoginout();
        }
        List<String> rooms = new ArrayList<>();
        // Room creation is seen only through the TUIRoom log tag, one entry per meeting, naming
        // its room, mode and camera and audio flags.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("TUIRoom")) {
            rooms.add(item.msg);
        }
        assertEquals(Arrays.asList("createRoom 1001 FREE_SPEECH camera=true audio=true",
                "createRoom 1002 FREE_SPEECH camera=true audio=true"), rooms);
    }
}
