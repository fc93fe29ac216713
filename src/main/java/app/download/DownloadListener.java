/*
 * Callback with three hooks: start, success with a file, and error.
 */
package app.download;

import java.io.File;

public interface DownloadListener {
    void onError(Throwable e);

    void onStart();

    void onSuccess(File file);
}
