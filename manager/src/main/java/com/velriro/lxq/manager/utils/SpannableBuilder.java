/*
 * Builds a coloured CharSequence in one pass. build copies the text char by char and records where
 * each delimited run starts and ends in the output. It then lays textColor over everything and
 * highlightColor over each run.
 */
package com.velriro.lxq.manager.utils;

import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.ArrayList;
import java.util.List;

/**
 * Colours the parts of a text that stand between a pair of delimiters, e.g. "<" and ">"; the
 * delimiters themselves are dropped.
 */
public class SpannableBuilder {
    public int textColor = Color.BLACK;
    public int highlightColor = Color.RED;
    private final CharSequence text;
    /**
     * The first char opens a run and the second closes it. The string needs at least two chars, or
     * build fails at charAt(1).
     */
    private String delimiters = "[]";

    private SpannableBuilder(CharSequence text) {
        this.text = text;
    }

    public static SpannableBuilder from(CharSequence text) {
        return new SpannableBuilder(text);
    }

    public SpannableBuilder setDelimiters(String delimiters) {
        this.delimiters = delimiters;
        return this;
    }

    public CharSequence build() {
        SpannableStringBuilder out = new SpannableStringBuilder();
        List<int[]> marks = new ArrayList<>();
        char open = delimiters.charAt(0), close = delimiters.charAt(1);
        int start = -1;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            // Only an open delimiter outside a run starts one. A second open inside a run, or a
            // close with no run open, falls through and is kept as text. When both chars are
            // equal, as in "**", the same char toggles.
            if (c == open && start < 0) {
                start = out.length();
            } else if (c == close && start >= 0) {
                // Marks hold output offsets, so "a[bc]d" becomes "abcd" with a run from 1 to 3. A
                // run still open at the end is dropped and stays in textColor.
                marks.add(new int[]{start, out.length()});
                start = -1;
            } else {
                // Appending single chars keeps no spans from the input text.
                out.append(c);
            }
        }
        out.setSpan(new ForegroundColorSpan(textColor), 0, out.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        for (int[] m : marks) {
            out.setSpan(new ForegroundColorSpan(highlightColor), m[0], m[1], Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return out;
    }
}
