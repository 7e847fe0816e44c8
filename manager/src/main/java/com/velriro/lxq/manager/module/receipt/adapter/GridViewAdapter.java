/*
 * Fills a grid with one cell per string in the list, drawn from gridview_receipt_number with the
 * string in tv_number. Each item's id is its position.
 */
package com.velriro.lxq.manager.module.receipt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.List;

/**
 * 数字键盘
 */
public class GridViewAdapter extends BaseAdapter {

    private List<String> list;
    private Activity activity;

    public GridViewAdapter(List<String> list, Activity activity) {
        // The caller's list is kept as given, not copied, so changes to it show after the grid is
        // refreshed.
        this.list = list;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Recycled cells are reused, and only their text is reset for the new position.
        if (convertView == null) {
            convertView = activity.getLayoutInflater().inflate(R.layout.gridview_receipt_number, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.tv_number)).setText(list.get(position));
        return convertView;
    }
}
