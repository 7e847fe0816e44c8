/*
 * Builds a two-stage range picker. The returned dialog shows the start configuration, and
 * confirming a start value opens a second picker built from the end configuration. Builder fills
 * two independent PickerConfig objects: Start/End setters touch one of them, while the unit-label
 * and title setters write the same text into both. build() should run after every setter, because
 * it captures the start listener at that moment and wires the chaining callback into the start
 * config. The caller gets two separate onDateSet calls, one per stage.
 */
package com.velriro.lxq.manager.widget.dialog.timedialog;

import android.support.v4.app.Fragment;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * 时间段选择：先选开始时间，确定后再选结束时间
 */
public class TimePickerDialog2 extends TimePickerDialog {

    public static class Builder {
        /**
         * Config for the first dialog. build() overwrites its mCallBack, so the caller's start
         * listener is kept in startCallBack instead.
         */
        private final PickerConfig start = new PickerConfig();
        private final PickerConfig end = new PickerConfig();
        private OnDateSetListener startCallBack;

        /**
         * Default titles for the two stages; setTitleText later replaces both with one text.
         */
        public Builder() {
            start.mTitleString = "开始时间";
            end.mTitleString = "结束时间";
        }

        /**
         * Held aside rather than put into start.mCallBack, because build() replaces that callback
         * with the chaining one and forwards to this listener from there.
         */
        public Builder setOnStartDateSetListener(OnDateSetListener listener) {
            startCallBack = listener;
            return this;
        }

        /**
         * Goes straight into the end config, and the end dialog is created from that config
         * unchanged.
         */
        public Builder setOnEndDateSetListener(OnDateSetListener listener) {
            end.mCallBack = listener;
            return this;
        }

        public Builder setStartMinMillis(long millis) {
            start.mMinMillseconds = millis;
            return this;
        }

        public Builder setStartMaxMillis(long millis) {
            start.mMaxMillseconds = millis;
            return this;
        }

        public Builder setStartCurrentMillis(long millis) {
            start.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setEndMinMillis(long millis) {
            end.mMinMillseconds = millis;
            return this;
        }

        public Builder setEndMaxMillis(long millis) {
            end.mMaxMillseconds = millis;
            return this;
        }

        public Builder setEndCurrentMillis(long millis) {
            end.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setStartType(Type type) {
            start.mType = type;
            return this;
        }

        public Builder setEndType(Type type) {
            end.mType = type;
            return this;
        }

        /**
         * Unit labels are shared by both stages, so the two wheels read alike.
         */
        public Builder setYearText(String text) {
            start.mYear = end.mYear = text;
            return this;
        }

        public Builder setMonthText(String text) {
            start.mMonth = end.mMonth = text;
            return this;
        }

        public Builder setDayText(String text) {
            start.mDay = end.mDay = text;
            return this;
        }

        public Builder setHourText(String text) {
            start.mHour = end.mHour = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            start.mMinute = end.mMinute = text;
            return this;
        }

        /**
         * Replaces the separate default titles with the same text on both dialogs.
         */
        public Builder setTitleText(String text) {
            start.mTitleString = end.mTitleString = text;
            return this;
        }

        public Builder setSecondText(String text) {
            return this;
        }

        public Builder setStartUnselectedTextColor(int color) {
            start.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setStartSelectedTextColor(int color) {
            start.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setStartSelectedBgColor(int color) {
            start.mThemeColor = color;
            return this;
        }

        public Builder setEndUnselectedTextColor(int color) {
            end.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setEndSelectedTextColor(int color) {
            end.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setEndSelectedBgColor(int color) {
            end.mThemeColor = color;
            return this;
        }

        public Builder setStartTextSize(int size) {
            start.mWheelTVSize = size;
            return this;
        }

        public Builder setEndTextSize(int size) {
            end.mWheelTVSize = size;
            return this;
        }

        public TimePickerDialog2 build() {
            // Copied into a final local so the anonymous callback sees the listener present at
            // build time; a later setOnStartDateSetListener call does not reach an already-built
            // dialog.
            final OnDateSetListener startListener = startCallBack;
            start.mCallBack = new OnDateSetListener() {
                @Override
                public void onDateSet(Fragment picker, long millseconds) {
                    // The start listener is optional, and the end dialog opens either way.
                    if (startListener != null) {
                        startListener.onDateSet(picker, millseconds);
                    }
                    // Opens a plain TimePickerDialog for the end stage on the fragment manager the
                    // start picker used, tagged endDate. Each confirmation creates a new end
                    // dialog from the same end config.
                    TimePickerDialog.newInstance(end).show(picker.getFragmentManager(), "endDate");
                }
            };
            TimePickerDialog2 dialog = new TimePickerDialog2();
            // Assigning start here makes the returned dialog the first-stage picker.
            dialog.mPickerConfig = start;
            return dialog;
        }
    }
}
