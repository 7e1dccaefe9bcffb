/*
 * Converts dp to pixels with the system density, rounding: 10 dp at density 2.75 gives 27.5 + 0.5
 * = 28.
 */
package com.ak.commonlibrary.utils;

import android.content.res.Resources;

/**
 * 屏幕尺寸换算
 */
public class ScreenUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
