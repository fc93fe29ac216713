/*
 * Static logging entry point taking two strings that reads LogConfig.enabled.
 */
package imageutil;

import app.log4.LogConfig;

public abstract class DebugLog {
    public static void log(String str, String str2) {
        boolean z = LogConfig.enabled;
    }
}
