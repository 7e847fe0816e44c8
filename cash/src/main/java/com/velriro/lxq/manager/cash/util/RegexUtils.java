/*
 * Rounds a double to a given number of decimals, using a BigDecimal built from its decimal text.
 */
package com.velriro.lxq.manager.cash.util;

import java.math.BigDecimal;

/**
 * 数字格式工具
 */
public class RegexUtils {

    /**
     * 四舍五入保留scale位小数，12.345 保留2位得 12.35
     */
    public static double toFormatNum(double num, int scale) {
        return new BigDecimal(Double.toString(num)).setScale(scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
