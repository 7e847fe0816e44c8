/*
 * Lists the sort choices for the member list. Each SortBean's field key and direction are turned
 * into a readable label, and the row at the chosen index is coloured in the theme colour while all
 * others are black.
 */
package com.velriro.lxq.manager.module.member;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.velriro.lxq.manager.R;

import java.util.ArrayList;
import java.util.List;

public class SortAdapter extends BaseAdapter {
    private List<SortBean> list = new ArrayList<SortBean>();
    private Activity activity;
    /**
     * Position of the selected choice; it is set only in the constructor, so the highlight cannot
     * move within one adapter.
     */
    private int index;

    public SortAdapter(Activity activity, List<SortBean> list, int index) {
        this.activity = activity;
        this.list = list;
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
        // A new row is inflated on every call, and convertView is not reused.
        convertView = activity.getLayoutInflater().inflate(R.layout.listitem_text1, null);
        TextView textView = (TextView) convertView.findViewById(R.id.tv_text);
        String text = "";
        String order_type = list.get(position).getOrderType();
        int type = list.get(position).getSortType();
        // Sort type 0 gives the first wording of each pair and any other value the reverse; an
        // order type matching none of the three keys leaves the row blank.
        if (order_type.equals("add_time"))
            text = type == 0 ? "到店时间由近到远" : "到店时间由远到近";
        if (order_type.equals("pay_num"))
            text = type == 0 ? "到店次数由多到少" : "到店次数由少到多";
        if (order_type.equals("consume_sum"))
            text = type == 0 ? "消费金额由多到少" : "消费金额由少到多";
        if (position == index)
            textView.setTextColor(activity.getResources().getColor(R.color.home_theme_color));
        else
            textView.setTextColor(activity.getResources().getColor(R.color.black));
        textView.setText(text);
        return convertView;
    }

}
