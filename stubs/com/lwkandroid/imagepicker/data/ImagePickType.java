// Stand-in for lwkandroid ImagePicker (com.lwkandroid:imagepicker), which no registry serves in a fitting version: only the members this app calls.
package com.lwkandroid.imagepicker.data;

public enum ImagePickType {
    /** Take one photo with the camera. */
    ONLY_CAMERA,
    /** Pick one image. */
    SINGLE,
    /** Pick up to maxNum images. */
    MUTLI
}
