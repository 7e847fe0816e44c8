/*
 * ItemTouchHelper callback that lets the photo grid be reordered by dragging in any direction,
 * with swiping turned off. Each move swaps two entries in the adapter's own list and announces the
 * move, so the list order matches the shown order. The add-button entry can be neither picked up
 * nor used as a drop target. Drag start and end are forwarded to an optional DragStateCallback set
 * through DragItemHelper.
 */
package com.velriro.lxq.manager.cash.widget.dragrecycleview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;

/**
 * 长按拖动交换图片位置，添加按钮不参与
 */
public class DragItemCallback extends ItemTouchHelper.Callback {
    private final AdapterDragRecycleView<?> adapter;
    DragStateCallback stateCallback;

    public interface DragStateCallback {
        void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState);

        void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);
    }

    public DragItemCallback(AdapterDragRecycleView<?> adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        if (adapter.getItem(viewHolder.getAdapterPosition()).isAddBtn()) {
            return 0;
        }
        // Swipe flags are 0, so ItemTouchHelper never starts a swipe and onSwiped stays empty.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
        int a = from.getAdapterPosition(), b = to.getAdapterPosition();
        if (adapter.getItem(b).isAddBtn()) {
            return false;
        }
        // Swapping the data and then calling notifyItemMoved keeps the list and the views in step
        // during the drag.
        Collections.swap(adapter.getData(), a, b);
        adapter.notifyItemMoved(a, b);
        return true;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
        if (stateCallback != null) {
            stateCallback.onSelectedChanged(viewHolder, actionState);
        }
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        if (stateCallback != null) {
            stateCallback.clearView(recyclerView, viewHolder);
        }
    }
}
