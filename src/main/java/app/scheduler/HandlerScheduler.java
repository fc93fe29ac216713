/*
 * Runs RxJava work on the thread of an Android `Handler` by wrapping each runnable in a
 * `ScheduledRunnable` and posting it as a delayed message. When `async` is set, each message is
 * marked asynchronous. A worker tags its messages with itself as the token, so disposing the
 * worker removes all of its pending work in one call. Each posted runnable is returned as the
 * `Disposable` that cancels it. Errors thrown by the work go to `RxJavaPlugins.onError`.
 */
package app.scheduler;

import android.os.Handler;
import android.os.Message;

import java.util.concurrent.TimeUnit;

import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.plugins.RxJavaPlugins;

/**
 * A Scheduler that posts work to an Android Handler and runs it
 * on the thread associated with that Handler.
 */
public final class HandlerScheduler extends Scheduler {
    public final Handler handler;
    public final boolean async;

    /**
     * Constructs a HandlerScheduler instance.
     *
     * @param handler The Android Handler to use.
     * @param async If true, messages are sent as asynchronous.
     */
    public HandlerScheduler(Handler handler, boolean async) {
        this.handler = handler;
        this.async = async;
    }

    @Override
    public Worker createWorker() {
        return new HandlerWorker(handler, async);
    }

    @Override
    public Disposable scheduleDirect(Runnable runnable, long delay, TimeUnit unit) {
        if (runnable == null) {
            throw new NullPointerException("run == null");
        }
        if (unit == null) {
            throw new NullPointerException("unit == null");
        }

        // Lets any hook installed in `RxJavaPlugins` wrap the runnable before it is posted.
        runnable = RxJavaPlugins.onSchedule(runnable);

        ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);

        Message message = Message.obtain(handler, scheduled);
        if (async) {
            message.setAsynchronous(true);
        }
        // The delay is converted to milliseconds. For example, 2 seconds becomes 2000 ms, and any
        // delay under one millisecond becomes 0.
        handler.sendMessageDelayed(message, unit.toMillis(delay));

        return scheduled;
    }

    public static final class HandlerWorker extends Worker {
        public final Handler handler;
        public final boolean async;

        /**
         * Volatile, so a dispose on another thread is seen by `schedule`.
         */
        public volatile boolean disposed;

        public HandlerWorker(Handler handler, boolean async) {
            this.handler = handler;
            this.async = async;
        }

        @Override
        public Disposable schedule(Runnable runnable, long delay, TimeUnit unit) {
            if (runnable == null) {
                throw new NullPointerException("run == null");
            }
            if (unit == null) {
                throw new NullPointerException("unit == null");
            }

            // Returning early means nothing is posted once the worker is disposed.
            if (disposed) {
                return Disposables.disposed();
            }

            runnable = RxJavaPlugins.onSchedule(runnable);

            ScheduledRunnable scheduled = new ScheduledRunnable(handler, runnable);

            Message message = Message.obtain(handler, scheduled);
            message.obj = this; // Used as token for batch disposal of this worker's runnables.

            if (async) {
                message.setAsynchronous(true);
            }

            handler.sendMessageDelayed(message, unit.toMillis(delay));

            // Re-check disposed state for removing in case we were racing a call to dispose().
            if (disposed) {
                handler.removeCallbacks(scheduled);
                return Disposables.disposed();
            }

            return scheduled;
        }

        @Override
        public void dispose() {
            disposed = true;
            // Removes every pending message whose token is this worker. Messages from
            // `scheduleDirect` carry no token and are not affected.
            handler.removeCallbacksAndMessages(this /* token */);
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }

    public static final class ScheduledRunnable implements Runnable, Disposable {
        public final Handler handler;
        public final Runnable runnable;

        public volatile boolean disposed; // Tracked solely for isDisposed().

        public ScheduledRunnable(Handler handler, Runnable runnable) {
            this.handler = handler;
            this.runnable = runnable;
        }

        @Override
        public void run() {
            try {
                runnable.run();
            } catch (Throwable t) {
                // A failure is reported to the global RxJava error handler rather than thrown out
                // of `run`.
                RxJavaPlugins.onError(t);
            }
        }

        @Override
        public void dispose() {
            // Removes the runnable only if it has not yet started. After that, the flag only
            // changes what `isDisposed` reports.
            handler.removeCallbacks(this);
            disposed = true;
        }

        @Override
        public boolean isDisposed() {
            return disposed;
        }
    }
}
