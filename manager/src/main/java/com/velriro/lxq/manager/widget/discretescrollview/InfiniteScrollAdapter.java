/*
 * Wraps another adapter so a list of more than one item scrolls without end. It reports
 * Integer.MAX_VALUE positions and maps each one back onto the wrapped list by modulo. On attach it
 * jumps to a large position that maps to real item 0, leaving room to scroll both ways. The
 * wrapped adapter creates and binds every holder.
 */
package com.velriro.lxq.manager.widget.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    public final RecyclerView.Adapter<T> wrappedAdapter;
    public int centerOffset;
    public DiscreteScrollView.ScrollLayoutManager layoutManager;

    public InfiniteScrollAdapter(RecyclerView.Adapter<T> wrappedAdapter) {
        this.wrappedAdapter = wrappedAdapter;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // This cast and the one below require the host to be a DiscreteScrollView; any other host
        // throws ClassCastException.
        layoutManager = (DiscreteScrollView.ScrollLayoutManager) recyclerView.getLayoutManager();
        int count = wrappedAdapter.getItemCount();
        // Largest multiple of count not above MAX_VALUE / 2, so this position maps to real item 0.
        // For count 4: 1073741823 - 3 = 1073741820. The count is read only here, so a later change
        // in the wrapped list's size does not move the offset.
        centerOffset = count > 1 ? Integer.MAX_VALUE / 2 - (Integer.MAX_VALUE / 2) % count : 0;
        recyclerView.scrollToPosition(centerOffset);
        ((DiscreteScrollView) recyclerView).notifyCurrentItemChanged(centerOffset);
    }

    public int getRealPosition(int position) {
        int count = wrappedAdapter.getItemCount();
        // Adding count before the second modulo keeps the result non-negative for positions before
        // centerOffset. With count 4 and offset 1073741820, position 1073741819 gives (-1 % 4 + 4)
        // % 4 = 3, the last real item.
        return count == 0 ? 0 : ((position - centerOffset) % count + count) % count;
    }

    @Override
    public int getItemCount() {
        int count = wrappedAdapter.getItemCount();
        // With zero or one item the list is passed through as is and scrolling ends normally.
        return count > 1 ? Integer.MAX_VALUE : count;
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrappedAdapter.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrappedAdapter.onBindViewHolder(holder, getRealPosition(position));
    }
}
