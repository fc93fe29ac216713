/*
 * Tests the membership page, which loads plans from the test backend. Both tests open the page
 * through one helper that signs in and waits for two plans. They then check the plans' ids and
 * names, and the toast that restore shows.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import backend.BackendServer;

/** The membership page: the server's plans, and restore, which finds nothing to re-check without a store. */
@RunWith(RobolectricTestRunner.class)
public class MembershipUIActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * Signs in with PayTestSupport, builds the page and waits for exactly two plans. It asserts on
     * the wait's result, so a timeout fails the test here.
     */
    private static MembershipUIActivity open() throws InterruptedException {
        PayTestSupport.signIn(server, 0);
        MembershipUIActivity page = Robolectric.buildActivity(MembershipUIActivity.class).setup().get();
        assertTrue(AppStart.settleUntil(() -> page.adapter.getItemCount() == 2));
        return page;
    }

    @Test
    public void thePageListsTheServersPlans() throws Exception {
        MembershipUIActivity page = open();
        // The plans are expected in the server's order: the first has id vip_week and the second
        // is named Monthly.
        assertEquals("vip_week", page.adapter.products.get(0).getProductId());
        assertEquals("Monthly", page.adapter.products.get(1).getTypeName());
    }

    @Test
    public void restoreReChecksThePurchasesAndFindsNone() throws Exception {
        MembershipUIActivity page = open();
        page.findViewById(R.id.tv_restore).performClick();
        // The toast is read through RechargeUIActivityTest.toastText, which also reads toasts that
        // use a custom view.
        assertTrue(AppStart.settleUntil(() -> "Nothing to restore!".equals(RechargeUIActivityTest.toastText())));
    }
}
