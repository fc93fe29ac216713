/*
 * Signs a user in, gives them a membership ending a day from now, and starts the app.
 * MemberShipChecker must clear its nonMember flag, and the start must have asked the server
 * through getStringByType.
 */
package app.startup;

import static org.junit.Assert.assertTrue;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.util.PrefsCache;
import backend.BackendServer;

/** The membership check at start keeps the server's answer for the screens that show VIP. */
@RunWith(RobolectricTestRunner.class)
public class MemberShipCheckerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    private static void start() throws Exception {
        // Dropping the singleton makes the start build a new checker, so nonMember reflects this
        // start's answer.
        MemberShipChecker.instance = null;
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        AppStart.launch("", "");
    }

    @Test
    public void aMembersStartStoresThatTheyAreAMember() throws Exception {
        BackendServer.Store.User member = PayTestSupport.signIn(server, 0);
        synchronized (server.store()) {
            // 86,400,000 ms is one day, so the membership is still running when the server is
            // asked.
            member.vipExpireAt = System.currentTimeMillis() + 86_400_000L;
        }
        int calls = server.calls().size();
        start();
        assertTrue(AppStart.settleUntil(() -> !MemberShipChecker.getInstance().nonMember));
        assertTrue(server.calls().subList(calls, server.calls().size()).contains("getStringByType"));
    }
}
