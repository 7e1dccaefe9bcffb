// Stand-in for AutoLayout (com.zhy:autolayout), which no registry serves in a fitting version: only the members this app calls.
package com.zhy.autolayout.utils;

import android.view.View;

public class AutoUtils {

    /** Sizes are not scaled to a design size in this build, so the view is left as it is. */
    public static void auto(View view) {
    }
}
