package storage;

import android.content.Context;

import java.io.File;

/**
 * The app's private folders: a named folder in its files directory, made when missing.
 */
public final class StoragePaths {
    private StoragePaths() {
    }

    public static String getDirectory(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
