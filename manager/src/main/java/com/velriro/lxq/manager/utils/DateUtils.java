/*
 * Date formatting and parsing around a few shared SimpleDateFormat instances. Many constants are
 * aliases of the same object, so a change made through one alias affects the others. Parse errors
 * are caught: text helpers return the input unchanged and millisecond parsers return the current
 * time. formatDate(SimpleDateFormat, String) is the tolerant entry point, trying compact, epoch
 * and dashed shapes in turn.
 */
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
    /**
     * Same object as DATE_FORMAT, not a copy.
     */
    public static final SimpleDateFormat DATE_PATTERN = DATE_FORMAT;

    public static String format(SimpleDateFormat format, long millis) {
        return format.format(new Date(millis));
    }

    public static String format(SimpleDateFormat format, String date) {
        try {
            // Parses then formats with the same pattern to normalise the text. Text that does not
            // parse comes back as given.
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
            // An unparseable date yields the current time rather than an error, so callers cannot
            // tell a failure from the present moment.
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
        // Whole days by integer division truncating toward zero: 36 hours gives 1, and minus 36
        // hours gives -1.
        return (end - start) / (24 * 60 * 60 * 1000L);
    }

    public static final SimpleDateFormat DEFAULT_PATTERN = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
    public static final SimpleDateFormat PATTERN_TIMESTAMP = DEFAULT_PATTERN;
    public static final SimpleDateFormat DATE_TIME_FORMAT = HISTORY_FORMAT;
    public static final SimpleDateFormat TIME_FORMAT = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    public static final SimpleDateFormat FORMAT_YEAR_TO_DAY = DATE_FORMAT;

    public static String formatDate(SimpleDateFormat format, String date) {
        // Fourteen digits are read first as yyyyMMddHHmmss, so 20150301123000 becomes 2015-03-01
        // 12:30:00 in the target format.
        if (date != null && date.matches("\\d{14}")) {
            try {
                return format.format(DEFAULT_PATTERN.parse(date));
            } catch (ParseException ignored) {
            }
        }
        // Ten or more digits is an epoch value. Exactly ten means seconds and is scaled by 1000;
        // longer values are taken as milliseconds. A 14-digit value that failed to parse above
        // lands here as milliseconds.
        if (date != null && date.matches("\\d{10,}")) {
            long millis = Long.parseLong(date);
            return format(format, date.length() == 10 ? millis * 1000L : millis);
        }
        // Remaining text is tried against full date-time, minute-precision, then date-only
        // patterns, and the first that parses wins. parse may stop after a matching prefix, so
        // date-only comes last to avoid dropping the time from a longer value. A null date throws
        // NullPointerException in each try and falls through.
        for (SimpleDateFormat in : new SimpleDateFormat[]{DEFAULT_FORMAT, HISTORY_FORMAT, DATE_FORMAT}) {
            try {
                return format.format(in.parse(date));
            } catch (ParseException | NullPointerException ignored) {
            }
        }
        // No shape matched, or the date was null, so the input is returned as is.
        return date;
    }

    public static String formatTime(SimpleDateFormat format, String date) {
        return formatDate(format, date);
    }

    public static String millisecondsConversionTime(SimpleDateFormat format, long millis) {
        return format(format, millis);
    }

    public static final SimpleDateFormat FORMAT = DEFAULT_PATTERN;
    public static final SimpleDateFormat format = DEFAULT_PATTERN;

    public static String formatDate(SimpleDateFormat format, long millis) {
        return format(format, millis);
    }

    public static String formatDate(Date date) {
        return DATE_FORMAT.format(date);
    }

    /**
     * An OCR date such as 20150301 shown as 2015-03-01; other text is returned as it is.
     */
    public static String formatDateString(String date) {
        try {
            return DATE_FORMAT.format(new SimpleDateFormat("yyyyMMdd", Locale.getDefault()).parse(date));
        } catch (ParseException e) {
            return date;
        }
    }

    public static final SimpleDateFormat FORMAT_DATE_TIME = DEFAULT_FORMAT;

    /**
     * Counts calendar days: both instants are cut to midnight by formatting and reparsing with
     * DATE_FORMAT before dividing. So 23:00 one day to 01:00 the next gives 1, where getDiff gives
     * 0.
     */
    public static int daysBetween(long start, long end) {
        return (int) ((parseMillis(DATE_FORMAT, DATE_FORMAT.format(new Date(end)))
                - parseMillis(DATE_FORMAT, DATE_FORMAT.format(new Date(start)))) / (24 * 60 * 60 * 1000L));
    }

    public static final SimpleDateFormat FORMAT_DATE = DATE_FORMAT;
}
