/*
 * An EditText that puts a filter removing punctuation and symbols ahead of whatever filters are
 * passed to setFilters.
 */
package com.velriro.lxq.manager.cash.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 不能输入标点符号的输入框
 */
public class NoSymbolEditText extends AppCompatEditText {
    /**
     * \p{P} covers punctuation and \p{S} covers symbols, including currency and math signs. The
     * stripped string then replaces the insertion.
     */
    private static final InputFilter NO_SYMBOL = (source, start, end, dest, dstart, dend) ->
            source.toString().replaceAll("[\\p{P}\\p{S}]", "");

    public NoSymbolEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 1, filters.length);
        all[0] = NO_SYMBOL;
        super.setFilters(all);
    }
}
