// Stand-in for lazylibrary (com.github.lazylibrary), which no registry serves in a fitting version: only the members this app calls.
package com.github.lazylibrary.util;

public class StringUtils {

    /** True for null, "" and strings of only whitespace. */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }

    /** True for null and "". */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }
}
