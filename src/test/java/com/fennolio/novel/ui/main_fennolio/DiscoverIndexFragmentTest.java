/*
 * Tests the Discover tab against the shared test backend. The first test binds a featured-section
 * view directly, with no home screen. The second test signs in, opens home and waits until the
 * first Discover page has loaded. It then checks the tab names, the section order, the first book,
 * the banner, and the intent that the hot section's "more" tap starts.
 */
package com.fennolio.novel.ui.main_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnMultiItem;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexSectionHotView;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexSectionSpecialView;
import com.google.gson.Gson;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;

/** The Discover tab: the server's tabs, its column sections with their books, and "more". */
@RunWith(RobolectricTestRunner.class)
public class DiscoverIndexFragmentTest {
    /**
     * The backend is started once for the whole class. Every test then talks to the same server
     * instance.
     */
    @BeforeClass
    public static void startServer() {
        TestBackend.server();
    }

    /**
     * True only when the adapter has at least one item and every item, except those of type 5,
     * carries a non-null book list. It serves as the settle condition, so the test reads sections
     * only after their books have arrived.
     */
    static boolean loaded(DiscoverIndexFragment index) {
        for (Object item : index.adapter.getData()) {
            // Items of type 5 are exempt from the book check: only the other types are expected to
            // bring a book list.
            if (((DiscoverColumnMultiItem) item).getColumnDetails().getBookInfoItems() == null
                    && ((DiscoverColumnMultiItem) item).getItemType() != 5) {
                return false;
            }
        }
        // An empty adapter counts as not loaded, so the wait cannot end before the first response
        // arrives.
        return !index.adapter.getData().isEmpty();
    }

    @Test
    public void aFeaturedSectionReboundWithoutBooksStillScrolls() {
        // A bare activity is enough here: the view is built and bound by hand, outside any
        // fragment.
        DiscoverIndexSectionSpecialView special =
                new DiscoverIndexSectionSpecialView(Robolectric.buildActivity(Activity.class).setup().get());
        // Two books, A and B, are parsed with Gson, so the first bind has real items.
        DiscoverColumnBean.ColumnDetails books = new Gson().fromJson(
                "{\"name\":\"Featured\",\"bookInfoItems\":[{\"bookName\":\"A\",\"state\":0},{\"bookName\":\"B\",\"state\":1}]}",
                DiscoverColumnBean.ColumnDetails.class);
        special.setData(books);
        DiscoverColumnBean.ColumnDetails none = new DiscoverColumnBean.ColumnDetails();
        none.setBookInfoItems(new ArrayList<>());
        // The view is rebound with an empty list after a full one. The position callback below
        // still fires for index 1, which no longer exists.
        special.setData(none);
        // Selecting a position past the end of the new empty list must not fail. The label is
        // expected to keep the text "A" that it had before the rebind.
        special.binding.bookRecycler.positionListener.onPositionSelected(1);
        assertEquals("A", special.binding.authorText.getText().toString());
    }

    @Test
    public void discoverShowsTheServersSectionsWithTheirBooksAndMoreOpensTheColumn() throws Exception {
        HomeTestSupport.signInGuest();
        HomeUIActivity home = HomeTestSupport.openHome(-1);
        // Main fragment index 1 is the Discover tab.
        DiscoverTabFragment tabs = (DiscoverTabFragment) home.mainFragments.get(1);
        // Waits until the pager adapter exists and its first page passes loaded(). Checking before
        // this would see an empty adapter.
        AppStart.settleUntil(() -> tabs.pagerAdapter != null && loaded((DiscoverIndexFragment) tabs.pagerAdapter.getItem(0)));
        assertEquals(List.of("Recommend", "Romance"), tabs.tabNames);
        DiscoverIndexFragment index = (DiscoverIndexFragment) tabs.pagerAdapter.getItem(0);
        List<String> sections = new ArrayList<>();
        for (Object item : index.adapter.getData()) {
            sections.add(((DiscoverColumnMultiItem) item).getColumnDetails().getName());
        }
        // Section names are expected in the order the server sends them.
        assertEquals(List.of("Hot Picks", "Editor's Choice", "Genres", "New Arrivals"), sections);
        DiscoverColumnMultiItem hot = (DiscoverColumnMultiItem) index.adapter.getData().get(0);
        assertEquals("Crown of Embers", hot.getColumnDetails().getBookInfoItems().get(0).getBookName());
        assertEquals(View.VISIBLE, index.bannerView.getVisibility());

        // The hot section is found by its view id inside the recycler, and a tap on its root opens
        // "more".
        DiscoverIndexSectionHotView hotView = index.recyclerView.findViewById(com.fennolio.novel.R.id.discover_section_hot_multi);
        hotView.binding.rootLayout.performClick();
        Intent more = Shadows.shadowOf((Activity) home).getNextStartedActivity();
        assertEquals(HomeListUIActivity.class.getName(), more.getComponent().getClassName());
        // The extras carry the column's place and home-page codes, 11 and 200, which the "more"
        // list uses to request that column.
        assertEquals(11, more.getIntExtra("column_place_code", 0));
        assertEquals(200, more.getIntExtra("home_page_code", 0));
        assertTrue(more.getBooleanExtra("is_show_scan", false));
    }
}
