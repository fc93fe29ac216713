/*
 * Robolectric tests of the app's start from the launcher intent, against the in-process
 * BackendServer. launch checks that the package's launcher intent names WelcomeActivity and builds
 * the activity from it. nextStarted waits for the next Intent that activity starts and checks its
 * target class. The tests set or seed state first: the first-run test starts with nothing stored,
 * the later-start tests put the policy and sign-in flags in PrefsCache, and the ad test adds a
 * splash entry to the server's seeded config and removes it afterwards.
 */
package com.fennolio.novel.ui.splash_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.WelcomeFlutterActivity;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import app.util.PrefsCache;
import backend.BackendServer;

/**
 * The app's start: the launcher's splash, the first-run window, the guest sign-in and the route
 * home on a later start.
 */
@RunWith(RobolectricTestRunner.class)
public class WelcomeActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Kept so tests can count recorded server calls and change the seeded config.
        server = TestBackend.server();
    }

    /**
     * Going through the package manager also checks that the manifest makes WelcomeActivity the
     * launcher entry.
     */
    private static Activity launch() {
        Context context = RuntimeEnvironment.getApplication();
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(WelcomeActivity.class.getName(), launcher.getComponent().getClassName());
        return Robolectric.buildActivity(WelcomeActivity.class, launcher).setup().get();
    }

    private Intent nextStarted(Activity activity, Class<?> expected) throws InterruptedException {
        // Waits without taking the Intent off the queue, then takes it, so consecutive calls see
        // starts in order.
        AppStart.settleUntil(() -> Shadows.shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
        // The message names the activity that started nothing, which helps when the wait ran out.
        assertNotNull("nothing started from " + activity.getClass().getSimpleName(), next);
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void aFirstStartSignsInAGuestAfterThePolicyWindowAndOpensHome() throws Exception {
        Activity welcome = launch();
        // The splash layout is visible as soon as the activity is set up.
        assertEquals(View.VISIBLE, welcome.findViewById(R.id.cl_splash).getVisibility());

        // On a first start, the policy window is opened from the welcome screen.
        Intent policy = nextStarted(welcome, WelcomeFlutterActivity.class);
        // Robolectric does not run a started activity by itself, so the window is built from the
        // same Intent to click its agree button.
        Activity window = Robolectric.buildActivity(WelcomeFlutterActivity.class, policy).setup().get();
        window.findViewById(R.id.tv_policy_agree).performClick();
        // the next step opens the first-run window again, which closes it
        nextStarted(welcome, WelcomeFlutterActivity.class);

        // After the guest sign-in, the welcome screen opens home.
        nextStarted(welcome, HomeUIActivity.class);
        Context context = RuntimeEnvironment.getApplication();
        // A guest sign-in stores both the signed-in flag and the visitor flag.
        assertTrue(PrefsCache.getBooleanFrom(context, "is_login", false));
        assertTrue(PrefsCache.getBooleanFrom(context, "is_visitor_login", false));
        // The token comes from the server's guestLogin, which issues one for the device's user.
        assertFalse(PrefsCache.getStringFrom(context, "user_token", "").isEmpty());
        // regDeviceID is the route guestLogin answers.
        assertTrue(server.calls().contains("regDeviceID"));
    }

    @Test
    public void aSignedInStartGoesHomeWithoutAnotherGuestSignIn() throws Exception {
        // Marks the policy as accepted and the reader as signed in, so the start skips both the
        // window and the guest sign-in.
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        PrefsCache.put("is_login", true);
        PrefsCache.put("user_token", "known");

        // server.calls() spans every test on this server, so the count taken before launch is the
        // baseline.
        int guestSignIns = java.util.Collections.frequency(server.calls(), "regDeviceID");
        nextStarted(launch(), HomeUIActivity.class);
        // An unchanged count means no new regDeviceID call was made.
        assertEquals(guestSignIns, java.util.Collections.frequency(server.calls(), "regDeviceID"));
    }

    @Test
    public void aSignedInStartLeftDuringTheAdCountdownGoesHomeOnReturn() throws Exception {
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        PrefsCache.put("is_login", true);
        PrefsCache.put("user_token", "known");
        // A splash entry with a skip flag; the image URL only needs to be well formed.
        JsonObject splash = new JsonObject();
        splash.addProperty("id", 1);
        splash.addProperty("img", "http://127.0.0.1/ad.png");
        splash.addProperty("cmd", "");
        splash.addProperty("skip", true);
        // config() deep-copies the seeded config for each answer, so this change shows in the next
        // getConfig answer.
        server.store().seed.getAsJsonObject("config").add("splash", splash);
        try {
            Context context = RuntimeEnvironment.getApplication();
            Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
            ActivityController<WelcomeActivity> welcome = Robolectric.buildActivity(WelcomeActivity.class, launcher).setup();
            // The ad image becomes visible only after the config answer arrives.
            AppStart.settleUntil(() -> welcome.get().ivSplashImageAd.getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, welcome.get().ivSplashImageAd.getVisibility());
            // Pausing and stopping stand for the reader leaving the app while the countdown runs.
            welcome.pause().stop();
            // Coming back through restart, start and resume must still lead home.
            welcome.restart().start().resume();
            nextStarted(welcome.get(), HomeUIActivity.class);
        } finally {
            // Resets the splash to JSON null, since the server and its seed are shared with every
            // later test.
            server.store().seed.getAsJsonObject("config").add("splash", JsonNull.INSTANCE);
        }
    }
}
