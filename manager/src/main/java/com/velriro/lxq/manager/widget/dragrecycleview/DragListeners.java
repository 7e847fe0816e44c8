/*
 * Holds the optional callback that DragHelper calls with the RecyclerView after each drag ends.
 */
package com.velriro.lxq.manager.widget.dragrecycleview;

import android.support.v7.widget.RecyclerView;

public class DragListeners {
    public Refresh refreshListener;

    public interface Refresh {
        void refresh(RecyclerView recyclerView);
    }
}
