/*
 * Tests WinXinPay with and without a WeChat package. Without it, haweixin and gosmallapp only show
 * toasts and store nothing under "Wxgotype", and pay must return without throwing. After a
 * com.tencent.mm package is installed through the shadow package manager, gosmallapp stores its
 * last argument, or "0" when that argument is left out.
 */
package com.ak.zjjk.zjjkqbc.wxapi;

import android.app.Application;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;

import com.ak.commonlibrary.utils.SPUtils;
import com.ak.zjjk.zjjkqbc.AppTestBase;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The SDK's classes carry no stack map frames (fine on Android, refused by the JVM's verifier), so
 * Robolectric rewrites them.
 */
@Config(instrumentedPackages = "com.tencent.mm.opensdk")
public class WinXinPayTest extends AppTestBase {

    @Test
    public void withoutWeChatOnlyTellsTheUserWithItLaunchesTheMiniProgram() {
        Application app = RuntimeEnvironment.getApplication();
        WinXinPay pay = new WinXinPay(app);
        // haweixin reports false and shows the "not installed" toast as well.
        assertFalse(pay.haweixin());
        assertEquals("暂未安装微信客户端", ShadowToast.getTextOfLatestToast());
        pay.gosmallapp("gh_1", "pages/index", app, "1");
        assertEquals("该功能需跳转到微信小程序，未检测到微信客户端", ShadowToast.getTextOfLatestToast());
        // The empty default means gosmallapp wrote no value.
        assertEquals("", SPUtils.get(app, "Wxgotype", "Wxgotype", ""));
        // Nothing is asserted here; the test only needs the call to return.
        pay.pay("app", "partner", "prepay", "Sign=WXPay", "nonce", "1700000000", "sign");

        PackageInfo weChat = new PackageInfo();
        weChat.packageName = "com.tencent.mm";
        weChat.signatures = new Signature[]{new Signature("00")};
        // Registering the package makes it appear installed to later calls on this package
        // manager.
        shadowOf(app.getPackageManager()).installPackage(weChat);
        pay.gosmallapp("gh_1", "pages/index", app, "1");
        assertEquals("1", SPUtils.get(app, "Wxgotype", "Wxgotype", ""));
        // The overload without the last argument stores "0".
        pay.gosmallapp("gh_1", "pages/index", app);
        assertEquals("0", SPUtils.get(app, "Wxgotype", "Wxgotype", ""));
    }
}
