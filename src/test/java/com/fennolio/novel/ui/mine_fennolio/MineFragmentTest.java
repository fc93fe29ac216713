/*
 * Tests the Me tab on the home screen, and provides helpers that the other account tests use.
 * signIn registers a unique account through the app's own API client and returns the server's
 * record of it. Tests change that record's balances or VIP expiry under the store lock before
 * opening the tab. shows and count search the visible view tree for exact text.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import app.pay.dialog.PayMemberSuccessDialog;

import GarlaRo.ServiceProvider;
import account.AccountHelper;
import backend.BackendServer;

/** The Me tab: the signed-in account's name, balances, VIP badge and daily VIP coins. */
@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {
    /**
     * A counter that, together with nanoTime, makes every registered email unique across tests.
     */
    private static int n;
    static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /** Registers a fresh account through the app's API client and stores it as the app does. */
    static BackendServer.Store.User signIn() {
        // The email combines nanoTime and the counter. Two sign-ins in the same nanosecond still
        // differ.
        JsonObject body = new JsonObject();
        body.addProperty("email", "me" + System.nanoTime() + "x" + (++n) + "@mail.com");
        body.addProperty("password", "secret1");
        body.addProperty("emailCode", "");
        // blockingFirst waits for the register call synchronously, so the account exists before
        // the method goes on.
        LoginResultBean bean = ServiceProvider.getInstance().getApi().register(body).blockingFirst().getData();
        AccountHelper.saveAccountInfo(null, bean, false);
        // Returns the server's own user object for the token. Tests change it directly to set
        // balances.
        return TestBackend.server().store().user(bean.getToken());
    }

    static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        // Returns null when the screen has no view with this id, instead of throwing.
        return view == null ? null : view.getText().toString();
    }

    /** Whether some visible TextView under the screen shows exactly this text. */
    static boolean shows(Activity screen, String text) {
        return count(screen.getWindow().getDecorView(), text) > 0;
    }

    /** How many visible TextViews under the view show exactly this text. */
    static int count(View view, String text) {
        // isShown is false for a hidden view and for anything under a hidden ancestor. Returning
        // here skips the whole subtree.
        if (!view.isShown()) {
            return 0;
        }
        // Exact equality, so "321" does not match "1321".
        int found = view instanceof TextView && text.equals(((TextView) view).getText().toString()) ? 1 : 0;
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                // The count of each child's subtree is added, so a match counts once wherever it
                // sits in the tree.
                found += count(group.getChildAt(i), text);
            }
        }
        return found;
    }

    /**
     * Tab index 4 is Me. The controller is returned so a test can drive the lifecycle, such as
     * pause and resume.
     */
    static ActivityController<HomeUIActivity> openMeTab() {
        ActivityController<HomeUIActivity> home = Robolectric.buildActivity(HomeUIActivity.class).setup();
        ((MainTabView) home.get().findViewById(R.id.tl_main_tab)).selectTab(4);
        return home;
    }

    @Test
    public void theMeTabShowsTheServersBalances() throws Exception {
        BackendServer.Store.User user = signIn();
        // The store is locked while the balances change, because the server thread reads the same
        // object.
        synchronized (server.store()) {
            user.coin = 321;
            user.bonus = 45;
            user.freePass = 6;
        }
        Activity home = openMeTab().get();
        // Waits for the coin count alone. The other fields come from the same response and are
        // read afterwards.
        AppStart.settleUntil(() -> "321".equals(text(home, R.id.tv_coins_count)));
        assertEquals("321", text(home, R.id.tv_coins_count));
        assertEquals("45", text(home, R.id.tv_bonus_count));
        assertEquals("6", text(home, R.id.tv_pass_card_count));
        assertEquals(user.nickname, text(home, R.id.tv_account));
        // A user with no VIP expiry set gets no badge.
        assertEquals(View.GONE, home.findViewById(R.id.iv_vip).getVisibility());
    }

    @Test
    public void aVipSeesTheBadgeAndIsGivenTodaysVipCoins() throws Exception {
        BackendServer.Store.User user = signIn();
        synchronized (server.store()) {
            // Sets expiry 7 days ahead: 7 × 24 × 3600 × 1000 = 604,800,000 ms. The 7L keeps the
            // product in long arithmetic.
            user.vipExpireAt = System.currentTimeMillis() + 7L * 24 * 3600 * 1000;
        }
        ActivityController<HomeUIActivity> home = openMeTab();
        View badge = home.get().findViewById(R.id.iv_vip);
        AppStart.settleUntil(() -> badge.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, badge.getVisibility());

        // Pause and resume run the resume path again, and that path is where the daily VIP coins
        // are offered.
        home.pause().resume();
        AppStart.settleUntil(() -> ShadowDialog.getLatestDialog() instanceof PayMemberSuccessDialog);
        TextView coins = ShadowDialog.getLatestDialog().findViewById(R.id.tv_receive_coins);
        // The dialog is expected to show 30 coins.
        assertEquals("30", coins.getText().toString());
    }
}
