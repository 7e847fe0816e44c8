/*
 * Builds a 200 ms animator that drives a layout's height for dropdown expand and collapse.
 */
package com.velriro.lxq.manager.cash.util;

import android.animation.ValueAnimator;
import android.view.ViewGroup;
import android.widget.LinearLayout;

/**
 * 下拉展开、收起动画
 */
public class AnimatorUtil {

    /**
     * 高度从start变到end的动画，由调用者start
     */
    public static ValueAnimator createDropAnim(final LinearLayout view, int start, int end) {
        // Each frame writes the animated int straight into layoutParams.height, so start and end
        // are pixel heights; for example, 0 to 300 expands the view to 300 px.
        ValueAnimator animator = ValueAnimator.ofInt(start, end);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // setLayoutParams is called again so that the new height triggers a relayout.
                ViewGroup.LayoutParams params = view.getLayoutParams();
                params.height = (int) animation.getAnimatedValue();
                view.setLayoutParams(params);
            }
        });
        return animator;
    }
}
