/*
 * Robolectric tests of the settings screen and the account-deletion screen, run against the
 * in-process BackendServer that TestBackend hands out. Each test builds its activity, clicks
 * views, and then checks one of three things: text on screen, a file on disk, or the Intent the
 * activity starts next. The started helper is shared by the tests that need that Intent. The
 * deletion test also reads the server's Store afterwards, so the server reference is kept for the
 * whole class.
 */
package com.fennolio.novel.ui.mine_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;
import com.fennolio.novel.ui.webui_fennolio.WebUIActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.File;

import app.util.PrefsCache;
import backend.BackendServer;

/** Settings (cache, auto-unlock list, version, terms) and deleting the account. */
@RunWith(RobolectricTestRunner.class)
public class SettingUIActivityTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    @Before
    public void enableClicks() {
        butterknife.internal.Clicks.enable();
    }

    /**
     * Returns the Intent the activity asked to start, waiting first because the start may come
     * after a server answer.
     */
    private static Intent started(Activity from) throws InterruptedException {
        // peekNextStartedActivity only looks, so the wait leaves the queued Intent in place.
        AppStart.settleUntil(() -> Shadows.shadowOf(from).peekNextStartedActivity() != null);
        // getNextStartedActivity takes the Intent off the queue, so a second call sees the one
        // started after it.
        return Shadows.shadowOf(from).getNextStartedActivity();
    }

    @Test
    public void clearingTheCacheEmptiesItAndTheVersionShows() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        // A file put in the activity's own cache directory, so that clearing the cache has
        // something to delete.
        File cached = new File(settings.getCacheDir(), "page.tmp");
        // createNewFile gives false when the file already exists, so this also proves the cache
        // did not already hold it.
        assertTrue(cached.createNewFile());
        // Read before the click, since the version row is expected to show from the start.
        assertEquals("Version2.7.0", MineFragmentTest.text(settings, R.id.tv_now_version));
        settings.findViewById(R.id.tv_clear).performClick();
        assertFalse(cached.exists());
        // After clearing, the size label is expected to read zero in the screen's own format.
        assertEquals("0.00M", MineFragmentTest.text(settings, R.id.tv_cache));
    }

    @Test
    public void theTermsRowOpensTheTermsPage() throws Exception {
        Activity settings = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        settings.findViewById(R.id.ll_terms_of_service).performClick();
        Intent page = started(settings);
        // The terms row hands its page to WebUIActivity rather than showing it itself.
        assertEquals(WebUIActivity.class.getName(), page.getComponent().getClassName());
        // Only the fragment route is checked, so the test does not depend on the base URL.
        assertTrue(page.getStringExtra("url").endsWith("#/termsOfService"));
    }

    @Test
    public void theAutoUnlockRowOpensTheAutoUnlockList() throws Exception {
        // the list itself is covered by MineHistoryListActivityTest
        Activity settings = Robolectric.buildActivity(SettingUIActivity.class).setup().get();
        settings.findViewById(R.id.ll_auto_unlock).performClick();
        // Only the hop to the list screen is checked here.
        assertEquals(MineHistoryListActivity.class.getName(), started(settings).getComponent().getClassName());
    }

    @Test
    public void deletingTheAccountSignsOutAndReturnsToTheWelcome() throws Exception {
        // The returned Store.User is kept so its id can be looked up on the server after the
        // deletion.
        BackendServer.Store.User user = MineFragmentTest.signIn();
        Activity delete = Robolectric.buildActivity(CloseAccountActivity.class).setup().get();
        // The activity's binding is read directly to reach views of the deletion form.
        app.databinding.DeleteAccountBinding binding = ((CloseAccountActivity) delete).binding;
        // The steps follow the form's order: go to the next step, tick the agreement, then apply.
        binding.nextLayout.performClick();
        binding.agreeCheckBox.setChecked(true);
        binding.applyButton.performClick();
        Intent welcome = started(delete);
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());
        // The welcome screen is expected to receive 3 as its login_start_type extra.
        assertEquals(3, welcome.getIntExtra("login_start_type", 0));
        // The local signed-in flag must be cleared as well as the server account.
        assertFalse(PrefsCache.getBooleanFrom(delete, "is_login", false));
        // The server's postAccountAction handler calls Store.delete, which removes the user from
        // byId, so the lookup gives null.
        assertEquals(null, server.store().byId.get(user.id));
    }
}
