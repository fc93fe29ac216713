package coil.util;

import android.graphics.Bitmap;
import android.os.Build;

/**
 * Bitmap size and config helpers.
 */
public final class Bitmaps {

    private Bitmaps() {
    }

    /** The bytes the bitmap's pixels take in memory. */
    public static int size(Bitmap bitmap) {
        if (bitmap.isRecycled()) {
            throw new IllegalStateException("Cannot obtain size for recycled bitmap: " + bitmap);
        }
        try {
            return bitmap.getAllocationByteCount();
        } catch (Exception e) {
            return bitmap.getRowBytes() * bitmap.getHeight();
        }
    }

    /** The bitmap's config, or ARGB_8888 when it has none or is a hardware bitmap. */
    public static Bitmap.Config safeConfig(Bitmap bitmap) {
        Bitmap.Config config = bitmap.getConfig();
        if (config == null || (Build.VERSION.SDK_INT >= 26 && config == Bitmap.Config.HARDWARE)) {
            return Bitmap.Config.ARGB_8888;
        }
        return config;
    }
}
