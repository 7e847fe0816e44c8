// Stand-in for MPAndroidChart 3.0 YAxis: a vertical axis (its range bounds the plotted values).
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
    public enum AxisDependency { LEFT }

    public void setAxisMaxValue(float max) {
        setAxisMaximum(max);
    }

    public void setAxisMinValue(float min) {
        setAxisMinimum(min);
    }
}
