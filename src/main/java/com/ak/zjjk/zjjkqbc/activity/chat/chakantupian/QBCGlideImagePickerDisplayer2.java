/*
 * Adapts the image picker's display callback to QBCGlideUtils.loadImage, turning local paths into
 * file URLs first.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.chakantupian;

import android.content.Context;
import android.widget.ImageView;

import com.ak.zjjk.zjjkqbc.utils.QBCGlideUtils;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * 拍照选择器的图片显示：本地图片按 file 地址加载
 */
public class QBCGlideImagePickerDisplayer2 implements IImagePickerDisplayer {

    @Override
    public void display(Context context, String url, ImageView imageView, int maxWidth, int maxHeight) {
        QBCGlideUtils.loadImage(context, url != null && url.startsWith("/") ? "file://" + url : url, imageView);
    }
}
