package com.velriro.lxq.manager.utils;

import java.text.DecimalFormat;

public class MoneyFormatter {
    public static String format(double value) {
        return new DecimalFormat("0.00").format(value);
    }
}
