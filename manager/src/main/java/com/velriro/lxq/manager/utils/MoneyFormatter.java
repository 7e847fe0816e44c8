/*
 * Formats amounts as text with exactly two decimals, using US symbols so the separator is a dot
 * whatever the device locale.
 */
package com.velriro.lxq.manager.utils;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class MoneyFormatter {
    public static String format(double value) {
        // DecimalFormat rounds HALF_EVEN by default, so 0.125 gives 0.12 and 0.375 gives 0.38.
        return new DecimalFormat("0.00", DecimalFormatSymbols.getInstance(Locale.US)).format(value);
    }

    public static String format(String value) {
        try {
            return format(Double.parseDouble(value));
        } catch (RuntimeException e) {
            // Unparseable or null text is returned unchanged. The catch covers
            // NumberFormatException and the NullPointerException from parseDouble(null).
            return value;
        }
    }

    public static String moneyFormatWithAbstruct(String value) {
        try {
            // Formats the absolute value, so -3.5 becomes 3.50.
            return format(Math.abs(Double.parseDouble(value)));
        } catch (RuntimeException e) {
            return value;
        }
    }

    public static String moneyFormatWithAbstruct(double value) {
        return format(Math.abs(value));
    }
}
