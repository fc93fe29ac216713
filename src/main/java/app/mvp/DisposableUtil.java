/*
 * Disposes a non-null disposable once; already disposed ones are left alone.
 */
package app.mvp;

import io.reactivex.disposables.Disposable;

public abstract class DisposableUtil {
    public static void dispose(Presenter presenter, Disposable disposable) {
        if (disposable != null) {
            if (!disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }
}
