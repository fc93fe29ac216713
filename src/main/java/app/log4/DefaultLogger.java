/*
 * Implements Logger by passing each call straight to android.util.Log at the matching priority,
 * from verbose through error. Tag and message go through unchanged, and only error takes a
 * Throwable, whose stack trace Log appends.
 */
package app.log4;

import android.util.Log;

/**
 * Logger that writes to Logcat.
 */
public class DefaultLogger implements Logger {

    @Override
    public void verbose(String tag, String message) {
        Log.v(tag, message);
    }

    @Override
    public void debug(String tag, String message) {
        Log.d(tag, message);
    }

    @Override
    public void info(String tag, String message) {
        Log.i(tag, message);
    }

    @Override
    public void warn(String tag, String message) {
        Log.w(tag, message);
    }

    @Override
    public void error(String tag, String message, Throwable t) {
        Log.e(tag, message, t);
    }
}
