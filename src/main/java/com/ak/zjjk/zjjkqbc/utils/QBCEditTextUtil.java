/*
 * Gives an EditText focus and asks the input method to show the soft keyboard for it.
 */
package com.ak.zjjk.zjjkqbc.utils;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * 输入框
 */
public class QBCEditTextUtil {

    /**
     * 输入框获取焦点并弹出软键盘
     */
    public static void showKeyBord(EditText editText) {
        // The focusable flags are set first because requestFocus does nothing on a view that is
        // not focusable.
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }
}
