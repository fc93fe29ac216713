/*
 * Opens home on item 3 as a guest and checks the genres fragment there. Its tab list is loaded
 * from the server, and tapping a tab selects a page in the pager whose fragment then loads that
 * genre's books.
 */
package com.fennolio.novel.ui.genres_fennolio;

import static org.junit.Assert.assertEquals;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The Genres tab: the server's genre tabs and each genre's books. */
@RunWith(RobolectricTestRunner.class)
public class GenresTabFragmentTest {
    @BeforeClass
    public static void startServer() {
        TestBackend.server();
    }

    @Test
    public void aGenreTabListsItsBooks() throws Exception {
        HomeTestSupport.signInGuest();
        HomeUIActivity home = HomeTestSupport.openHome(3);
        GenresTabFragment genres = (GenresTabFragment) home.mainFragments.get(3);
        // Waits for the five genre tabs from the server; the first one is checked by name below.
        AppStart.settleUntil(() -> genres.tabAdapter.items.size() == 5);
        assertEquals("Romance", genres.tabAdapter.items.get(0).getName());

        genres.mTabRecycler.findViewHolderForAdapterPosition(2).itemView.performClick();
        // The pager adapter's item 2 is the fragment for the tab tapped at position 2.
        GenresIndexFragment werewolf = (GenresIndexFragment) ((androidx.fragment.app.FragmentPagerAdapter) genres.mVPContainer.getAdapter()).getItem(2);
        // bookAdapter stays null until the fragment is set up, so the condition checks it before
        // counting items.
        AppStart.settleUntil(() -> werewolf.bookAdapter != null && werewolf.bookAdapter.items.size() == 2);
        assertEquals(2, werewolf.bookAdapter.items.size());
        assertEquals("Moonlit Vows", werewolf.bookAdapter.items.get(1).getBookName());
    }
}
