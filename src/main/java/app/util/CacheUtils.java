/*
 * Measures, deletes and locates cache storage on disk, and formats byte counts for display. A
 * lazily created shared instance offers the recursive size and delete walks and the
 * cache-directory lookup. formatSize is static and needs no instance.
 */
package app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.util.Locale;

public class CacheUtils {
    /**
     * volatile makes the instance written inside the lock visible to threads that read it at the
     * unlocked first check.
     */
    private volatile static CacheUtils instance;

    public static CacheUtils getInstance() {
        if (instance == null) {
            synchronized (CacheUtils.class) {
                if (instance == null)
                    instance = new CacheUtils();
            }
        }
        return instance;
    }

    /**
     * 获取文件夹大小
     */
    public long getFolderSize(File file) {
        long size = 0;
        if (file.isFile()) {
            size = file.length();
            return size;
        }
        // A path that is neither a file nor a listable directory yields 0 because listFiles
        // returns null; this includes a path that does not exist.
        File[] fileList = file.listFiles();
        if (fileList != null) {
            for (int i = 0; i < fileList.length; i++) {
                size = size + getFolderSize(fileList[i]);
            }
        }
        return size;
    }

    /**
     * Children are always removed, each with isDel true; isDel only decides whether dir itself is
     * deleted. Any exception ends the walk silently and leaves whatever was not yet deleted in
     * place.
     */
    public void deleteFolder(String dir, boolean isDel) {
        if (TextUtils.isEmpty(dir)) {
            return;
        }
        try {
            File file = new File(dir);
            if (file.isDirectory()) {

                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFolder(files[i].getAbsolutePath(), true);
                }
            }

            if (isDel) {
                if (!file.isDirectory()) {
                    file.delete();
                } else {
                    // A directory is removed only once it is empty, so a child that failed to
                    // delete keeps its parent in place.
                    if (file.listFiles().length == 0) {
                        file.delete();
                    }
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Prefers the external cache directory when storage is mounted and falls back to the internal
     * cache directory. It returns null if neither is available.
     */
    public String getDiskCacheDir(Context context) {
        String cachePath = null;
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            File file = context.getExternalCacheDir();
            if (file != null) {
                cachePath = file.getPath();
            }
        }

        if (cachePath == null) {
            File file = context.getCacheDir();
            if (file != null && file.exists()) {
                cachePath = file.getPath();
            }
        }

        new StringBuilder().append("sss getDiskCacheDir cachePath: ").append(cachePath);
        new StringBuilder().append("sss getDiskCacheDir cachePath11: ").append(cachePath).append(File.separator);
        new StringBuilder().append("sss getDiskCacheDir cachePathAll: ").append(cachePath).append(File.separator).append("encrypt-files");
        return cachePath;
    }

    /**
     * Divides by powers of 1024 and keeps two decimals in the default locale. For example, 1536
     * gives "1.50KB", though some locales use a comma instead of a dot. A negative size returns a
     * message instead of a size.
     */
    public static String formatSize(long size) {
        if (size < 0) {
            return "shouldn't be less than zero!";
        }
        if (size < 1024L) {
            return String.format(Locale.getDefault(), "%.2fB", (double) size);
        } else if (size < 1048576L) {
            return String.format(Locale.getDefault(), "%.2fKB", (double) size / 1024);
        } else if (size < 1073741824L) {
            return String.format(Locale.getDefault(), "%.2fMB", (double) size / 1048576);
        } else {
            long gb = 1073741824L;
            return String.format(Locale.getDefault(), "%.2fGB", (double) size / gb);
        }
    }
}
