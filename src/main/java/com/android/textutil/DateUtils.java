package com.android.textutil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats the server's times for display. A time string is either unix seconds (or milliseconds
 * when it has 13 digits or more) or a date text such as "yyyy-MM-dd HH:mm:ss". Blank input gives
 * ""; text that is no time is shown as it is.
 */
public class DateUtils {

    private static final String[] INPUT_PATTERNS = {
            "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy.MM.dd HH:mm:ss", "yyyy.MM.dd HH:mm", "yyyy.MM.dd"};

    private static final String[] WEEKDAYS = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;

    private DateUtils() {
    }

    private static Date parse(String time) {
        if (TextHelper.isBlank(time)) {
            return null;
        }
        String s = time.trim();
        if (TextHelper.isDigitsOnly(s)) {
            if (s.length() > 15) {
                return null;
            }
            long value = Long.parseLong(s);
            return new Date(s.length() >= 13 ? value : value * 1000L);
        }
        for (String pattern : INPUT_PATTERNS) {
            SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.CHINA);
            format.setLenient(false);
            try {
                return format.parse(s);
            } catch (ParseException ignored) {
                // try the next pattern
            }
        }
        return null;
    }

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    private static String format(String time, String pattern) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, pattern);
    }

    private static String weekday(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return WEEKDAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /** "2017年05月20日" */
    public static String formatChineseDate(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    /** "5月20日" */
    public static String formatChineseMonthDayShort(String time) {
        return format(time, "M月d日");
    }

    /** "2017-05-20" */
    public static String formatDashDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /** "2017.05.20" */
    public static CharSequence formatDotDate(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /** "2017.05.20" from "2017-05-20 ..." */
    public static String formatDotDateFromDash(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /** "2017.05.20" */
    public static String formatDotDateOnly(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /** "2017.05.20 19:30" */
    public static String formatDotDateTime(String time) {
        return format(time, "yyyy.MM.dd HH:mm");
    }

    /** "2017.05.20 19:30:00" */
    public static String formatDotDateTimeSec(String time) {
        return format(time, "yyyy.MM.dd HH:mm:ss");
    }

    /** "2017.05.20 周六 19:30": three parts split by a space. */
    public static String formatDotDateWeekTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, "yyyy.MM.dd") + " " + weekday(date) + " " + format(date, "HH:mm");
    }

    /** "05.20 周六 19:30" */
    public static String formatDotWeekTime(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        return format(date, "MM.dd") + " " + weekday(date) + " " + format(date, "HH:mm");
    }

    /** "19:30" */
    public static String formatHourMinute(String time) {
        return format(time, "HH:mm");
    }

    /**
     * A number below 10^11 is unix seconds, any other milliseconds. parse draws the line by digit
     * count instead (13 or more are milliseconds), so the two differ for 12-digit numbers only.
     */
    private static Date toDate(long time) {
        return new Date(time < 100000000000L ? time * 1000L : time);
    }

    /** "2017-05-20" from unix seconds or milliseconds. */
    public static String formatDashDate(long time) {
        return format(toDate(time), "yyyy-MM-dd");
    }

    /** "19:30" from unix seconds or milliseconds. */
    public static String formatHourMinute(long time) {
        return format(toDate(time), "HH:mm");
    }

    /** "05.20" */
    public static String formatMonthDay(String time) {
        return format(time, "MM.dd");
    }

    /** "周六" */
    public static String toChineseWeekday(String time) {
        Date date = parse(time);
        return date == null ? "" : weekday(date);
    }

    /**
     * "刚刚" under a minute, "n分钟前" under an hour, "n小时前" the same day, "昨天", then "MM-dd"
     * within this year and "yyyy-MM-dd" before.
     */
    public static String formatRelativeDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        long now = System.currentTimeMillis();
        long diff = now - date.getTime();
        Calendar today = startOfDay(now);
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (date.getTime() >= today.getTimeInMillis()) {
            return diff / HOUR + "小时前";
        }
        if (date.getTime() >= today.getTimeInMillis() - 24 * HOUR) {
            return "昨天";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        return format(date, then.get(Calendar.YEAR) == today.get(Calendar.YEAR) ? "MM-dd" : "yyyy-MM-dd");
    }

    /** "今天 19:30", "昨天 19:30", else "2017.05.20 19:30"; a day with no time: "今天", "昨天", "2017.05.20". */
    public static String formatSmartDate(String time) {
        Date date = parse(time);
        if (date == null) {
            return time == null ? "" : time;
        }
        String clock = time.contains(":") || TextHelper.isDigitsOnly(time.trim()) ? format(date, " HH:mm") : "";
        long start = startOfDay(System.currentTimeMillis()).getTimeInMillis();
        if (date.getTime() >= start) {
            return "今天" + clock;
        }
        if (date.getTime() >= start - 24 * HOUR) {
            return "昨天" + clock;
        }
        return format(date, "yyyy.MM.dd") + clock;
    }

    private static Calendar startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar;
    }

    /** "05-20" from milliseconds */
    public static String formatMonthDayMillis(Long millis) {
        return millis == null ? "" : format(new Date(millis), "MM-dd");
    }

    /** "05-20 19:30" from milliseconds */
    public static String formatMillisMonthDayTime(long millis) {
        return format(new Date(millis), "MM-dd HH:mm");
    }

    /** "1 天 2 时 3 分" from seconds */
    public static String formatDurationDHM(long seconds) {
        seconds = Math.max(0, seconds);
        return seconds / 86400 + " 天 " + seconds % 86400 / 3600 + " 时 " + seconds % 3600 / 60 + " 分";
    }

    /** "1 天 2 时 3 分 4 秒" from seconds */
    public static String formatDurationDHMS(long seconds) {
        seconds = Math.max(0, seconds);
        return formatDurationDHM(seconds) + " " + seconds % 60 + " 秒";
    }

    /** "01:02:03" from seconds */
    public static String formatHms(long seconds) {
        seconds = Math.max(0, seconds);
        return String.format(Locale.CHINA, "%02d:%02d:%02d", seconds / 3600, seconds % 3600 / 60, seconds % 60);
    }

    /** "14:59" from milliseconds */
    public static String formatMinutesSeconds(long millis) {
        long seconds = Math.max(0, millis / 1000);
        return String.format(Locale.CHINA, "%02d:%02d", seconds / 60, seconds % 60);
    }

    /** True when the day of first is after the day of second, or second is no date. */
    public static boolean isDateAfter(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        if (b == null) {
            return true;
        }
        if (a == null) {
            return false;
        }
        return startOfDay(a.getTime()).after(startOfDay(b.getTime()));
    }

    public static long nowMillis() {
        return System.currentTimeMillis();
    }

    /** Milliseconds of a date text as a decimal string; "" when it is no date. */
    public static String toTimestamp(String time) {
        Date date = parse(time);
        return date == null ? "" : String.valueOf(date.getTime());
    }

    /** "2017-05-20" */
    public static String todayDate() {
        return format(new Date(), "yyyy-MM-dd");
    }
}
