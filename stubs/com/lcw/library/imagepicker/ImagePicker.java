// Stand-in for lcw ImagePicker (com.lcw.library:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lcw.library.imagepicker;

import android.app.Activity;
import android.content.Intent;

import com.lcw.library.imagepicker.utils.ImageLoader;

/**
 * Starts ImagePickerActivity, which answers the request code with RESULT_OK and the picked
 * files' paths as an ArrayList&lt;String&gt; under "selectItems".
 */
public class ImagePicker {

    private static final ImagePicker INSTANCE = new ImagePicker();

    private String title;
    private boolean showImage = true;
    private boolean showVideo = true;
    private int maxCount = 1;

    public static ImagePicker getInstance() {
        return INSTANCE;
    }

    /** The title of the system picker's chooser. */
    public ImagePicker setTitle(String title) {
        this.title = title;
        return this;
    }

    /** Has no effect: the system picker offers no camera entry. */
    public ImagePicker showCamera(boolean showCamera) {
        return this;
    }

    public ImagePicker showImage(boolean showImage) {
        this.showImage = showImage;
        return this;
    }

    public ImagePicker showVideo(boolean showVideo) {
        this.showVideo = showVideo;
        return this;
    }

    /** Has no effect: with the system picker the app's single pick never mixes images and videos. */
    public ImagePicker setSingleType(boolean singleType) {
        return this;
    }

    public ImagePicker setMaxCount(int maxCount) {
        this.maxCount = maxCount;
        return this;
    }

    /** Has no effect: the system picker draws its own thumbnails. */
    public ImagePicker setImageLoader(ImageLoader imageLoader) {
        return this;
    }

    public void start(Activity activity, int requestCode) {
        Intent intent = new Intent(activity, ImagePickerActivity.class);
        intent.putExtra(ImagePickerActivity.EXTRA_TITLE, title);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_IMAGE, showImage);
        intent.putExtra(ImagePickerActivity.EXTRA_SHOW_VIDEO, showVideo);
        intent.putExtra(ImagePickerActivity.EXTRA_MAX_COUNT, maxCount);
        activity.startActivityForResult(intent, requestCode);
    }
}
