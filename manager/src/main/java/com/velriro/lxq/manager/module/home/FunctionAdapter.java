/*
 * Shows FunctionItem entries in a RecyclerView, with one inflated grid cell per item that displays
 * its name and icon. setData replaces the list and redraws everything, and getItem gives callers a
 * bounds-checked way to read an entry by position.
 */
package com.velriro.lxq.manager.module.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.ArrayList;
import java.util.List;

public class FunctionAdapter extends RecyclerView.Adapter<FunctionAdapter.ItemViewHolder> {
    private Context context;
    /**
     * Starts empty, so getItemCount returns 0 before setData is called.
     */
    private List<FunctionItem> items = new ArrayList<>();

    public FunctionAdapter(Context context) {
        this.context = context;
    }

    /**
     * Keeps the given list itself, not a copy. It must not be null, because getItemCount and
     * getItem call size on it.
     */
    public void setData(List<FunctionItem> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Returns null instead of throwing when out of range. For example, with 3 items, positions -1
     * and 3 both give null.
     */
    public FunctionItem getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing parent with false gives the cell its layout params without attaching it, since
        // RecyclerView attaches it itself.
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.home_grid_item, parent, false));
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        FunctionItem item = items.get(position);
        holder.nameView.setText(item.name);
        holder.iconView.setImageResource(item.iconResId);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the icon and name views once per holder, so binding a recycled row does not search
     * the tree again.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;
        TextView nameView;

        ItemViewHolder(View view) {
            super(view);
            iconView = (ImageView) view.findViewById(R.id.iv_icon);
            nameView = (TextView) view.findViewById(R.id.tv_name);
        }
    }
}
