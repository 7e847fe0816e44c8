/*
 * Turns single taps on RecyclerView children into AdapterView-style item clicks. A GestureDetector
 * decides whether the touch sequence is a single tap. When it is, the touched child's adapter
 * position and item id go to the listener, and the event is consumed.
 */
package com.velriro.lxq.manager.base.listener;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

public class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
    private AdapterView.OnItemClickListener listener;
    private GestureDetector gestureDetector;

    public RecyclerItemClickListener(Context context, AdapterView.OnItemClickListener listener) {
        this.listener = listener;
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Returning true makes gestureDetector.onTouchEvent report true on the up event of
                // a tap, which is the one case that fires a click.
                return true;
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        View child = rv.findChildViewUnder(e.getX(), e.getY());
        // The checks short-circuit, so the detector sees the event only when a child is under the
        // touch and a listener is set. Otherwise the touch is not intercepted.
        if (child != null && listener != null && gestureDetector.onTouchEvent(e)) {
            int position = rv.getChildAdapterPosition(child);
            // The AdapterView argument is null, so listeners must not use it. The position can be
            // RecyclerView.NO_POSITION (-1) if the child is being removed.
            listener.onItemClick(null, child, position, rv.getChildItemId(child));
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }
}
