/*
 * Loads network images into ImageViews without an image library. The placeholder appears at once,
 * a pool of two threads downloads and decodes the bitmap, and a main-thread handler puts it into
 * the view. The view's tag holds the URL requested last, so a view reused for another URL ignores
 * a late download. The class also holds small helpers for base64 images and text prefixes.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.util.Base64;
import android.widget.ImageView;

import com.ak.commonlibrary.config.CommonConfig;
import com.github.lazylibrary.util.StringUtils;

import java.io.InputStream;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 网络图片：先显示占位图，后台下载后显示
 */
public class QBCGlideUtils {

    /**
     * Two threads cap the number of downloads at once; any further requests wait in the queue.
     */
    private static final ExecutorService LOADER = Executors.newFixedThreadPool(2);
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void loadImage(Context context, final String url, final ImageView imageView) {
        imageView.setImageResource(CommonConfig.defaultPlaceHolder);
        // The tag is set before the blank check, so a blank URL also makes any download still
        // pending for this view be ignored.
        imageView.setTag(url);
        if (StringUtils.isBlank(url)) {
            return;
        }
        LOADER.execute(new Runnable() {
            @Override
            public void run() {
                try (InputStream in = new URL(url).openStream()) {
                    final Bitmap bitmap = BitmapFactory.decodeStream(in);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // Views may only be changed on the main thread; a null bitmap means
                            // the data could not be decoded.
                            if (bitmap != null && url.equals(imageView.getTag())) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                } catch (Exception e) {
                    // Network and decode failures are only logged, and the placeholder stays in
                    // place.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 药品图片
     */
    public static void loadRoundCircleImage_yaopin(Context context, String url, ImageView imageView) {
        // A stored path is first turned into a full file URL.
        loadImage(context, QBCFileUrlUtil.getUrl(url), imageView);
    }

    /**
     * base64 图片（可带 "data:...," 前缀）转成 Bitmap，不是图片时为 null
     */
    public static Bitmap base642bitmap(String base64) {
        // Everything up to the first comma is dropped; with no comma, indexOf gives -1, so the
        // whole string is decoded.
        byte[] bytes = Base64.decode(base64.substring(base64.indexOf(',') + 1), Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * str 中 separator 之前的部分，没有 separator 时返回整个 str
     */
    public static String getPreText(String str, String separator) {
        int index = str.indexOf(separator);
        // Example: "a-b-c" with "-" gives "a", because the first separator wins.
        return index < 0 ? str : str.substring(0, index);
    }
}
