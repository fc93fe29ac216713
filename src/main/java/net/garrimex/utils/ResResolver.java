package net.garrimex.utils;

import android.content.Context;

import com.blankj.utilcode.util.Utils;

/**
 * Looks up resource ids by name in the app's package; 0 when there is none.
 */
public final class ResResolver {

    private ResResolver() {
    }

    public static int getLayoutId(String name) {
        return getId(name, "layout");
    }

    public static int getViewId(String name) {
        return getId(name, "id");
    }

    public static int getId(String name, String type) {
        Context context = Utils.getApp();
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
