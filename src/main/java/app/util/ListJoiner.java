package app.util;

import java.util.List;

/**
 * Joins list items into one display string, e.g. ["Romance", "Drama"] with ' ' gives
 * "Romance Drama". A null or empty list gives "", and null items are skipped.
 */
public final class ListJoiner {

    private ListJoiner() {
    }

    public static String join(List<?> items, char separator) {
        StringBuilder sb = new StringBuilder();
        if (items == null) {
            return "";
        }
        for (Object item : items) {
            if (item == null) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append(separator);
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
