package net.garrimex.utils;

import android.content.Context;

/**
 * Dimension helpers.
 */
public final class Styles {

    private Styles() {
    }

    /** dp to whole pixels, rounded. */
    public static int dpToPx(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
