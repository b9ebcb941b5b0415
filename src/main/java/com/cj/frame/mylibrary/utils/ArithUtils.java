/*
 * Divides doubles through BigDecimal to avoid binary floating-point error.
 */
package com.cj.frame.mylibrary.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 精确的算术运算
 */
public class ArithUtils {

    /** 除法默认保留的小数位数 */
    private static final int DEF_DIV_SCALE = 10;

    private ArithUtils() {
        throw new UnsupportedOperationException("cannot be instantiated");
    }

    /** 相除，保留 10 位小数，四舍五入 */
    public static double div(double v1, double v2) {
        // valueOf goes through the double's shortest string, so 0.1 stays exactly 0.1; div(1, 3)
        // gives 0.3333333333, and a v2 of 0 throws ArithmeticException.
        BigDecimal b1 = BigDecimal.valueOf(v1);
        BigDecimal b2 = BigDecimal.valueOf(v2);
        return b1.divide(b2, DEF_DIV_SCALE, RoundingMode.HALF_UP).doubleValue();
    }
}
