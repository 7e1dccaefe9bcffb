/*
 * Input filter for decimal fields that allows digits with at most one decimal point and at most
 * the given number of fractional digits. It checks the text as it would look after the edit, so
 * typing, pasting and deleting are all tested the same way.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * 只允许数字和一个小数点，小数最多 digits 位
 */
public class DecimalDigitsInputFilter implements InputFilter {

    private final int digits;

    public DecimalDigitsInputFilter(int digits) {
        this.digits = digits;
    }

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        // Rebuilds the full text after the edit: the part before the replaced range, the new
        // characters, then the part after it.
        String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
        // With digits 2: inserting "4" into "12.3" gives "12.34", which is accepted; "12.345"
        // fails. An empty result and a lone "." both match the pattern.
        if (!result.matches("\\d*(\\.\\d{0," + digits + "})?")) {
            // Returning the replaced range leaves the existing text unchanged, which rejects the
            // edit; returning null accepts it.
            return dest.subSequence(dstart, dend);
        }
        return null;
    }
}
