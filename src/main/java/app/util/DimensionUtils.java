package app.util;

import android.content.Context;

/**
 * Converts dp to pixels for the given context's screen.
 */
public final class DimensionUtils {
    private DimensionUtils() {
    }

    public static int dp2px(Context context, double dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5);
    }
}
