/*
 * Keeps bitmaps in a size-bounded LRU cache whose entry weight is the value from Bitmaps.size.
 * Each removal the LruCache reports, and each bitmap too large to store, goes to the
 * EvictionListener with its extras and size. get copies a stored entry into a MemoryCache.Value,
 * and trimMemory empties or halves the cache by level.
 */
package coil.memory;

import android.graphics.Bitmap;

import androidx.collection.LruCache;

import java.util.Map;

import coil.util.Bitmaps;

public final class RealMemoryCache implements StrongMemoryCache {

    public final EvictionListener listener;
    public final LruCache cache;

    public RealMemoryCache(int maxSize, EvictionListener listener) {
        this.listener = listener;
        this.cache = new LruCache(maxSize) {
            public int sizeOfEntry(MemoryCache.Key key, BitmapValue value) {
                return value.getSize();
            }

            @Override
            public void entryRemoved(boolean evicted, Object key, Object oldValue, Object newValue) {
                onEntryRemoved(evicted, (MemoryCache.Key)key, (BitmapValue)oldValue, (BitmapValue)newValue);
            }

            @Override
            public int sizeOf(Object key, Object value) {
                return sizeOfEntry((MemoryCache.Key)key, (BitmapValue)value);
            }

            public void onEntryRemoved(boolean evicted, MemoryCache.Key key, BitmapValue oldValue, BitmapValue newValue) {
                // Runs for evictions and also for explicit removals and replacements; the evicted
                // flag is not checked, so the listener hears of each.
                RealMemoryCache.getListener(RealMemoryCache.this).onEvicted(key, oldValue.getBitmap(), oldValue.getExtras(), oldValue.getSize());
            }
        };
    }

    public static final EvictionListener getListener(RealMemoryCache memoryCache) {
        return memoryCache.listener;
    }

    public int getMaxSize() {
        return this.cache.maxSize();
    }

    @Override
    public MemoryCache.Value get(MemoryCache.Key key) {
        BitmapValue value = (BitmapValue) cache.get(key);
        return value != null ? new MemoryCache.Value(value.getBitmap(), value.getExtras()) : null;
    }

    @Override
    public void set(MemoryCache.Key key, Bitmap bitmap, Map extras) {
        int size = Bitmaps.size(bitmap);
        // A bitmap larger than the whole budget is never stored; any older entry under the key is
        // dropped and the listener gets the rejected bitmap directly.
        if(size <= this.getMaxSize()) {
            cache.put(key, new RealMemoryCache.BitmapValue(bitmap, extras, size));
        } else {
            cache.remove(key);
            this.listener.onEvicted(key, bitmap, extras, size);
        }
    }

    public int getSize() {
        return this.cache.size();
    }

    @Override
    public void trimMemory(int level) {
        // Level 40 or above empties the cache; levels 10 to 19 halve the current size, e.g. 1000
        // in use trims to 500; other levels change nothing.
        if(level >= 40) {
            this.evictAll();
        } else {
            if(10 <= level && level < 20) {
                this.cache.trimToSize(this.getSize() / 2);
            }
        }
    }

    public void evictAll() {
        this.cache.evictAll();
    }

    public static final class BitmapValue {

        public final Bitmap bitmap;
        public final Map extras;
        public final int size;

        public BitmapValue(Bitmap bitmap, Map extras, int size) {
            this.bitmap = bitmap;
            this.extras = extras;
            this.size = size;
        }

        public final Bitmap getBitmap() {
            return this.bitmap;
        }

        public final Map getExtras() {
            return this.extras;
        }

        public final int getSize() {
            return this.size;
        }
    }
}
