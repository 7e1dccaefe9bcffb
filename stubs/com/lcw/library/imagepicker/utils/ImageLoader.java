// Stand-in for lcw ImagePicker (com.lcw.library:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lcw.library.imagepicker.utils;

import android.widget.ImageView;

/**
 * Loads images for the picker's grid and preview.
 */
public interface ImageLoader {

    void loadImage(ImageView imageView, String imagePath);

    void loadPreImage(ImageView imageView, String imagePath);

    void clearMemoryCache();
}
