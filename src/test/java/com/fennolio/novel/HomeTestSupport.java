/*
 * Test helpers that register a new guest through the app's own API, save that session as the app's
 * account, seed the guest's shelf on the test server, and launch the home screen through
 * Robolectric, optionally switching its bottom tab.
 */
package com.fennolio.novel;

import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import org.robolectric.Robolectric;

import GarlaRo.ServiceProvider;
import account.AccountHelper;
import app.util.PrefsCache;
import backend.BackendServer;

/** Signs a fresh guest in as the splash does, and opens home on a given tab. */
public final class HomeTestSupport {
    private HomeTestSupport() {
    }

    public static BackendServer.Store.User signInGuest(Integer... shelf) {
        // A new device id on every call (from the nanosecond clock) makes the registration create
        // a distinct guest rather than reuse an earlier one.
        PrefsCache.put("gp_device_id", "device-" + System.nanoTime());
        LoginResultBean bean = ServiceProvider.getInstance().getApi().regDeviceID().blockingFirst().getData();
        AccountHelper.saveAccountInfo(null, bean, true);
        BackendServer.Store store = TestBackend.server().store();
        // The shelf is edited while holding the store's monitor, the same lock the other sign-in
        // helper takes when changing a user.
        synchronized (store) {
            BackendServer.Store.User user = store.user(bean.getToken());
            user.shelf.addAll(java.util.Arrays.asList(shelf));
            return user;
        }
    }

    public static HomeUIActivity openHome(int tab) {
        HomeUIActivity home = Robolectric.buildActivity(HomeUIActivity.class).setup().get();
        // A negative tab keeps whichever tab home opens on.
        if (tab >= 0) {
            ((MainTabView) home.findViewById(R.id.tl_main_tab)).selectTab(tab);
        }
        return home;
    }
}
