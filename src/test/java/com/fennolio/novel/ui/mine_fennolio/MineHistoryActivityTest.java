/*
 * Tests three account history screens against the backend. The read history lists a book after its
 * chapter content is fetched, and opens the reader on tap. Purchase records show an empty state
 * until the server marks an order paid. The pass-card history shows a record under one of its
 * three tabs only.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import GarlaRo.ServiceProvider;
import backend.BackendServer;

/** The histories: books read, membership purchase records and pass-card history. */
@RunWith(RobolectricTestRunner.class)
public class MineHistoryActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * The condition is never true, so settleUntil returns only when it gives up. Pending loads get
     * to run before the caller checks the screen.
     */
    private static <T extends Activity> T open(Class<T> type) throws InterruptedException {
        T screen = Robolectric.buildActivity(type).setup().get();
        AppStart.settleUntil(() -> false);
        return screen;
    }

    @Test
    public void readHistoryListsABookReadAndOpensIt() throws Exception {
        MineFragmentTest.signIn();
        // what the reader asks for when it opens chapter 2 of book 104
        ServiceProvider.getInstance().getApi().getChapterContent(104, 2).blockingFirst();

        Activity history = Robolectric.buildActivity(MineHistoryActivity.class).setup().get();
        // Waits until the book's title appears anywhere visible in the history.
        assertTrue(AppStart.settleUntil(() -> MineFragmentTest.shows(history, "The Quiet House")));
        RecyclerView list = history.findViewById(R.id.recycler_view);
        // A tap on the first row opens the reader, read as the next started activity.
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent reader = Shadows.shadowOf(history).getNextStartedActivity();
        assertEquals(ReadUIActivity.class.getName(), reader.getComponent().getClassName());
    }

    @Test
    public void purchaseRecordsListOnlyPaidOrdersElseTheEmptyState() throws Exception {
        BackendServer.Store.User user = MineFragmentTest.signIn();
        // Creates an order on the server that stays unpaid.
        ServiceProvider.getInstance().getApi().postCharge(0, 2, "vip_week", 2, 0).blockingFirst();
        Activity unpaid = open(PurchaseRecordActivity.class);
        // An unpaid order is not listed, so the empty-state text is shown.
        assertTrue(MineFragmentTest.shows(unpaid, unpaid.getString(R.string.novel_now_no_purchase_records)));

        // The fresh account has one order, the first in its list. Marking it paid and opening a
        // new screen shows its price, 2.99.
        server.setOrderPaid(user.orders.get(0).get("orderNo").getAsString());
        Activity paid = Robolectric.buildActivity(PurchaseRecordActivity.class).setup().get();
        assertTrue(AppStart.settleUntil(() -> MineFragmentTest.shows(paid, "2.99")));
    }

    @Test
    public void passCardHistoryListsEachKindOnItsOwnTab() throws Exception {
        BackendServer.Store.User user = MineFragmentTest.signIn();
        JsonObject received = new JsonObject();
        // A record of type 0 is added to the user's pass log under the store lock.
        received.addProperty("type", 0);
        received.addProperty("title", "Welcome gift");
        received.addProperty("detail", "1 pass card");
        synchronized (server.store()) {
            user.passLog.add(received);
        }
        Activity cards = open(CardHistoryPageActivity.class);
        // all three tabs are loaded; only the "received" one holds the record
        assertEquals(1, MineFragmentTest.count(cards.getWindow().getDecorView(), "Welcome gift"));
    }
}
