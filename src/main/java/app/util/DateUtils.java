/*
 * Date helpers for epoch milliseconds in the default time zone and locale: day tests (same day,
 * today, yesterday, this year), pattern formatting, month abbreviations and an hour remainder
 * between two second timestamps. Most methods build a fresh Calendar on each call. format2 reuses
 * one shared SimpleDateFormat and sets its pattern before every format.
 */
package app.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Formatter;
import java.util.Locale;
import java.util.TimeZone;

public abstract class DateUtils {

    public static final String[] monthNames = {
            "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sept", "Oct", "Nov", "Dec"
    };
    public static String defaultPattern = "yyyy-MM-dd HH:mm:ss";
    public static StringBuilder formatBuilder = new StringBuilder();
    public static Formatter formatter = new Formatter(formatBuilder, Locale.getDefault());
    public static final SimpleDateFormat simpleDateFormat = new SimpleDateFormat();
    public static ThreadLocal threadLocal = new ThreadLocal<>();


    public static boolean isSameDay(long j, long j2) {
        long j3 = j - j2;
        // Both tests must pass: the gap must be under 24 hours in either direction, and both
        // instants must have the same local day index. For example, 23:00 and 01:00 the next day
        // are 2 hours apart but have different indexes, so the result is false.
        return j3 < 86400000 && j3 > -86400000 && getDayIndex(j, TimeZone.getDefault()) == getDayIndex(j2, TimeZone.getDefault());
    }

    public static String formatDefault(long time) {
        return format2(time, defaultPattern);
    }

    public static String format2(long time, String pattern) {
        simpleDateFormat.applyPattern(pattern);
        return simpleDateFormat.format(new Date(time));
    }

    public static String formatTime(long time) {

        SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
        return sdf.format(new Date(time));
    }

    /**
     * Compares against the calendar date one day before now, so Dec 31 checked on Jan 1 gives true.
     */
    public static boolean isYesterday(Long throwableDate) {
        Calendar todayDate = Calendar.getInstance();
        todayDate.add(Calendar.DAY_OF_YEAR, -1);
        Calendar newDate = Calendar.getInstance();
        newDate.setTimeInMillis(throwableDate);
        if (newDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)) {
            int days = todayDate.get(Calendar.DAY_OF_YEAR) - newDate.get(Calendar.DAY_OF_YEAR);
            return days == 0;
        } else {
            return false;
        }
    }

    public static boolean isThisYear(Long throwableDate) {
        Calendar todayDate = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        newDate.setTimeInMillis(throwableDate);
        return newDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR);
    }

    // Takes timestamps in seconds; returns the hour remainder only when the difference spans at least a day
    public static int diffHours(long j, long j2) {

        // Timestamps are in seconds and are scaled to milliseconds. For example, j = 100,000 and
        // j2 = 0 give 100,000,000 ms, so day = 1 and hour = 27 − 24 = 3, and 3 is returned. A gap
        // of 7,200 s gives day = 0 and returns 0, and a negative gap gives a negative remainder.
        long time = j * 1000;
        long time1 = j2 * 1000;
        long by = time - time1;
        int d = 0;
        long day = by / (24 * 60 * 60 * 1000);
        long hour = (by / (60 * 60 * 1000) - day * 24);
        long min = ((by / (60 * 1000)) - day * 24 * 60 - hour * 60);
        long s = (by / 1000 - day * 24 * 60 * 60 - hour * 60 * 60 - min * 60);

        if (day != 0) {
            d += hour;
        }
        return d;
    }

    public static long getDayIndex(long j, TimeZone timeZone) {
        // Shifts the instant by the zone's offset at that instant, then counts whole days. With a
        // +8h offset, 57,600,000 ms gives (57,600,000 + 28,800,000) / 86,400,000 = 1, which is
        // local 2 Jan 1970.
        return (j + timeZone.getOffset(j)) / 86400000;
    }

    public static String getMonthName(long mills) {
        Calendar calendar = Calendar.getInstance();
        Date d = new Date(mills);
        calendar.setTime(d);

        // Calendar.MONTH is zero-based, which matches the array order, so March gives index 2 and
        // "Mar".
        int monthIndex = calendar.get(Calendar.MONTH);
        String monthName = monthNames[monthIndex];
        return monthName;

    }


    /**
     * True only when both the year and the day-of-year match the current date in the default zone.
     */
    public static boolean isToday(Long throwableDate) {
        Calendar todayDate = Calendar.getInstance();
        Calendar newDate = Calendar.getInstance();
        newDate.setTimeInMillis(throwableDate);
        if (newDate.get(Calendar.YEAR) == todayDate.get(Calendar.YEAR)) {
            int days = todayDate.get(Calendar.DAY_OF_YEAR) - newDate.get(Calendar.DAY_OF_YEAR);

            return days == 0;
        } else {
            return false;
        }
    }
}
