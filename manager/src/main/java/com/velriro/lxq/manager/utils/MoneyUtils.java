/*
 * Rounds amounts to two decimals and formats them as text.
 */
package com.velriro.lxq.manager.utils;

import java.math.BigDecimal;

/**
 * 金额计算：保留两位小数，四舍五入
 */
public class MoneyUtils {

    public static double round(double value) {
        // Going through Double.toString makes 2.675 round to 2.68. new BigDecimal(2.675) would see
        // 2.67499... and give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
    }

    public static double roundMoney(double value) {
        return round(value);
    }

    public static String format(double value) {
        return String.format("%.2f", round(value));
    }

    public static String formatMoney(Double value) {
        // A null amount shows as 0.00. String.format uses the default locale, so some locales
        // print a comma as the separator.
        return value == null ? "0.00" : format(value);
    }
}
