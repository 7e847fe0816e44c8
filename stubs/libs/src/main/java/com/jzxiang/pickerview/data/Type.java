// Stand-in for jzxiang TimePickerDialog's Type: which wheels the time picker shows.
package com.jzxiang.pickerview.data;

public enum Type {
    YEAR_MONTH_DAY, YEAR_MONTH, HOURS_MINS
}
