/*
 * Finds the current process's name by matching its pid among the running app processes. The first
 * name found is cached in a static field.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

import android.app.ActivityManager;
import android.content.Context;


public abstract class ProcessUtils {
    private static String processName;

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) Utils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        }
        // A failed lookup is not cached, so the next call searches again.
        return null;
    }

    public static boolean isMainProcess(Context context) {
        // Returns false when the name cannot be found. Otherwise it is true only when the process
        // name equals the package name, as it does for an app's default process.
        return context.getPackageName().equals(getProcessName());
    }
}
