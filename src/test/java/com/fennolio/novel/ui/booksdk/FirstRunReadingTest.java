/*
 * Walks a first launch through the app's own screens: splash, policy agreement, home, a book's
 * details, then the reader, which must reach the first chapter's opening text.
 */
package com.fennolio.novel.ui.booksdk;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

/** The README's walk: first run, agree, a book from home, "Start reading". */
@RunWith(RobolectricTestRunner.class)
public class FirstRunReadingTest {

    /** The screen that the given one leads to, once it has started one. */
    private static Activity next(Activity screen) throws Exception {
        // The wait's outcome is not checked here; the cast to ReadUIActivity and the final text
        // assertion catch a missed transition.
        AppStart.settleUntil(() -> Shadows.shadowOf(screen).peekNextStartedActivity() != null);
        return AppStart.current(screen);
    }

    @Test
    public void aBookFromHomeOpensAtItsFirstChapterText() throws Exception {
        // Starts the shared server before launch, so the app's client is built against its URL.
        TestBackend.server();
        Activity screen = next(AppStart.launch("", ""));
        AppStart.tap(screen.findViewById(R.id.tv_policy_agree));
        screen = next(screen);
        AppStart.tap(screen.findViewById(R.id.tv_name));
        screen = next(screen);
        AppStart.tap(screen.findViewById(R.id.tvStartRead));
        ReadUIActivity reader = (ReadUIActivity) next(screen);
        // The book is whichever one home's tv_name view showed, so its id is read back from the
        // reader's intent.
        int bookId = reader.getIntent().getIntExtra("book_id", 0);
        assertTrue(ReadUIActivityTest.pageTo(reader, ReadUIActivityTest.text(bookId, 1).substring(0, 12), 0.9f));
    }
}
