package com.velriro.lxq.manager.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat DEFAULT_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());

    public static String formatTime(SimpleDateFormat format, long millis) {
        return format.format(new Date(millis));
    }

    public static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat DATE_PATTERN = DATE_FORMAT;

    public static String format(SimpleDateFormat format, long millis) {
        return format.format(new Date(millis));
    }

    public static String format(SimpleDateFormat format, String date) {
        try {
            return format.format(format.parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static String formatMillis(SimpleDateFormat format, long millis) {
        return format(format, millis);
    }

    public static long parseMillis(SimpleDateFormat format, String date) {
        try {
            return format.parse(date).getTime();
        } catch (ParseException e) {
            return System.currentTimeMillis();
        }
    }

    public static String[] split(String text, String separator) {
        return text.split(separator);
    }

    public static final SimpleDateFormat DAY_FORMAT = DATE_FORMAT;
    public static final SimpleDateFormat REQUEST_FORMAT = DEFAULT_FORMAT;
    public static final SimpleDateFormat HISTORY_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat dateFormat = DEFAULT_FORMAT;

    public static long parseDate(SimpleDateFormat format, String date) {
        return parseMillis(format, date);
    }

    public static long getDiff(long start, long end) {
        return (end - start) / (24 * 60 * 60 * 1000L);
    }
}
