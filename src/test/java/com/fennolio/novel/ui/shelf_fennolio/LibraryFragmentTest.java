/*
 * Robolectric tests of the Library tab, which is the first of HomeUIActivity's main fragments,
 * against the in-process BackendServer. The first test shelves two books for a guest and removes
 * one through edit mode and the confirmation dialog. It then checks the change on the screen, on
 * the server's user, and on a freshly opened home. The second test opens an empty shelf and checks
 * that edit mode does not start. booksShown counts the laid-out rows that are shelf items, so the
 * count reflects what is drawn rather than the adapter's size.
 */
package com.fennolio.novel.ui.shelf_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.shelf_fennolio.widget.ShelfItemView;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

/** The Library tab: the shelved books, edit mode and removing books. */
@RunWith(RobolectricTestRunner.class)
public class LibraryFragmentTest {
    private static BackendServer server;

    @BeforeClass
    public static void startServer() {
        // Kept so that tests can read the user's shelf and the list of recorded server calls.
        server = TestBackend.server();
    }

    private static LibraryFragment library(HomeUIActivity home) {
        // The Library tab is expected at index 0 of mainFragments.
        return (LibraryFragment) home.mainFragments.get(0);
    }

    /** The book rows laid out on screen. */
    private static int booksShown(LibraryFragment shelf) {
        // Only ShelfItemView children count, so any other child of the list is left out, and rows
        // not yet laid out are not counted.
        int books = 0;
        for (int i = 0; i < shelf.rvList.getChildCount(); i++) {
            if (shelf.rvList.getChildAt(i) instanceof ShelfItemView) books++;
        }
        return books;
    }

    @Test
    public void theShelfListsTheSavedBooksAndRemovingOneLeavesOne() throws Exception {
        // Signs in a guest whose shelf holds books 101 and 103, which is why the test expects two
        // rows.
        BackendServer.Store.User user = HomeTestSupport.signInGuest(101, 103);
        LibraryFragment shelf = library(HomeTestSupport.openHome(0));
        AppStart.settleUntil(() -> booksShown(shelf) == 2);
        assertEquals(2, booksShown(shelf));

        // Edit mode, a selection and the remove click come first; the book only goes after the
        // dialog's confirm button is clicked.
        shelf.startEditMode();
        shelf.shelfAdapter.toggleSelection(0);
        shelf.tvRemove.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_understand).performClick();
        // The adapter drops the row after the server answers, so the test waits for the size to
        // reach one.
        AppStart.settleUntil(() -> shelf.shelfAdapter.getItemsSize() == 1);
        assertEquals(1, shelf.shelfAdapter.getItemsSize());
        // The top bar is expected to be visible again after the removal.
        assertEquals(View.VISIBLE, shelf.clShelfTop.getVisibility());
        // The server-side shelf shrinks too, because the remove request took the book out of
        // user.shelf.
        assertEquals(1, user.shelf.size());

        // A second home loads the shelf from the server again, so one row here shows the removal
        // was not only local.
        LibraryFragment next = library(HomeTestSupport.openHome(0));
        AppStart.settleUntil(() -> next.shelfAdapter.getItemsSize() > 0);
        assertEquals(1, next.shelfAdapter.getItemsSize());
    }

    @Test
    public void anEmptyShelfRefusesEditMode() throws Exception {
        HomeTestSupport.signInGuest();
        // server.calls() keeps every call since the server started, across tests, so the count
        // before opening is needed to recognise a new getLibraryData call.
        int loads = java.util.Collections.frequency(server.calls(), "getLibraryData");
        LibraryFragment shelf = library(HomeTestSupport.openHome(0));
        // Waits for a fresh library load and for the error view to be hidden, so edit mode is
        // tried on a loaded, empty shelf.
        AppStart.settleUntil(() -> java.util.Collections.frequency(server.calls(), "getLibraryData") > loads && shelf.emptyErrorView.getVisibility() == View.GONE);
        shelf.startEditMode();
        // On an empty shelf, startEditMode leaves the adapter out of edit mode.
        assertTrue(!shelf.shelfAdapter.isEditMode());
        // The edit bar stays hidden as well.
        assertEquals(View.GONE, shelf.clShelfEdit.getVisibility());
    }
}
