/*
 * Base presenter that keeps its view, pools Rx subscriptions for disposal on destroy, and
 * registers with EventBus2 when a subclass returns true from needsEventBus. Lifecycle callbacks
 * feed two subclass hooks. onVisible runs on onShown for Fragment views and on onResume for
 * Activity views, and onCleanup runs on hide, pause and destroy.
 */
package app.mvp;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LifecycleOwner;

import app.eventbus.EventBus2;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.CompositeDisposable;

public abstract class BasePresenter<V extends EmptyStateView> implements Presenter {
    public V view;
    public CompositeDisposable disposables;

    public BasePresenter(V view) {
        this.view = view;
        disposables = new CompositeDisposable();
        // needsEventBus is called from the constructor, so an override runs before subclass fields
        // are initialised and must not read them.
        if (needsEventBus()) {
            if (!EventBus2.getDefault().isRegistered(this)) {
                EventBus2.getDefault().register(this);
            }
        }
    }

    private void unregisterEventBus() {
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    public void onVisible() {

    }

    @Override
    public void onFirstShown() {
        LifecycleDispatcher.dispatchFirstShown(this);
    }

    public void addDisposable(Disposable disposable) {
        if (disposable != null) {
            disposables.add(disposable);
        }
    }

    @Override
    public void onShown() {
        if (this.view instanceof Fragment) {
            onVisible();
        }
    }

    public void onCleanup() {

    }

    @Override
    public void onHidden() {
        onCleanup();
    }

    @Override
    public void onCreate(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onDestroy(@NonNull LifecycleOwner owner) {
        unregisterEventBus();
        // onCleanup may run here after already running in onPause, so it should tolerate repeated
        // calls.
        onCleanup();
        if (disposables != null) {
            // Once disposed, the CompositeDisposable at once disposes anything added later, so
            // addDisposable has no lasting effect after destroy.
            disposables.dispose();
        }
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.dispatchDestroyView(this);
    }

    @Override
    public void onPause(@NonNull LifecycleOwner owner) {
        onCleanup();
    }

    @Override
    public void onResume(@NonNull LifecycleOwner owner) {
        if (this.view instanceof Activity) {
            onVisible();
        }
    }

    @Override
    public void onStart(@NonNull LifecycleOwner owner) {

    }

    @Override
    public void onStop(@NonNull LifecycleOwner owner) {

    }

    public boolean needsEventBus() {
        return false;
    }
}
