/*
 * Image loader for the picker library. It sends both thumbnail and preview loads through
 * QBCGlideUtils, first turning absolute local paths into file URLs.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.widget.ImageView;

import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * 相册选择器的图片加载：本地图片按 file 地址加载
 */
public class GlideLoader implements ImageLoader {

    @Override
    public void loadImage(ImageView imageView, String imagePath) {
        QBCGlideUtils.loadImage(imageView.getContext(), toUrl(imagePath), imageView);
    }

    @Override
    public void loadPreImage(ImageView imageView, String imagePath) {
        loadImage(imageView, imagePath);
    }

    /**
     * 不保留缓存，无需清理
     */
    @Override
    public void clearMemoryCache() {
    }

    static String toUrl(String path) {
        return path != null && path.startsWith("/") ? "file://" + path : path;
    }
}
