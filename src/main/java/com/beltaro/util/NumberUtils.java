/*
 * Each operation converts its doubles with BigDecimal.valueOf, which goes through Double.toString,
 * so 0.1 is taken as exactly 0.1. The scaled overloads compute the exact result first and round
 * once at the end.
 */
package com.beltaro.util;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * Money arithmetic through BigDecimal, so 0.1 + 0.2 gives 0.3. A scale argument rounds the result
 * half up to that many decimals.
 */
public class NumberUtils {

    public static double add(double v1, double v2) {
        // With plain doubles, 0.1 + 0.2 would be 0.30000000000000004.
        return BigDecimal.valueOf(v1).add(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double add(double v1, double v2, int scale) {
        return round(add(v1, v2), scale);
    }

    public static double subtract(double v1, double v2) {
        return BigDecimal.valueOf(v1).subtract(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double subtract(double v1, double v2, int scale) {
        return round(subtract(v1, v2), scale);
    }

    public static double multiply(double v1, double v2) {
        return BigDecimal.valueOf(v1).multiply(BigDecimal.valueOf(v2)).doubleValue();
    }

    public static double multiply(double v1, double v2, int scale) {
        return round(multiply(v1, v2), scale);
    }

    public static double divide(double v1, double v2, int scale) {
        // The quotient is rounded to scale during the division, so results that would repeat
        // forever end there: divide(1, 3, 2) is 0.33. A zero divisor throws ArithmeticException.
        return BigDecimal.valueOf(v1).divide(BigDecimal.valueOf(v2), scale, RoundingMode.HALF_UP).doubleValue();
    }

    public static double round(double value, int scale) {
        return round(value, scale, RoundingMode.HALF_UP);
    }

    public static double round(double value, int scale, RoundingMode mode) {
        // Rounding the decimal form avoids binary error: round(2.345, 2) is 2.35, although the
        // exact binary value of 2.345 lies just below it.
        return BigDecimal.valueOf(value).setScale(scale, mode).doubleValue();
    }

    /**
     * The value rounded half up to scale decimals, as plain text: toScale(1030, 2) is "1030.00".
     */
    public static String toScale(double value, int scale) {
        // toPlainString never switches to exponent form, which toString can use for very small
        // values.
        return BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP).toPlainString();
    }

    /**
     * Rounds half up to scale decimals, then writes the value with the DecimalFormat pattern, e.g.
     * 12345.6 with "#,##0.00" gives "12,345.60".
     */
    public static String format(double value, int scale, String pattern) {
        DecimalFormat df = new DecimalFormat(pattern);
        df.setRoundingMode(RoundingMode.HALF_UP);
        // The value is rounded to scale first, and then the pattern applies its own half-up
        // rounding to its own number of decimals.
        return df.format(BigDecimal.valueOf(value).setScale(scale, RoundingMode.HALF_UP));
    }
}
