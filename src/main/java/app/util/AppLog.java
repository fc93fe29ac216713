/*
 * Static shortcuts that hand a message to LogUtils at debug or error level, or as formatted JSON;
 * the private constructor prevents instances.
 */
package app.util;

import com.blankj.utilcode.util.LogUtils;

/**
 * The app's debug log, through utilcode's LogUtils.
 */
public final class AppLog {
    private AppLog() {
    }

    public static void d(String message) {
        LogUtils.d(message);
    }

    public static void e(String message) {
        LogUtils.e(message);
    }

    public static void json(String json) {
        LogUtils.json(json);
    }
}
