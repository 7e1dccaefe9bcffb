/*
 * Reports whether the package with the fixed id is installed by asking PackageManager for its info
 * and treating NameNotFoundException as absent.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 是否安装了微信
 */
public class IsInstallWeChatOrAliPay {

    public static boolean isWeixinAvilible(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.tencent.mm", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
