package app.mvp;

import androidx.lifecycle.DefaultLifecycleObserver;

/**
 * Extends DefaultLifecycleObserver, so implementers can observe a Lifecycle and receive its
 * callbacks.
 */
public interface PresenterContract extends DefaultLifecycleObserver {
    void onViewReady();
    void onDestroyView();
    void onInactive();
    void onDetach();
}
