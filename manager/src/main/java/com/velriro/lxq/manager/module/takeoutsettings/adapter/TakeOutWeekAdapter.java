/*
 * Lets the user tick weekdays, with one checkbox row per WeekBean. The type field of each bean
 * stores the choice, "1" for ticked and "0" for not ticked, so the caller reads the result
 * straight from the list it passed in.
 */
package com.velriro.lxq.manager.module.takeoutsettings.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.velriro.lxq.manager.R;
import com.velriro.lxq.manager.module.takeoutsettings.bean.WeekBean;

import java.util.List;

public class TakeOutWeekAdapter extends BaseAdapter {

    private Activity activity;
    private List<WeekBean> weekBeen;

    public TakeOutWeekAdapter(Activity activity,List<WeekBean> weekBeen) {
        this.activity = activity;
        this.weekBeen = weekBeen;
    }

    @Override
    public int getCount() {
        return weekBeen.size();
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
        View view = activity.getLayoutInflater().inflate(R.layout.listview_week,null);
        CheckBox checkBox = view.findViewById(R.id.cb_week);
        TextView tvWeek= view.findViewById(R.id.tv_week);
        tvWeek.setText(weekBeen.get(position).getName());
        // Only the exact string "1" counts as ticked. The box is set before the listener is
        // attached, so binding a row does not write back into the bean.
        checkBox.setChecked("1".equals(weekBeen.get(position).getType()));
        // Captures this row's position, so each toggle updates only its own bean.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                weekBeen.get(position).setType(isChecked ? "1" : "0");
            }
        });
        LinearLayout llWeek = view.findViewById(R.id.ll_week);

        // A tap anywhere on the row toggles the checkbox, which in turn triggers the listener
        // above to update the bean.
        llWeek.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                checkBox.setChecked(!checkBox.isChecked());
            }
        });

        return view;
    }

}
