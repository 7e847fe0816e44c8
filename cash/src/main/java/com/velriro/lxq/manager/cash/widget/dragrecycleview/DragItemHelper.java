/*
 * Attaches drag reordering to a photo grid. The constructor creates the DragItemCallback and an
 * ItemTouchHelper bound to the RecyclerView, and setDragStateCallback can be called any time
 * afterwards to receive drag start and end.
 */
package com.velriro.lxq.manager.cash.widget.dragrecycleview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

/**
 * 给图片格子装上拖动排序
 */
public class DragItemHelper {
    private final DragItemCallback callback;

    public DragItemHelper(RecyclerView recyclerView, AdapterDragRecycleView<?> adapter) {
        callback = new DragItemCallback(adapter);
        new ItemTouchHelper(callback).attachToRecyclerView(recyclerView);
    }

    public void setDragStateCallback(DragItemCallback.DragStateCallback stateCallback) {
        callback.stateCallback = stateCallback;
    }
}
