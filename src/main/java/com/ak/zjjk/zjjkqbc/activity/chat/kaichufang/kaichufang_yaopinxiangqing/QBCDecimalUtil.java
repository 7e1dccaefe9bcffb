/*
 * Multiplies and divides doubles through BigDecimal built from their decimal strings, so binary
 * rounding noise does not show.
 */
package com.ak.zjjk.zjjkqbc.activity.chat.kaichufang.kaichufang_yaopinxiangqing;

import java.math.BigDecimal;

/**
 * 精确的小数乘除
 */
public class QBCDecimalUtil {

    /**
     * Building from Double.toString makes mul(0.1, 3) come out as 0.3 rather than
     * 0.30000000000000004.
     */
    public static double mul(double v1, double v2) {
        return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
    }

    /**
     * 保留 10 位小数，四舍五入
     */
    public static double div(double v1, double v2) {
        // Example: div(1, 3) gives 0.3333333333. A divisor of 0 makes BigDecimal.divide throw
        // ArithmeticException.
        return new BigDecimal(Double.toString(v1)).divide(new BigDecimal(Double.toString(v2)), 10, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
