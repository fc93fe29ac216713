/*
 * A Robolectric test of the rewards tab on the home screen against the in-process BackendServer.
 * It signs a reader in, opens the tab, and checks the URL the WebView loaded and the token cookie
 * set for it. navigate hands the WebView's client a link as if the page had followed it;
 * WebUIActivityTest reuses it. Handled app links make the app start a home Intent, and the test
 * feeds that Intent back through the controller's newIntent to check which tab gets selected.
 */
package com.fennolio.novel.ui.webui_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;
import android.webkit.CookieManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import androidx.viewpager.widget.ViewPager;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import backend.BackendServer;
import config.H5Urls;

/** The rewards tab: the welfare page with the reader's cookies, and the page's calls into the app. */
@RunWith(RobolectricTestRunner.class)
public class RewardsFragmentTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Kept so the test can sign a reader in and read its token.
        server = TestBackend.server();
    }

    /** What the WebView hands its client when the page navigates to a URL. */
    static boolean navigate(WebView view, String url) {
        // A main-frame GET with a user gesture and no headers, standing for a link the reader
        // tapped.
        WebResourceRequest request = new WebResourceRequest() {
            public Uri getUrl() { return Uri.parse(url); }
            public boolean isForMainFrame() { return true; }
            public boolean isRedirect() { return false; }
            public boolean hasGesture() { return true; }
            public String getMethod() { return "GET"; }
            public Map<String, String> getRequestHeaders() { return java.util.Collections.emptyMap(); }
        };
        // True means the app's client took the link itself; false lets the WebView load it.
        return Shadows.shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, request);
    }

    @Test
    public void theTabLoadsTheWelfarePageAndItsBridgeCallsOpenTheNamedTabs() throws Exception {
        String token = PayTestSupport.signIn(server, 0).token;
        ActivityController<HomeUIActivity> controller = Robolectric.buildActivity(HomeUIActivity.class).setup();
        // The rewards tab is opened by clicking the tab view's main layout through its binding.
        HomeUIActivity home = controller.get();
        ((MainTabView) home.findViewById(R.id.tl_main_tab)).binding.mainLayout.performClick();
        WebView page = home.findViewById(R.id.wvView);
        // The page is loaded after the tab is shown, so the test waits for a loaded URL.
        AppStart.settleUntil(() -> Shadows.shadowOf(page).getLastLoadedUrl() != null);

        // The welfare route is expected with the hideNav and isHome query the tab adds.
        assertEquals(H5Urls.BASE_URL + "#/welfarePage?hideNav=1&isHome=true", Shadows.shadowOf(page).getLastLoadedUrl());
        // The reader's token has to reach the page as a cookie on the base URL.
        assertTrue(CookieManager.getInstance().getCookie(H5Urls.BASE_URL).contains("token=" + token));

        // The app's own link scheme comes from a string resource, so the test builds the link the
        // same way.
        String scheme = home.getString(R.string.novel_now_scheme_info_host);
        ViewPager tabs = home.findViewById(R.id.fg_container);
        // A goToNative link for the library is handled by the app instead of being loaded.
        assertTrue(navigate(page, scheme + "://app/goToNative?page=library"));
        // The app answers by starting an Intent, and delivering it as a new Intent to the same
        // home activity is what switches the tab.
        controller.newIntent(Shadows.shadowOf(home).getNextStartedActivity());
        // Library is tab 0.
        assertEquals(0, tabs.getCurrentItem());

        // invokeMethod with unlockNovelChapters is also handled by the app.
        assertTrue(navigate(page, scheme + "://app/invokeMethod?methodName=unlockNovelChapters"));
        // This Intent can come later than the first one, so the test waits for it before taking
        // it.
        AppStart.settleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null);
        Intent next = Shadows.shadowOf(home).getNextStartedActivity();
        controller.newIntent(next);
        // The unlock method is expected to select tab 1.
        assertEquals(1, tabs.getCurrentItem());
    }
}
