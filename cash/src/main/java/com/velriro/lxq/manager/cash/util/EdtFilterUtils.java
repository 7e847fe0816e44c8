/*
 * Builds a one-filter array that caps an EditText's length; passing it to setFilters replaces any
 * filters already set.
 */
package com.velriro.lxq.manager.cash.util;

import android.text.InputFilter;

/**
 * 输入框过滤器
 */
public class EdtFilterUtils {

    /**
     * 最多输入maxLength个字符
     */
    public static InputFilter[] InputFilterEdtMaxLength(int maxLength) {
        return new InputFilter[]{new InputFilter.LengthFilter(maxLength)};
    }
}
