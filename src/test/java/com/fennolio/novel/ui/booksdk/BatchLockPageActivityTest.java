/*
 * Drives the batch-unlock screen end to end against the shared test server. Each test signs in a
 * new reader with a coin balance, opens the page at a start chapter, picks the second option and
 * submits. It then checks either the server's record of unlocked chapters and coins, or that the
 * app routes to recharge.
 */
package com.fennolio.novel.ui.booksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.Set;

import backend.BackendServer;

/** Batch unlock of book 103 from its first paid chapter (3, 4 and 5 at 10 coins each). */
@RunWith(RobolectricTestRunner.class)
public class BatchLockPageActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /** Opens the batch page as the reader's menu does and chooses "All remaining chapters". */
    private static BatchLockPageActivity chooseAll(int coins) throws InterruptedException {
        // Prepares what app start would leave (providers and the config key) before the page
        // opens.
        PayTestSupport.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchLockPageActivity.class)
                .putExtra(BatchLockPageActivity.EXTRA_BOOK_ID, 103).putExtra(BatchLockPageActivity.EXTRA_START_CHAPTER, 3);
        BatchLockPageActivity page = Robolectric.buildActivity(BatchLockPageActivity.class, intent).setup().get();
        // Waits for both options to bind and for the balance to show the server's coins, so the
        // click below lands on a bound row.
        assertTrue(AppStart.settleUntil(() -> page.unlockAdapter.getItemCount() == 2
                && page.mBalance.getText().toString().contains(String.valueOf(coins))));
        // Position 1 is the second option; the cost of 30 asserted next is three chapters at 10
        // coins each.
        page.mUnlockList.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.rl_content).performClick();
        assertEquals("30", page.mCostCoins.getText().toString());
        return page;
    }

    @Test
    public void allThreeRemainingChaptersAreBoughtAndUnlocked() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 100);
        BatchLockPageActivity page = chooseAll(100);
        page.mSubmit.performClick();
        assertTrue(AppStart.settleUntil(page::isFinishing));
        assertTrue(user.unlocked.containsAll(Set.of("103:3", "103:4", "103:5")));
        // 100 coins less the 30 charged leaves 70.
        assertEquals(70, user.coin);
    }

    @Test
    public void tooFewCoinsForTheBatchOpenRecharge() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 20);
        BatchLockPageActivity page = chooseAll(20);
        // 20 coins cannot cover 30, so submitting starts the recharge screen instead of buying.
        page.mSubmit.performClick();
        assertEquals(RechargeUIActivity.class.getName(),
                Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        assertTrue(user.unlocked.isEmpty());
    }
}
