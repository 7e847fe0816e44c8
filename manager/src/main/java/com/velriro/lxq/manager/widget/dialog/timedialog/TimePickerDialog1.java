/*
 * A thin subclass of the library time picker that gets its settings from a PickerConfig. The
 * Builder writes each option straight into its config field, and that config is then passed to
 * newInstance, which stores it as the dialog's picker config.
 */
package com.velriro.lxq.manager.widget.dialog.timedialog;

import com.jzxiang.pickerview.TimePickerDialog;
import com.jzxiang.pickerview.config.PickerConfig;
import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

/**
 * 单个时间选择
 */
public class TimePickerDialog1 extends TimePickerDialog {

    /**
     * The given config object is stored directly, so changes made to it after this call are seen
     * by the dialog.
     */
    public static TimePickerDialog1 newInstance(PickerConfig config) {
        TimePickerDialog1 dialog = new TimePickerDialog1();
        dialog.mPickerConfig = config;
        return dialog;
    }

    public static class Builder {
        /**
         * Holds the options set by the methods below; each setter writes one config field and
         * returns this so calls can be chained.
         */
        public final PickerConfig config = new PickerConfig();

        /**
         * The min, max and current times are epoch milliseconds, stored unchanged.
         */
        public Builder setMinMillis(long millis) {
            config.mMinMillseconds = millis;
            return this;
        }

        public Builder setMaxMillis(long millis) {
            config.mMaxMillseconds = millis;
            return this;
        }

        public Builder setCurrentMillis(long millis) {
            config.mCurrentMillseconds = millis;
            return this;
        }

        public Builder setType(Type type) {
            config.mType = type;
            return this;
        }

        public Builder setYearLabel(String text) {
            config.mYear = text;
            return this;
        }

        public Builder setMonthLabel(String text) {
            config.mMonth = text;
            return this;
        }

        public Builder setDayLabel(String text) {
            config.mDay = text;
            return this;
        }

        public Builder setNormalTextColor(int color) {
            config.mWheelTVNormalColor = color;
            return this;
        }

        public Builder setSelectedTextColor(int color) {
            config.mWheelTVSelectorColor = color;
            return this;
        }

        /**
         * This sets the config's theme colour.
         */
        public Builder setSelectedBackgroundColor(int color) {
            config.mThemeColor = color;
            return this;
        }

        /**
         * Wheels keep the config's default cyclic setting unless this is called.
         */
        public Builder disableCyclic() {
            config.cyclic = false;
            return this;
        }

        public Builder setTitle(String title) {
            config.mTitleString = title;
            return this;
        }

        /**
         * The listener stored here is the config's callback.
         */
        public Builder setCallback(OnDateSetListener listener) {
            config.mCallBack = listener;
            return this;
        }
    }
}
