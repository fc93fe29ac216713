package coil.util;

import android.graphics.Bitmap;

/**
 * Bitmap size helpers.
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
}
