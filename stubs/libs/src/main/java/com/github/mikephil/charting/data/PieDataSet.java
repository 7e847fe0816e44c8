// Stand-in for MPAndroidChart 3.0 PieDataSet: slices with spacing, the selection shift and where the values go.
package com.github.mikephil.charting.data;

import java.util.List;

public class PieDataSet extends DataSet<PieEntry> {
    public enum ValuePosition { OUTSIDE_SLICE }

    private float sliceSpace, selectionShift = 18f;
    private ValuePosition xValuePosition, yValuePosition;

    public PieDataSet(List<PieEntry> values, String label) {
        super(values, label);
    }

    /**
     * Clamped like the library but kept in dp, where the library stores pixels; the same holds for
     * the selection shift.
     */
    public void setSliceSpace(float spaceDp) {
        sliceSpace = Math.max(0f, Math.min(20f, spaceDp));
    }

    public void setSelectionShift(float shiftDp) {
        selectionShift = shiftDp;
    }

    public void setXValuePosition(ValuePosition position) {
        xValuePosition = position;
    }

    public void setYValuePosition(ValuePosition position) {
        yValuePosition = position;
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public boolean isValueOutside() {
        return yValuePosition == ValuePosition.OUTSIDE_SLICE || xValuePosition == ValuePosition.OUTSIDE_SLICE;
    }
}
