/*
 * Formats any value as a string with two decimals, rounded half up, so 3.145 gives 3.15; text that
 * cannot be parsed, including null as "null", comes back unchanged.
 */
package com.ak.zjjk.zjjkqbc.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 金额保留两位小数，无法解析时原样返回
 */
public class QBCDecimalFormat {

    public static String format(Object value) {
        String text = String.valueOf(value);
        try {
            return new BigDecimal(text.trim()).setScale(2, RoundingMode.HALF_UP).toPlainString();
        } catch (NumberFormatException e) {
            return text;
        }
    }
}
