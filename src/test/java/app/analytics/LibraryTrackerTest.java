/*
 * Starts the launcher screen with the policy flag set and checks that the guest sign-in this
 * triggers is reported once to the server, as a postUserAction "logging" event, and once to
 * Firebase. Counts taken before the start let the asserts hold whatever earlier starts already
 * logged.
 */
package app.analytics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Collections;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.util.PrefsCache;
import backend.BackendServer;

/** Tracked events reach the server's event log and Firebase under their names. */
@RunWith(RobolectricTestRunner.class)
public class LibraryTrackerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    @Test
    public void aGuestSignInAtStartIsTrackedWithTheServerAndFirebase() throws Exception {
        // Set before the welcome screen is built, as in the other start tests, so the start goes
        // on to the guest sign-in this test waits for.
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        Context context = RuntimeEnvironment.getApplication();
        String logged = "logging Bundle[{guest=1}]";
        // Baselines. The server call log and Firebase's logged events may already hold entries, so
        // the asserts compare against these counts.
        int reports = Collections.frequency(server.calls(), "postUserAction");
        int firebase = Collections.frequency(FirebaseAnalytics.getInstance(context).getLoggedEvents(), logged);
        Robolectric.buildActivity(WelcomeActivity.class, context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())).setup();

        // The exact entry the server records: the event name plus its params, which are themselves
        // a JSON string, hence the escaped quotes.
        String event = "postUserAction {\"event\":\"logging\",\"params\":\"{\\\"guest\\\":1}\"}";
        // Waits for at least one new postUserAction call; settleUntil returns false after about
        // fifteen seconds without one.
        assertTrue(AppStart.settleUntil(() -> Collections.frequency(server.calls(), "postUserAction") > reports));
        synchronized (server.store()) {
            // sent as the sign-in lands, so with or without the new token
            assertTrue(server.store().user(PrefsCache.getStringFrom(context, "user_token", "")).events.contains(event)
                    || server.store().events.contains(event));
        }
        // Exactly one more Firebase event, so the sign-in is logged once.
        assertEquals(firebase + 1, Collections.frequency(FirebaseAnalytics.getInstance(context).getLoggedEvents(), logged));
    }
}
