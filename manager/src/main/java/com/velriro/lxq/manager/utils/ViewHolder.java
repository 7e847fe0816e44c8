/*
 * Caches child-view lookups for one item view. It stores itself in that view's tag so a recycled
 * view can hand back its holder.
 */
package com.velriro.lxq.manager.utils;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

public class ViewHolder {

    public final View itemView;
    private final SparseArray<View> views = new SparseArray<>();

    public ViewHolder(View itemView) {
        this.itemView = itemView;
        itemView.setTag(this);
    }

    public <T extends View> T getView(int viewId, ViewGroup.LayoutParams params) {
        // Each id is searched once, and later calls read the SparseArray.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // Non-null params are applied on every call, not only on the first lookup.
        if (params != null) {
            view.setLayoutParams(params);
        }
        // The cast is unchecked: a T that differs from the real view class fails where the caller
        // assigns the result.
        return (T) view;
    }

    public <T extends View> T findViewById(int viewId, ViewGroup.LayoutParams params) {
        return getView(viewId, params);
    }
}
