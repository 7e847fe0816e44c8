/*
 * Shows one icon per entry of a list of drawable resource ids in a grid, inflating one shared item
 * layout and reusing recycled views. Count, item and id all come from the list position.
 */
package com.velriro.lxq.manager.module.receipt.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.velriro.lxq.manager.R;

import java.util.List;

/**
 * 键盘右侧的删除键和加号键
 */
public class GridViewRightAdapter extends BaseAdapter {

    private List<Integer> images;
    private Activity activity;

    public GridViewRightAdapter(List<Integer> images, Activity activity) {
        this.images = images;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return images.size();
    }

    @Override
    public Object getItem(int position) {
        return images.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Passing the parent with false applies the grid's layout params without attaching the
            // view, since the grid attaches it.
            convertView = activity.getLayoutInflater().inflate(R.layout.gridview_receipt_icon, parent, false);
        }
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(images.get(position));
        return convertView;
    }
}
