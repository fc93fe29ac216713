/*
 * Drives the reader against a local test server to check how a locked paid chapter gets unlocked.
 * Each test goes through openLocked, which signs in a user with chosen coin and bonus balances,
 * opens book 103 at chapter 3 and waits until the unlock view shows that coin balance. The test
 * then taps the view and waits with AppStart.settleUntil for the reader or the top-up sheet to
 * change. Outcomes are read both on screen (shownUnlockView, readable, sheet) and from the
 * server's own user record, whose balances and unlocked set change once the server handles the
 * unlock.
 */
package com.fennolio.novel.ui.booksdk.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import java.util.Collections;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.fennolio.novel.ui.booksdk.model.TextPage;
import com.fennolio.novel.ui.booksdk.dialog.QuickPayDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** Unlocking one paid chapter in the reader: price and balance, coins, too few coins, auto-unlock. */
@RunWith(RobolectricTestRunner.class)
public class ChapterUnlockViewTest {
    /**
     * Started once for the whole class in startServer; each test signs its own reader in through
     * openLocked and keeps it in the field below.
     */
    private static BackendServer server;
    /**
     * The server's record of the reader signed in by the latest openLocked; assertions read its
     * coin, bonus, unlocked, autoUnlock and orders after the server has acted.
     */
    private BackendServer.Store.User user;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /** Opens book 103 (chapters 3-5 cost 10 coins each) at its first paid chapter, as a reader with these balances. */
    private ReadUIActivity openLocked(int coins, int bonus) throws InterruptedException {
        user = PayTestSupport.signIn(server, coins, bonus);
        PayTestSupport.startApp();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadUIActivity.class)
                .putExtra("book_id", 103).putExtra("book_chapter", 3);
        ReadUIActivity reader = Robolectric.buildActivity(ReadUIActivity.class, intent).setup().get();
        // Waiting for the balance text as well as the view keeps a test from tapping before the
        // account has loaded; openLocked(100, 0), for example, returns only once the view reads
        // "100".
        assertTrue(AppStart.settleUntil(() -> shownUnlockView(reader) != null
                && shownUnlockView(reader).coinBalance.getText().toString().equals(String.valueOf(coins))));
        return reader;
    }

    static ChapterUnlockView shownUnlockView(ReadUIActivity reader) {
        return find(reader.mPageView);
    }

    /**
     * Depth-first search from the page view that returns the first ChapterUnlockView that is shown
     * (it and all its ancestors visible); it returns null while none is on screen, which the
     * settleUntil conditions rely on.
     */
    private static ChapterUnlockView find(View v) {
        if (v instanceof ChapterUnlockView && v.isShown()) return (ChapterUnlockView) v;
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            ChapterUnlockView found = find(((ViewGroup) v).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** True once the reader holds chapter n as text pages (no longer a locked page). */
    static boolean readable(ReadUIActivity reader, int n) {
        // Every page in the adapter is cast to TextPage; the chapter counts as readable as soon as
        // any one of its pages has type 0, and false is returned while none does.
        for (Object o : reader.pageAdapter.getPages()) {
            TextPage page = (TextPage) o;
            if (page.getChapter() == n && page.getType() == 0) return true;
        }
        return false;
    }

    @Test
    public void enoughCoinsUnlockTheChapterForItsPrice() throws Exception {
        ReadUIActivity reader = openLocked(100, 0);
        ChapterUnlockView view = shownUnlockView(reader);
        assertEquals("Unlock with 10 coins", view.accountUnlockButton.getText().toString());

        view.accountUnlockButton.performClick();
        assertTrue(AppStart.settleUntil(() -> readable(reader, 3)));
        // A price of 10 taken from 100 coins leaves 90, and only chapter 3 is unlocked, so one tap
        // does not buy ahead.
        assertEquals(90, user.coin);
        assertTrue(user.unlocked.contains("103:3") && !user.unlocked.contains("103:4"));
    }

    @Test
    public void tooFewCoinsArePaidUpWithBonus() throws Exception {
        ReadUIActivity reader = openLocked(4, 30);
        ChapterUnlockView view = shownUnlockView(reader);
        // With only 4 coins, the 10-coin price is split into 4 coins plus 6 bonus.
        assertEquals("Unlock with 4 coins and 6 bonus", view.accountUnlockButton.getText().toString());

        view.accountUnlockButton.performClick();
        assertTrue(AppStart.settleUntil(() -> readable(reader, 3)));
        // 4 - 4 leaves 0 coins and 30 - 6 leaves 24 bonus.
        assertEquals(0, user.coin);
        assertEquals(24, user.bonus);
    }

    @Test
    public void withoutEnoughBalanceTheButtonOpensTheTopUpSheet() throws Exception {
        ReadUIActivity reader = openLocked(0, 0);
        ChapterUnlockView view = shownUnlockView(reader);
        // With no coins and no bonus, the button offers a top-up instead of an unlock.
        assertEquals("Purchase coins to read", view.accountUnlockButton.getText().toString());

        view.accountUnlockButton.performClick();
        // the quick top-up sheet, listing the server's coin products
        assertTrue(AppStart.settleUntil(() -> {
            QuickPayDialog sheet = (QuickPayDialog) reader.getSupportFragmentManager().findFragmentByTag("QuickPayDialog");
            // Waits until the sheet's product list holds three entries from the server, not merely
            // until the fragment exists.
            return sheet != null && sheet.productAdapter != null && sheet.productAdapter.getData().size() == 3;
        }));
        // Opening the sheet charges nothing and unlocks nothing.
        assertTrue(user.unlocked.isEmpty());
    }

    @Test
    public void aTopUpSheetClosedBeforeItsOrderIsAnsweredTakesThePaymentNoFurther() throws Exception {
        ReadUIActivity reader = openLocked(0, 0);
        shownUnlockView(reader).accountUnlockButton.performClick();
        assertTrue(AppStart.settleUntil(() -> sheet(reader) != null && sheet(reader).productAdapter != null
                && sheet(reader).productAdapter.getData().size() == 3));
        QuickPayDialog sheet = sheet(reader);
        sheet.binding.amountRecycler.findViewHolderForAdapterPosition(1).itemView.performClick();   // the web channel
        // Counted before the pay method is chosen, so the last check sees only the calls made
        // after it.
        int payLinks = Collections.frequency(server.calls(), "postEnPost4Server");
        sheet.binding.payMethodRecycler.findViewHolderForAdapterPosition(0).itemView.performClick();
        sheet.binding.closeImage.performClick();
        reader.getSupportFragmentManager().executePendingTransactions();   // closed before the local server's quick reply is handled
        // Both the sheet's removal and a server-side order are awaited, so the order request went
        // out before the close took effect.
        assertTrue(AppStart.settleUntil(() -> sheet(reader) == null && !user.orders.isEmpty()));
        // settleUntil returns false when its condition never holds, so this passes only if no
        // further postEnPost4Server call follows the order.
        assertFalse(AppStart.settleUntil(() -> Collections.frequency(server.calls(), "postEnPost4Server") > payLinks));
    }

    static QuickPayDialog sheet(ReadUIActivity reader) {
        return (QuickPayDialog) reader.getSupportFragmentManager().findFragmentByTag("QuickPayDialog");
    }

    @Test
    public void withAutoUnlockOnTheNextLockedChapterIsUnlockedWithoutAsking() throws Exception {
        ReadUIActivity reader = openLocked(100, 0);
        shownUnlockView(reader).autoUnlockLayout.performClick();
        // The icon's selected state shows that the auto-unlock choice was applied.
        assertTrue(AppStart.settleUntil(() -> shownUnlockView(reader).autoUnlockIcon.isSelected()));

        shownUnlockView(reader).accountUnlockButton.performClick();
        // With auto-unlock on, unlocking chapter 3 should carry on into chapter 4, so the wait is
        // for chapter 4's text pages.
        assertTrue(AppStart.settleUntil(() -> readable(reader, 4)));
        assertTrue(user.autoUnlock.contains(103));
        // Two chapters at 10 coins each take 100 down to 80, and the server records book 103 as
        // auto-unlocked.
        assertEquals(80, user.coin);
    }
}
