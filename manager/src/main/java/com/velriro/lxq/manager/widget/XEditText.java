/*
 * An EditText whose input filter rejects any edit that would leave text that is not a number, that
 * breaks the bound, or that has too many decimal places.
 */
package com.velriro.lxq.manager.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.AttributeSet;

/**
 * 可限制数值范围和小数位数的输入框
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 输入后的数值不能大于max，小数不超过decimals位（0位时不能输入小数点）
     */
    public void setMaxmumFilter(final double max, int decimals) {
        // setFilters replaces every existing filter, so only the most recent call to either setter
        // is in effect.
        setFilters(new InputFilter[]{new NumFilter(decimals) {
            @Override
            boolean accept(double value) {
                return value <= max;
            }
        }});
    }

    /**
     * 输入后的数值不能小于min（仍可继续输入数字达到min时允许），小数不超过decimals位
     */
    public void setMinNumFilter(final double min, int decimals) {
        setFilters(new InputFilter[]{new NumFilter(decimals) {
            @Override
            boolean accept(double value) {
                // When min is above 0, any positive value is also accepted, so typing toward min
                // works: with min 10, the "1" of "15" is allowed.
                return value >= min || (min > 0 && value > 0);
            }
        }});
    }

    private abstract static class NumFilter implements InputFilter {
        private final int decimals;

        NumFilter(int decimals) {
            this.decimals = decimals;
        }

        abstract boolean accept(double value);

        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Builds the text as it would read after the edit; returning null keeps the edit, and
            // returning "" drops the inserted characters.
            String result = dest.subSequence(0, dstart) + source.subSequence(start, end).toString() + dest.subSequence(dend, dest.length());
            // Clearing the field is always allowed.
            if (result.isEmpty()) {
                return null;
            }
            int dot = result.indexOf('.');
            // With 2 decimals, "1.234" has 3 digits after the dot and is refused.
            if (dot >= 0 && (decimals == 0 || result.length() - dot - 1 > decimals)) {
                return "";
            }
            try {
                // A leading dot is read as "0." plus the digits; text that still fails to parse,
                // such as "-", is refused.
                return accept(Double.parseDouble(result.startsWith(".") ? "0" + result : result)) ? null : "";
            } catch (NumberFormatException e) {
                return "";
            }
        }
    }
}
