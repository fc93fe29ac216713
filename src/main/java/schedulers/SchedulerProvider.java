/*
 * Hands out RxJava schedulers: io() and background() both return the shared io pool, and getMain()
 * returns the app's main-thread scheduler.
 */
package schedulers;

import io.reactivex.Scheduler;
import io.reactivex.schedulers.Schedulers;

import app.scheduler.MainScheduler;

/**
 * The schedulers background work runs on.
 */
public final class SchedulerProvider {
    private SchedulerProvider() {
    }

    public static Scheduler io() {
        return Schedulers.io();
    }

    public static Scheduler background() {
        return Schedulers.io();
    }

    public static Scheduler getMain() {
        return MainScheduler.getMain();
    }
}
