/*
 * Detects the soft keyboard by comparing the window's visible frame with the decor view height.
 */
package com.ak.commonlibrary.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;

/**
 * 软键盘
 */
public class InputMethodUtil {

    /**
     * 可见区域比窗口矮出四分之一以上时认为软键盘在显示
     */
    public static boolean isSoftInputShowing(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        // Example: decor height 2000 and visible bottom 1200 leave 800 covered, which is more than
        // 500, so the result is true.
        return decor.getHeight() - visible.bottom > decor.getHeight() / 4;
    }
}
