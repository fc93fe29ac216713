package coil.memory;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.Map;

/**
 * An in-memory cache of bitmaps, looked up by {@link Key}.
 */
public interface MemoryCache {

    /** The cached value of the key, or null. */
    Value get(Key key);

    /** Stores the bitmap with its extras under the key. */
    void set(Key key, Bitmap bitmap, Map extras);

    /** Frees memory as asked by ComponentCallbacks2 trim levels. */
    void trimMemory(int level);

    /** A cache key: the request key plus extras that tell variants apart. */
    final class Key {
        private final String key;
        private final Map extras;

        public Key(String key) {
            this(key, Collections.emptyMap());
        }

        public Key(String key, Map extras) {
            this.key = key;
            this.extras = extras;
        }

        public String getKey() {
            return key;
        }

        public Map getExtras() {
            return extras;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Key)) {
                return false;
            }
            Key o = (Key) other;
            return key.equals(o.key) && extras.equals(o.extras);
        }

        @Override
        public int hashCode() {
            return 31 * key.hashCode() + extras.hashCode();
        }

        @Override
        public String toString() {
            return "Key(key=" + key + ", extras=" + extras + ")";
        }
    }

    /** A cached bitmap with its extras. */
    final class Value {
        private final Bitmap bitmap;
        private final Map extras;

        public Value(Bitmap bitmap, Map extras) {
            this.bitmap = bitmap;
            this.extras = extras;
        }

        public Bitmap getBitmap() {
            return bitmap;
        }

        public Map getExtras() {
            return extras;
        }
    }
}
