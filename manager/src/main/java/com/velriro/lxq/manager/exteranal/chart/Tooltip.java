/*
 * A RelativeLayout tooltip with a label and show and hide animators. setOn records whether it is
 * shown, and setEventListener keeps a chart listener. EndActionListener runs a given action once
 * an animation ends.
 */
package com.velriro.lxq.manager.exteranal.chart;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class Tooltip extends RelativeLayout {

    /**
     * Changed only through setOn; showing or hiding the view does not update it.
     */
    boolean shown;
    TextView label;
    ObjectAnimator showAnimator;
    ObjectAnimator hideAnimator;
    private ChartEventListener eventListener;

    public Tooltip(Context context) {
        super(context);
    }

    /**
     * Set {@link ChartEventListener}
     *
     * @param eventListener the {@link ChartEventListener}
     */
    public void setEventListener(ChartEventListener eventListener) {
        this.eventListener = eventListener;
    }


    void setOn(boolean on) {
        this.shown = on;
    }

    /**
     * Only onAnimationEnd does anything. Because Animator.cancel also calls onAnimationEnd, the
     * action runs for a cancelled animation too.
     */
    static final class EndActionListener implements Animator.AnimatorListener {
        final Tooltip tooltip;
        final Runnable action;

        EndActionListener(Tooltip tooltip, Runnable action) {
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
}
