package util;

import android.content.Context;

import com.bumptech.glide.Glide;

import task.AsyncRunner;

/**
 * Clears the image cache (Glide memory now, disk in the background).
 */
public final class CacheCleaner {
    private static final CacheCleaner INSTANCE = new CacheCleaner();

    private CacheCleaner() {
    }

    public static CacheCleaner getInstance() {
        return INSTANCE;
    }

    /** Call on the main thread. */
    public void clearCache(Context context) {
        Context app = context.getApplicationContext();
        Glide.get(app).clearMemory();
        AsyncRunner.runAsync(() -> Glide.get(app).clearDiskCache()).subscribe(() -> { }, Throwable::printStackTrace);
    }
}
