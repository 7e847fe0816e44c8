/*
 * Chains two pickerview dialogs so that a start time and then an end time are picked in turn. The
 * Builder fills two separate PickerConfig objects, one per step, through paired setters ending in
 * 1 or 2; only the cancel text is written to both. build() wraps the first step's callback so
 * that, after the caller's first callback runs, a plain TimePickerDialog built from the second
 * config is shown under the tag "time_picker2". The second step's callback is the caller's own,
 * unwrapped, and the returned dialog itself shows only the first step.
 */
package com.velriro.lxq.manager.cash.widget.dialog.timedialog;

import android.support.v4.app.Fragment;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * 两段时间选择：先选开始时间（第1组滚轮），确定后再选结束时间（第2组滚轮）
 */
public class TimePickerDialog2 extends TimePickerDialog {

    public static class Builder {
        /**
         * Config for the first (start) step; its callback field is replaced by a wrapper in
         * build().
         */
        private final PickerConfig config1 = new PickerConfig();
        /**
         * Config for the second (end) step. Nothing copies settings from config1, so each field
         * needed in both steps must be set twice, e.g. setType1 and setType2.
         */
        private final PickerConfig config2 = new PickerConfig();

        public Builder setCallBack1(OnDateSetListener listener) {
            config1.mCallBack = listener;
            return this;
        }

        public Builder setCallBack2(OnDateSetListener listener) {
            config2.mCallBack = listener;
            return this;
        }

        /**
         * The only setter that writes both configs at once.
         */
        public Builder setCancelStringId(String cancel) {
            config1.mCancelString = cancel;
            config2.mCancelString = cancel;
            return this;
        }

        public Builder setMinTime1(long millis) {
            config1.mMinMillseconds = millis;
            return this;
        }

        public Builder setMinTime2(long millis) {
            config2.mMinMillseconds = millis;
            return this;
        }

        public Builder setMaxTime1(long millis) {
            config1.mMaxMillseconds = millis;
            return this;
        }

        public Builder setMaxTime2(long millis) {
            config2.mMaxMillseconds = millis;
            return this;
        }

        public Builder setCurrentTime1(long millis) {
            config1.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setCurrentTime2(long millis) {
            config2.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setType1(Type type) {
            config1.mType = type;
            return this;
        }

        public Builder setType2(Type type) {
            config2.mType = type;
            return this;
        }

        public Builder setYearText1(String text) {
            config1.mYear = text;
            return this;
        }

        public Builder setYearText2(String text) {
            config2.mYear = text;
            return this;
        }

        public Builder setMonthText1(String text) {
            config1.mMonth = text;
            return this;
        }

        public Builder setMonthText2(String text) {
            config2.mMonth = text;
            return this;
        }

        public Builder setDayText1(String text) {
            config1.mDay = text;
            return this;
        }

        public Builder setDayText2(String text) {
            config2.mDay = text;
            return this;
        }

        public Builder setThemeColor1(int color) {
            config1.mThemeColor = color;
            return this;
        }

        public Builder setThemeColor2(int color) {
            config2.mThemeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor1(int color) {
            config1.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor2(int color) {
            config2.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor1(int color) {
            config1.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor2(int color) {
            config2.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize1(int size) {
            config1.mWheelTVSize = size;
            return this;
        }

        public Builder setWheelItemTextSize2(int size) {
            config2.mWheelTVSize = size;
            return this;
        }

        /**
         * Call once, after all setters. build() reads config1's callback at this moment, and a
         * setCallBack1 made later would overwrite the wrapper, so the second step would never
         * open.
         */
        public TimePickerDialog2 build() {
            final TimePickerDialog2 dialog = new TimePickerDialog2();
            // Captured into a local before the field is overwritten just below; reading
            // config1.mCallBack inside the listener instead would call the wrapper itself again.
            final OnDateSetListener first = config1.mCallBack;
            config1.mCallBack = new OnDateSetListener() {
                @Override
                public void onDateSet(Fragment fragment, long millseconds) {
                    // The caller's first callback is optional; the second step opens whether or
                    // not one was set.
                    if (first != null) {
                        first.onDateSet(fragment, millseconds);
                    }
                    // A new second dialog is created on each confirm. The fragment manager is
                    // fetched when the user confirms, not at build time, because a Fragment has
                    // none until it is attached, which happens only once the first dialog is
                    // shown.
                    TimePickerDialog.newInstance(config2).show(dialog.getFragmentManager(), "time_picker2");
                }
            };
            dialog.mPickerConfig = config1;
            return dialog;
        }
    }
}
