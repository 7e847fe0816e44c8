/*
 * Wraps a RecyclerView so that it swaps visibility with a separate placeholder view. Whenever the
 * attached adapter reports a change, insertion or removal, the item count decides which of the two
 * is shown. setAdapter moves one shared observer from the old adapter to the new one and syncs the
 * state at once, while setEmptyView supplies the placeholder.
 */
package com.velriro.lxq.manager.exteranal.customrecyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

/**
 * 自定义recyclerview 显示无数据状态
 */

public class RecyclerViewEmptySupport extends RecyclerView {
    private View emptyView;
    private ArrayList<View> headerViews = new ArrayList<>();
    private ArrayList<View> footerViews = new ArrayList<>();

    /**
     * One observer instance is shared across adapters, so setAdapter can unregister exactly the
     * object it registered earlier.
     */
    private AdapterDataObserver dataObserver = new AdapterDataObserver() {
        @Override
        public final void onChanged() {
            updateEmptyView();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            super.onItemRangeInserted(positionStart, itemCount);
            updateEmptyView();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            super.onItemRangeRemoved(positionStart, itemCount);
            updateEmptyView();
        }
    };

    public RecyclerViewEmptySupport(Context context) {
        super(context);
    }


    public RecyclerViewEmptySupport(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewEmptySupport(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Does nothing until both an adapter and a placeholder are present, and otherwise decides
     * purely on whether getItemCount() is zero.
     */
    public final void updateEmptyView() {
        Adapter adapter = getAdapter();
        if (adapter != null && emptyView != null) {
            if (adapter.getItemCount() == 0) {
                //如果没有数据
                emptyView.setVisibility(VISIBLE);
                setVisibility(GONE);
            } else {
                //显示RecyclerView 隐藏 空数据时的视图
                emptyView.setVisibility(GONE);
                setVisibility(VISIBLE);
            }
        }
    }

    @Override
    public void setAdapter(Adapter adapter) {
        // Detaching the observer from the previous adapter keeps that adapter's later
        // notifications from toggling this view.
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
            // Runs the check immediately so the starting visibility matches the new adapter's
            // count without waiting for a notification.
            this.dataObserver.onChanged();
        }
    }

    /**
     * Only stores the view and changes no visibility here, so it takes effect on the next adapter
     * notification, setAdapter call or explicit updateEmptyView call.
     */
    public void setEmptyView(View view) {
        this.emptyView = view;
    }
}
