/*
 * Drives the reading screen through Robolectric against the shared test server. Each test signs in
 * a new reader and sets page mode 0 first; open builds the reader intent for a book and chapter,
 * page and shown read the selected page and its line text, and tap and pageTo dispatch touch
 * events until expected text appears. Assertions compare the screen with chapter text taken from
 * the server's store, and with the server's records of calls, shelf and reading seconds. Some
 * tests change global reader settings and restore them at the end, and every screen is closed
 * after each test.
 */
package com.fennolio.novel.ui.booksdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.AppStart;
import com.fennolio.novel.R;
import com.fennolio.novel.TestBackend;
import com.fennolio.novel.base.db_fennolio.ReadHistoryRepository;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.booksdk.model.TextLine;
import com.fennolio.novel.ui.booksdk.model.TextPage;

import org.junit.Before;
import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import app.readtask.ReadTaskManager;
import app.readtask.ReadTimeTracker;
import adapter.BookBackgroundAdapter;
import backend.BackendServer;
import reader.ReaderConfig;

/** The reader: opening a chapter, turning pages across a chapter end, settings, progress and history. */
@RunWith(RobolectricTestRunner.class)
public class ReadUIActivityTest {
    private static BackendServer server;
    /**
     * The reader signed in for the current test, so checks can read its server-side shelf and
     * reading time.
     */
    private BackendServer.Store.User user;

    @After
    public void closeScreens() {
        ReaderTestSupport.closeAll();
    }

    @BeforeClass
    public static void startServer() {
        server = TestBackend.server();
    }

    @Before
    public void signIn() throws Exception {
        user = ReaderTestSupport.signIn();
        // Page mode 0 gives horizontal paging, which tap and pageTo rely on; the scroll-mode test
        // switches away from it and this resets it.
        ReaderConfig.getInstance().setPageMode(0);
    }

    /**
     * Returns the controller, not the activity, so tests can drive pause, stop and destroy
     * themselves.
     */
    static ActivityController<ReadUIActivity> open(int bookId, int chapter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReadUIActivity.class)
                .putExtra("book_id", bookId).putExtra("book_chapter", chapter);
        return ReaderTestSupport.start(ReadUIActivity.class, intent);
    }

    static TextPage page(ReadUIActivity reader) {
        // The page at the pager's last selected position; tests wait for it to be non-null before
        // reading it.
        return reader.pageAdapter.getPage(reader.mPageView.getLastSelectedPosition());
    }

    /** The text of the page the reader shows now. */
    static String shown(ReadUIActivity reader) {
        TextPage page = page(reader);
        StringBuilder text = new StringBuilder();
        // A missing page or line list yields an empty string, so contains checks fail rather than
        // throw.
        if (page != null && page.getLines() != null) {
            for (TextLine line : page.getLines()) {
                text.append(line.getText());
            }
        }
        return text.toString();
    }

    static String text(int bookId, int chapter) {
        // Chapter numbers are one-based, hence chapter - 1 into the book's chapter array.
        return TestBackend.server().store().book(bookId).getAsJsonArray("chapters").get(chapter - 1).getAsJsonObject().get("text").getAsString();
    }

    /** A tap in the page's right fifth (0.9), the "next page" area, or its left fifth (0.1), "previous page". */
    static void tap(ReadUIActivity reader, float across) {
        long now = SystemClock.uptimeMillis();
        // Vertical centre; with across 0.9 on a 1000 px wide page the tap lands at x 900.
        float x = reader.mPageView.getWidth() * across, y = reader.mPageView.getHeight() / 2f;
        reader.mPageView.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Down and up at one point, 50 ms apart, with no move between them.
        reader.mPageView.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Taps "next" (or "previous") until the shown page holds the text (or the reader gives up). */
    static boolean pageTo(ReadUIActivity reader, String text, float across) throws InterruptedException {
        // At most 8 taps, stopping early once the text shows.
        for (int i = 0; i < 8 && !shown(reader).contains(text); i++) {
            int before = reader.mPageView.getLastSelectedPosition();
            tap(reader, across);
            // Each tap waits only until the selection moves or the text appears; the wait's result
            // is ignored and the loop simply tries again.
            AppStart.settleUntil(() -> reader.mPageView.getLastSelectedPosition() != before || shown(reader).contains(text));
        }
        // The final check decides the result, so a miss after 8 taps returns false.
        return shown(reader).contains(text);
    }

    @Test
    public void aBookOpensAtChapterOneShowingItsText() throws Exception {
        ReadUIActivity reader = open(101, 1).get();
        assertTrue(AppStart.settleUntil(() -> page(reader) != null));
        assertEquals(1, page(reader).getChapter());
        assertEquals(2, page(reader).getType());   // the book's copyright page comes first
        // The first 12 characters of chapter 1 identify the text page reached past the leading
        // page.
        assertTrue(pageTo(reader, text(101, 1).substring(0, 12), 0.9f));
    }

    @Test
    public void aCutShortChapterFileFailsInsteadOfHangingTheDownloadThread() throws Exception {
        java.util.zip.Deflater deflater = new java.util.zip.Deflater();
        deflater.setInput("Chapter one text".getBytes("UTF-8"));
        deflater.finish();
        byte[] whole = new byte[64];
        // deflate returns the compressed length n, and copyOf keeps only its first n - 6 bytes;
        // for a 24-byte stream the input is 18 bytes, so it ends before the stream's end.
        byte[] cut = java.util.Arrays.copyOf(whole, deflater.deflate(whole) - 6);
        // Decompressing on its own thread lets a hang show up as a 10-second timeout instead of
        // stalling the test.
        java.util.concurrent.Future<byte[]> inflated = java.util.concurrent.Executors.newSingleThreadExecutor()
                .submit(() -> com.fennolio.novel.ui.booksdk.cache.BookCacheManager.decompress(cut));
        try {
            inflated.get(10, java.util.concurrent.TimeUnit.SECONDS);
            org.junit.Assert.fail("a cut-short chapter file was taken as whole");
        } catch (java.util.concurrent.ExecutionException e) {
            // The failure must be an IllegalStateException from decompress, which the future
            // wraps.
            assertTrue(e.getCause() instanceof IllegalStateException);
        }
    }

    @Test
    public void pagingPastAChapterEndShowsTheNextChapterAndBack() throws Exception {
        ReadUIActivity reader = open(101, 1).get();
        assertTrue(AppStart.settleUntil(() -> page(reader) != null));
        // Taps at 0.9 go forward across the chapter break; taps at 0.1 then go back into chapter
        // 1.
        assertTrue(pageTo(reader, text(101, 2).substring(0, 12), 0.9f));
        assertEquals(2, page(reader).getChapter());
        assertTrue(pageTo(reader, text(101, 1).substring(0, 12), 0.1f));
    }

    @Test
    public void aBiggerFontRepaginatesTheChapterAndIsSaved() throws Exception {
        ReadUIActivity reader = open(104, 2).get();
        String body = text(104, 2).substring(0, 12);
        assertTrue(AppStart.settleUntil(() -> shown(reader).contains(body)));
        int size = ReaderConfig.getInstance().getTextSize();
        // The last line's top before the change; a different value afterwards signals the chapter
        // was laid out again.
        float lineTop = page(reader).getLines().get(page(reader).getLines().size() - 1).getLineTop();
        ReaderTestSupport.click(reader.findViewById(R.id.tv_text_size_add));
        assertTrue(AppStart.settleUntil(() -> shown(reader).contains(body)
                && page(reader).getLines().get(page(reader).getLines().size() - 1).getLineTop() != lineTop));
        assertEquals(size + 1, ReaderConfig.getInstance().getTextSize());
        // Shrinks the size back so the saved setting does not carry into later tests.
        ReaderTestSupport.click(reader.findViewById(R.id.tv_text_size_minus));
    }

    @Test
    public void progressIsSavedToHistoryAndTheServerAndTheDetailPageReopensThere() throws Exception {
        ActivityController<ReadUIActivity> controller = open(105, 1);
        ReadUIActivity reader = controller.get();
        assertTrue(AppStart.settleUntil(() -> page(reader) != null));
        assertTrue(pageTo(reader, text(105, 2).substring(0, 12), 0.9f));
        // Tearing the reader down is expected to save progress; the history check then waits for
        // chapter 2.
        controller.pause().stop().destroy();
        assertTrue(AppStart.settleUntil(() -> ReadHistoryRepository.getInstance().getHistory(105) != null
                && ReadHistoryRepository.getInstance().getHistory(105).getProgress() == 2));

        BookInfoUIActivity detail = BookInfoUIActivityTest.open(105);
        assertTrue(AppStart.settleUntil(() -> detail.bookDetail != null));
        ReaderTestSupport.click(detail.findViewById(R.id.tvStartRead));
        // The detail page's start button must carry the saved chapter 2 in book_chapter.
        Intent again = Shadows.shadowOf(detail).getNextStartedActivity();
        assertEquals(2, again.getIntExtra("book_chapter", 0));
        // Starting that intent must show chapter 2's text, not chapter 1's.
        ReadUIActivity reopened = ReaderTestSupport.start(ReadUIActivity.class, again).get();
        assertTrue(AppStart.settleUntil(() -> shown(reopened).contains(text(105, 2).substring(0, 12))));
    }

    @Test
    public void pagingPastTheLastChapterOpensTheEndOfBookPage() throws Exception {
        ReadUIActivity reader = open(104, 3).get();
        assertTrue(AppStart.settleUntil(() -> shown(reader).contains(text(104, 3).substring(0, 12))));
        // Up to 4 forward taps from chapter 3, the book's last here, stopping as soon as any
        // activity has been started.
        for (int i = 0; i < 4 && Shadows.shadowOf(reader).peekNextStartedActivity() == null; i++) {
            tap(reader, 0.9f);
            AppStart.settleUntil(() -> Shadows.shadowOf(reader).peekNextStartedActivity() != null);
        }
        assertEquals(ReadEndActivity.class.getName(), Shadows.shadowOf(reader).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCachedChapterOpensWithoutTheServer() throws Exception {
        String body = text(104, 2).substring(0, 12);   // chapters 1 to 3 all free: all three are cached
        ReadUIActivity first = open(104, 2).get();
        // Waits until chapter 3's pages are in the adapter, so the neighbouring download has
        // finished before the count is taken.
        assertTrue(AppStart.settleUntil(() -> shown(first).contains(body) && first.pageAdapter.getPage(first.pageAdapter.getItemCount() - 1).getChapter() == 3));
        // Counts getChapterContent calls recorded by the server; reopening must add none.
        int downloads = Collections.frequency(server.calls(), "getChapterContent");
        ReadUIActivity again = open(104, 2).get();
        assertTrue(AppStart.settleUntil(() -> shown(again).contains(body)));
        assertEquals(downloads, Collections.frequency(server.calls(), "getChapterContent"));
    }

    static int background(ReadUIActivity reader) {
        // Assumes a plain colour background; the image case below reads a BitmapDrawable instead.
        return ((ColorDrawable) reader.ivBackground.getDrawable()).getColor();
    }

    @Test
    public void nightModeRecoloursThePageAndIsKeptForTheNextOpen() throws Exception {
        ReadUIActivity reader = open(104, 1).get();
        int before = background(reader);
        ReaderTestSupport.click(reader.findViewById(R.id.iv_night));
        assertNotEquals(before, background(reader));
        // A second reader opened now starts with the night colour, showing the mode was saved.
        assertEquals(background(reader), background(open(104, 1).get()));
        ReaderTestSupport.click(reader.findViewById(R.id.iv_night));
        // The second tap turns night mode off again, restoring the first colour for later tests.
        assertEquals(before, background(reader));
    }

    @Test
    public void aLockedChapterShowsTheUnlockPageAndRefusesTextSettings() throws Exception {
        ReadUIActivity reader = open(101, 3).get();
        // Waits for chapter 3's page of type 1 to be the selected one, with the reader's last
        // visible position matching it, so the size tap meets that page's state.
        assertTrue(AppStart.settleUntil(() -> page(reader) != null && page(reader).getType() == 1 && reader.lastVisiblePosition == reader.mPageView.getLastSelectedPosition()));
        assertEquals(3, page(reader).getChapter());
        int size = ReaderConfig.getInstance().getTextSize();
        ReaderTestSupport.click(reader.findViewById(R.id.tv_text_size_add));
        assertTrue(AppStart.settleUntil(() -> ShadowToast.getLatestToast() != null));
        // the app's toasts (AndroidUtilCode's) carry their text in their own view
        TextView toast = ShadowToast.getLatestToast().getView().findViewById(android.R.id.message);
        assertEquals(reader.getString(R.string.novel_now_please_unlock), toast.getText().toString());
        // The refused tap leaves the saved text size unchanged.
        assertEquals(size, ReaderConfig.getInstance().getTextSize());
    }

    static boolean vertical(ReadUIActivity reader) {
        // The orientation of the pager's LinearLayoutManager tells scroll mode from paged mode.
        LinearLayoutManager layout = (LinearLayoutManager) reader.mPageView.getLayoutManager();
        return layout.getOrientation() == LinearLayoutManager.VERTICAL;
    }

    @Test
    public void theScrollPageModeTurnsPagesVerticallyAndIsKeptForTheNextOpen() throws Exception {
        String body = text(104, 2).substring(0, 12);
        ReadUIActivity reader = open(104, 2).get();
        assertTrue(AppStart.settleUntil(() -> shown(reader).contains(body)));
        assertFalse(vertical(reader));
        ViewGroup modes = reader.findViewById(R.id.sliding_view_over_type);
        ReaderTestSupport.click(modes.getChildAt(0));   // "Scroll"
        // The switch must keep the same chapter text on screen.
        assertTrue(AppStart.settleUntil(() -> vertical(reader) && shown(reader).contains(body)));
        ReadUIActivity next = open(104, 2).get();
        assertTrue(AppStart.settleUntil(() -> shown(next).contains(body)));
        // The next open reads the saved mode; the Before hook resets it to 0 for the next test.
        assertTrue(vertical(next));
    }

    @Test
    public void readingTimeIsCountedAndReportedForTheRewardTasks() throws Exception {
        ActivityController<ReadUIActivity> controller = open(104, 2);
        ReadUIActivity reader = controller.get();
        assertTrue(AppStart.settleUntil(() -> shown(reader).contains(text(104, 2).substring(0, 12))));
        // Waits for the task manager's readDuration to reach 2; pausing should then report at
        // least 2 seconds to the server.
        assertTrue(AppStart.settleUntil(() -> ReadTaskManager.getInstance().readDuration >= 2));
        controller.pause();
        assertTrue(AppStart.settleUntil(() -> user.readSecondsToday() >= 2));
    }

    @Test
    public void theReadingClockReportsEveryTwentySecondsAndAReplyAfterPausingRestartsNothing() throws Exception {
        ReadTimeTracker clock = ReadTimeTracker.getInstance();
        clock.currentPage = null;   // as at the app's start
        ActivityController<ReadUIActivity> controller = open(104, 2);
        ReadUIActivity reader = controller.get();
        // Waits for the book details as well before the clock is watched.
        assertTrue(AppStart.settleUntil(() -> shown(reader).contains(text(104, 2).substring(0, 12))
                && reader.mPresenter.bookDetails != null));
        // Baseline taken before the wait, so the check below measures only this wait's report.
        int seconds = user.readSecondsToday();
        int waited = 0;
        // Advances the main looper one second at a time, stopping at the first step where readTime
        // is a multiple of 20 and giving up after 40 steps.
        do {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        } while (clock.readTime % 20 != 0 && ++waited < 40);
        controller.pause();   // before the report is answered
        // The server must gain at least 20 seconds and the clock must be back at 0.
        assertTrue(AppStart.settleUntil(() -> user.readSecondsToday() >= seconds + 20 && clock.readTime == 0));
        // Five more idle seconds after the pause must not start the count again.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(0, clock.readTime);
    }

    @Test
    public void addingToTheLibraryFromTheReaderIsHeardByTheDetailPage() throws Exception {
        BookInfoUIActivity detail = BookInfoUIActivityTest.loaded(103);
        ReadUIActivity reader = open(103, 1).get();
        // The reader's add button is tapped only once the book details have loaded.
        assertTrue(AppStart.settleUntil(() -> reader.mPresenter.bookDetails != null));
        ReaderTestSupport.click(reader.findViewById(R.id.ll_add_library));
        // The detail page opened first must update on its own, without reopening, and show its
        // remove control.
        assertTrue(AppStart.settleUntil(() -> detail.bookDetail.isOnBookshelf()));
        assertTrue(user.shelf.contains(103));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ivLikeDel).getVisibility());
    }

    /** Taps the (last) style in the settings' background list that matches, scrolled into view. */
    private static void choose(RecyclerView styles, Predicate<BookBackgroundBean> which) throws InterruptedException {
        List<?> backgrounds = ((BookBackgroundAdapter) styles.getAdapter()).getBackgrounds();
        int found = 0;
        // Keeps the last match; with no match the position stays 0 and the first style is tapped.
        for (Object choice : backgrounds) {
            if (which.test((BookBackgroundBean) choice)) {
                found = backgrounds.indexOf(choice);
            }
        }
        int position = found;
        // Scrolls first, because an off-screen row has no view holder to click.
        styles.scrollToPosition(position);
        assertTrue(AppStart.settleUntil(() -> styles.findViewHolderForAdapterPosition(position) != null));
        ReaderTestSupport.click(styles.findViewHolderForAdapterPosition(position).itemView);
    }

    /**
     * Native graphics, so the decoded background bitmap has real pixels to read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void anotherBackgroundRecoloursThePage() throws Exception {
        ReadUIActivity reader = open(104, 1).get();
        BookBackgroundBean saved = ReaderConfig.getInstance().getBackground();
        ReaderTestSupport.click(reader.findViewById(R.id.iv_setting));
        RecyclerView styles = reader.findViewById(R.id.recycler_background);
        BookBackgroundAdapter choices = (BookBackgroundAdapter) styles.getAdapter();
        assertTrue(AppStart.settleUntil(() -> choices.getItemCount() > 5));
        int before = background(reader);
        choose(styles, choice -> choice.getBackgroundColor() != null && choice.getBackgroundColor().getId() == 3);   // the built-in colour 3
        assertNotEquals(before, background(reader));

        choose(styles, choice -> choice.getBackgroundImage() != null   // the server's image background in #F5ECD7
                && choice.getBackgroundImage().getBgImg().endsWith("/bg/1.png"));
        assertTrue(AppStart.settleUntil(() -> reader.ivBackground.getDrawable() instanceof BitmapDrawable));
        // The image's top-left pixel must be the colour named in the comment above, as an opaque
        // ARGB int.
        assertEquals(0xFFF5ECD7, ((BitmapDrawable) reader.ivBackground.getDrawable()).getBitmap().getPixel(0, 0));
        // Restores the saved background so later tests start from it.
        ReaderConfig.getInstance().setBackground(saved);
    }
}
