/*
 * Avatar view that stacks an image and a round name badge in the same frame and shows one of them.
 * setheadview with a URL shows the downloaded image, a blank URL shows the badge with the last two
 * characters of the name, and the resource overload shows a local image.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.ak.zjjk.zjjkqbc.R;
import com.github.lazylibrary.util.StringUtils;

/**
 * 头像：有图片地址时显示图片，否则在圆形色块上显示姓名的后两个字
 */
public class QBCUserHeadView extends FrameLayout {

    private final ImageView imageView;
    private final TextView nameView;

    public QBCUserHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // Both children fill the whole frame; their visibility decides which one is seen.
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        nameView.setTextColor(ContextCompat.getColor(context, R.color.white));
        nameView.setTextSize(13);
        // An oval in the main color is drawn behind the name text.
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(ContextCompat.getColor(context, R.color.qbc_main));
        nameView.setBackground(circle);
        addView(nameView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setheadview(String name, String url) {
        if (StringUtils.isBlank(url)) {
            imageView.setVisibility(GONE);
            nameView.setVisibility(VISIBLE);
            String text = name == null ? "" : name.trim();
            // Only the last two characters are kept, so "abcd" becomes "cd"; names of two
            // characters or fewer show whole.
            nameView.setText(text.length() > 2 ? text.substring(text.length() - 2) : text);
        } else {
            nameView.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            // Loading also sets the image's tag, so a later call with another URL wins over a
            // download that arrives late.
            QBCGlideUtils.loadImage(getContext(), url, imageView);
        }
    }

    public void setheadview(int drawableRes) {
        nameView.setVisibility(GONE);
        imageView.setVisibility(VISIBLE);
        imageView.setImageResource(drawableRes);
    }
}
