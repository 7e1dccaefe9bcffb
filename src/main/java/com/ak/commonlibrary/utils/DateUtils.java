/*
 * Formats and parses dates with SimpleDateFormat in the China locale, creating a new formatter on
 * every call rather than sharing one, because SimpleDateFormat cannot be used across threads at
 * once. Most helpers route through format with the FORMAT_DEFAULT pattern.
 */
package com.ak.commonlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateUtils {

    public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";

    private static String format(String pattern, Date date) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * 聊天消息时间
     */
    public static String ChatformatMsgTime(Date date) {
        return format(FORMAT_DEFAULT, date);
    }

    public static String formatCurTime() {
        return format(FORMAT_DEFAULT, new Date());
    }

    public static String formatDefault(Date date) {
        return format(FORMAT_DEFAULT, date);
    }

    public static String formatDefaultymd(Date date) {
        return format("yyyy-MM-dd", date);
    }

    /**
     * 今天的显示时分，其它显示月日时分
     */
    public static String formatDateTime(Date date) {
        // Compares the yyyyMMdd strings of the date and of now: a time on the same day gives only
        // HH:mm, and any other day, including a future one, gives MM-dd HH:mm.
        return format("yyyyMMdd", date).equals(format("yyyyMMdd", new Date())) ? format("HH:mm", date) : format("MM-dd HH:mm", date);
    }

    /**
     * 毫秒时间戳转 "yyyy-MM-dd HH:mm:ss"
     */
    public static String getTime(long timestamp) {
        return format(FORMAT_DEFAULT, new Date(timestamp));
    }

    /**
     * 毫秒时长转 "HH:mm:ss"，负数按 0
     */
    public static String formatLongToTimeStr(long millis) {
        // Integer division drops the sub-second part: 3725999 ms gives 3725 s, shown as 01:02:05.
        // Hours do not wrap at 24, so 90000000 ms prints 25:00:00.
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 转 Date，无法解析返回 null
     */
    public static Date stringToDate(String str) {
        try {
            // A null input returns null without parsing; parse reads a matching prefix, so
            // trailing text after the seconds is ignored.
            return str == null ? null : new SimpleDateFormat(FORMAT_DEFAULT, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
