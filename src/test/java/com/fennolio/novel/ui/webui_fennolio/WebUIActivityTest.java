/*
 * Robolectric tests of WebUIActivity against the in-process BackendServer. open builds the page
 * through Navigator.openWebUrl from a plain Activity, takes the Intent that was started, and
 * builds WebUIActivity from it. One test checks the loaded URL, the token cookie, an app link that
 * opens the top-up screen, and an ordinary link that the page keeps. The other checks that a URL
 * asking for sign-in closes the page when nobody is signed in.
 */
package com.fennolio.novel.ui.webui_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;

import com.fennolio.novel.PayTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import app.util.Navigator;
import backend.BackendServer;
import config.H5Urls;

/** A web page opened in the app: loaded with the reader's cookies, its app links handled. */
@RunWith(RobolectricTestRunner.class)
public class WebUIActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Kept so the first test can sign a reader in and read its token.
        server = TestBackend.server();
    }

    /**
     * The Intent comes from Navigator.openWebUrl, so the test also covers how the app starts this
     * page.
     */
    private static WebUIActivity open(String url) {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // A plain Activity is used as the starting point, since only the Intent it starts matters.
        Navigator.openWebUrl(from, url);
        Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
        assertEquals(WebUIActivity.class.getName(), intent.getComponent().getClassName());
        // not laid out: a layout pass makes the keyboard listener load its own script after the page
        return Robolectric.buildActivity(WebUIActivity.class, intent).create().start().postCreate(null).resume().get();
    }

    @Test
    public void aPageLoadsWithTheReadersCookiesAndItsAppLinksOpenScreens() {
        // The reader is signed in before the page opens, so the cookie can carry the token.
        String token = PayTestSupport.signIn(server, 0).token;
        WebUIActivity page = open(H5Urls.BASE_URL + "#/FAQNEW");
        WebView web = page.findViewById(R.id.wvView);

        // The URL is loaded unchanged, fragment included.
        assertEquals(H5Urls.BASE_URL + "#/FAQNEW", Shadows.shadowOf(web).getLastLoadedUrl());
        assertTrue(CookieManager.getInstance().getCookie(H5Urls.BASE_URL).contains("token=" + token));
        // The shared navigate helper hands a goToNative topUp link to the page's client, and true
        // means the app took it.
        assertTrue(RewardsFragmentTest.navigate(web, page.getString(R.string.novel_now_scheme_info_host) + "://app/goToNative?page=topUp"));
        // The top-up link opens RechargeUIActivity.
        assertEquals(RechargeUIActivity.class.getName(), Shadows.shadowOf(page).getNextStartedActivity().getComponent().getClassName());
        // an ordinary link stays in the page
        assertFalse(RewardsFragmentTest.navigate(web, H5Urls.BASE_URL + "#/privacyPolicy"));
    }

    @Test
    public void aPageThatNeedsASignedInReaderClosesWithoutOne() {
        // login=1 marks a page that needs a signed-in reader; nobody is signed in here, so the
        // page finishes during its start.
        assertTrue(open(H5Urls.BASE_URL + "#/withdrawal?login=1").isFinishing());
    }
}
