/*
 * Checks the install report made during a start. A signed-in guest starts from the launcher and
 * the start reaches Home. The reporter's reportResult then turns from true to false, and the
 * server sees exactly one getAccountStatus call among the calls made since the start.
 */
package app.startup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.Collections;

import app.util.PrefsCache;
import backend.BackendServer;

/** The install report at start: sent once, and the server's answer kept (it gates Facebook's purchase events). */
@RunWith(RobolectricTestRunner.class)
public class FacebookReporterTest {
    @Test
    public void aStartReportsTheInstallOnceAndKeepsTheAnswer() throws Exception {
        BackendServer server = TestBackend.server();
        HomeTestSupport.signInGuest();   // the stand-in answers false for a guest
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        // The value before the start is true, so a later false can only come from the server's
        // answer.
        assertTrue(FacebookReporter.getInstance().reportResult);
        // Only calls from here on are counted, leaving out earlier work.
        int calls = server.calls().size();
        Activity welcome = AppStart.launch("", "");
        assertTrue(AppStart.settleUntil(() -> {
            Intent next = Shadows.shadowOf(welcome).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(HomeUIActivity.class.getName());
        }));
        assertTrue(AppStart.settleUntil(() -> !FacebookReporter.getInstance().reportResult));
        assertEquals(1, Collections.frequency(server.calls().subList(calls, server.calls().size()), "getAccountStatus"));
    }
}
