/*
 * Tests the coin top-up page against the backend, without a real store. buyFirstProduct creates a
 * server order that ends with the app's own no-commodity message. deliver hands the app's private
 * purchases-updated listener a paid Purchase built for that order. Tests then check verification,
 * the wrong-product refusal, matching to an earlier order, and a web payment channel.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.base.recharge_fennolio.BillingClientHelper;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowApplication;

import java.lang.reflect.Field;
import java.util.Collections;

import app.bridge.DeepLinkHandler;
import app.orderstate.PayChannelConfig;
import app.util.PrefsCache;
import backend.BackendServer;

/** The coin top-up page: the server's products, an order that ends unpaid here, and a purchase the store reports. */
@RunWith(RobolectricTestRunner.class)
public class RechargeUIActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * Waits until three products are loaded and a default is selected, so taps and purchases have
     * a target.
     */
    private static RechargeUIActivity open() throws InterruptedException {
        RechargeUIActivity page = Robolectric.buildActivity(RechargeUIActivity.class).setup().get();
        assertTrue(AppStart.settleUntil(() -> page.productAdapter.getData().size() == 3 && page.selectedItem != null));
        return page;
    }

    /**
     * The plain toast text is used when there is one. For a toast with only a custom view, the
     * first TextView inside it is read instead. Returns null when no toast was shown.
     */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        if (ShadowToast.getTextOfLatestToast() != null || toast == null) return ShadowToast.getTextOfLatestToast();
        return text(toast.getView());
    }

    /**
     * Depth first: the first TextView found wins. Returns null if the tree has none.
     */
    private static String text(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
            String t = text(((ViewGroup) v).getChildAt(i));
            if (t != null) return t;
        }
        return null;
    }

    /**
     * Chooses the first product (100 coins) and buys it: the server makes an order, and without a
     * store the billing flow ends with the code's own message. Returns the order.
     */
    private static String buyFirstProduct(RechargeUIActivity page, BackendServer.Store.User user) throws InterruptedException {
        page.findViewById(R.id.btn_purchase_now).performClick();
        // The no-commodity toast marks the end of the billing attempt, which fails with no store
        // present.
        assertTrue(AppStart.settleUntil(() -> "No commodity information".equals(toastText())));
        // A fresh account has only this order, at index 0.
        return user.orders.get(0).get("orderNo").getAsString();
    }

    /** Hands the app's purchases-updated listener the store's report of a paid purchase of the product for this order. */
    private static void deliver(RechargeUIActivity page, String order, String productId) throws Exception {
        JsonObject json = new JsonObject();
        json.addProperty("orderId", "GPA.0000-" + order);
        json.addProperty("packageName", page.getPackageName());
        json.addProperty("productId", productId);
        json.addProperty("purchaseToken", "token-" + order);
        json.addProperty("obfuscatedAccountId", order);
        // In Play Billing, purchaseState 1 means purchased.
        json.addProperty("purchaseState", 1);
        // The listener is a private field of the singleton helper, so reflection is used to call
        // it.
        Field field = BillingClientHelper.class.getDeclaredField("purchasesUpdatedListener");
        field.setAccessible(true);
        ((PurchasesUpdatedListener) field.get(BillingClientHelper.getInstance())).onPurchasesUpdated(
                BillingResult.newBuilder().setResponseCode(0).build(),
                Collections.singletonList(new Purchase(json.toString(), "signature")));
    }

    @Test
    public void thePageShowsTheServersCoinProductsAndATapPicksOne() throws Exception {
        PayTestSupport.signIn(server, 0);
        RechargeUIActivity page = open();
        // Waits until all three rows are laid out, so getChildAt(2) exists.
        assertTrue(AppStart.settleUntil(() -> page.mRvRecyclerView.getChildCount() == 3));
        assertEquals("coins_100", page.selectedItem.getProductId());
        page.mRvRecyclerView.getChildAt(2).performClick();
        // The third row, index 2, is the 1000-coin product.
        assertEquals("coins_1000", page.selectedItem.getProductId());
    }

    @Test
    public void buyingCreatesAnOrderThatEndsUnpaidWithoutAStore() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        RechargeUIActivity page = open();
        String order = buyFirstProduct(page, user);
        // The server keeps the order under state "3", and no coins are credited.
        assertEquals("3", server.store().orderStates.get(order));
        assertEquals(0, user.coin);
    }

    @Test
    public void aPurchaseTheStoreReportsIsVerifiedByTheServerAndCredited() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        RechargeUIActivity page = open();
        String order = buyFirstProduct(page, user);
        server.setOrderPaid(order);   // what Google would tell the server about this order

        deliver(page, order, "coins_100");
        // Right after delivery, the order is held in the unfinished-order preference until the
        // server confirms it.
        assertTrue(PrefsCache.getStringDefault("not_completed_order", "").contains(order));
        // verified and credited by the server; once the app sees the order paid it is no longer unfinished
        assertTrue(AppStart.settleUntil(() -> !PrefsCache.getStringDefault("not_completed_order", "").contains(order)));
        assertEquals(100, user.coin);
    }

    @Test
    public void aPurchaseThatDoesNotMatchItsOrderIsRefusedAndOffersARetry() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        RechargeUIActivity page = open();
        String order = buyFirstProduct(page, user);
        server.setOrderPaid(order);

        // A 1000-coin purchase is delivered for an order made for coins_100.
        deliver(page, order, "coins_1000");
        assertTrue(AppStart.settleUntil(() -> page.getSupportFragmentManager().findFragmentByTag("OrderVerifyFailDialog") != null));
        assertEquals("the purchase does not match the order", toastText());
        // A refused purchase credits nothing.
        assertEquals(0, user.coin);
    }

    @Test
    public void anEarlierPurchaseIsVerifiedAgainstItsOwnOrderNotTheLastOne() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        RechargeUIActivity page = open();
        String earlier = buyFirstProduct(page, user);
        // A second instance of the page makes a later order, so the earlier one is no longer the
        // last.
        open().findViewById(R.id.btn_purchase_now).performClick();   // a later order, on the page opened again
        // Two toasts, one for each billing attempt, show that the second order was made.
        assertTrue(AppStart.settleUntil(() -> ShadowToast.shownToastCount() == 2));
        server.setOrderPaid(earlier);

        deliver(page, earlier, "coins_100");   // as a restore finds it
        // 100 coins credited means the purchase matched the earlier order and not the later one.
        assertTrue(AppStart.settleUntil(() -> user.coin == 100));
    }

    @Test
    public void aWebChannelOpensItsPayPageAndItsSuccessLinkRefreshesTheBalance() throws Exception {
        BackendServer.Store.User user = PayTestSupport.signIn(server, 0);
        RechargeUIActivity page = open();
        page.recyclerPayment.findViewHolderForAdapterPosition(1).itemView.performClick();   // the second channel, a web one
        page.findViewById(R.id.btn_purchase_now).performClick();
        ShadowApplication app = Shadows.shadowOf(RuntimeEnvironment.getApplication());
        assertTrue(AppStart.settleUntil(() -> app.peekNextStartedActivity() != null));
        String order = user.orders.get(0).get("orderNo").getAsString();
        // The web channel opens a page whose url ends with the pay path for this order number.
        assertTrue(app.getNextStartedActivity().getStringExtra("url").endsWith("stub-files/pay?orderNo=" + order));

        server.setOrderPaid(order);   // the user paid on the channel's page, which then links back
        // Opens the channel's success link through the deep-link handler, the same way a return
        // from the pay page would.
        DeepLinkHandler.handleLink(page, "https://" + PayChannelConfig.getInstance().successUrl);
        // The locally cached balance reaches 100 once the app refreshes it from the server.
        assertTrue(AppStart.settleUntil(() -> PrefsCache.getInt2("balance_coin", 0) == 100));
        assertEquals(100, user.coin);
    }
}
