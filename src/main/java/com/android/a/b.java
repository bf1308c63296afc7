package com.android.a;

import com.android.textutil.DateUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts for list rows.
 */
public class b {

    private b() {
    }

    /** Unix seconds are taken for milliseconds' sake as well. */
    private static Date toDate(long time) {
        return new Date(time < 100000000000L ? time * 1000L : time);
    }

    /** The date, "yyyy-MM-dd". */
    public static CharSequence b(long time) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(toDate(time));
    }

    /** The time of day, "HH:mm". */
    public static CharSequence c(long time) {
        return new SimpleDateFormat("HH:mm", Locale.CHINA).format(toDate(time));
    }

    /** The date of a server time, "MM.dd". */
    public static String l(String time) {
        return DateUtils.formatMonthDay(time);
    }

    /** The time of day of a server time, "HH:mm". */
    public static CharSequence g(String time) {
        return DateUtils.formatHourMinute(time);
    }
}
