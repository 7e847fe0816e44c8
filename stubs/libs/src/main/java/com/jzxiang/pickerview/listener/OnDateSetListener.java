// Stand-in for jzxiang TimePickerDialog's OnDateSetListener: told the chosen time by the picker fragment.
package com.jzxiang.pickerview.listener;

import android.support.v4.app.Fragment;

public interface OnDateSetListener {
    void onDateSet(Fragment timePickerView, long millseconds);
}
