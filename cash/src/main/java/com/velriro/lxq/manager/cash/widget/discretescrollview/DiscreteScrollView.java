/*
 * Horizontal RecyclerView that pages one item at a time and reports which item sits in the centre.
 * The constructor sets up a horizontal LinearLayoutManager and a PagerSnapHelper. onScrolled
 * passes each child's offset from the centre to an optional ScaleTransformer, and
 * onScrollStateChanged reports the snapped item once scrolling stops. When the adapter is an
 * InfiniteScrollAdapter, the adapter keeps a back reference and calls scrollToItem after its data
 * changes, which refreshes dataSize and also informs the listeners.
 */
package com.velriro.lxq.manager.cash.widget.discretescrollview;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 横向逐项翻页的列表，停下时把居中条目的位置告诉监听者
 */
public class DiscreteScrollView extends RecyclerView {
    private final List<OnItemChangedListener> listeners = new ArrayList<>();
    private final LinearLayoutManager layoutManager;
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private ScaleTransformer transformer;
    private int dataSize;
    /**
     * Adapter position last reported to listeners, starting at 0; it keeps a stop on the same item
     * from being reported twice.
     */
    private int current;

    public interface OnItemChangedListener<T extends ViewHolder> {
        void onCurrentItemChanged(@Nullable T viewHolder, int adapterPosition);
    }

    public DiscreteScrollView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        layoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        setLayoutManager(layoutManager);
        snapHelper.attachToRecyclerView(this);
    }

    public void addOnItemChangedListener(OnItemChangedListener<?> listener) {
        listeners.add(listener);
    }

    public void setItemTransformer(ScaleTransformer transformer) {
        this.transformer = transformer;
    }

    public void setDataSize(int dataSize) {
        this.dataSize = dataSize;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // The back reference lets the adapter call the package-private scrollToItem when its data
        // changes.
        if (adapter instanceof InfiniteScrollAdapter) {
            ((InfiniteScrollAdapter) adapter).view = this;
        }
    }

    void scrollToItem(int position) {
        // With an InfiniteScrollAdapter the count comes from the wrapped adapter; otherwise the
        // value from setDataSize is kept.
        dataSize = getAdapter() instanceof InfiniteScrollAdapter ? ((InfiniteScrollAdapter) getAdapter()).realCount() : dataSize;
        scrollToPosition(position);
        notifyCurrent(position);
    }

    private void notifyCurrent(int position) {
        current = position;
        for (OnItemChangedListener listener : listeners) {
            // The holder may be null when the item is not laid out yet, e.g. right after
            // scrollToPosition, which only requests a layout.
            listener.onCurrentItemChanged(findViewHolderForAdapterPosition(position), position);
        }
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (transformer == null) return;
        float center = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float childCenter = (child.getLeft() + child.getRight()) / 2f;
            // Offset measured in item widths: a 300 px wide item whose centre is 150 px right of
            // the middle gets 0.5. Math.max keeps a zero-width child from dividing by zero.
            transformer.transformItem(child, (childCenter - center) / Math.max(1, child.getWidth()));
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Only a finished scroll counts. Nothing is reported while dataSize is 0, its start value
        // until setDataSize or scrollToItem sets it.
        if (state != SCROLL_STATE_IDLE || dataSize == 0) return;
        View centred = snapHelper.findSnapView(layoutManager);
        int position = centred == null ? NO_POSITION : layoutManager.getPosition(centred);
        if (position != NO_POSITION && position != current) {
            notifyCurrent(position);
        }
    }
}
