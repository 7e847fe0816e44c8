/*
 * Builds a row of numeric wheels for year, month, day, hour, minute and second, shows that row
 * inside the caller's FrameLayout, and turns the wheel positions back into a date. The Builder
 * collects the range, the starting date and which fields to show. The constructor makes one wheel
 * per shown field and sets it from the starting date. confirmSelection reads the wheels, clamps
 * the result to the range and hands it to the listener. setRange must be called before build, and
 * decorView must be set before show.
 */
package com.velriro.lxq.manager.widget;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;

/**
 * 日期滚轮，嵌在弹框的 decorView 里；confirmSelection 回传选中的日期（限定在范围内）
 */
public class TimePickerDialog {
    /**
     * Calendar field for each wheel slot; index i here matches wheels[i], showFields[i] and the
     * ranges rows in the constructor.
     */
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final WheelView[] wheels = new WheelView[6];
    private final LinearLayout row;

    private TimePickerDialog(Builder b) {
        builder = b;
        Calendar date = b.selectedDate != null ? b.selectedDate : Calendar.getInstance();
        // Only the year wheel follows the range; the day wheel always offers 1 to 31, and
        // confirmSelection trims it to the chosen month.
        int[][] ranges = {{b.startDate.get(Calendar.YEAR), b.endDate.get(Calendar.YEAR)}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        PickerConfig config = new PickerConfig();
        config.mWheelTVSelectorColor = b.selectedTextColor;
        row = new LinearLayout(b.activity);
        for (int i = 0; i < 6; i++) {
            if (b.showFields[i]) {
                NumericWheelAdapter adapter = new NumericWheelAdapter(b.activity, ranges[i][0], ranges[i][1], 1, "");
                adapter.setConfig(config);
                WheelView w = new WheelView(b.activity);
                // The adapter is kept as the tag so confirmSelection can turn a wheel position
                // back into its value.
                w.setTag(adapter);
                w.setViewAdapter(adapter);
                w.setCyclic(false);
                // Calendar months run 0 to 11 while the wheel shows 1 to 12, hence the +1 for slot
                // 1. Subtracting the range start gives the item index: year 2024 in a 2020 to 2030
                // range is item 4.
                w.setCurrentItem(date.get(FIELDS[i]) + (i == 1 ? 1 : 0) - ranges[i][0]);
                row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels[i] = w;
            }
        }
    }

    public void show() {
        // Clearing first lets show run again, because the row is detached before it is added back.
        builder.decorView.removeAllViews();
        builder.decorView.addView(row);
        if (builder.customListener != null) {
            builder.customListener.customLayout(builder.decorView);
        }
    }

    public void confirmSelection() {
        // Fields whose wheel is hidden keep their value from a copy of selectedDate, or from the
        // current time, so the caller's calendar is not changed.
        Calendar c = (Calendar) (builder.selectedDate != null ? builder.selectedDate.clone() : Calendar.getInstance());
        // Setting day 1 first stops the month change from overflowing: 31 January moved to
        // February would otherwise roll into March. With the day wheel hidden, the day stays 1.
        c.set(Calendar.DAY_OF_MONTH, 1);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int v = ((NumericWheelAdapter) wheels[i].getTag()).getValue(wheels[i].getCurrentItem());
                // Year and month are set before the day, so getActualMaximum sees the chosen
                // month; 31 picked in February 2023 becomes 28.
                c.set(FIELDS[i], i == 1 ? v - 1 : i == 2 ? Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH)) : v);
            }
        }
        // A pick outside the range is replaced by the bound itself, the same Calendar object given
        // to setRange.
        if (c.before(builder.startDate)) {
            c = builder.startDate;
        } else if (c.after(builder.endDate)) {
            c = builder.endDate;
        }
        builder.listener.onTimeSelect(c.getTime());
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    public static class Builder {
        private final Activity activity;
        private final OnTimeSelectListener listener;
        private Calendar startDate, endDate;
        private CustomListener customListener;
        public Calendar selectedDate;
        public FrameLayout decorView;
        public boolean[] showFields = {true, true, true, true, true, true};
        public boolean isDialog;
        public int selectedTextColor = 0xFF404040;

        public Builder(Activity activity, OnTimeSelectListener listener) {
            this.activity = activity;
            this.listener = listener;
        }

        public Builder setRange(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setCustomListener(CustomListener customListener) {
            this.customListener = customListener;
            return this;
        }

        public TimePickerDialog build() {
            return new TimePickerDialog(this);
        }
    }
}
