/*
 * Adds screen visibility and view-destroyed callbacks to the AndroidX lifecycle observer
 * callbacks.
 */
package app.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;

public interface PresenterContract extends DefaultLifecycleObserver {
    void onShown();
    void onDestroyView();
    void onHidden();
    void onFirstShown();
}
