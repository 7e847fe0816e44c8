/*
 * Draws line-chart series on a canvas, one series at a time, as a straight or a smooth path with
 * an optional solid or gradient fill, then a dot and optional image on each point. drawSeries
 * picks the line style for each visible series, draws the fill before the line, and draws the dots
 * last so they sit on top. Every step reuses the same shared Paint objects, so each one resets
 * color, alpha, shader or path effect before use. Those Paints are created in onAttachedToWindow,
 * so drawing needs an attached view. getTouchRegions turns each point into a square hit area for
 * touch handling.
 */
package com.velriro.lxq.manager.exteranal.chart;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Region;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.velriro.lxq.manager.R;

import java.util.ArrayList;

public class LineChartView extends ChartView {

    /**
     * A single set of Paints is shared by every series and dot; it is filled in when the view is
     * attached, and three of the Paints are set to null when it is detached.
     */
    private final LineChartView.ChartPaints paints;
    /**
     * Half the side of the square touch region around each point, in pixels, because getDimension
     * converts the dimension resource to pixels.
     */
    private float dotRegionRadius;

    /**
     * The constructor used when inflated from XML
     *
     * @param context The {@link Context}
     * @param attrs   The {@link AttributeSet}
     */
    public LineChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Both constructors set the same orientation, create the Paint holder and read the region
        // radius, so either way of creating the view starts in the same state.
        setOrientation(ChartView.Orientation.VERTICAL);
        context.getTheme().obtainStyledAttributes(attrs, R.styleable.ChartAttrs, 0, 0).recycle();
        this.paints = new LineChartView.ChartPaints();
        this.dotRegionRadius = this.getResources().getDimension(R.dimen.dot_region_radius);
    }

    /**
     * The constructor used programmatically
     *
     * @param context The {@link Context}
     */
    public LineChartView(Context context) {
        super(context);
        setOrientation(ChartView.Orientation.VERTICAL);
        this.paints = new LineChartView.ChartPaints();
        this.dotRegionRadius = this.getResources().getDimension(R.dimen.dot_region_radius);
    }

    /**
     * New Paints are built on every attach, so settings left by earlier draws do not carry over.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        this.paints.fillPaint = new Paint();
        this.paints.fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        this.paints.fillPaint.setAntiAlias(true);
        this.paints.strokePaint = new Paint();
        this.paints.strokePaint.setStyle(Paint.Style.STROKE);
        this.paints.strokePaint.setAntiAlias(true);
        this.paints.linePaint = new Paint();
        this.paints.linePaint.setStyle(Paint.Style.STROKE);
        this.paints.linePaint.setAntiAlias(true);
        this.paints.areaPaint = new Paint();
        this.paints.areaPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        this.paints.linePaint = null;
        this.paints.areaPaint = null;
        this.paints.fillPaint = null;
    }

    /*
     * Draws every series though a Canvas
     */
    @Override
    public final void drawSeries(Canvas canvas, ArrayList<ChartSeries> data) {
        // Each series is cast to LineSeries; any other ChartSeries type in the list throws
        // ClassCastException here.
        for (ChartSeries series1 : data) {
            LineSeries series = (LineSeries) series1;

            // A hidden series is skipped entirely: no line, no fill and no dots.
            if (!series.visible) continue;

            this.paints.linePaint.setColor(series.color);
            this.paints.linePaint.setStrokeWidth(series.thickness);

            // Series alpha is a fraction scaled to 0-255, so 0.5 gives (int) 127.5 = 127; it is
            // set after setColor because setColor also replaces the alpha.
            this.paints.linePaint.setAlpha((int) (series.alpha * 255));
            // Shadow alpha is the smaller of the scaled series alpha and shadowColor[0], with
            // shadowColor read as alpha, red, green, blue: series alpha 0.5 with shadowColor[0]
            // 200 gives 127, while shadowColor[0] 80 gives 80.
            this.paints.linePaint.setShadowLayer(
                    series.getShadowRadius(), series.getShadowDx(), series.getShadowDy(), Color.argb((int) (series.alpha * 255) < series.shadowColor[0] ? (int) (series.alpha * 255) : series.shadowColor[0], series.shadowColor[1], series.shadowColor[2], series.shadowColor[3]));

            // The path effect is set or cleared for every series, because linePaint is shared and
            // a dash pattern would otherwise carry over to the next series.
            if (series.dashed) {
                this.paints.linePaint.setPathEffect(new DashPathEffect(series.dashIntervals, series.dashPhase));
            } else {
                this.paints.linePaint.setPathEffect(null);
            }

            if (!series.smooth) {
                this.drawLine(canvas, series);
            } else {
                this.drawSmoothLine(canvas, series);
            }

            // Dots are drawn after the line and its fill so that they stay on top of both.
            this.drawDots(canvas, series);
        }
    }

    /*
     * Draw the dots
     */
    private void drawDots(Canvas canvas, LineSeries series) {
        // Only the entries from begin up to, but not including, getEnd are drawn.
        int a = series.begin;
        int b = series.getEnd();

        for (int i = a; i < b; i++) {
            DotPoint dp = (DotPoint) series.getEntry(i);
            // Draw it only if the Dot is visible
            if (!dp.visible) continue;

            this.paints.fillPaint.setColor(dp.color);
            // Alpha is applied after setColor because setColor resets it to the color's own alpha.
            this.paints.fillPaint.setAlpha((int) (series.alpha * 255));

            applyDotPaint(this.paints.fillPaint, series.alpha, dp);

            canvas.drawCircle(dp.x, dp.y, dp.radius, this.paints.fillPaint);

            // The stroke ring uses the same center and radius as the fill, so it outlines the
            // filled circle.
            if (dp.hasStroke) {
                this.paints.strokePaint.setStrokeWidth(dp.strokeThickness);
                this.paints.strokePaint.setColor(dp.strokeColor);
                this.paints.strokePaint.setAlpha((int) (series.alpha * 255));

                applyDotPaint(this.paints.strokePaint, series.alpha, dp);

                canvas.drawCircle(dp.x, dp.y, dp.radius, this.paints.strokePaint);
            }

            if (dp.drawable != null) {
                Drawable drawable = dp.drawable;
                Bitmap bitmap;

                // A BitmapDrawable's own bitmap is used as it is; any other drawable is drawn into
                // a new ARGB bitmap at its intrinsic size, which must be positive or createBitmap
                // throws IllegalArgumentException.
                if (drawable instanceof BitmapDrawable) {
                    BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
                    bitmap = bitmapDrawable.getBitmap();
                } else {
                    bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    Canvas canvas1 = new Canvas(bitmap);
                    drawable.setBounds(0, 0, canvas1.getWidth(), canvas1.getHeight());
                    drawable.draw(canvas1);
                }

                // The bitmap is centered on the point: a 24x24 bitmap at (100, 50) is drawn from
                // (88, 38).
                canvas.drawBitmap(bitmap,
                        dp.x - bitmap.getWidth() / 2, dp.y - bitmap.getHeight() / 2,
                        this.paints.fillPaint);
            }
        }
    }

    /*
     * Draw the angular line
     */
    private void drawLine(Canvas canvas, LineSeries series) {
        // min starts at the chart bottom and falls to the smallest y, the highest point on screen,
        // so the gradient fill starts at the top of the line.
        float min = getInnerChartBottom();
        Path path = new Path();
        Path pathFill = new Path();

        int startIndex = series.begin;
        int stopIndex = series.getEnd();

        // The first point starts both paths and every later point adds a straight segment to it;
        // pathFill is kept apart because drawFill closes it down to the bottom.
        for (int i = startIndex; i < stopIndex; ++i) {

            float x = series.getEntry(i).x;
            float y = series.getEntry(i).y;

            if (y < min) min = y;

            if (i == startIndex) {
                path.moveTo(x, y);
                pathFill.moveTo(x, y);
            } else {
                path.lineTo(x, y);
                pathFill.lineTo(x, y);
            }
        }

        // The fill is drawn before the line so that the line stays visible over the filled area.
        if (series.hasFill || series.hasGradientFill)
            drawFill(canvas, pathFill, series, min);

        canvas.drawPath(path, this.paints.linePaint);
    }

    /*
     * Draws the smooth line
     */
    private void drawSmoothLine(Canvas canvas, LineSeries series){
        // Control points sit 0.15 of the way along the neighbor-to-neighbor vector: with p0 (0,0),
        // p1 (10,20) and p2 (20,10), c1 = (10 + 20*0.15, 20 + 10*0.15) = (13, 21.5).
        final float smoothness = 0.15f;
        float min = getInnerChartBottom();
        Path line = new Path();
        line.moveTo(series.getEntry(series.begin).x, series.getEntry(series.begin).y);
        Path filling = new Path();
        filling.moveTo(series.getEntry(series.begin).x, series.getEntry(series.begin).y);

        int startIndex = series.begin;
        int stopIndex = series.getEnd();

        // The loop stops one entry early because each step draws a curve from entry i to entry
        // i+1.
        for (int i = startIndex; i < stopIndex -1; ++i){

            float x1 = series.getEntry(i).x;
            float y1 = series.getEntry(i).y;

            if(y1 < min) min = y1;

            float x2 = series.getEntry(i+1).x;
            float y2 = series.getEntry(i+1).y;

            if(y2 < min) min = y2;

            // Neighbors are clamped to the whole entries list rather than to begin and end, so at
            // index 0 the i-1 neighbor becomes entry 0 and that curve's first control point lies
            // closer to the start point.
            float x0 = series.getEntry(clampIndex(series.entries.size(), i - 1)).x;
            float y0 = series.getEntry(clampIndex(series.entries.size(), i - 1)).y;

            float x3 = series.getEntry(clampIndex(series.entries.size(), i + 2)).x;
            float y3 = series.getEntry(clampIndex(series.entries.size(), i + 2)).y;

            // c1 = p1 + (p2 - p0) * smoothness
            float c1x = x1 + (x2 - x0) * smoothness;
            float c1y = y1 + (y2 - y0) * smoothness;

            // c2 = p2 - (p3 - p1) * smoothness
            float c2x = x2 - (x3 - x1) * smoothness;
            float c2y = y2 - (y3 - y1) * smoothness;

            line.cubicTo(c1x, c1y,
                    c2x, c2y,
                    x2, y2);

            filling.cubicTo(c1x, c1y,
                    c2x, c2y,
                    x2, y2);
        }

        if(series.hasFill || series.hasGradientFill){
            drawFill(canvas, filling, series, min);
        }

        canvas.drawPath(line, this.paints.linePaint);
    }

    /**
     * Limits an index to 0..size-1: with size 5, a value of 6 becomes 4 and -1 becomes 0.
     */
    private static int clampIndex(int size, int value) {
        if(value > size - 1) value = size - 1;
        else if (value < 0) value = 0;

        return value;
    }

    /**
     * Fills the area between the given path and the chart bottom; min is the top of the gradient
     * and max is its bottom.
     */
    private void drawFill(Canvas canvas, Path path, LineSeries series, float min) {
        float max = super.getInnerChartBottom();
        // Draw fill
        if (series.hasFill) {
            this.paints.areaPaint.setColor(series.fillColor);
        }

        this.paints.areaPaint.setAlpha((int) (series.alpha * 255));

        // A vertical gradient runs from the highest point down to the chart bottom at the chart's
        // left x; MIRROR reflects the colors beyond those ends.
        if (series.hasGradientFill) {
            this.paints.areaPaint.setShader(new LinearGradient(
                    super.getInnerChartLeft(), min, super.getInnerChartLeft(), max,
                    series.gradientColors, series.gradientPositions, Shader.TileMode.MIRROR
            ));
        } else {
            this.paints.areaPaint.setShader(null);
        }

        // Close the path so that matches the bottom corners
        path.lineTo(series.getEntry(series.getEnd() - 1).x, max);
        path.lineTo(series.getEntry(series.begin).x, max);
        path.close();

        // Draw on canvas
        canvas.drawPath(path, this.paints.areaPaint);
    }

    /**
     * Makes Regions for touch controlling
     */
    @Override
    public final ArrayList<ArrayList<Region>> getTouchRegions(ArrayList<ChartSeries> data) {
        // One region list per series in data order and one region per entry in entries order, so
        // positions match the series and entries indexes; hidden series and entries outside
        // begin..end still get regions.
        ArrayList<ArrayList<Region>> list = new ArrayList<>(data.size());

        for (ChartSeries s : data) {
            ArrayList<Region> listRg = new ArrayList<>(s.entries.size());

            for (ChartPoint c : s.entries) {
                float pX = c.x;
                float pY = c.y;
                // Each region is a square of side twice the radius, truncated to ints: radius 20
                // at (100, 50) gives (80, 30) to (120, 70).
                listRg.add(new Region((int) (pX - this.dotRegionRadius), (int) (pY - this.dotRegionRadius),
                        (int) (pX + this.dotRegionRadius), (int) (pY + this.dotRegionRadius)));
            }

            list.add(listRg);
        }

        return list;
    }

    // Paints
    final class ChartPaints {
        Paint linePaint;
        Paint strokePaint;
        Paint areaPaint;
        Paint fillPaint;
    }
}
