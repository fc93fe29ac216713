package mainthread;

import android.os.Looper;

/**
 * Main-thread test.
 */
public final class MainThreadCheck {

    private MainThreadCheck() {
    }

    /** True when called on the main (UI) thread. */
    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
