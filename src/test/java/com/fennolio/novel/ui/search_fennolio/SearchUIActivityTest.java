/*
 * Robolectric tests of the search screen against the in-process BackendServer, covering the hot
 * list on opening, the hints shown while typing, and the results for each keyword. open signs in a
 * guest and waits for the hot list. search types a keyword, presses the keyboard's search action,
 * and returns the first result's book name, or an empty string when no results are shown. The
 * tests read the activity's adapters and fields directly instead of going through the views.
 */
package com.fennolio.novel.ui.search_fennolio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.ui.search_fennolio.bean.SearchBookBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import androidx.recyclerview.widget.RecyclerView;

/** Search: hot books on open, highlighted hints while typing, results per keyword, no match. */
@RunWith(RobolectricTestRunner.class)
public class SearchUIActivityTest {
    @BeforeClass
    public static void startServer() {
        // The returned server is not kept, since these tests only check what the screen shows.
        TestBackend.server();
    }

    /**
     * Signs in a guest, builds the screen, and waits until the recommend adapter has books, so
     * each test starts from a loaded screen.
     */
    static SearchUIActivity open() throws Exception {
        HomeTestSupport.signInGuest();
        SearchUIActivity search = Robolectric.buildActivity(SearchUIActivity.class).setup().get();
        AppStart.settleUntil(() -> !search.recommendAdapter.recommendList.isEmpty());
        return search;
    }

    /**
     * Gives the first result's name, or "" when the results layout never became visible and the
     * recommend adapter went into loading instead.
     */
    static String search(SearchUIActivity search, String keyword) throws Exception {
        // The field is emptied before each keyword, so a later search never starts from the
        // previous keyword's text.
        search.mSearchInput.inputField.setText("");
        search.mSearchInput.inputField.setText(keyword);
        // Fires the keyboard's search action the way the IME would.
        search.mSearchInput.inputField.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Either outcome ends the wait: results shown for a match, or the recommend adapter
        // loading for no match.
        AppStart.settleUntil(() -> search.mRefreshResultLayout.getVisibility() == View.VISIBLE || search.recommendAdapter.isLoading);
        return search.mRefreshResultLayout.getVisibility() != View.VISIBLE ? "" : ((SearchBookBean) search.resultAdapter.items.get(0)).getBookName();
    }

    @Test
    public void openingShowsTheHotBooks() throws Exception {
        SearchUIActivity search = open();
        // getSearchHotList answers with every seeded book ordered by score, so the test expects
        // five.
        assertEquals(5, search.recommendAdapter.recommendList.size());
    }

    @Test
    public void typingShowsHintsWithTheTypedPartHighlighted() throws Exception {
        SearchUIActivity search = open();
        // Typed in lower case; the server matches without regard to case and sends the book's name
        // as the hint.
        search.mSearchInput.inputField.setText("crown");
        RecyclerView hints = search.findViewById(R.id.rv_hint);
        // Hints arrive after a server answer, so the test waits for the first row.
        AppStart.settleUntil(() -> hints.getChildCount() > 0);
        TextView hint = hints.getChildAt(0).findViewById(R.id.tv_hint);
        Spanned text = (Spanned) hint.getText();
        assertEquals("Crown of Embers", text.toString());
        // The highlight is a ForegroundColorSpan on the hint's text.
        ForegroundColorSpan span = text.getSpans(0, text.length(), ForegroundColorSpan.class)[0];
        // The span covers characters 0 to 5, the five letters of "crown" matched against "Crown",
        // despite the different case.
        assertEquals(0, text.getSpanStart(span));
        assertEquals(5, text.getSpanEnd(span));
    }

    @Test
    public void eachKeywordListsItsMatchingBooksAndNoMatchShowsTheEmptyState() throws Exception {
        SearchUIActivity search = open();
        // Each call replaces the previous keyword, so the answers check that results follow the
        // keyword.
        assertEquals("The Alpha's Second Chance", search(search, "alpha"));
        assertEquals("Contract with the CEO", search(search, "ceo"));
        // No book's name, author, intro or tag contains this text, so the server returns no items.
        assertEquals("", search(search, "nothing-like-this"));
        // After a search with no match, the recommend adapter is left in loading state, which this
        // test treats as the empty state.
        assertTrue(search.recommendAdapter.isLoading);
    }
}
