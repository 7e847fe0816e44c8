// Stand-in for jzxiang TimePickerDialog's NumericWheelAdapter: the numbers min..max (two digits, by step) with a unit.
package com.jzxiang.pickerview.adapters;

import android.content.Context;

public class NumericWheelAdapter extends AbstractWheelTextAdapter {
    private final int minValue, step;
    private final String unit;
    private int maxValue;

    public NumericWheelAdapter(Context context, int minValue, int maxValue, int step, String unit) {
        super(context);
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.step = Math.max(1, step);
        this.unit = unit == null ? "" : unit;
    }

    public void setMaxValue(int maxValue) {
        if (this.maxValue != maxValue) {
            this.maxValue = maxValue;
            notifyDataChangedEvent();
        }
    }

    public int getValue(int index) {
        return minValue + index * step;
    }

    @Override
    public int getItemsCount() {
        return (maxValue - minValue) / step + 1;
    }

    @Override
    public CharSequence getItemText(int index) {
        int n = getValue(index);
        return (n < 10 && n >= 0 ? "0" + n : String.valueOf(n)) + unit;
    }
}
