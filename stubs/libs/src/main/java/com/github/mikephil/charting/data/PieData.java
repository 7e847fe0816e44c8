// Stand-in for MPAndroidChart 3.0 PieData: the one slice set of a pie chart.
package com.github.mikephil.charting.data;

public class PieData extends ChartData<PieDataSet> {
    public PieData(PieDataSet set) {
        mDataSets.add(set);
    }

    public PieDataSet getDataSet() {
        return mDataSets.get(0);
    }
}
