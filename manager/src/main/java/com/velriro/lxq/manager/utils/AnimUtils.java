/*
 * Builds a 200 ms ValueAnimator that resizes a view's layout height on each frame, for expand and
 * collapse effects.
 */
package com.velriro.lxq.manager.utils;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewGroup;

/**
 * 高度变化动画
 */
public class AnimUtils {

    /**
     * The animator is returned unstarted, so the caller must call start(). The view must already
     * have LayoutParams, which the listener edits in place.
     */
    public static ValueAnimator createHeightAnimator(final View view, int from, int to) {
        ValueAnimator animator = ValueAnimator.ofInt(from, to);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (Integer) animation.getAnimatedValue();
                // Setting the params again is what triggers a relayout after the height field is
                // changed.
                view.setLayoutParams(params);
            }
        });
        animator.setDuration(200);
        return animator;
    }
}
