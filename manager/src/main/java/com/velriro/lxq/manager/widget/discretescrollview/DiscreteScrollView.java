/*
 * A RecyclerView that lays items out in one line, snaps one item to the centre after scrolling,
 * and scales items by their distance from that centre. Its own scroll listener drives this. Each
 * scroll step reapplies the transformer to the visible children. When scrolling stops, the
 * listener finds the snapped view and records its adapter position in the layout manager's
 * currentPosition, then reports it to the registered ScrollListeners. The layout starts horizontal
 * until setOrientation changes it, and InfiniteScrollAdapter calls notifyCurrentItemChanged once
 * on attach to report the starting item.
 */
package com.velriro.lxq.manager.widget.discretescrollview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import com.velriro.lxq.manager.widget.discretescrollview.transform.ScaleTransformerBuilder;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    /**
     * Public list that callers add to directly; each listener gets every scroll-state change plus
     * each settled centre position.
     */
    public final List<ScrollListener> scrollListeners = new ArrayList<>();
    private final ScrollLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformerBuilder.ScaleTransformer transformer;
    private int dataSize;

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new ScrollLayoutManager(context);
        setLayoutManager(layoutManager);
        // The snap helper makes scrolling settle with one child centred, which the idle handler
        // relies on to find the current item.
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                for (ScrollListener l : scrollListeners) {
                    l.onScrollStateChanged(newState);
                }
                // The current item is reported only on idle, so it is reported once per settled
                // scroll rather than on every frame.
                if (newState == SCROLL_STATE_IDLE) {
                    View center = snapHelper.findSnapView(layoutManager);
                    // findSnapView gives null when no children are laid out, and a view being
                    // removed has NO_POSITION; both cases skip the report.
                    if (center != null && getChildAdapterPosition(center) != NO_POSITION) {
                        notifyCurrentItemChanged(getChildAdapterPosition(center));
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }
        });
    }

    public void setOrientation(com.velriro.lxq.manager.widget.discretescrollview.Orientation orientation) {
        // Maps the package enum onto RecyclerView's constants, and any value other than HORIZONTAL
        // becomes VERTICAL.
        layoutManager.setOrientation(orientation == com.velriro.lxq.manager.widget.discretescrollview.Orientation.HORIZONTAL ? HORIZONTAL : VERTICAL);
    }

    public void setItemTransformer(ScaleTransformerBuilder.ScaleTransformer transformer) {
        this.transformer = transformer;
        // Applied at once so children already on screen are scaled without waiting for a scroll.
        applyTransformer();
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    public int getDataSize() {
        return dataSize;
    }

    void notifyCurrentItemChanged(int position) {
        // Written before the listeners run, so they can read the new value from the layout
        // manager.
        layoutManager.currentPosition = position;
        for (ScrollListener l : scrollListeners) {
            l.onCurrentItemChanged(position);
        }
    }

    private void applyTransformer() {
        if (transformer == null) {
            return;
        }
        boolean vertical = layoutManager.getOrientation() == VERTICAL;
        float center = (vertical ? getHeight() : getWidth()) / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Clamped to 1 so an unmeasured child with size 0 does not divide by zero.
            float width = Math.max(1, vertical ? child.getHeight() : child.getWidth());
            // Offset of the child's centre from the view's centre, in units of the child's own
            // size: a 200px child at left 300 in a 600px-wide view gives (300 + 100 - 300) / 200 =
            // 0.5.
            transformer.transformItem(child, ((vertical ? child.getTop() : child.getLeft()) + width / 2f - center) / width);
        }
    }

    public interface ScrollListener {
        void onScrollStateChanged(int scrollState);

        void onCurrentItemChanged(int position);
    }

    public static class ScrollLayoutManager extends LinearLayoutManager {
        /**
         * Last position passed to notifyCurrentItemChanged, and 0 before the first call.
         */
        public int currentPosition;

        ScrollLayoutManager(Context context) {
            super(context, HORIZONTAL, false);
        }
    }
}
