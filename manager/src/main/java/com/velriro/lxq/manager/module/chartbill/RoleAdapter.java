/*
 * Lists cashier accounts as text rows, one per ChartBillCashierBean, in list order. The row at the
 * index given to the constructor is drawn in the theme color and every other row in black, marking
 * the selected choice.
 */
package com.velriro.lxq.manager.module.chartbill;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.ArrayList;
import java.util.List;

public class RoleAdapter extends BaseAdapter {
    private int index;
    private Activity activity;
    private List<ChartBillCashierBean> list = new ArrayList<>();

    public RoleAdapter(Activity activity, List<ChartBillCashierBean> list, int index) {
        this.activity = activity;
        this.list = list;
        // The selected position is fixed when the adapter is built. An index outside 0 to count-1,
        // such as -1, leaves every row black.
        this.index = index;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated for each call; convertView is not reused.
        View view = activity.getLayoutInflater().inflate(R.layout.listitem_text2, null);
        TextView tv_text = (TextView) view.findViewById(R.id.tv_text);
        if (position == index) {
            tv_text.setTextColor(activity.getResources().getColor(R.color.home_theme_color));
        } else {
            tv_text.setTextColor(activity.getResources().getColor(R.color.black));
        }
        // Shows realName, and falls back to phone when realName is null or empty.
        tv_text.setText(TextUtils.isEmpty(list.get(position).getRealName()) ? list.get(position).getPhone() : list.get(position).getRealName());
        return view;
    }
}
