/*
 * Follows a web-channel recharge from the recharge screen to the coin balance across a simulated
 * restart. A signed-in user buys with the second payment method. The channel's success link then
 * arrives before the server has the payment, so the order stays in orderState, and the screen is
 * destroyed. The order is then marked paid and OrderPoller.resumePendingOrder runs as the next
 * start would. The balance, the cleared orderState entry and the server's coin count show the
 * poller verified it.
 */
package app.orderstate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.blankj.utilcode.util.SPUtils;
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
import org.robolectric.android.controller.ActivityController;

import app.bridge.DeepLinkHandler;
import app.util.PrefsCache;
import backend.BackendServer;

/** A web-channel order left unfinished is checked again at the app's next start. */
@RunWith(RobolectricTestRunner.class)
public class OrderPollerTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    @Test
    public void anUnfinishedWebOrderIsVerifiedAtTheNextStart() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        ActivityController<RechargeUIActivity> controller = Robolectric.buildActivity(RechargeUIActivity.class).setup();
        RechargeUIActivity page = controller.get();
        // Waits for a selected item and exactly two payment methods, since the click below uses
        // adapter position 1.
        assertTrue(AppStart.settleUntil(() -> page.selectedItem != null && page.paymentAdapter.getData().size() == 2));
        ((androidx.recyclerview.widget.RecyclerView) page.findViewById(R.id.recycler_payment)).findViewHolderForAdapterPosition(1).itemView.performClick();
        page.findViewById(R.id.btn_purchase_now).performClick();
        // The purchase opens the channel's page; waiting for it means the server has created the
        // order read next.
        assertTrue(AppStart.settleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null));
        String order = user.orders.get(0).get("orderNo").getAsString();

        // the channel's page links back, but the server has no payment yet; the user leaves
        DeepLinkHandler.handleLink(page, "https://" + PayChannelConfig.getInstance().successUrl);
        // The unpaid order must be saved locally before the screen goes away, so the poller has
        // something to resume.
        assertTrue(AppStart.settleUntil(() -> SPUtils.getInstance().getString("orderState", "").contains(order)));
        controller.pause().stop().destroy();

        server.setOrderPaid(order);
        new OrderPoller().resumePendingOrder();   // what the next start (FennoLioApp.onCreate) runs
        // The same 100 coins must show in the local balance and in the server's user.coin.
        assertTrue(AppStart.settleUntil(() -> PrefsCache.getInt2("balance_coin", 0) == 100));
        assertFalse(SPUtils.getInstance().getString("orderState", "").contains(order));
        assertEquals(100, user.coin);
    }
}
