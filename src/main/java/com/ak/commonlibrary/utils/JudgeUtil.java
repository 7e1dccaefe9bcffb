/*
 * Validates mainland mobile numbers with one precompiled regex; null gives false.
 */
package com.ak.commonlibrary.utils;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class JudgeUtil {

    /**
     * Exactly 11 digits: a 1, then 3 to 9, then nine more digits; 12345678901 fails on the second
     * digit.
     */
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 是否为 11 位大陆手机号
     */
    public static boolean isMobile(String phone) {
        return phone != null && MOBILE.matcher(phone).matches();
    }
}
