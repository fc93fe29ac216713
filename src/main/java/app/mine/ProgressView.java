/*
 * Actions for an upload with progress: start, retry, and position, total and percent updates.
 */
package app.mine;

import app.mvp.Presenter;

public interface ProgressView extends Presenter {
    void onUploadStart();

    void onUploadRetry();

    void onProgressUpdate(int currentPosition, int totalCount, int progressPercent);
}
