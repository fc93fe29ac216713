package coil.util;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap config helpers.
 */
public final class L00Lcc1_2 {

    private L00Lcc1_2() {
    }

    /** The bitmap's config, or ARGB_8888 when it has none or is a hardware bitmap. */
    public static Bitmap.Config o610L(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null || (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE)) {
            return Bitmap.Config.ARGB_8888;
        }
        return config;
    }
}
