/*
 * A TextView for animated numbers. Public fields hold the target, the start value, the duration in
 * milliseconds and the number type. The two nested listeners write each animated value as text,
 * either as an integer or with two decimals, and reset playState to 0 on the last frame.
 */
package com.velriro.lxq.manager.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;

/**
 * 数字滚动增长的TextView
 */
public class RiseNumberTextView extends TextView {

    /**
     * Set back to 0 by either listener once an animation ends.
     */
    public int playState = 0;
    public float number;
    public float fromNumber;
    public long duration = 1500;
    public int numberType = 2;

    public RiseNumberTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public static int digitCount(int x) {
        // Counts the digits of the absolute value, so -123 gives 3 and 0 gives 1.
        return String.valueOf(Math.abs(x)).length();
    }

    public static class IntUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final RiseNumberTextView view;

        public IntUpdateListener(RiseNumberTextView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Writes the animated value as it is, for example 42.
            view.setText(animation.getAnimatedValue().toString());
            // A fraction of 1 marks the last frame.
            if (animation.getAnimatedFraction() >= 1) view.playState = 0;
        }
    }

    public static class FloatUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final RiseNumberTextView view;

        public FloatUpdateListener(RiseNumberTextView view) {
            this.view = view;
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // "##0.00" keeps at least one integer digit and exactly two decimals, so 0.5 shows as
            // 0.50 and 3.14159 as 3.14.
            view.setText(new DecimalFormat("##0.00").format(animation.getAnimatedValue()));
            if (animation.getAnimatedFraction() >= 1) view.playState = 0;
        }
    }
}
