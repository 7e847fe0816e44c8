/*
 * An EditText that puts an emoji-stripping filter ahead of whatever filters are passed to
 * setFilters, so that filter stays through every later call.
 */
package com.velriro.lxq.manager.cash.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.util.AttributeSet;

/**
 * 不能输入表情的输入框
 */
public class NoEmojiEditText extends AppCompatEditText {
    /**
     * Strips "other symbol" characters, lone surrogate halves and U+FE0F from the inserted text.
     * The stripped string then replaces the insertion, which drops any spans.
     */
    private static final InputFilter NO_EMOJI = (source, start, end, dest, dstart, dend) ->
            source.toString().replaceAll("[\\p{So}\\p{Cs}\\x{FE0F}]", "");

    public NoEmojiEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setFilters(InputFilter[] filters) {
        InputFilter[] all = new InputFilter[filters.length + 1];
        System.arraycopy(filters, 0, all, 1, filters.length);
        all[0] = NO_EMOJI;
        super.setFilters(all);
    }
}
