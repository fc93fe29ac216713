/*
 * Exercises the book detail screen against the shared test server. Every test signs in a fresh
 * reader first; open launches the page for a book id through the reader helpers, and loaded also
 * waits until that id's details and the catalogue have arrived. Checks then read both the screen
 * and the server's user record, and the After hook closes every screen so none carries into the
 * next test.
 */
package com.fennolio.novel.ui.booksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.shelf_fennolio.LibraryFragment;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The book detail page: a book's own details, shelf add/remove, share, taken-down books. */
@RunWith(RobolectricTestRunner.class)
public class BookInfoUIActivityTest {
    private static BackendServer server;

    @After
    public void closeScreens() {
        ReaderTestSupport.closeAll();
    }

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    /**
     * Returns as soon as the activity is set up; its data may still be loading, so callers wait on
     * whatever they check.
     */
    static BookInfoUIActivity open(int bookId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BookInfoUIActivity.class).putExtra("book_id", bookId);
        return ReaderTestSupport.start(BookInfoUIActivity.class, intent).get();
    }

    static BookInfoUIActivity loaded(int bookId) throws InterruptedException {
        BookInfoUIActivity page = open(bookId);
        // the page binds twice (the book's details, then the cover banner's list, then its catalogue)
        assertTrue(AppStart.settleUntil(() -> page.bookDetail != null && page.bookDetail.getBookId() == bookId && page.catalogueList != null));
        return page;
    }

    @Test
    public void twoBooksOpenTheirOwnDetails() throws Exception {
        ReaderTestSupport.signIn();
        // Two ids in one test: each page must show the name the server stores for its own id, not
        // an earlier book's.
        for (int id : new int[]{101, 103}) {
            BookInfoUIActivity page = open(id);
            String name = server.store().book(id).get("name").getAsString();
            TextView title = page.findViewById(R.id.tvBookName);
            assertTrue(AppStart.settleUntil(() -> name.contentEquals(title.getText())));
        }
    }

    @Test
    public void addingABookToTheShelfShowsItInTheLibrary() throws Exception {
        BackendServer.Store.User user = ReaderTestSupport.signIn();
        ReaderTestSupport.click(loaded(102).findViewById(R.id.ivLikeAdd));
        // Waits for the server's shelf to hold 102 before opening home on tab 0, the library,
        // which should then list exactly that one book.
        assertTrue(AppStart.settleUntil(() -> user.shelf.contains(102)));

        LibraryFragment library = (LibraryFragment) HomeTestSupport.openHome(0).mainFragments.get(0);
        assertTrue(AppStart.settleUntil(() -> library.shelfAdapter.getItemsSize() == 1));
    }

    @Test
    public void removingABookTakesItOffTheShelf() throws Exception {
        // Signing in with 104 seeds the shelf, so the page opens in its on-shelf state.
        BackendServer.Store.User user = ReaderTestSupport.signIn(104);
        BookInfoUIActivity page = loaded(104);
        assertTrue(page.bookDetail.isOnBookshelf());
        ReaderTestSupport.click(page.findViewById(R.id.ivLikeDel));
        assertTrue(AppStart.settleUntil(() -> !page.bookDetail.isOnBookshelf()));
        assertFalse(user.shelf.contains(104));
    }

    @Test
    public void shareCopiesTheBooksLink() throws Exception {
        ReaderTestSupport.signIn();
        ReaderTestSupport.click(loaded(103).findViewById(R.id.ivShare));
        // The share dialog is the latest one shown; its copy-link button fills the system
        // clipboard.
        ReaderTestSupport.click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_copy_link));
        ClipboardManager clipboard = (ClipboardManager) RuntimeEnvironment.getApplication().getSystemService(Context.CLIPBOARD_SERVICE);
        assertTrue(clipboard.getPrimaryClip().getItemAt(0).getText().toString().contains("bookId=103"));
    }

    @Test
    public void aTakenDownBookShowsTheNotFoundPageWithRecommendations() throws Exception {
        ReaderTestSupport.signIn();
        Activity page = open(106);
        // For 106 the test waits until some activity has been started, then expects it to be the
        // not-found page and the detail page to be finishing.
        assertTrue(AppStart.settleUntil(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null));
        Intent next = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(NotFoundPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(page.isFinishing());

        // The captured intent is launched by hand, since Robolectric records started activities
        // without running them.
        NotFoundPageActivity notFound = ReaderTestSupport.start(NotFoundPageActivity.class, next).get();
        assertTrue(AppStart.settleUntil(() -> notFound.recommendAdapter.getItemCount() > 0));
    }
}
