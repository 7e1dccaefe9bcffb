// Stand-in for lwkandroid ImagePicker (com.lwkandroid:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lwkandroid.imagepicker.utils;

import android.content.Context;
import android.widget.ImageView;

/**
 * Loads an image into a view for the picker's previews.
 */
public interface IImagePickerDisplayer {

    void display(Context context, String url, ImageView imageView, int maxWidth, int maxHeight);
}
