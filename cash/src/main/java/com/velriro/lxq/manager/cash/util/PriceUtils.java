/*
 * Formats amounts as plain strings with two decimals, rounding half up.
 */
package com.velriro.lxq.manager.cash.util;

import java.math.BigDecimal;

public class PriceUtils {

    public static String formatPrice(double price) {
        // Going through String.valueOf avoids binary double noise, so 2.675 becomes 2.68 rather
        // than 2.67.
        return new BigDecimal(String.valueOf(price)).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String formatPrice(String price) {
        if (price == null || price.trim().length() == 0) {
            return "0.00";
        }
        // Blank text gives 0.00, while non-numeric text throws NumberFormatException.
        return new BigDecimal(price.trim()).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }
}
