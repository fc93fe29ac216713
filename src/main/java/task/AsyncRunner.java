package task;

import io.reactivex.Completable;
import io.reactivex.functions.Action;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs a piece of blocking work off the calling thread, once subscribed.
 */
public final class AsyncRunner {
    private AsyncRunner() {
    }

    public static Completable runAsync(Action action) {
        return Completable.fromAction(action).subscribeOn(Schedulers.io());
    }
}
