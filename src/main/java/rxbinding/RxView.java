package rxbinding;

import android.os.Looper;
import android.view.View;

import io.reactivex.Observable;

/**
 * View events as RxJava streams.
 */
public final class RxView {
    private RxView() {
    }

    /**
     * Emits one item per click on view; disposing removes the click listener. Subscribe on the
     * main thread.
     */
    public static Observable<Object> clicks(View view) {
        return Observable.create(emitter -> {
            if (Looper.myLooper() != Looper.getMainLooper()) {
                emitter.onError(new IllegalStateException("Expected to be called on the main thread"));
                return;
            }
            view.setOnClickListener(v -> {
                if (!emitter.isDisposed()) {
                    emitter.onNext(v);
                }
            });
            emitter.setCancellable(() -> view.setOnClickListener(null));
        });
    }
}
