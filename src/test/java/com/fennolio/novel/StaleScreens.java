package com.fennolio.novel;

import android.app.Activity;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;

import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

/**
 * Before each test's application starts, drops the soft-input listeners of screens an earlier
 * test of the class left open: Robolectric runs their pending layout passes while no application
 * is set, where the listener's display lookup fails. The first test has no looper yet, nor screens.
 */
public class StaleScreens implements TestEnvironmentLifecyclePlugin {
    @Override
    public void onSetupApplicationState() {
        if (Looper.myLooper() == null) {
            return;
        }
        for (Activity activity : ActivityUtils.getActivityList()) {
            KeyboardUtils.unregisterSoftInputChangedListener(activity.getWindow());
        }
    }
}
