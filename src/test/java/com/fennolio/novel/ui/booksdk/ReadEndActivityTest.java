/*
 * Checks the end-of-book screen: opened directly with extras describing book 104 as not on the
 * shelf, it should load recommendations, and either of two controls should add the book to the
 * signed-in reader's server-side shelf.
 */
package com.fennolio.novel.ui.booksdk;

import static org.junit.Assert.assertTrue;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;

import backend.BackendServer;

/** The end-of-book page: recommendations and "add to library". */
@RunWith(RobolectricTestRunner.class)
public class ReadEndActivityTest {
    @After
    public void closeScreens() {
        ReaderTestSupport.closeAll();
    }

    @BeforeClass
    public static void startServer() {
        TestBackend.server();
    }

    private static ReadEndActivity openEndOfUnshelvedBook() throws Exception {
        // is_on_shelf false makes the page start from the not-shelved state the tests then change.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadEndActivity.class)
                .putExtra("book_id", 104).putExtra("book_name", "The Quiet House").putExtra("book_state", 2).putExtra("is_on_shelf", false);
        return ReaderTestSupport.start(ReadEndActivity.class, intent).get();
    }

    @Test
    public void theEndPageRecommendsBooksAndAddsTheFinishedOneToTheShelf() throws Exception {
        BackendServer.Store.User user = ReaderTestSupport.signIn();
        ReadEndActivity end = openEndOfUnshelvedBook();
        // Recommendations are awaited first so the page has loaded before the tap.
        assertTrue(AppStart.settleUntil(() -> end.recommendAdapter.getItemCount() > 0));
        ReaderTestSupport.click(end.findViewById(R.id.tv_to_library));
        assertTrue(AppStart.settleUntil(() -> user.shelf.contains(104)));
    }

    @Test
    public void theAddToLibraryLabelAboveTheRecommendationsAddsTheBookToo() throws Exception {
        BackendServer.Store.User user = ReaderTestSupport.signIn();
        ReadEndActivity end = openEndOfUnshelvedBook();
        // This label is reached through the view binding rather than an id lookup; it is a second
        // route to the same shelf add.
        ReaderTestSupport.click(end.binding.similarBooksText);
        assertTrue(AppStart.settleUntil(() -> user.shelf.contains(104)));
    }
}
