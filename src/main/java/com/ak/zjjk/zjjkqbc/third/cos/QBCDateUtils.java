/*
 * Date formatting and parsing helpers. Each call builds a new SimpleDateFormat with the China
 * locale, so no formatter instance is shared between calls or threads.
 */
package com.ak.zjjk.zjjkqbc.third.cos;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class QBCDateUtils {

    public static final String FORMAT_DEFAULT = "yyyy-MM-dd HH:mm:ss";
    public static final String FORMAT_YMD = "yyyy-MM-dd";

    /**
     * 当前时间，到毫秒，不带分隔符
     */
    public static String formatCurTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.CHINA).format(new Date());
    }

    /**
     * 今天的只显示时分，今年的显示月日时分，其它显示年月日
     */
    public static String formatDateTime(Date date) {
        SimpleDateFormat day = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        Date now = new Date();
        // Comparing yyyyMMdd strings tests the calendar day in the device time zone, not a 24-hour
        // window. So a time ten minutes before last midnight already falls to the month-day form.
        if (day.format(now).equals(day.format(date))) {
            return new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        if (new SimpleDateFormat("yyyy", Locale.CHINA).format(now).equals(new SimpleDateFormat("yyyy", Locale.CHINA).format(date))) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat(FORMAT_YMD, Locale.CHINA).format(date);
    }

    public static String formatDefault(Date date) {
        return new SimpleDateFormat(FORMAT_DEFAULT, Locale.CHINA).format(date);
    }

    public static String formatDefaultymd(Date date) {
        return new SimpleDateFormat(FORMAT_YMD, Locale.CHINA).format(date);
    }

    /**
     * "yyyy-MM-dd HH:mm:ss" 或 "yyyy-MM-dd" 转 Date，无法解析返回 null
     */
    public static Date stringToDate(String str) {
        if (str == null) {
            return null;
        }
        try {
            // Length picks the pattern: more than 10 characters means the full date-time form, and
            // 10 or fewer means the date-only form. A string with a T separator or without seconds
            // fails to parse and returns null.
            return new SimpleDateFormat(str.length() > 10 ? FORMAT_DEFAULT : FORMAT_YMD, Locale.CHINA).parse(str);
        } catch (ParseException e) {
            return null;
        }
    }
}
