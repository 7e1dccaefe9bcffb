package com.example.myim;

import android.app.Application;
import android.widget.EditText;

import com.ak.zjjk.zjjkqbc.AppTestBase;
import com.ak.zjjk.zjjkqbc.R;
import com.ak.zjjk.zjjkqbc.activity.login.QBCLoginActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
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
        helper.setmThridCallBackInterface((type, result, value) -> reported.add(type));
        try {
            // 已登录时启动应用
            loginAs("d1002");
            ((Application) RuntimeEnvironment.getApplication()).onCreate();
            assertEquals("doc_d1002", helper.account);
            assertFalse(helper.isLogin);

            QBCLoginActivity activity = Robolectric.buildActivity(QBCLoginActivity.class).setup().get();
            ((EditText) activity.findViewById(R.id.et_account)).setText("doctor");
            ((EditText) activity.findViewById(R.id.et_password)).setText("123456");
            activity.findViewById(R.id.tv_login).performClick();
            waitUntil("main screen", () -> shadowOf(activity).peekNextStartedActivity() != null);

            assertEquals("doc_d1001", helper.account);
            assertEquals("sig_d1001_a7c3e9", helper.pwd);
            assertFalse(helper.isLogin);
            assertTrue(reported.isEmpty());

            helper.sendCall("doc_p2001", "c1", "dlg1");
            assertEquals("第三方音视频服务注册失败", ShadowToast.getTextOfLatestToast());
        } finally {
            helper.setmThridCallBackInterface(null);
        }
    }
}
