// Stand-in for Android-PickerView 3.2's TimePickerView: year..second wheels as the type asks, within a range; returnData hands the chosen date to the listener.
package com.bigkoo.pickerview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.view.BasePickerView;
import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};
    private final Builder builder;
    private final WheelView[] wheels = new WheelView[6];

    private TimePickerView(Builder b) {
        super(b.context, b.isDialog);
        builder = b;
        Calendar date = b.date != null ? b.date : Calendar.getInstance();
        int startYear = b.startDate != null ? b.startDate.get(Calendar.YEAR) : 1900;
        int endYear = b.endDate != null ? b.endDate.get(Calendar.YEAR) : 2100;
        // Only the year wheel follows the range in this stub; months, days and times always span
        // their full ranges, whereas the library also narrows them in the first and last year of
        // the range.
        int[][] ranges = {{startYear, endYear}, {1, 12}, {1, 31}, {0, 23}, {0, 59}, {0, 59}};
        PickerConfig config = new PickerConfig();
        if (b.textColorCenter != 0) {
            config.mWheelTVSelectorColor = b.textColorCenter;
        }
        LinearLayout row = new LinearLayout(context);
        for (int i = 0; i < 6; i++) {
            if (b.type[i]) {
                NumericWheelAdapter adapter = new NumericWheelAdapter(context, ranges[i][0], ranges[i][1], 1, "");
                adapter.setConfig(config);
                WheelView w = new WheelView(context);
                w.setTag(adapter);
                w.setViewAdapter(adapter);
                w.setCurrentItem(date.get(FIELDS[i]) + (i == 1 ? 1 : 0) - ranges[i][0]);
                row.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
                wheels[i] = w;
                w.setOnChangedListener(this::updateDays);
            }
        }
        updateDays();
        setContent(b.layoutRes, b.customListener, "timepicker", row);
    }

    private void updateDays() {
        if (wheels[2] != null) {
            Calendar c = selected();
            c.set(Calendar.DAY_OF_MONTH, 1);
            ((NumericWheelAdapter) wheels[2].getTag()).setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
        }
    }

    private Calendar selected() {
        Calendar c = (Calendar) (builder.date != null ? builder.date.clone() : Calendar.getInstance());
        c.set(Calendar.MILLISECOND, 0);
        for (int i = 0; i < 6; i++) {
            if (wheels[i] != null) {
                int v = ((NumericWheelAdapter) wheels[i].getTag()).getValue(wheels[i].getCurrentItem());
                if (i == 2) {
                    c.set(FIELDS[i], 1);
                    v = Math.min(v, c.getActualMaximum(Calendar.DAY_OF_MONTH));
                }
                c.set(FIELDS[i], i == 1 ? v - 1 : v);
            }
        }
        return c;
    }

    public void returnData() {
        Calendar c = selected();
        if (builder.startDate != null && c.before(builder.startDate)) {
            c = builder.startDate;
        } else if (builder.endDate != null && c.after(builder.endDate)) {
            c = builder.endDate;
        }
        if (builder.listener != null) {
            // The view passed is always null in this stub, unlike the library, which passes the
            // view that was clicked.
            builder.listener.onTimeSelect(c.getTime(), null);
        }
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private int layoutRes, textColorCenter;
        private CustomListener customListener;
        private Calendar date, startDate, endDate;
        private boolean[] type = {true, true, true, true, true, true};
        private boolean isDialog, isCenterLabel = true;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setLayoutRes(int res, CustomListener customListener) {
            layoutRes = res;
            this.customListener = customListener;
            return this;
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        /**
         * Stored but never read in this stub, unlike the library, where it decides whether unit
         * labels show only on the selected row.
         */
        public Builder isCenterLabel(boolean isCenterLabel) {
            this.isCenterLabel = isCenterLabel;
            return this;
        }

        public Builder setTextColorCenter(int color) {
            textColorCenter = color;
            return this;
        }

        public Builder isDialog(boolean isDialog) {
            this.isDialog = isDialog;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
