// Stand-in for jzxiang TimePickerDialog's WheelViewAdapter: the items a WheelView shows.
package com.jzxiang.pickerview.adapters;

import android.database.DataSetObserver;

import com.jzxiang.pickerview.config.PickerConfig;

public interface WheelViewAdapter {
    int getItemsCount();

    CharSequence getItemText(int index);

    PickerConfig getConfig();

    void registerDataSetObserver(DataSetObserver observer);
}
