/*
 * Returns a drawable resource tinted with a color resource.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;

/**
 * 图片着色
 */
public class QBCTintUtil {

    public static Drawable tintDrawable(Context context, int drawableRes, int colorRes) {
        // mutate keeps the tint from reaching other users of the same cached drawable.
        Drawable drawable = DrawableCompat.wrap(ContextCompat.getDrawable(context, drawableRes).mutate());
        DrawableCompat.setTint(drawable, ContextCompat.getColor(context, colorRes));
        return drawable;
    }
}
