// Stand-in for jzxiang TimePickerDialog: a bottom dialog fragment with date/time wheels that hands the chosen time to the config's OnDateSetListener.
package com.jzxiang.pickerview;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.NumericWheelAdapter;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.wheel.WheelView;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment implements View.OnClickListener {
    protected PickerConfig mPickerConfig;
    private final Calendar calendar = Calendar.getInstance();
    private WheelView year, month, day, hour, minute;
    private TextView cancel, sure;

    public static TimePickerDialog newInstance(PickerConfig config) {
        TimePickerDialog dialog = new TimePickerDialog();
        dialog.mPickerConfig = config;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(createView(getActivity()));
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private View createView(Context context) {
        PickerConfig c = mPickerConfig;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setBackgroundColor(c.mToolbarColor);
        cancel = text(context, toolbar, c.mCancelString, 0);
        text(context, toolbar, c.mTitleString, 1);
        sure = text(context, toolbar, c.mSureString, 0);
        root.addView(toolbar);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setBackgroundColor(c.mWheelBgColor);
        root.addView(wheels);

        calendar.setTimeInMillis(c.mCurrentMillseconds);
        Calendar min = Calendar.getInstance(), max = Calendar.getInstance();
        if (c.mMaxMillseconds > c.mMinMillseconds) {
            min.setTimeInMillis(c.mMinMillseconds);
            max.setTimeInMillis(c.mMaxMillseconds);
        } else {
            min.add(Calendar.YEAR, -50);
            max.add(Calendar.YEAR, 50);
        }
        // Only the hour-and-minute and year-month-day layouts are told apart; any other type shows
        // just year and month wheels, while the library gives each type its own set of wheels.
        if (c.mType != Type.HOURS_MINS) {
            year = wheel(context, wheels, min.get(Calendar.YEAR), max.get(Calendar.YEAR), 1, c.mYear, calendar.get(Calendar.YEAR));
            month = wheel(context, wheels, 1, 12, 1, c.mMonth, calendar.get(Calendar.MONTH) + 1);
            if (c.mType == Type.YEAR_MONTH_DAY) {
                day = wheel(context, wheels, 1, 31, 1, c.mDay, calendar.get(Calendar.DAY_OF_MONTH));
                Runnable days = () -> {
                    Calendar m = Calendar.getInstance();
                    m.clear();
                    m.set(value(year), value(month) - 1, 1);
                    ((NumericWheelAdapter) day.getTag()).setMaxValue(m.getActualMaximum(Calendar.DAY_OF_MONTH));
                };
                year.setOnChangedListener(days);
                month.setOnChangedListener(days);
                days.run();
            }
        } else {
            hour = wheel(context, wheels, 0, 23, 1, c.mHour, calendar.get(Calendar.HOUR_OF_DAY));
            minute = wheel(context, wheels, 0, 59, c.mMinuteInterval, c.mMinute, calendar.get(Calendar.MINUTE));
        }
        cancel.setOnClickListener(this);
        sure.setOnClickListener(this);
        return root;
    }

    private TextView text(Context context, LinearLayout parent, String s, int weight) {
        TextView v = new TextView(context);
        v.setText(s);
        v.setTextColor(mPickerConfig.mToolBarTVColor);
        v.setGravity(Gravity.CENTER);
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        v.setPadding(pad, pad, pad, pad);
        parent.addView(v, new LinearLayout.LayoutParams(weight == 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : 0,
                ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        return v;
    }

    private WheelView wheel(Context context, LinearLayout parent, int min, int max, int step, String unit, int value) {
        WheelView w = new WheelView(context);
        NumericWheelAdapter adapter = new NumericWheelAdapter(context, min, max, step, unit);
        adapter.setConfig(mPickerConfig);
        w.setTag(adapter);
        w.setViewAdapter(adapter);
        w.setCurrentItem((value - min) / Math.max(1, step));
        w.setCyclic(mPickerConfig.cyclic);
        parent.addView(w, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return w;
    }

    private static int value(WheelView w) {
        return ((NumericWheelAdapter) w.getTag()).getValue(w.getCurrentItem());
    }

    public long getCurrentMillSeconds() {
        Calendar c = (Calendar) calendar.clone();
        if (year != null) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.set(Calendar.YEAR, value(year));
            c.set(Calendar.MONTH, value(month) - 1);
            if (day != null) {
                c.set(Calendar.DAY_OF_MONTH, value(day));
            }
        } else {
            c.set(Calendar.HOUR_OF_DAY, value(hour));
            c.set(Calendar.MINUTE, value(minute));
        }
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        long t = c.getTimeInMillis();
        // Picks outside the min and max are clamped only when read, whereas the library narrows
        // the wheels at those limits so such values cannot be picked.
        if (mPickerConfig.mMaxMillseconds > mPickerConfig.mMinMillseconds) {
            t = Math.max(mPickerConfig.mMinMillseconds, Math.min(mPickerConfig.mMaxMillseconds, t));
        }
        return t;
    }

    @Override
    public void onClick(View v) {
        if (v == sure && mPickerConfig.mCallBack != null) {
            mPickerConfig.mCallBack.onDateSet(this, getCurrentMillSeconds());
        }
        dismiss();
    }
}
