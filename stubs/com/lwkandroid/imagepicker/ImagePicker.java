// Stand-in for lwkandroid ImagePicker (com.lwkandroid:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lwkandroid.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lwkandroid.imagepicker.data.ImagePickType;
import com.lwkandroid.imagepicker.utils.IImagePickerDisplayer;

/**
 * Starts ImagePickerActivity, which answers the request code with RESULT_OK and an
 * ArrayList&lt;ImageBean&gt; under "ImageBeans".
 */
public class ImagePicker {

    private ImagePickType pickType = ImagePickType.SINGLE;
    private int maxNum = 1;
    private String cachePath;

    public ImagePicker pickType(ImagePickType pickType) {
        this.pickType = pickType;
        return this;
    }

    public ImagePicker maxNum(int maxNum) {
        this.maxNum = maxNum;
        return this;
    }

    /** Has no effect: the system picker used for SINGLE/MUTLI offers no camera cell. */
    public ImagePicker needCamera(boolean needCamera) {
        return this;
    }

    /** The folder the picked or taken images are copied into (the app cache when null). */
    public ImagePicker cachePath(String cachePath) {
        this.cachePath = cachePath;
        return this;
    }

    /** Has no effect: the system camera and picker draw their own previews. */
    public ImagePicker displayer(IImagePickerDisplayer displayer) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_PICK_TYPE, pickType);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_NUM, maxNum);
        intent.putExtra(ImagePickerActivity.EXTRA_CACHE_PATH, cachePath);
        activity.startActivityForResult(intent, requestCode);
    }
}
