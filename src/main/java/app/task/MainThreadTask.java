/*
 * Disposable that runs its subclass's execute hook once, on the Android main thread, the first
 * time it is disposed; calls made off the main thread are handed to a scheduler.
 */
package app.task;

import io.reactivex.disposables.Disposable;

import android.os.Looper;

import app.scheduler.MainScheduler;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MainThreadTask implements Disposable {
    public final AtomicBoolean disposed = new AtomicBoolean();

    @Override
    public final void dispose() {
        // compareAndSet lets only the first dispose call, from any thread, go on; later calls do
        // nothing.
        if (disposed.compareAndSet(false, true)) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                execute();
            } else {
                MainScheduler.getMain().scheduleDirect(new Runnable() {
                    @Override
                    public void run() {
                        execute();
                    }
                });
            }
        }
    }

    @Override
    public final boolean isDisposed() {
        // Turns true at the first dispose, which can be before a scheduled execute has run.
        return disposed.get();
    }

    public abstract void execute();
}
