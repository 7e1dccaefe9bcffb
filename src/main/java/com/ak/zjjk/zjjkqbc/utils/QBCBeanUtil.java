package com.ak.zjjk.zjjkqbc.utils;

/**
 * 取值工具
 */
public class QBCBeanUtil {

    /**
     * null 返回 ""
     */
    public static String getString(String str) {
        return str == null ? "" : str;
    }
}
