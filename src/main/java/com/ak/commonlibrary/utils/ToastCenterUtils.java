/*
 * Shows short toasts centered on screen, always through the application context, so no Activity is
 * retained.
 */
package com.ak.commonlibrary.utils;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 居中显示的 Toast；init 由 Application 调用
 */
public class ToastCenterUtils {

    private static Context appContext;

    public static void init(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Requires init to have run first, because appContext stays null until then.
     */
    public static void toastCentershow(String msg) {
        toastCentershow(appContext, msg);
    }

    public static void toastCentershow(Context context, String msg) {
        Toast toast = Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }
}
