package com.velriro.lxq.manager.exteranal.chart;

import android.animation.Animator;

/**
 * Runs action when an animation ends. Android also calls onAnimationEnd after a cancel, so a
 * cancelled animation still runs it.
 */
final class Tooltip$1 implements Animator.AnimatorListener {
    final Tooltip tooltip;
    final Runnable action;

    Tooltip$1(Tooltip tooltip, Runnable action) {
        this.tooltip = tooltip;
        this.action = action;
    }

    @Override
    public final void onAnimationStart(Animator animator) {
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        this.action.run();
    }

    @Override
    public final void onAnimationCancel(Animator animator) {
    }

    @Override
    public final void onAnimationRepeat(Animator animator) {
    }
}
