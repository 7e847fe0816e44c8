/*
 * Draws a gauge whose arc, ticks, labels, progress sweep and centred number all follow currentNum
 * relative to maxNum. The constructor reads maxNum, startAngle and sweepAngle from XML, and
 * onMeasure fixes the size. onDraw recomputes radius from the measured width and paints everything
 * around an origin moved to the gauge centre, handing ticks to drawScale and their text to
 * drawLabel. trackPaint is shared by all three, and each resets the stroke width, alpha or style
 * it needs before drawing. setCurrentNum redraws at once, while setCurrentNumAnim drives that same
 * setter through an ObjectAnimator.
 */
package com.velriro.lxq.manager.widget;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.velriro.lxq.manager.R;

public class RoundIndicatorView extends View {
    private Paint trackPaint, progressPaint, textPaint, dotPaint;

    /**
     * Angles are in degrees as Canvas.drawArc takes them, with zero at three o'clock and
     * increasing clockwise; the defaults 160 and 220 run the gauge from 160 round to 380 (that is,
     * 20), leaving the gap at the bottom.
     */
    private int startAngle, sweepAngle, arcStrokeWidth, progressStrokeWidth, radius;
    private int maxNum;
    private int currentNum = 0;
    private int measuredWidth, measuredHeight;

    private String[] levelLabels = new String[]{"较差", "中等", "良好", "优秀", "极好"};
    private int[] gradientColors = {0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF, 0xFFFFFFFF};
    private Context context;

    public int getCurrentNum() {
        return currentNum;
    }

    /**
     * This is also the property setter that ObjectAnimator calls by the name "currentNum" on each
     * frame in setCurrentNumAnim, and getCurrentNum supplies the animation's start value, so both
     * method names must stay in step with that string.
     */
    public void setCurrentNum(int currentNum) {
        this.currentNum = currentNum;
        invalidate();
    }

    public RoundIndicatorView(Context context) {
        this(context, null);
    }

    public RoundIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundIndicatorView(Context context, AttributeSet attribute, int defStyleAttr) {
        super(context, attribute, defStyleAttr);
        this.context = context;

        TypedArray ta = this.context.obtainStyledAttributes(attribute, R.styleable.RoundIndicatorView);
        // Styleable entries are read by position 0, 1 and 2, so their order in the
        // RoundIndicatorView declaration must match; maxNum becomes the divisor for progress, tick
        // labels and level bands.
        maxNum = ta.getInt(0, 750);
        startAngle = ta.getInt(1, 160);
        sweepAngle = ta.getInt(2, 220);
        arcStrokeWidth = dpToPx(8);
        progressStrokeWidth = dpToPx(3);
        ta.recycle();

        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setDither(true);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setColor(0xFFFFFFFF);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    /**
     * 带有张数变更动画效果的
     */
    public void setCurrentNumAnim(final int currentNumI) {
        // Duration grows with the distance travelled and is capped at 2000 ms: going from 0 to 375
        // with maxNum 750 gives 500 + 1500 × 0.5 = 1250 ms, and any jump of maxNum or more hits
        // the cap.
        float duration = 500f + 1500f * Math.abs((currentNumI - currentNum)) / (float) maxNum;
        ObjectAnimator objectAnimator = ObjectAnimator.ofInt(this, "currentNum", currentNumI);
        objectAnimator.setDuration((long) Math.min(duration, 2000f));
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                int animatedValue = (int) valueAnimator.getAnimatedValue();
                // 计算颜色渐变（结果未被使用）
                ArgbEvaluator evaluator = new ArgbEvaluator();
                if (animatedValue <= maxNum / 2) {
                    int color = (int) evaluator.evaluate(animatedValue / (float) (maxNum / 2), 0xFFFF6347, 0xFFFF8C00);
                } else {
                    int color = (int) evaluator.evaluate(((float) animatedValue - maxNum / 2) / (maxNum / 2), 0xFFFF8C00, 0xFF00CED1);
                }
            }
        });
        objectAnimator.start();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);

        // Only EXACTLY takes the parent's size; AT_MOST and UNSPECIFIED both fall back to 300 ×
        // 400 dp, even when that exceeds an AT_MOST limit.
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            // Must be this size
            measuredWidth = widthSpecSize;
        } else {
            measuredWidth = dpToPx(300);
        }

        if (heightSpecMode == MeasureSpec.EXACTLY) {
            //Must be this size
            measuredHeight = heightSpecSize;
        } else {
            measuredHeight = dpToPx(400);
        }

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onDraw(Canvas aCanvas) {
        super.onDraw(aCanvas);
        // Radius is a quarter of the width, and the origin sits half the width across and a third
        // of the width down, so the height plays no part in placing the gauge.
        radius = getMeasuredWidth() / 4;

        aCanvas.save();
        aCanvas.translate(measuredWidth / 2, measuredWidth / 3);

        //Background Track
        aCanvas.save();
        trackPaint.setAlpha(64);
        trackPaint.setStrokeWidth(arcStrokeWidth);
        aCanvas.drawArc(new RectF(-radius, -radius, radius, radius), startAngle, sweepAngle, false, trackPaint);

        trackPaint.setStrokeWidth(progressStrokeWidth);
        int defaultPadding = dpToPx(10);
        aCanvas.drawArc(new RectF(-radius - defaultPadding, -radius - defaultPadding, radius + defaultPadding, radius + defaultPadding), startAngle, sweepAngle, false, trackPaint);
        aCanvas.restore();

        // draw Scale text arc
        drawScale(aCanvas);

        aCanvas.save();
        progressPaint.setStyle(Paint.Style.STROKE);
        //draw gradient progress
        int stop = currentNum <= maxNum ? (int) ((float) currentNum / (float) maxNum * sweepAngle) : sweepAngle;

        progressPaint.setStrokeWidth(progressStrokeWidth);
        SweepGradient sweepGradient = new SweepGradient(0, 0, gradientColors, null);
        progressPaint.setShader(sweepGradient);
        int sPadding = dpToPx(10);
        aCanvas.drawArc(new RectF(-radius - sPadding, -radius - sPadding, radius + sPadding, radius + sPadding), startAngle, stop, false, progressPaint);

        // The dot is placed in polar form on the outer ring at the progress end angle, so it rides
        // the tip of the progress arc; a start of 160 plus a stop of 110 gives 270, straight above
        // the centre.
        float cx = (float) ((radius + dpToPx(10)) * Math.cos(Math.toRadians(startAngle + stop)));
        float cy = (float) ((radius + dpToPx(10)) * Math.sin(Math.toRadians(startAngle + stop)));
        dotPaint.setStyle(Paint.Style.FILL);
        dotPaint.setColor(0xFFFFFFFF);
        BlurMaskFilter blurMaskFilter = new BlurMaskFilter(dpToPx(3), BlurMaskFilter.Blur.SOLID);
        dotPaint.setMaskFilter(blurMaskFilter);
        aCanvas.drawCircle(cx, cy, dpToPx(3), dotPaint);
        aCanvas.restore();

        aCanvas.save();
        // draw text
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(radius / 2);
        textPaint.setColor(0xFFFFFFFF);
        aCanvas.drawText(currentNum + "", -textPaint.measureText(currentNum + "") / 2, 0, textPaint);
        textPaint.setTextSize(radius / 6);

        StringBuilder currentLabel = new StringBuilder("信用");
        if (currentNum < maxNum * 1 / 5) {
            currentLabel.append(levelLabels[0]);
        } else if ((currentNum >= maxNum * 1 / 5 && currentNum < maxNum * 2 / 5)) {
            currentLabel.append(levelLabels[1]);
        } else if ((currentNum >= maxNum * 2 / 5 && currentNum < maxNum * 3 / 5)) {
            currentLabel.append(levelLabels[2]);
        } else if ((currentNum >= maxNum * 3 / 5 && currentNum < maxNum * 4 / 5)) {
            currentLabel.append(levelLabels[3]);
        } else if (currentNum >= maxNum * 4 / 5) {
            currentLabel.append(levelLabels[4]);
        }
        Rect bounds = new Rect();
        textPaint.setColor(0x66FFFFFF);
        String valueText = "商家信用分";
        textPaint.getTextBounds(valueText, 0, valueText.length(), bounds);
        // The caption is centred under the number using its text bounds, pushed down by a fixed 60
        // pixels that does not scale with density.
        aCanvas.drawText(valueText, -bounds.width() / 2, bounds.height() + 60, textPaint);

        aCanvas.restore();
        aCanvas.restore();

    }

    private void drawScale(Canvas aCanvas) {
        aCanvas.save();

        // Ticks are drawn pointing straight up, which is 270 degrees in drawArc terms; rotating by
        // startAngle minus 270 turns the first tick onto the arc's start, for example 160 - 270 =
        // -110.
        int scaleStart = startAngle - 270;
        float scaleSum = 30.0f;
        // Thirty equal steps give 31 ticks, about 7.33 degrees apart with the defaults; the rotate
        // at the end of each pass accumulates inside this save/restore pair.
        float per = sweepAngle / scaleSum;

        aCanvas.rotate(scaleStart);
        for (int i = 0; i <= scaleSum; i++) {
            // Every sixth tick (0, 6 … 30) is a longer major tick labelled maxNum × i / 30 in
            // integer arithmetic, which gives 0, 150, 300, 450, 600 and 750 for the default
            // maxNum.
            if (i % 6 == 0) {
                trackPaint.setStrokeWidth(dpToPx(2));
                trackPaint.setAlpha(112);
                aCanvas.drawLine(0, -radius - arcStrokeWidth / 2, 0, -radius + (arcStrokeWidth / 2) + dpToPx(1), trackPaint);
                drawLabel(aCanvas, "" + (maxNum * i) / (int) scaleSum, trackPaint);
            } else {
                trackPaint.setStrokeWidth(dpToPx(1));
                trackPaint.setAlpha(80);
                aCanvas.drawLine(0, -radius - arcStrokeWidth / 2, 0, -radius + (arcStrokeWidth / 2), trackPaint);
            }
            // Ticks 3, 9, 15, 21 and 27 lie midway between major ticks and map through (i - 3) / 6
            // to level labels 0 to 4, one label per fifth of the scale.
            if (i == 3 || i == 9 || i == 15 || i == 21 || i == 27) {
                trackPaint.setStrokeWidth(dpToPx(2));
                trackPaint.setAlpha(80);
                drawLabel(aCanvas, levelLabels[(i - 3) / 6], trackPaint);
            }
            aCanvas.rotate(per);
        }
        aCanvas.restore();
    }

    private void drawLabel(Canvas aCanvas, String aLabel, Paint aPaint) {
        // Text needs FILL, but trackPaint is shared with the arc and tick drawing, so its style is
        // set back to STROKE before returning.
        aPaint.setStyle(Paint.Style.FILL);
        aPaint.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics()));
        float textWidth = aPaint.measureText(aLabel);
        aCanvas.drawText(aLabel, -textWidth / 2, -radius + dpToPx(15), aPaint);
        aPaint.setStyle(Paint.Style.STROKE);
    }

    private int dpToPx(int aDp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, aDp, getResources().getDisplayMetrics());
    }
}
