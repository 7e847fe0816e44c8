// Stand-in for MPAndroidChart 3.0 LineChartRenderer: draws the lines, their point circles, value texts and the x axis.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class LineChartRenderer extends DataRenderer {
    protected final LineChart mChart;
    private float xMin, xMax, yMin, yMax;

    public LineChartRenderer(LineChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    private float dp(float v) {
        return v * mChart.getResources().getDisplayMetrics().density;
    }

    /**
     * Unlike MPAndroidChart, no axis space is added above or below the data, so the extreme values
     * sit on the content edges.
     */
    private void computeRange() {
        xMin = yMin = Float.MAX_VALUE;
        xMax = yMax = -Float.MAX_VALUE;
        for (LineDataSet set : mChart.getData().getDataSets()) {
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                xMin = Math.min(xMin, e.getX());
                xMax = Math.max(xMax, e.getX());
                yMin = Math.min(yMin, e.getY());
                yMax = Math.max(yMax, e.getY());
            }
        }
        Float min = mChart.getAxisLeft().getAxisMinimum(), max = mChart.getAxisLeft().getAxisMaximum();
        if (min != null) {
            yMin = min;
        }
        if (max != null) {
            yMax = max;
        }
    }

    public float pixelX(float x) {
        RectF r = mViewPortHandler.getContentRect();
        return xMax > xMin ? r.left + (x - xMin) / (xMax - xMin) * r.width() : r.centerX();
    }

    public float pixelY(float y) {
        RectF r = mViewPortHandler.getContentRect();
        float phased = yMin + (y - yMin) * mAnimator.getPhaseY();
        return yMax > yMin ? r.bottom - (phased - yMin) / (yMax - yMin) * r.height() : r.centerY();
    }

    @Override
    public void drawData(Canvas c) {
        computeRange();
        RectF r = mViewPortHandler.getContentRect();
        XAxis xAxis = mChart.getXAxis();
        // Grid background, x-axis line, grid lines and x labels are all drawn here; in
        // MPAndroidChart this renderer draws only the data, and the chart and its x-axis renderer
        // draw the rest.
        if (mChart.isDrawGridBackgroundEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(0xFFF0F0F0);
            c.drawRect(r, mRenderPaint);
        }
        mRenderPaint.setStrokeWidth(dp(1));
        mRenderPaint.setColor(0xFFAAAAAA);
        if (xAxis.isEnabled() && xAxis.isDrawAxisLineEnabled()) {
            c.drawLine(r.left, r.bottom, r.right, r.bottom, mRenderPaint);
        }
        for (LineDataSet set : mChart.getData().getDataSets()) {
            Path path = new Path();
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                if (xAxis.isEnabled() && xAxis.isDrawGridLinesEnabled()) {
                    mRenderPaint.setStyle(Paint.Style.STROKE);
                    mRenderPaint.setColor(0xFFDDDDDD);
                    c.drawLine(pixelX(e.getX()), r.top, pixelX(e.getX()), r.bottom, mRenderPaint);
                }
                if (i == 0) {
                    path.moveTo(pixelX(e.getX()), pixelY(e.getY()));
                } else {
                    path.lineTo(pixelX(e.getX()), pixelY(e.getY()));
                }
            }
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setColor(set.getColor(0));
            mRenderPaint.setStrokeWidth(dp(set.getLineWidth()));
            // The whole line takes the set's first colour, whereas MPAndroidChart colours each
            // segment separately when the set has several colours.
            c.drawPath(path, mRenderPaint);
            mRenderPaint.setStyle(Paint.Style.FILL);
            // Circles are drawn whether or not the set enables them, unlike MPAndroidChart, which
            // checks isDrawCirclesEnabled first.
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                mRenderPaint.setColor(set.getCircleColor(i));
                c.drawCircle(pixelX(e.getX()), pixelY(e.getY()), dp(set.getCircleRadius()), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(set.getCircleHoleColor());
                    c.drawCircle(pixelX(e.getX()), pixelY(e.getY()), dp(set.getCircleHoleRadius()), mRenderPaint);
                }
            }
        }
        if (xAxis.isEnabled() && xAxis.isDrawLabelsEnabled() && !mChart.getData().getDataSets().isEmpty()) {
            LineDataSet first = mChart.getData().getDataSets().get(0);
            int step = Math.max(1, (int) Math.ceil(first.getEntryCount() / (double) xAxis.getLabelCount()));
            mValuePaint.setColor(0xFF666666);
            mValuePaint.setTextSize(dp(10));
            for (int i = 0; i < first.getEntryCount(); i += step) {
                float x = first.getEntryForIndex(i).getX();
                c.drawText(xAxis.getFormattedLabel(x), pixelX(x), r.bottom + dp(15), mValuePaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        for (int s = 0; s < mChart.getData().getDataSets().size(); s++) {
            LineDataSet set = mChart.getData().getDataSets().get(s);
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            mValuePaint.setTextSize(dp(set.getValueTextSize()));
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                String text = set.getValueFormatter() != null
                        ? set.getValueFormatter().getFormattedValue(e.getY(), e, s, mViewPortHandler) : String.valueOf(e.getY());
                mValuePaint.setColor(set.getValueTextColor(i));
                c.drawText(text, pixelX(e.getX()), pixelY(e.getY()) - dp(set.getCircleRadius()) - dp(3), mValuePaint);
            }
        }
    }
}
