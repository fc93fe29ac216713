package app.scheduler;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;

import io.reactivex.Scheduler;
import io.reactivex.android.plugins.RxAndroidPlugins;

/**
 * Represents the main Scheduler instance.
 */
public abstract class MainScheduler {

    /**
     * A lazy loaded scheduler instance.
     */
    public abstract static class MainHolder {
        /** The initialized scheduler. */
        public static final Scheduler INSTANCE = new HandlerScheduler(new Handler(Looper.getMainLooper()), false);
    }

    /** The initialized scheduler. */
    public static final Scheduler main = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() {
            // The holder class defers creating the main-looper Handler until the scheduler is
            // first needed.
            return MainHolder.INSTANCE;
        }
    });

    /**
     * Gets the main thread scheduler.
     *
     * @return The main thread scheduler.
     */
    public static Scheduler getMain() {
        // The hook is applied on each call, so a hook installed after class load still takes
        // effect.
        return RxAndroidPlugins.onMainThreadScheduler(main);
    }
}
