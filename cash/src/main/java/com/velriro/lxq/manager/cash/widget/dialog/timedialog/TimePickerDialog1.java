/*
 * Builds a single date/time wheel dialog from the pickerview library. Each Builder setter writes
 * one field of a private PickerConfig and returns the builder for chaining, and build() creates
 * the dialog through the no-argument constructor and hands it that config directly. Fields that
 * are never set keep whatever value a new PickerConfig starts with.
 */
package com.velriro.lxq.manager.cash.widget.dialog.timedialog;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * 单个时间选择
 */
public class TimePickerDialog1 extends TimePickerDialog {

    public static class Builder {
        /**
         * Created once per builder and never replaced, so every dialog built from the same builder
         * holds this same object, and setter calls made after build() still change what those
         * dialogs hold.
         */
        private final PickerConfig config = new PickerConfig();

        public Builder setCallBack(OnDateSetListener listener) {
            config.mCallBack = listener;
            return this;
        }

        public Builder setCancelStringId(String cancel) {
            config.mCancelString = cancel;
            return this;
        }

        public Builder setSureStringId(String sure) {
            config.mSureString = sure;
            return this;
        }

        /**
         * Min, max and current are millisecond values passed on as given; this builder does not
         * check that min ≤ current ≤ max, so that order is left to the caller.
         */
        public Builder setMinMillseconds(long millis) {
            config.mMinMillseconds = millis;
            return this;
        }

        public Builder setMaxMillseconds(long millis) {
            config.mMaxMillseconds = millis;
            return this;
        }

        public Builder setCurrentMillseconds(long millis) {
            config.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setType(Type type) {
            config.mType = type;
            return this;
        }

        public Builder setYearText(String text) {
            config.mYear = text;
            return this;
        }

        public Builder setMonthText(String text) {
            config.mMonth = text;
            return this;
        }

        public Builder setDayText(String text) {
            config.mDay = text;
            return this;
        }

        public Builder setHourText(String text) {
            config.mHour = text;
            return this;
        }

        public Builder setMinuteText(String text) {
            config.mMinute = text;
            return this;
        }

        /**
         * Stored as given; what a zero or negative step does is decided by the library, not here.
         */
        public Builder setMinuteInterval(int interval) {
            config.mMinuteInterval = interval;
            return this;
        }

        public Builder setThemeColor(int color) {
            config.mThemeColor = color;
            return this;
        }

        public Builder setWheelItemTextNormalColor(int color) {
            config.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            config.mWheelTVSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            config.mWheelTVSize = size;
            return this;
        }

        /**
         * The config goes straight into the field of the new dialog, with no copy, so the builder
         * and the dialog share it from here on.
         */
        public TimePickerDialog1 build() {
            TimePickerDialog1 dialog = new TimePickerDialog1();
            dialog.mPickerConfig = config;
            return dialog;
        }
    }
}
