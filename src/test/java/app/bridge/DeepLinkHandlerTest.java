/*
 * Drives DeepLinkHandler.handleLink with links built from the app's scheme resource and reads
 * which screen each one starts from Robolectric's record of started activities. The first test
 * follows a readBook link through the launcher's welcome screen to the reader. The second calls
 * handleLink directly from a bare activity for a table of links, checks each target screen and
 * extra, and then checks a browser link. The third checks that another scheme is refused and that
 * bad arguments start nothing.
 */
package app.bridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;
import com.fennolio.novel.ui.webui_fennolio.WebUIActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;

import app.util.PrefsCache;

/** App links (scheme R.string.novel_now_scheme_info_host) handed to the app open their screens. */
@RunWith(RobolectricTestRunner.class)
public class DeepLinkHandlerTest {

    @BeforeClass
    public static void startServer() {
        TestBackend.server();
    }

    private static String link(String rest) {
        return RuntimeEnvironment.getApplication().getString(R.string.novel_now_scheme_info_host) + "://app/" + rest;
    }

    @Test
    public void aReadBookLinkHandedToTheLauncherOpensTheReaderOnThatBook() throws Exception {
        // Both flags are set before the welcome screen is built; the test expects the link to
        // reach the reader from this state.
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        PrefsCache.put("is_login", true);
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                .setData(Uri.parse(link("readBook?bookId=103")));
        Activity welcome = Robolectric.buildActivity(WelcomeActivity.class, launch).setup().get();

        Intent reader = null;
        // Drains every started activity and keeps the last one aimed at ReadUIActivity, so other
        // screens the welcome screen starts do not hide it.
        for (Intent next; (next = Shadows.shadowOf(welcome).getNextStartedActivity()) != null; ) {
            reader = ReadUIActivity.class.getName().equals(next.getComponent().getClassName()) ? next : reader;
        }
        assertNotNull("the reader was not opened", reader);
        assertEquals(103, reader.getIntExtra("book_id", 0));
    }

    @Test
    public void eachAppLinkOpensItsScreen() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        ShadowActivity shadow = Shadows.shadowOf(from);
        // The page url contains "#/", so it is passed through Uri.encode in its row and must come
        // back unchanged in the url extra.
        String page = "http://127.0.0.1/h5/#/FAQNEW";
        // Each row pairs a link with the screen it must start. The branches below check the extra
        // that tells that screen what to show, e.g. library and discover both open Home, with
        // page_one_level_index "0" and "1".
        Object[][] cases = {
                {"goToNative?page=bookInfo&bookId=102", BookInfoUIActivity.class},
                {"goToNative?page=topUp", RechargeUIActivity.class},
                {"goToNative?page=library", HomeUIActivity.class},
                {"goToNative?page=discover", HomeUIActivity.class},
                {"openWebView?url=" + Uri.encode(page), WebUIActivity.class},
        };
        for (Object[] c : cases) {
            assertTrue((String) c[0], DeepLinkHandler.handleLink(from, link((String) c[0])));
            // getNextStartedActivity also removes the intent, so each row sees only the activity
            // its own link started.
            Intent next = shadow.getNextStartedActivity();
            assertEquals((String) c[0], ((Class<?>) c[1]).getName(), next.getComponent().getClassName());
            if (c[0].toString().contains("library")) {
                assertEquals("0", next.getStringExtra("page_one_level_index"));
            } else if (c[0].toString().contains("discover")) {
                assertEquals("1", next.getStringExtra("page_one_level_index"));
            } else if (c[0].toString().contains("bookId")) {
                assertEquals(102, next.getIntExtra("book_id", 0));
            } else if (c[1] == WebUIActivity.class) {
                assertEquals(page, next.getStringExtra("url"));
            }
        }

        // browser and other-app links go to whatever handles them
        android.content.pm.ResolveInfo browserApp = new android.content.pm.ResolveInfo();
        // Registers a handler for the https url so the package manager can resolve the VIEW intent
        // the goToBrowser link produces.
        browserApp.activityInfo = new android.content.pm.ActivityInfo();
        browserApp.activityInfo.packageName = "a.browser";
        browserApp.activityInfo.name = "a.browser.Main";
        Shadows.shadowOf(from.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/a")), browserApp);
        assertTrue(DeepLinkHandler.handleLink(from, link("goToBrowser?url=" + Uri.encode("https://example.com/a"))));
        Intent browser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/a", browser.getDataString());
    }

    @Test
    public void linksOfOtherSchemesWithoutANetworkUrlOrWithABadBookIdOpenNothing() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // An https link is outside the app's scheme, so handleLink reports false.
        assertFalse(DeepLinkHandler.handleLink(from, "https://example.com/goToNative?page=topUp"));
        // The next three are in the app's scheme and count as handled, but a non-network url or a
        // non-numeric bookId must start nothing, which the null check confirms.
        assertTrue(DeepLinkHandler.handleLink(from, link("openWebView?url=javascript:alert(1)")));
        assertTrue(DeepLinkHandler.handleLink(from, link("readBook?bookId=abc")));
        assertTrue(DeepLinkHandler.handleLink(from, link("goToNative?page=bookInfo&bookId=abc")));
        assertNull(Shadows.shadowOf(from).getNextStartedActivity());
    }
}
