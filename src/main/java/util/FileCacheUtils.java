package util;

import android.content.Context;

import java.io.File;
import java.util.Locale;

import storage.StoragePaths;

/**
 * Sizes and deletes cache folders for the settings screen.
 */
public final class FileCacheUtils {
    private static final FileCacheUtils INSTANCE = new FileCacheUtils();

    private FileCacheUtils() {
    }

    public static FileCacheUtils getInstance() {
        return INSTANCE;
    }

    /** Total size in bytes of the files under dir (0 when it does not exist). */
    public long getDirSize(File dir) {
        if (dir == null || !dir.exists()) {
            return 0;
        }
        if (dir.isFile()) {
            return dir.length();
        }
        long size = 0;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getDirSize(child);
            }
        }
        return size;
    }

    /** The folder downloaded chapters are kept in. */
    public String getBookCachePath(Context context) {
        return StoragePaths.getDirectory(context, "books");
    }

    /** Bytes as megabytes with two decimals, e.g. 1572864 gives "1.50M". */
    public String formatSize(long bytes) {
        return String.format(Locale.US, "%.2fM", bytes / 1024f / 1024f);
    }

    /** Deletes everything under path; the folder itself is removed too unless keepRoot. */
    public boolean deleteDir(String path, boolean keepRoot) {
        if (path == null) {
            return false;
        }
        return delete(new File(path), keepRoot);
    }

    private boolean delete(File file, boolean keepRoot) {
        if (!file.exists()) {
            return true;
        }
        boolean ok = true;
        File[] children = file.isDirectory() ? file.listFiles() : null;
        if (children != null) {
            for (File child : children) {
                ok &= delete(child, false);
            }
        }
        if (!keepRoot) {
            ok &= file.delete();
        }
        return ok;
    }
}
