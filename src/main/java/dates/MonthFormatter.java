package dates;

import app.util.DateUtils;

/**
 * Short English month names for 1-based month numbers, e.g. 3 gives "Mar".
 */
public final class MonthFormatter {
    private MonthFormatter() {
    }

    /** Out-of-range months give the number itself. */
    public static String format(int month) {
        if (month < 1 || month > DateUtils.monthNames.length) {
            return String.valueOf(month);
        }
        return DateUtils.monthNames[month - 1];
    }
}
