/*
 * Lets the user reorder a PhotoAdapter's tiles by dragging in any of four directions, with swiping
 * turned off. Each move swaps two entries in the adapter's list and notifies the adapter. When a
 * drag ends, the optional refresh callback in listeners receives the RecyclerView.
 */
package com.velriro.lxq.manager.widget.dragrecycleview;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;

import java.util.Collections;

public class DragHelper {
    public final DragListeners listeners = new DragListeners();

    public DragHelper(final RecyclerView recyclerView, final PhotoAdapter<?> adapter) {
        new ItemTouchHelper(new ItemTouchHelper.SimpleCallback(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT, 0) {
            @Override
            public boolean onMove(RecyclerView rv, RecyclerView.ViewHolder from, RecyclerView.ViewHolder to) {
                int a = from.getAdapterPosition(), b = to.getAdapterPosition();
                // The add-photo tile can neither be moved nor be a drop target, so it keeps its
                // place.
                if (adapter.getItem(a).isAddBtn() || adapter.getItem(b).isAddBtn()) {
                    return false;
                }
                // The backing list is swapped before notifying, so the data order matches the
                // moved views.
                Collections.swap(adapter.list, a, b);
                adapter.notifyItemMoved(a, b);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            }

            @Override
            public void clearView(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
                // clearView runs after the dragged item is released, so the refresh hook sees the
                // final order.
                super.clearView(rv, viewHolder);
                if (listeners.refreshListener != null) {
                    listeners.refreshListener.refresh(rv);
                }
            }
        }).attachToRecyclerView(recyclerView);
    }
}
