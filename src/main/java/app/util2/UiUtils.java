/*
 * Static helpers for wrap-around modulo, dp-to-pixel conversion, rounding 500 down to a multiple,
 * and logging gated by the public debugEnabled flag.
 */
package app.util2;

import android.content.res.Resources;

public abstract class UiUtils{

    public static boolean debugEnabled = false;

    public static boolean isDebugEnabled() {
        return debugEnabled;
    }


    /**
     * Adds mod once before taking the remainder, so positiveMod(-1, 5) = 4 % 5 = 4; a zero mod
     * returns 0 instead of throwing.
     */
    public static int positiveMod(int value, int mod) {
        return mod == 0 ? 0 : (value + mod) % mod;
    }

    /**
     * Scales by the system display density and adds 0.5 so the cast rounds to the nearest pixel:
     * 10dp at density 2.75 gives 27.5 + 0.5 = 28.
     */
    public static int dp2px(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * Largest multiple of a positive i not above 500, e.g. i = 3 gives 500 - 2 = 498; i must not
     * be 0, or the remainder throws.
     */
    public static int floorToMultiple(int i) {
        return 500 - (500 % i);
    }

    public static void log(String tag, String info) {
        if (isDebugEnabled()) {

        }
    }

    public static void logDebug(String info) {
        if (isDebugEnabled()) {
            log("BVP", info);
        }
    }
}
