// Stand-in for MPAndroidChart 3.0 LineData: the lines of a line chart.
package com.github.mikephil.charting.data;

public class LineData extends ChartData<LineDataSet> {
    public void addDataSet(LineDataSet set) {
        mDataSets.add(set);
    }
}
