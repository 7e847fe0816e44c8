/*
 * Date helpers built on shared SimpleDateFormat patterns that use the device locale. getData
 * accepts epoch milliseconds, either as a number or as all-digit text, or dash-separated text in
 * one of four layouts, and reformats it into the requested pattern. formatDate also accepts
 * compact eight-digit dates. stringToLong parses in the other direction, and getWeek gives the
 * weekday name.
 */
package com.velriro.lxq.manager.cash.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtils {
    public static final SimpleDateFormat mDateFormat_yMd = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    public static final SimpleDateFormat mDateFormat_yM = new SimpleDateFormat("yyyy-MM", Locale.getDefault());
    public static final SimpleDateFormat mDateFormat_yMd_Hm = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat mDateFormat_yMd_Hms = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
    public static final SimpleDateFormat mDateFormat_yyyy_MM_dd_HH_mm_ss = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    public static final SimpleDateFormat mDateFormat_Hm = new SimpleDateFormat("HH:mm", Locale.getDefault());
    public static final SimpleDateFormat mDateFormat_Md_Hm = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());

    public static String getData(SimpleDateFormat format, long time) {
        return format.format(new Date(time));
    }

    /**
     * time 为毫秒数，或 yyyy-MM-dd HH:mm:ss、yyyy-MM-dd HH:mm、yyyy-MM-dd、yyyy-MM 形式的日期
     */
    public static String getData(SimpleDateFormat format, String time) {
        // All-digit text is read as milliseconds since the epoch.
        if (time.matches("\\d+")) {
            return getData(format, Long.parseLong(time));
        }
        // The longest layout is tried first because parse reads only a leading match, so trying
        // yyyy-MM first would accept a full timestamp and drop its day and time.
        for (SimpleDateFormat f : new SimpleDateFormat[]{mDateFormat_yMd_Hms, mDateFormat_yMd_Hm, mDateFormat_yMd, mDateFormat_yM}) {
            try {
                return format.format(f.parse(time));
            } catch (ParseException ignored) {
            }
        }
        // Text that matches none of the layouts is returned unchanged rather than throwing.
        return time;
    }

    public static String getDay(Date date) {
        return mDateFormat_yMd.format(date);
    }

    public static String formatDate(String time) {
        // The rewrite into yyyy-MM-dd must come first, because an eight-digit string would
        // otherwise match getData's all-digits branch and be read as milliseconds.
        if (time.matches("\\d{8}")) {
            time = time.substring(0, 4) + "-" + time.substring(4, 6) + "-" + time.substring(6);
        }
        return getData(mDateFormat_yMd, time);
    }

    public static long stringToLong(SimpleDateFormat format, String time) {
        try {
            // Unparseable text gives 0.
            return format.parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }
    }

    public static String getWeek(Date date) {
        String[] weeks = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so subtracting 1 indexes this
        // Sunday-first array.
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    public static String[] splitString(String text, String regex) {
        // The regex is a regular expression, so characters such as '.' or '|' need escaping.
        return text.split(regex);
    }
}
