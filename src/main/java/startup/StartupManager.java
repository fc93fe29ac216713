package startup;

import android.os.Handler;
import android.os.Looper;

/**
 * Runs work once app start-up has settled: on the main thread, when its message queue is idle.
 */
public class StartupManager {
    private static final StartupManager INSTANCE = new StartupManager();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static StartupManager getInstance() {
        return INSTANCE;
    }

    public void runWhenReady(Runnable action) {
        mainHandler.post(() -> Looper.myQueue().addIdleHandler(() -> {
            action.run();
            return false;
        }));
    }
}
