/*
 * Tests the auto-unlock list. The test turns on auto-unlock for book 103 through the API, then
 * opens the list. It checks that the one row shows the server's name for that book. Tapping the
 * row's switch clears the app's local flag and the server's record.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import GarlaRo.ServiceProvider;
import app.util.PrefsCache;
import backend.BackendServer;

/** The auto-unlock list: books with auto-unlock on, each switched off from here. */
@RunWith(RobolectricTestRunner.class)
public class MineHistoryListActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    @Test
    public void aBookWithAutoUnlockIsListedAndSwitchedOff() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        ServiceProvider.getInstance().getApi().setAutoUnlock(103, 1).blockingFirst();   // as the reader's unlock does
        MineHistoryListActivity page = Robolectric.buildActivity(MineHistoryListActivity.class).setup().get();
        // Both counts must be 1: the adapter has the item and the row is laid out, so
        // getChildAt(0) is safe.
        assertTrue(AppStart.settleUntil(() -> page.adapter.getItemCount() == 1 && page.mRecyclerView.getChildCount() == 1));
        // The expected name is read from the server's book record, not written into the test.
        assertEquals(server.store().book(103).get("name").getAsString(),
                ((TextView) page.mRecyclerView.getChildAt(0).findViewById(R.id.tv_name)).getText().toString());

        page.mRecyclerView.getChildAt(0).findViewById(R.id.fl_switcher).performClick();
        // The default is true, so the wait ends only once the key is explicitly stored as false.
        assertTrue(AppStart.settleUntil(() -> !PrefsCache.getBoolean2("is_auto_unlock_103", true)));
        // The server's user record must no longer list book 103.
        assertFalse(user.autoUnlock.contains(103));
    }
}
