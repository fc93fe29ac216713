package net.garrimex.utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

/**
 * App state helpers.
 */
public final class AppInfoUtil {

    private AppInfoUtil() {
    }

    /**
     * Whether a tap on the url should still be handled: the url is not empty and the screen it was
     * tapped on is not finishing or destroyed.
     */
    public static boolean isUrlStillNeedResponding(Context context, String url) {
        if (TextUtils.isEmpty(url) || context == null) {
            return false;
        }
        Context c = context;
        while (c instanceof ContextWrapper && !(c instanceof Activity)) {
            c = ((ContextWrapper) c).getBaseContext();
        }
        if (c instanceof Activity) {
            Activity activity = (Activity) c;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }
}
