package app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.cI6II_2;

public abstract class ProcessUtils {
    private static String processName;

    public static String getProcessName() {
        if (processName != null) {
            return processName;
        }
        int pid = android.os.Process.myPid();
        ActivityManager am = (ActivityManager) cI6II_2.L00Lcc1().getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null && am.getRunningAppProcesses() != null) {
            for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    processName = info.processName;
                    return processName;
                }
            }
        }
        return null;
    }

    public static boolean isMainProcess(Context context) {
        return context.getPackageName().equals(getProcessName());
    }
}
