// Stand-in for ImmersionBar (com.gyf.immersionbar:immersionbar), which no registry serves in a fitting version: only the members this app calls.
package com.gyf.immersionbar;

public interface OnKeyboardListener {

    void onKeyboardChange(boolean isPopup, int keyboardHeight);
}
