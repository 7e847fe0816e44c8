/*
 * Wraps an adapter so that its items repeat across Integer.MAX_VALUE positions, which lets the
 * list scroll without end in both directions. Every position is mapped back to the wrapped adapter
 * by taking it modulo the real count, and view types and binding go through that mapping. When the
 * wrapped adapter reports a full change, this adapter forwards it and, if a DiscreteScrollView is
 * attached, moves that view to the copy of real item 0 nearest the middle.
 */
package com.velriro.lxq.manager.cash.widget.discretescrollview;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 把列表首尾相接的适配器：位置从中间开始，实际位置对条目数取余
 */
public class InfiniteScrollAdapter<T extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<T> {
    private static final int CENTER = Integer.MAX_VALUE / 2;
    private final RecyclerView.Adapter<T> wrapped;
    DiscreteScrollView view;

    public static <T extends RecyclerView.ViewHolder> InfiniteScrollAdapter<T> wrap(RecyclerView.Adapter<T> adapter) {
        return new InfiniteScrollAdapter<>(adapter);
    }

    private InfiniteScrollAdapter(RecyclerView.Adapter<T> wrapped) {
        this.wrapped = wrapped;
        wrapped.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                notifyDataSetChanged();
                if (view != null && realCount() > 0) {
                    view.scrollToItem(getClosestPosition(0));
                }
            }
        });
    }

    int realCount() {
        return wrapped.getItemCount();
    }

    public int getRealPosition(int position) {
        return realCount() == 0 ? 0 : position % realCount();
    }

    /**
     * 离起点最近的、实际位置为realPosition的位置
     */
    public int getClosestPosition(int realPosition) {
        // E.g. with 3 items: CENTER is 1073741823, which is 0 mod 3, so real position 1 maps to
        // 1073741824.
        return realCount() == 0 ? 0 : CENTER - CENTER % realCount() + realPosition;
    }

    @Override
    public int getItemCount() {
        return realCount() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(getRealPosition(position));
    }

    @Override
    public T onCreateViewHolder(ViewGroup parent, int viewType) {
        return wrapped.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(T holder, int position) {
        wrapped.onBindViewHolder(holder, getRealPosition(position));
    }
}
