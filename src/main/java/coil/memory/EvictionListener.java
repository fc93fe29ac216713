package coil.memory;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * Told about each bitmap that leaves a strong memory cache.
 */
public interface EvictionListener {

    void onEvicted(MemoryCache.Key key, Bitmap bitmap, Map extras, int size);
}
