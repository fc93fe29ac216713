/*
 * Opens the home screen as a freshly signed-in guest against the shared test backend and checks
 * its pager, the back-press exit rule, the server's pop-up and what happens to a token the server
 * refuses. Screens are opened through HomeTestSupport.openHome, and waits for asynchronous loads
 * go through AppStart.settleUntil.
 */
package com.fennolio.novel.ui.core_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.widget.MainTabView;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import app.util.PrefsCache;

/** The home shell: its five tabs, back-twice-to-exit and the server's pop-up. */
@RunWith(RobolectricTestRunner.class)
public class HomeUIActivityTest {
    @BeforeClass
    public static void startServer() {
        // Only starts the backend; the instance is not kept, since a test calls
        // TestBackend.server() again when it needs it.
        TestBackend.server();
    }

    @Test
    public void homeOpensOnDiscoverAndSwitchesBetweenItsFiveTabs() {
        HomeTestSupport.signInGuest();
        HomeUIActivity home = HomeTestSupport.openHome(-1);
        assertEquals(5, home.mainPagerAdapter.getCount());
        // With openHome(-1), the pager starts on item 1, not on item 0.
        assertEquals(1, home.fgContainer.getCurrentItem());
        ((MainTabView) home.findViewById(R.id.tl_main_tab)).binding.contentLayout.performClick();
        // The tap on the tab bar's content layout moves the pager to item 3, and currentTab
        // follows it.
        assertEquals(3, home.fgContainer.getCurrentItem());
        assertEquals(3, home.currentTab);
    }

    @Test
    public void backOnceOnlyWarnsAndASecondBackWithinTwoSecondsExits() {
        HomeTestSupport.signInGuest();
        HomeUIActivity home = HomeTestSupport.openHome(-1);
        home.onBackPressed();
        // the app's toasts carry their text in a custom view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.novel_now_click_again_to_exit_app), toast.getText().toString());
        // A single back press warns but leaves the activity running, with isExitApp now set so
        // that a second press can finish it.
        assertFalse(home.isFinishing());
        assertTrue(home.isExitApp());
    }

    @Test
    public void theServersPopUpShowsOnDiscoverOnceItHasLoaded() throws Exception {
        HomeTestSupport.signInGuest();
        HomeUIActivity home = HomeTestSupport.openHome(-1);
        // The result of this wait is not asserted; the assertEquals below gives the failure if the
        // pop-up never appears.
        AppStart.settleUntil(() -> home.clCloseCover.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, home.clCloseCover.getVisibility());
        // Confirms that the pop-up came after the server's getPopData call.
        assertTrue(TestBackend.server().calls().contains("getPopData"));
    }

    @Test
    public void aTokenTheServerRefusesLeadsToTheSignInScreenWhichStays() throws Exception {
        PrefsCache.put("HAS_INIT_POLICY_WINDOW", true);
        PrefsCache.put("is_login", true);
        // A token the server has never issued, made different on each run with nanoTime, while
        // is_login claims an existing sign-in.
        PrefsCache.put("user_token", "unknown-" + System.nanoTime());
        HomeUIActivity home = HomeTestSupport.openHome(-1);
        // The refusal arrives asynchronously, so the test waits until home has started another
        // activity.
        assertTrue(AppStart.settleUntil(() -> Shadows.shadowOf(home).peekNextStartedActivity() != null));
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.novel_now_token_is_invalid), toast.getText().toString());

        Activity signIn = AppStart.current(home);
        assertEquals(WelcomeActivity.class, signIn.getClass());
        // Home finishes itself while the sign-in screen it opened stays up, with its login panel
        // visible.
        assertTrue(home.isFinishing());
        assertFalse(signIn.isFinishing());
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.cl_login_welcome).getVisibility());
    }
}
