/*
 * Tests the column "more" list screen, which is opened with a home-page code and a column place
 * code. The first test adds a 35-book column to the server's seed. It checks that the first page
 * holds 30 items and that load-more brings the remaining 5. The second test opens a column with no
 * books and waits until the request has finished before checking the empty view.
 */
package com.fennolio.novel.ui.main_fennolio;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.TestBackend;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

/** A column's "more" list: paging through the column, and the empty state for an empty one. */
@RunWith(RobolectricTestRunner.class)
public class HomeListUIActivityTest {
    /**
     * This reference is kept so tests can seed the store and read the server's call log.
     */
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * Builds the intent exactly as the screen expects its extras, then runs the activity through
     * setup. Loading begins on its own after that.
     */
    static HomeListUIActivity open(int homePage, int place) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HomeListUIActivity.class)
                .putExtra("title", "More").putExtra("home_page_code", homePage).putExtra("column_place_code", place);
        return Robolectric.buildActivity(HomeListUIActivity.class, intent).setup().get();
    }

    @Test
    public void moreLoadsTheNextPageOfALongColumn() throws Exception {
        HomeTestSupport.signInGuest();
        JsonArray ids = new JsonArray();
        // Makes 35 ids that cycle through 101 to 105. For example, i = 7 gives 101 + 2 = 103, so
        // books repeat across pages.
        for (int i = 0; i < 35; i++) {
            ids.add(101 + i % 5);
        }
        JsonObject column = new JsonObject();
        column.addProperty("homepageCode", 900);
        column.addProperty("placeCode", 901);
        column.add("bookIds", ids);
        // The store is locked while the seed changes, because the server thread reads it.
        synchronized (server.store()) {
            // The new column is keyed by home page 900 and place 901, the codes that open() passes
            // below.
            server.store().seed.getAsJsonObject("discover").getAsJsonArray("columns").add(column);
        }
        HomeListUIActivity list = open(900, 901);
        AppStart.settleUntil(() -> list.adapter.getItemCount() >= 30);
        // The first page holds 30 of the 35 books, so 5 are left for the next page.
        assertEquals(30, list.adapter.items.size());
        // Triggers the refresh layout's load-more, which asks for the next page.
        list.mRefreshLayout.autoLoadMore();
        AppStart.settleUntil(() -> list.adapter.items.size() == 35);
        assertEquals(35, list.adapter.items.size());
    }

    @Test
    public void aColumnWithoutBooksShowsTheEmptyState() throws Exception {
        HomeTestSupport.signInGuest();
        // Home page 200, place 13 is the column this test expects to hold no books.
        HomeListUIActivity list = open(200, 13);
        // All three must hold: the empty view is shown, the server has logged getColumnBooks, and
        // the refresh layout is back to None. Together they ensure the request has really finished
        // and is not merely pending.
        AppStart.settleUntil(() -> list.emptyErrorView.getVisibility() == View.VISIBLE && server.calls().contains("getColumnBooks")
                && list.mRefreshLayout.getState() == com.scwang.smart.refresh.layout.constant.RefreshState.None);
        assertEquals(View.VISIBLE, list.emptyErrorView.getVisibility());
        // The adapter's list may still be null when nothing was loaded, so null counts as zero
        // items.
        assertEquals(0, list.adapter.items == null ? 0 : list.adapter.items.size());
    }
}
