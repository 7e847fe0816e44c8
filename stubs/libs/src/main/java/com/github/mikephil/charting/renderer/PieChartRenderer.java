// Stand-in for MPAndroidChart 3.0 PieChartRenderer: draws the slices (grown by the animation phase), the hole and the value texts.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class PieChartRenderer extends DataRenderer {
    protected final PieChart mChart;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    protected float dp(float v) {
        return v * mChart.getResources().getDisplayMetrics().density;
    }

    @Override
    public void drawData(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        RectF box = mChart.getCircleBox();
        float total = mChart.getTotal(), angle = mChart.getRotationAngle(), phase = mAnimator.getPhaseY();
        mRenderPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            float sweep = Math.abs(set.getEntryForIndex(i).getY()) / total * 360f * phase;
            RectF r = new RectF(box);
            if (mChart.needsHighlight(i)) {
                // Highlighted slices are enlarged in this same pass, whereas MPAndroidChart draws
                // them in a separate drawHighlighted step.
                r.inset(-dp(set.getSelectionShift()), -dp(set.getSelectionShift()));
            }
            mRenderPaint.setColor(set.getColor(i));
            // Slice space is subtracted here as degrees; MPAndroidChart treats it as a pixel width
            // and turns it into an angle through the radius.
            c.drawArc(r, angle, Math.max(0f, sweep - set.getSliceSpace()), true, mRenderPaint);
            angle += sweep;
        }
        if (mChart.isDrawHoleEnabled()) {
            float radius = box.width() / 2f;
            mRenderPaint.setColor(0x64FFFFFF);
            c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getTransparentCircleRadius() / 100f, mRenderPaint);
            mRenderPaint.setColor(0xFFFFFFFF);
            c.drawCircle(box.centerX(), box.centerY(), radius * mChart.getHoleRadius() / 100f, mRenderPaint);
        }
    }

    @Override
    public void drawValues(Canvas c) {
        PieDataSet set = mChart.getData().getDataSet();
        if (!set.isDrawValuesEnabled()) {
            return;
        }
        RectF box = mChart.getCircleBox();
        float radius = box.width() / 2f, total = mChart.getTotal(), angle = mChart.getRotationAngle(), phase = mAnimator.getPhaseY();
        boolean outside = set.isValueOutside();
        float inner = mChart.isDrawHoleEnabled() ? radius * mChart.getHoleRadius() / 100f : 0f;
        mValuePaint.setTextSize(dp(set.getValueTextSize()));
        for (int i = 0; i < set.getEntryCount() && total > 0; i++) {
            PieEntry e = set.getEntryForIndex(i);
            float sweep = Math.abs(e.getY()) / total * 360f * phase;
            double mid = Math.toRadians(angle + sweep / 2f);
            angle += sweep;
            float value = mChart.isUsePercentValuesEnabled() ? e.getY() / total * 100f : e.getY();
            String text = set.getValueFormatter() != null
                    ? set.getValueFormatter().getFormattedValue(value, e, 0, mViewPortHandler) : String.valueOf(value);
            if (text == null) {
                continue;
            }
            float cos = (float) Math.cos(mid), sin = (float) Math.sin(mid);
            float distance = outside ? radius * 1.2f : (radius + inner) / 2f;
            float x = box.centerX() + cos * distance, y = box.centerY() + sin * distance;
            mValuePaint.setColor(set.getValueTextColor(i));
            if (outside) {
                // The value line is one straight segment from the rim, whereas MPAndroidChart
                // draws a two-part line whose lengths the data set configures.
                c.drawLine(box.centerX() + cos * radius, box.centerY() + sin * radius, x, y, mValuePaint);
                mValuePaint.setTextAlign(cos >= 0 ? Paint.Align.LEFT : Paint.Align.RIGHT);
                x += cos >= 0 ? dp(2) : -dp(2);
            } else {
                mValuePaint.setTextAlign(Paint.Align.CENTER);
            }
            c.drawText(text, x, y - (mValuePaint.descent() + mValuePaint.ascent()) / 2, mValuePaint);
        }
    }
}
