/*
 * Checks that the device id survives a restart. The first start stores it under gp_device_id and
 * signs the guest in under it. The in-memory copies are then cleared, and a second start must come
 * up with the same id, read back from storage.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.DeviceUtils;
import com.fennolio.novel.AppStart;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.util.ReflectionHelpers;

import app.util.PrefsCache;
import backend.BackendServer;

/** The device id: made at the first start, stored, and the same at the next start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceIdManagerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * Builds the launcher's welcome screen and runs the looper until it has started Home, by which
     * point the startup work checked here is expected to have run.
     */
    private static void startUntilHome() throws InterruptedException {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
        AppStart.settleUntil(() -> {
            Intent next = Shadows.shadowOf(welcome).peekNextStartedActivity();
            return next != null && HomeUIActivity.class.getName().equals(next.getComponent().getClassName());
        });
    }

    @Test
    public void aFirstStartStoresADeviceIdThatTheNextStartReuses() throws Exception {
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        startUntilHome();
        String id = PrefsCache.getStringFrom(RuntimeEnvironment.getApplication(), "gp_device_id", "");
        assertFalse(id.isEmpty());
        // The server's byDevice index ties the stored id to a guest account, so the stored id is
        // the one the sign-in used.
        assertNotNull("the guest was signed in under that device", server.store().byDevice.get(id));

        // a new process: only what was stored survives
        ReflectionHelpers.setStaticField(DeviceUtils.class, "udid", null);
        // Clears the reflected DeviceUtils udid and the DeviceIdManager singleton, so the second
        // start cannot reuse a value held in memory.
        DeviceIdManager.instance = null;
        startUntilHome();
        // The manager made by the second start must return the first start's id.
        assertEquals(id, DeviceIdManager.getInstance().getDeviceId());
    }
}
