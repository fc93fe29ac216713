/*
 * Reports screen metrics: the width from the given context's display metrics, and the navigation
 * bar height from the framework dimension, counted only when hasNavigationBar reports a bar.
 */
package app.util;

import android.content.Context;
import android.content.res.Resources;

import com.blankj.utilcode.util.Utils;

public abstract class ScreenUtils {


    public  static int getNavigationBarHeight() {
        Resources resources = Utils.getApp().getResources();
        int identifier = resources.getIdentifier("navigation_bar_height", "dimen", "android");
        // Returns 0 when the framework resource is missing (identifier 0) or when no bar is
        // reported.
        return identifier > 0 && hasNavigationBar() ? resources.getDimensionPixelSize(identifier) : 0;
    }
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
    // The system property qemu.hw.mainkeys overrides the framework setting when it is "1" or "0"
    public static boolean hasNavigationBar() {
        Resources resources = Utils.getApp().getResources();
        int resourceId = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        boolean z = resourceId > 0 && resources.getBoolean(resourceId);
        try {
            // SystemProperties is read through reflection. Any failure is swallowed, and the
            // framework value z is returned instead.
            Class  cl = Class.forName("android.os.SystemProperties");
            String str = (String) cl.getMethod("get", new Class[]{String.class}).invoke(cl, new Object[]{"qemu.hw.mainkeys"});
            if ("1".equals(str)) {
                return false;
            }
            if ("0".equals(str)) {
                return true;
            }
        } catch (Exception e) {
        }
        return z;
    }


}
