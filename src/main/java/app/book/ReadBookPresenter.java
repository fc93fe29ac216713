/*
 * Drives a three-slot chapter reader: it keeps the previous, current and next chapters' pages in a
 * TextChapterCache, moves that window as the reader scrolls or jumps, and coordinates the network
 * calls for book details, chapter content, unlocking and balances. Book details arrive first and
 * set bookDetails, after which loadChaptersAround builds a fresh cache on a background thread and
 * starts a download for any slot whose pages are not ready. A download's decrypted payload goes to
 * BookCacheManager tagged "book_read", and the resulting BookManagerEvent calls reloadChapter,
 * which places the new pages into the matching slot and clears that direction's pending flag. The
 * pending flags hold back scroll loads while a download is in flight, and unlock responses adjust
 * the coin, bonus and free-pass balances cached in PrefsCache before the server balance is fetched
 * again.
 */
package app.book;

import com.blankj.utilcode.util.LogUtils;

import app.analytics.AdjustTracker;
import app.analytics.FennoLioStrings;
import app.analytics.LibraryTracker;
import org.greenrobot.eventbus.Subscribe;
import io.reactivex.disposables.Disposable;
import app.book2.BookManagerEvent;
import app.mvp.BasePresenter;
import GarlaRo.ServiceProvider;
import app.readtask.ReadTaskManager;
import app.readtask.ReadTimeTracker;
import io.reactivex.Observable;
import schedulers.RxSchedulers;
import lifecycle.LifecycleProvider;
import unlock.BookUnlockEvent;
import app.util.AesUtils;
import app.util.AppLog;
import app.util.PrefsCache;
import app.util.UiUtils;
import app.web2app.Web2AppProvider;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.db_fennolio.ReadHistoryRepository;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.base.recharge_fennolio.GooglePayManager;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.BookProductBean;
import com.fennolio.novel.ui.booksdk.bean.BookUnlockBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.PassCard;
import com.fennolio.novel.ui.booksdk.bean.ZipUrlBean;
import com.fennolio.novel.ui.booksdk.cache.BookCacheManager;
import com.fennolio.novel.ui.booksdk.model.PageLoader;
import com.fennolio.novel.ui.booksdk.model.TextChapterCache;
import com.fennolio.novel.ui.booksdk.model.TextPage;
import com.fennolio.novel.ui.booksdk.widget.ChapterUnlockView;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

public class ReadBookPresenter extends BasePresenter {

    /**
     * Volatile because it is replaced by loadChaptersAround inside Observable.fromCallable and
     * read by view callbacks and event handlers; each slot holds a page list, and curChapter is a
     * 1-based chapter number.
     */
    public volatile TextChapterCache chapterCache;
    /**
     * Set only by onBookDetailLoaded; most loaders return false or do nothing while it is null,
     * because every chapter lookup goes through its catalogue list.
     */
    public BookDetailsBean bookDetails;
    public boolean firstLoad = true;
    public int bookId;
    /**
     * When true, each catalogue entry a loader touches is marked free before its pages are built,
     * so the lock checks in loadPageListIfReady treat it as unlocked.
     */
    public boolean isFreeBook;
    public BookUnlockBean bookUnlock;
    public BookProductBean bookProduct;

    /**
     * Download-in-flight flags, one per slot: setPendingFlag maps direction -1 to prev, 1 to next
     * and anything else to current; placeChapterPages clears the flag of the slot it fills.
     */
    public boolean prevChapterPending;
    public boolean nextChapterPending;
    public boolean curChapterPending;

    public ReadBookPresenter(ReadBookView view1, int bookId) {
        super(view1);
        this.bookId = bookId;
    }

    /**
     * Result of loadChaptersAround: true moves on to the catalogue preview check in
     * loadChapterContent with preload on; false (no details, empty catalogue, or chapter past the
     * end) shows the error view.
     */
    private void handleChapterResult(int chapterIndex, Boolean success) {
        if (success) {
            loadChapterContent(chapterIndex, true);
        } else {
            new StringBuilder().append("SHOW_ERROR_VIEW :").append(success);
            ((ReadBookView) view).showEmptyErrorView("", "1");
        }
    }

    /**
     * Rebuilds the window around whatever chapter the cache currently points at; it runs inside
     * fromCallable, so it reads curChapter at run time, not at scheduling time.
     */
    private Boolean loadCurChapterForInit() {
        return loadChapterWindow(chapterCache.getCurChapter());
    }

    /**
     * Codes 0 and 200 are both treated as success here and in the other response handlers;
     * anything else shows the server message.
     */
    private void handleAddBookshelfResponse(HttpResponse res) {
        if (res.getCode() == 0 || res.getCode() == 200) {
            ((ReadBookView) view).addToLibrarySuccess((AddBookshelf) res.getData());
        } else {
            ((ReadBookView) view).showMessage(res.getMsg());
        }
    }

    /**
     * Failure of the server call that turns auto-unlock on; the chapter unlock that would follow
     * never starts, so only the error text reaches the view.
     */
    private void onAutoUnlockError(int chapterIndex, Throwable error) {
        new StringBuilder().append("autoUnlock throwable.msg = ").append(error.getMessage()).append(" bookId = ")
                .append(bookId).append(" chapter = ").append(chapterIndex);
        ((ReadBookView) view).hideEmptyErrorView();
        ((ReadBookView) view).showMessage(error.getMessage());
    }

    /**
     * Second pass of the single retry in onPreloadResult: type 0 is passed, so onPreloadResult
     * sees a retryCount of 0 and does not schedule another attempt.
     */
    private void onDelayedRefresh(int chapter, boolean onPageChanged, boolean showLoading, Long value) {
        refreshTxtChapterCache(chapter, 0, onPageChanged, showLoading);
    }

    /**
     * Runs for a network failure of downloadChapter2; it re-places whatever PageLoader can build
     * for the chapter, clears the direction flag, and posts the toast to the UI thread because
     * this callback is observed on an io thread.
     */
    private void onChapterUnlockFailed(CataloguesBean bookChapter, int type, Throwable error) {
        reloadChapter(bookChapter.getChapter(), false);
        setPendingFlag(type, false);
        LogUtils.e("ReadBookPresenter", "unlock chapter = " + bookChapter.getChapter() + " error message = " + error.getMessage());
        ThreadUtils.runOnUiThread(() -> showErrorToast(error));
    }

    private void showErrorMessage(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        ((ReadBookView) view).showMessage(throwable.getMessage());
    }

    /**
     * Wrapper used by loadNextChapter's fromCallable; the argument is the current chapter, and
     * loadChaptersAt works out the chapter two ahead.
     */
    private Boolean matchCurChapterBean(int chapter) {
        return loadChaptersAt(chapter);
    }

    /**
     * Passes the server's boolean to the view; on failure onBonusUnlockFallback reports true
     * instead.
     */
    private void handleBonusUnlockState(HttpResponse res) {
        new StringBuilder().append("getUseBonusUnlockState: ").append(GsonUtils.toJson(res));
        if (res.getCode() == 0 || res.getCode() == 200) {
            ((ReadBookView) view).isUseBonusUnlock((Boolean) res.getData());
        }
    }

    /**
     * Only notifies when loadChaptersAt actually shifted the window; a false result means a
     * download was started and the view hears about it later through the download event.
     */
    private void notifyLoadMore(Boolean ok) {
        if (ok && isChapterReady()) {
            ((ReadBookView) view).onLoadMoreSuccess(chapterCache);
        }
    }

    // autoUnlock response
    private void handleAutoUnlockResponse(int chapter, int unlockType, HttpResponse res) {
        ((ReadBookView) view).hideEmptyErrorView();
        // On success the local BookUnlockBean is flagged so loadPageListIfReady immediately treats
        // uncached locked chapters as downloadable, then the real chapter unlock is requested with
        // the same type.
        if (res.getCode() == 0 || res.getCode() == 200) {
            new StringBuilder().append("autoUnlock success, bookId = ").append(bookId).append(" chapter = ").append(chapter);
            if (bookUnlock != null) {
                bookUnlock.setAutoUnlock(true);
            }
            ((ReadBookView) view).switchAutoUnlockSuccess();
            AdjustTracker.trackEvent(FennoLioStrings.autoUnlockChapter);
            requestChapterUnlock(chapter, unlockType);
        } else {
            new StringBuilder().append("autoUnlock error.code = ").append(res.getCode()).append(" bookId = ")
                    .append(bookId).append(" chapter = ").append(chapter);
            ((ReadBookView) view).hideEmptyErrorView();
            ((ReadBookView) view).showMessage(res.getMsg(), res.getCode());
        }
    }

    /**
     * Same gate as notifyLoadMore, for the backward shift done by loadChapterBefore.
     */
    private void notifyPrevLoadMore(Boolean ok) {
        if (ok && isChapterReady()) {
            ((ReadBookView) view).onLoadMoreSuccess(chapterCache);
        }
    }

    /**
     * Hands the pass-card payload to the view; this is the call fetchReadingStatus makes after
     * every successful unlock.
     */
    private void handleFreePassResponse(HttpResponse res) {
        new StringBuilder().append("queryFreePassCard: ").append(GsonUtils.toJson(res));
        if (res.getCode() == 0 || res.getCode() == 200) {
            ((ReadBookView) view).onFreePassCard((PassCard) res.getData());
        } else {
            ((ReadBookView) view).showMessage(res.getMsg());
        }
    }

    /**
     * Even when the catalogue preview request fails, a preload still shows whatever the cache
     * already holds, provided the current slot has pages.
     */
    private void onInitialLoadError(boolean stretchOpen, Throwable error) {
        if (stretchOpen && isChapterReady()) {
            ((ReadBookView) view).onLoadInitialSuccess(chapterCache);
        }
    }

    /**
     * Any exception thrown by loadChaptersAround on the background thread ends here and replaces
     * the reader with the error view.
     */
    private void showErrorView(Throwable error) {
        new StringBuilder().append("SHOW_ERROR_VIEW:").append(error.toString());
        error.printStackTrace();
        ((ReadBookView) view).showEmptyErrorView("", "1");
    }

    /**
     * Only code 0 with data counts here, unlike the other handlers that also accept 200; the
     * cached balances are overwritten and the view refreshed only when at least one of the three
     * values changed.
     */
    private void syncAccountBalance(HttpResponse res) {
        if (res.getCode() == 0 && res.getData() != null) {
            int coin = PrefsCache.getInt2("balance_coin", 0);
            int bonus = PrefsCache.getInt2("balance_bonus", 0);
            int freePass = PrefsCache.getInt2("balance_free_pass", 0);

            int newCoin = ((AccountBean) res.getData()).getCoin();
            int newBonus = ((AccountBean) res.getData()).getBonus();
            int newFreePass = ((AccountBean) res.getData()).getFreePass();

            // Example: cached coin 40, bonus 10, pass 1 and server coin 40, bonus 5, pass 1: bonus
            // differs, so all three are saved and onUpdateBalance fires; identical values skip
            // both.
            if (newCoin != coin || newBonus != bonus || freePass != newFreePass) {
                PrefsCache.saveAccount((AccountBean) res.getData());
                ((ReadBookView) view).onUpdateBalance();
            }
        }
    }

    /**
     * Notifies the refresh callback used by rebuildCurrentChapter; initCurrentChapter uses
     * onRebuildSuccess instead.
     */
    private void notifyRebuild(Boolean ok) {
        if (ok && isChapterReady()) {
            ((ReadBookView) view).onRebuildRefresh(chapterCache);
        }
    }

    /**
     * Merges preview text from the fetched catalogue page into bookDetails entries that have none,
     * matching by chapter number; entries that already have a preview are left as they are.
     */
    private void handleCataloguePreviews(boolean stretchOpen, int chapter, HttpResponse res) {
        List<CataloguesBean> cataloguesBeanList = null;
        if (res.getCode() == 0 || res.getCode() == 200) {
            cataloguesBeanList = (List<CataloguesBean>) res.getData();
            if (CollectionUtils.isNotEmpty(bookDetails.getCatalogues()) && CollectionUtils.isNotEmpty(cataloguesBeanList)) {
                for (CataloguesBean cataloguesBean2 : bookDetails.getCatalogues()) {
                    if (TextUtils.isEmpty(cataloguesBean2.getPreviewContent())) {
                        for (CataloguesBean cataloguesBean3 : cataloguesBeanList) {
                            if (cataloguesBean2.getChapter() == cataloguesBean3.getChapter()) {
                                cataloguesBean2.setPreviewContent(cataloguesBean3.getPreviewContent());
                            }
                        }
                    }
                }
            }
        }
        // For a preload the window is rebuilt with the new previews, and any slot still not ready
        // triggers its download again before the view is told to show the initial content.
        if (stretchOpen) {
            loadChaptersAround(chapter);
            if (isChapterReady()) {
                ((ReadBookView) view).onLoadInitialSuccess(chapterCache);
            }
        }
    }

    /**
     * The auto-unlock flag is also persisted per book, e.g. bookId 42 writes is_auto_unlock_42; a
     * null bean only clears the field.
     */
    private void setBookUnlock(BookUnlockBean bean) {
        this.bookUnlock = bean;
        if (bean != null) {
            PrefsCache.put("is_auto_unlock_" + bookId, bean.isAutoUnlock());
        }
    }

    /**
     * Reading the local history failed, so loading goes on with the chapter passed in and the
     * progress that bookDetails already has.
     */
    private void onBookDetailError(int chapter, Throwable errr) {
        loadInitialChapters(chapter);
    }

    /**
     * Callback of downloadChapter2, run on an io thread: it decides whether the chapter content
     * came back, caches it through BookCacheManager, and on a charged unlock updates local
     * balances and state.
     */
    private void handleUnlockResponse(CataloguesBean bookChapter, int type, HttpResponse res) {
        if (res.getCode() == 5003024 || res.getCode() == 1005011) { // 5003024 金币不足   1005011余额不足
            LogUtils.e("ReadBookPresenter", "Insufficient error.code = " + res.getCode());
            reloadChapter(bookChapter.getChapter(), false);
        } else if (res.getCode() == 5003022) {
            reloadChapter(bookChapter.getChapter(), false);
        } else if ((res.getCode() == 0 || res.getCode() == 200) && res.getData() != null) {
            // The payload is an AES-encrypted JSON string whose key comes from the config_sign
            // preference; it decrypts to a ZipUrlBean describing the chapter archive.
            String decryptData = AesUtils.decrypt((String) res.getData(), PrefsCache.getStringDefault("config_sign", ""));
            new StringBuilder().append("loadFirstChapterOne: decryptData = ").append(decryptData);
            // Nothing usable came back, so only the pending flag is released; no slot changes and
            // the view is not told.
            if (TextUtils.isEmpty(decryptData)) {
                setPendingFlag(type, false);
                return;
            }

            // handleNextTask takes over the archive; the "book_read" tag is what makes onBookEvent
            // reload the chapter once it is ready.
            ZipUrlBean zipUrl = GsonUtils.fromJson(decryptData, ZipUrlBean.class);
            BookCacheManager.instance.handleNextTask(String.valueOf(bookId), zipUrl, "book_read");
            // A chapter that was not free was just paid for by this request, so the local balance
            // is reduced, server balances and pass cards are refetched, and the entry is marked
            // free so later loads skip the lock.
            if (!bookChapter.isFree()) {
                // Despite its name this shows nothing: it picks the unlock type from cached
                // balances and deducts the price locally, see showUnlockDialog.
                showUnlockDialog(bookChapter.getChapter());
                fetchAccountBalance();
                queryBonusUnlockState();
                bookChapter.setFree(true);
                fetchReadingStatus();
            }
            // The Web2App report is sent only for unlock types 0 and 3, matching the same rule in
            // handleAccountUnlockResponse.
            if (zipUrl.getUnlockType() != null && (zipUrl.getUnlockType() == 0 || zipUrl.getUnlockType() == 3)) {
                // 金币解锁 或者 充值金币金币不足需要混合解锁
                Web2AppProvider.getInstance().reportChaptersUnlock(String.valueOf(bookId));
            }
        } else {
            // Any other code: the chapter is re-placed from PageLoader, the flag released, and the
            // server message shown as a toast on the UI thread.
            reloadChapter(bookChapter.getChapter(), false);
            setPendingFlag(type, false);
            LogUtils.e("ReadBookPresenter", "unlock chapter = " + bookChapter.getChapter() + " error code = " + res.getCode());
            ThreadUtils.runOnUiThread(() -> showResponseMessage(res));
        }
    }

    private void onAccountUnlockError(int chapterIndex, Throwable error) {
        new StringBuilder().append("accountUnlock exception, throwable.msg = ").append(error.getMessage())
                .append(" bookId = ").append(bookId).append(" chapter = ").append(chapterIndex);
        ((ReadBookView) view).hideEmptyErrorView();
        ((ReadBookView) view).showMessage(error.getMessage());
    }

    /**
     * Decides what to show after placeChapterPages ran for chapter; curChapter is the current
     * chapter captured before the call, so a distance of two means the window was shifted by one.
     */
    private void onPreloadResult(int chapter, int curChapter, boolean showLoading, int retryCount,
                                 boolean itemChanged, Boolean success) {
        // Example: current 10, target 8 or 12 is a shift; target 9, 10 or 11 only filled a slot
        // without moving the window.
        boolean isAdjacentAbove = chapter == (curChapter - 2);
        boolean isAdjacentBelow = chapter == (curChapter + 2);

        // After a shift, success tells the view to append; on failure with showLoading on, the
        // catalogue preview path is started with preload.
        if (isAdjacentAbove || isAdjacentBelow) {
            if (success && isChapterReady()) {
                ((ReadBookView) view).onLoadMoreSuccess(chapterCache);
            } else if (showLoading) {
                ((ReadBookView) view).showLoadingDialog();
                loadChapterContent(chapter, true);
            }
        } else {
            // Non-shift case: success redraws the initial content; a failure with retryCount above
            // zero reruns refreshTxtChapterCache once after 300 ms.
            if (success) {
                if (isChapterReady()) {
                    ((ReadBookView) view).onLoadInitialSuccess(chapterCache);
                }
            } else if (retryCount > 0) {
                // retry once after a short delay
                Observable.timer(300L, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers())
                        .forEach(value -> onDelayedRefresh(chapter, showLoading, itemChanged, value));
            }
        }
    }

    /**
     * Used where a failed rebuild should leave the current screen unchanged.
     */
    private static void ignoreError(Throwable error) {
    }

    private static void logError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
    }

    private static void showErrorToast(Throwable error) {
        UiUtils.showToast(error.getMessage());
    }

    /**
     * Entry point after fetchBookDetail: negative progress is clamped to 0 before it is saved, the
     * same bean is shared with ReadTimeTracker, and chapter loading starts only after bookDetails
     * is set, since every loader reads it.
     */
    private void onBookDetailLoaded(int chapter, BookDetailsBean bean) {
        isFreeBook = bean.getIsFree();
        if (bean.getProgress() < 0) {
            bean.setProgress(0);
        }
        ReadTaskManager.getInstance().saveProgress(bean.getProgress(), bean.getPercent(), 0, null);
        bookDetails = bean;
        ReadTimeTracker.getInstance().bookDetails = bean;
        ((ReadBookView) view).onLoadBookDetailSuccess(bookDetails);
        loadInitialChapters(chapter);
    }

    private Boolean placeChapterPagesAt(int chapter, boolean onPageChanged) {
        return placeChapterPages(chapter, onPageChanged);
    }

    /**
     * Local history overrides the server's percent and progress on both bookDetails and the
     * tracker's bookDetails before loading starts.
     */
    private void applyReadHistory(int chapter, ReadHistoryBean history) {
        if (bookDetails != null) {
            bookDetails.setPercent(history.getPercent());
            bookDetails.setProgress(history.getProgress());
            ReadTimeTracker.getInstance().bookDetails.setPercent(history.getPercent());
            ReadTimeTracker.getInstance().bookDetails.setProgress(history.getProgress());
        }
        loadInitialChapters(chapter);
    }

    private void setBookProduct(BookProductBean bean) {
        this.bookProduct = bean;
    }

    /**
     * Runs inside fromCallable in restoreReadProgress, keeping the repository read off the main
     * thread.
     */
    private ReadHistoryBean queryReadHistory() {
        return ReadHistoryRepository.getInstance().getHistory(bookId);
    }

    private void showResponseMessage(HttpResponse res) {
        UiUtils.showToast(res.getMsg());
    }

    private void showFeedbackSubmitted(HttpResponse res) {
        ((ReadBookView) view).showMessage(R.string.novel_now_feedback_has_been_submitted);
    }

    private void hideLoadingOnError(Throwable throwable) {
        ((ReadBookView) view).hideLoadingDialog();
    }

    // accountUnlock response
    private void handleAccountUnlockResponse(int chapter, int unlockType, HttpResponse res) {
        // Server confirmed a manual or auto unlock: the price is deducted from the cached balances
        // first, the catalogue entry marked free so later loads treat it as unlocked, and pass
        // cards refetched.
        if (res.getCode() == 0 || res.getCode() == 200) {
            new StringBuilder().append("accountUnlock success,bookId = ").append(bookId).append(" chapter = ")
                    .append(chapter);
            // 统计消费
            deductBalance(unlockType, chapter);
            // Marking free also sets the book's coin-unlocked flag to whether unlockType is 0.
            markChapterFree(chapter, unlockType);
            fetchReadingStatus();
            /**
             * 3:金币充值解锁  1:红包解锁   解锁成功刷新金币、红包
             */
            if (unlockType == 3 || unlockType == 1) {
                fetchAccountBalance();
                queryBonusUnlockState();
            }
            // Types 0 and 3 are the coin-based unlocks named in the comment in
            // handleUnlockResponse.
            if (unlockType == 0 || unlockType == 3) {
                Web2AppProvider.getInstance().reportChaptersUnlock(String.valueOf(bookId));
            }
            ((ReadBookView) view).unlockSuccess(chapter);
            ((ReadBookView) view).showMessage(R.string.novel_now_unlock_success);
        } else {
            new StringBuilder().append("accountUnlock failed, error.code = ").append(res.getCode())
                    .append(" bookId = ").append(bookId).append(" chapter = ").append(chapter);
            ((ReadBookView) view).hideEmptyErrorView();
            ((ReadBookView) view).showMessage(R.string.novel_now_unlock_failed);
        }
    }

    /**
     * Wrapper for loadPrevChapter's fromCallable; loadChapterBefore looks two chapters back from
     * this number.
     */
    private Boolean loadPrevChapterAt(int chapter1) {
        return loadChapterBefore(chapter1);
    }

    private Boolean loadCurChapterWindow() {
        return loadChapterWindow(chapterCache.getCurChapter());
    }

    /**
     * Without earlier details the failure only prints the trace; with them the reader falls back
     * to local history and reloads.
     */
    private void onLoadBookDetailFail(int chapter, Throwable throwable) {
        new StringBuilder().append("loadBookDetail fail").append(throwable.toString());
        if (bookDetails != null) {
            restoreReadProgress(chapter);
        }
        throwable.printStackTrace();
    }

    /**
     * Callback for initCurrentChapter; rebuildCurrentChapter uses onRebuildRefresh.
     */
    private void notifyRebuildSuccess(Boolean ok) {
        if (ok && isChapterReady()) {
            ((ReadBookView) view).onRebuildSuccess(chapterCache);
        }
    }

    /**
     * If the state query fails the view is told bonus unlock is available.
     */
    private void onBonusUnlockFallback(Throwable error) {
        ((ReadBookView) view).isUseBonusUnlock(true);
        LogUtils.e(error.getMessage());
    }

    /**
     * Posts only the book id to the add-shelf endpoint; the response decides between
     * addToLibrarySuccess and the server message.
     */
    public void submitReadProgress() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);
        Disposable disposable = ServiceProvider.getInstance()
                .getApi().postAddShelf(jsonObject)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> handleAddBookshelfResponse((HttpResponse) res), throwable -> logError(throwable));
        disposables.add(disposable);
    }

    // 加载后续章节 上滑加载
    public void loadNextChapter() {
        // Scroll-forward handler. Example with 100 chapters: current 99 shifts chapter 100 into
        // the current slot locally; current 5 runs loadChaptersAt in the background, which needs
        // chapter 7 to be ready before the window moves to 6.
        if (chapterCache == null) return;
        int curChapter1 = chapterCache.getCurChapter();
        // Nothing is loaded while a next-slot or previous-slot download is pending or when the
        // last chapter is already current.
        if (nextChapterPending || prevChapterPending || curChapter1 >= chapterCache.getAllChapterSize()) {
            return;
        }
        // second-to-last chapter: shift the cached chapters forward without loading
        if (curChapter1 == chapterCache.getAllChapterSize() - 1) {
            // At the second-to-last chapter the next slot already holds the final chapter, so the
            // window moves without a new page list and the next slot becomes empty.
            chapterCache.setPrevTxtChapter(chapterCache.getCurTxtChapter());
            chapterCache.setCurTxtChapter(chapterCache.getNextTxtChapter());
            chapterCache.setNextTxtChapter(new ArrayList<>());
            chapterCache.setCurChapter(curChapter1 + 1);
            ((ReadBookView) view).onLoadMoreSuccess(chapterCache);
            return;
        }

        // Copied into an effectively final local for use inside the lambda.
        int chapter1 = curChapter1;
        Disposable disposable = Observable.fromCallable(() -> matchCurChapterBean(chapter1)).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(ok -> notifyLoadMore(ok), throwable -> throwable.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * 重新解析并且加载渲染
     */
    public void reloadChapter(int chapterIndex, boolean onPageChanged) {
        // Re-places the chapter with retryCount 1 and showLoading off; the boolean passed in is
        // forwarded as the item-changed flag handed to PageLoader.
        refreshTxtChapterCache(chapterIndex, 1, false, onPageChanged);
    }

    /**
     * Mirrors a server-side charge on the cached balances so the UI updates before
     * fetchAccountBalance returns; the chapter's price comes from getCatalogueAt, and a missing
     * entry deducts nothing.
     */
    public final void deductBalance(int unlockType, int chapter) {
        CataloguesBean cataloguesBean = getCatalogueAt(chapter);
        if (cataloguesBean == null) {
            return;
        }

        // Coin unlock: coins drop by the chapter price only when the cache holds enough; otherwise
        // the cached value is left alone.
        if (unlockType == 0) {
            AdjustTracker.trackEvent(FennoLioStrings.firstConsumptionCoins);
            int localCoins = PrefsCache.getInt2("balance_coin", 0);
            int needCoin = cataloguesBean.getNeedCoin();
            if (localCoins >= needCoin) {
                PrefsCache.put("balance_coin", localCoins - needCoin);
            }
        } else if (unlockType == 3) {
            // Mixed unlock: coins are used up and the shortfall comes from bonus. Example: coins
            // 30, bonus 50, price 45 gives a shortfall of 15, so bonus becomes 35 and coins 0;
            // with bonus 10 the bonus stays 10 but coins still become 0.
            int localCoins = PrefsCache.getInt2("balance_coin", 0);
            int localBonus = PrefsCache.getInt2("balance_bonus", 0);
            int needCoin = cataloguesBean.getNeedCoin();
            int insufficientCoin = needCoin - localCoins;
            if (localBonus >= insufficientCoin) {
                PrefsCache.put("balance_bonus", localBonus - insufficientCoin);
            }
            PrefsCache.put("balance_coin", 0);
        } else if (unlockType == 1) {
            // Bonus unlock: the chapter's bonus price is taken from cached bonus when there is
            // enough.
            int localBonus = PrefsCache.getInt2("balance_bonus", 0);
            int needBonus = cataloguesBean.getNeedBonus();
            if (localBonus >= needBonus) {
                PrefsCache.put("balance_bonus", localBonus - needBonus);
            }
        } else {
            // Any other type costs one free pass, taken only when at least one is cached.
            int localFreePass = PrefsCache.getInt2("balance_free_pass", 0);
            if (localFreePass >= 1) {
                PrefsCache.put("balance_free_pass", localFreePass - 1);
            }
        }
    }

    /**
     * Makes sure catalogue previews exist around chapterIndex before the initial content is shown:
     * only when the chapter and the chapters ten after and ten before all have preview text is the
     * fetch skipped; otherwise a catalogue page is requested.
     */
    public void loadChapterContent(int chapterIndex, boolean preload) {
        CataloguesBean catalogues = CollectionUtils.find(bookDetails.getCatalogues(), cataloguesBean -> cataloguesBean.getChapter() == chapterIndex);
        if (catalogues != null) {
            // Stays 0 when chapter+10 or chapter-10 has no catalogue entry, so near either end of
            // the book the fetch starts from the first chapter.
            int startIndex = 0;
            if (TextUtils.isEmpty(catalogues.getPreviewContent())) {
                //当前章节没数据
                startIndex = Math.max(chapterIndex - 50, 0);
                new StringBuilder().append("getBookCatalogues: 当前章节没有内容")
                        .append(chapterIndex).append(" 开始查询").append(startIndex);
            } else {
                new StringBuilder().append("getBookCatalogues: 当前章节有内容").append(chapterIndex);
                // 向下看是否有数据，limit是10章
                CataloguesBean nextCata = CollectionUtils.find(bookDetails.getCatalogues(), cataloguesBean -> cataloguesBean.getChapter() == chapterIndex + 10);
                // Example: chapter 120 with no preview for chapter 130 fetches from max(120-50, 0)
                // = 70; chapter 30 without its own preview fetches from 0.
                if (nextCata != null) {
                    if (TextUtils.isEmpty(nextCata.getPreviewContent())) {
                        //没数据
                        startIndex = Math.max(chapterIndex - 50, 0);
                        new StringBuilder().append("getBookCatalogues: 向下查询10章没有数据")
                                .append(chapterIndex).append(" 开始查询").append(startIndex);
                    } else {
                        //有数据
                        new StringBuilder().append("getBookCatalogues: 向下查询10章有数据").append(chapterIndex);
                        // 向上看是否有数据
                        CataloguesBean prevCata = CollectionUtils.find(bookDetails.getCatalogues(), cataloguesBean -> cataloguesBean.getChapter() == chapterIndex - 10);
                        if (prevCata != null) {
                            if (TextUtils.isEmpty(prevCata.getPreviewContent())) {
                                //没数据，需要加载往前数据
                                startIndex = Math.max(chapterIndex - 50, 0);
                                new StringBuilder().append("getBookCatalogues: 向上查询10章没有数据")
                                        .append(chapterIndex).append(" 开始查询").append(startIndex);
                            } else {
                                new StringBuilder().append("getBookCatalogues: 向上查询10章有数据").append(chapterIndex);
                                // All previews are present; a preload just shows the cached
                                // content if the current slot has pages.
                                if (preload && isChapterReady()) {
                                    ((ReadBookView) view).onLoadInitialSuccess(chapterCache);
                                }
                                return;
                            }
                        }
                    }
                }
            }
            // The response merges previews into bookDetails and, for a preload, rebuilds the
            // window around chapterIndex.
            Disposable disposable = ServiceProvider.getInstance()
                    .getApi().getCataloguesFrom(bookId, startIndex)
                    .compose(RxSchedulers.getInstance().applySchedulers())
                    .subscribe(res -> handleCataloguePreviews(preload, chapterIndex, (HttpResponse) res),
                            throwable -> onInitialLoadError(preload, throwable));
            disposables.add(disposable);
        }
    }

    /**
     * Feedback is posted as a type code plus free text; success shows a fixed confirmation string.
     */
    public void submitFeedback(int feedbackType1, String feedbackContent) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("type", feedbackType1);
        jsonObject.addProperty("desc", feedbackContent);
        Disposable disposable = ServiceProvider.getInstance()
                .getApi().postUserData(jsonObject)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> showFeedbackSubmitted(res), throwable -> showErrorMessage(throwable));
        disposables.add(disposable);

    }

    /**
     * Looks up by chapter number, not list position; several callers fall back to list.get(chapter
     * - 1) when the number is missing.
     */
    public CataloguesBean findCatalogueByChapter(int chapterIndex) {
        return CollectionUtils.find(bookDetails.getCatalogues(), cataloguesBean -> cataloguesBean.getChapter() == chapterIndex);
    }

    /**
     * Synchronized like the window builders so it does not read the cache halfway through
     * loadChapterWindow or placeChapterPages.
     */
    public synchronized boolean isChapterReady() {
        return chapterCache != null
                && chapterCache.isNotNull()
                && chapterCache.isCurChapterNotEmpty();
    }

    public void queryBonusUnlockState() {
        Disposable disposable = ServiceProvider.getInstance().getApi()
                .getGpAppStatus(bookId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> handleBonusUnlockState((HttpResponse) res), error -> onBonusUnlockFallback(error));
        disposables.add(disposable);
    }

    /**
     * Stores the product response for the view to read; errors are only printed.
     */
    public void fetchBookProduct() {
        Disposable disposable = ServiceProvider.getInstance().getApi()
                .getBookProductDetail()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(bean -> setBookProduct(bean), error -> error.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * -1 and 1 are the same direction codes passed to downloadChapter2; 0 or any other value maps
     * to the current slot.
     */
    public final void setPendingFlag(int direction, boolean flag) {
        if (-1 == direction) {
            prevChapterPending = flag;
        } else if (1 == direction) {
            nextChapterPending = flag;
        } else {
            curChapterPending = flag;
        }
    }

    /**
     * 当前是否是第一章（界面）
     */
    public boolean isFirstChapter() {
        // Based on the cached current chapter; currentChapterIndex returns 1 before any cache
        // exists, so this is true at that point.
        try {
            return currentChapterIndex() == 1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    // 下滑加载
    public void loadPrevChapter() {
        // Scroll-backward handler: only prevChapterPending blocks it. At chapter 2 the prev slot
        // already holds chapter 1, so the window shifts locally; further on loadChapterBefore
        // loads two chapters back.
        if (chapterCache == null) return;
        int curChapter1 = chapterCache.getCurChapter();
        if (prevChapterPending || curChapter1 <= 1) {
            return;
        }
        if (curChapter1 == 2) {// second chapter: shift the cached chapters back without loading
            chapterCache.setNextTxtChapter(chapterCache.getCurTxtChapter());
            chapterCache.setCurTxtChapter(chapterCache.getPrevTxtChapter());
            chapterCache.setPrevTxtChapter(new ArrayList<>());
            chapterCache.setCurChapter(curChapter1 - 1);
            ((ReadBookView) view).onLoadMoreSuccess(chapterCache);
            return;
        }
        // Runs in the background because loadChapterBefore may build pages; success notifies
        // through notifyPrevLoadMore.
        Disposable disposable = Observable.fromCallable(() -> loadPrevChapterAt(curChapter1)).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(ok -> notifyPrevLoadMore(ok), throwable -> throwable.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * Two-step flow: switches auto-unlock on for the book on the server, and only after that
     * succeeds does handleAutoUnlockResponse request the chapter unlock.
     */
    public void unlockChapterWithCoin(int chapterIndex, int unlockType) {
        ((ReadBookView) view).showLoadingDialog();
        // 自动解锁
        Disposable disposable = ServiceProvider.getInstance()
                .getApi().setAutoUnlock(bookId, 1)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> handleAutoUnlockResponse(chapterIndex, unlockType, res),
                        error -> onAutoUnlockError(chapterIndex, error));
        disposables.add(disposable);
    }

    /**
     * Moves the window one chapter forward once the chapter two ahead is ready. Example: current 5
     * fetches chapter 7; if its pages load, the slots become 5/6/7 with 6 current and true is
     * returned, otherwise a next-slot download starts and false is returned.
     */
    public final boolean loadChaptersAt(int chapter1) {
        if (chapterCache == null) {
            return false;
        }
        List<CataloguesBean> list = bookDetails.getCatalogues();
        // The list must have an element at index chapter+1, the position of chapter chapter+2;
        // otherwise nothing changes and false is returned.
        if (!(list == null || list.size() <= chapter1 + 1)) {
            int nextChapterIndex = chapter1 + 1;
            // The by-number lookup is tried first, the positional element is the fallback.
            CataloguesBean nextDetails = findCatalogueByChapter(chapter1 + 2);
            if (nextDetails == null) {
                nextDetails = list.get(nextChapterIndex);
            }
            if (isFreeBook) {
                nextDetails.setFree(true);
            }

            // A null list means the chapter must be downloaded first; onBookEvent re-places it
            // into the next slot when the archive is ready.
            List<TextPage> nextChapterPageList = loadPageListIfReady(nextDetails);
            if (nextChapterPageList != null) {
                chapterCache.setPrevTxtChapter(chapterCache.getCurTxtChapter());
                chapterCache.setCurTxtChapter(chapterCache.getNextTxtChapter());
                chapterCache.setNextTxtChapter(nextChapterPageList);
                chapterCache.setCurChapter(nextChapterIndex);
                return true;
            } else {
                // Direction 1 sets nextChapterPending, which blocks loadNextChapter and
                // loadPrevChapter until the chapter is placed.
                downloadChapter2(nextDetails, 1);
            }
        }
        return false;
    }

    /**
     * Requests the encrypted chapter payload and marks the slot for dir as pending; both subscribe
     * and observe run on io threads, so the handlers post anything visible to the UI thread
     * themselves.
     */
    public void downloadChapter2(CataloguesBean chaptersBean, int dir) {
        new StringBuilder().append("downloadChapter() called with: bookChapter = [").append(chaptersBean.getChapter())
                .append(chaptersBean.getName()).append("], type = [").append(dir).append("]");
        setPendingFlag(dir, true);
        Disposable disposable = ServiceProvider.getInstance()
                .getApi().getChapterContent(bookId, chaptersBean.getChapter())
                .subscribeOn(RxSchedulers.io())
                .observeOn(RxSchedulers.io())
                .subscribe(res -> handleUnlockResponse(chaptersBean, dir, (HttpResponse) res),
                        error -> onChapterUnlockFailed(chaptersBean, dir, error));
        disposables.add(disposable);
    }

    /**
     * autoUnlock/手动 解锁成功 标记为已解锁
     */
    public final void markChapterFree(int chapter1, int unlockType) {
        // The entry is found by number, otherwise by position chapter-1 when the list is long
        // enough; an out-of-range chapter with no matching entry is ignored.
        if (bookDetails == null) {
            return;
        }
        bookDetails.setCoinUnlocked(unlockType == 0);
        CataloguesBean c = findCatalogueByChapter(chapter1);
        if (c == null) {
            List<CataloguesBean> list = bookDetails.getCatalogues();
            if (list != null && list.size() >= chapter1) {
                list.get(chapter1 - 1).setFree(true);
            }
        } else {
            c.setFree(true);
        }
    }

    /**
     * 当前是否是最后一章（界面）
     */
    public boolean isLastChapter() {
        // When chapterCache is null, currentChapterIndex yields 1 but getAllChapterSize throws, so
        // the catch returns false.
        try {
            return currentChapterIndex() == chapterCache.getAllChapterSize();
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Fire-and-forget view report; both outcomes are ignored and the subscription is not added to
     * disposables.
     */
    public void reportBookView() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);
        ServiceProvider.getInstance().getApi().postUserAction(jsonObject)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> { }, error -> { });
    }

    /**
     * 预加载缓存 同步
     *
     * @param curChapter
     * @return
     */
    public final synchronized boolean loadChapterWindow(int curChapter) {
        // Rebuilds all three slots of the existing cache around curChapter through PageLoader with
        // the flag false, without the cached/lock check or downloads that loadChaptersAround does;
        // synchronized with placeChapterPages and isChapterReady.
        if (chapterCache == null || bookDetails == null) {
            return false;
        }
        List<CataloguesBean> list = bookDetails.getCatalogues();
        // Chapter numbers are 1-based, so curChapter equal to the list size is the last chapter
        // and is still accepted.
        if (list == null || list.size() == 0 || curChapter > list.size()) {
            return false;
        }

        CataloguesBean details = findCatalogueByChapter(curChapter);
        if (details == null) {
            details = list.get(curChapter - 1);
        }
        if (isFreeBook) {
            details.setFree(true);
        }
        // The current slot is always replaced, even if PageLoader returns an empty list.
        List<TextPage> textPages = PageLoader.get().loadPageList(bookId, details, false);
        chapterCache.setCurTxtChapter(textPages);

        // Chapter 1 has no predecessor, so the prev slot is emptied; likewise the next slot is
        // emptied at the last chapter.
        if (curChapter == 1) {
            chapterCache.setPrevTxtChapter(new ArrayList<>());
        } else {
            CataloguesBean prevDetail = findCatalogueByChapter(curChapter - 1);
            if (prevDetail == null) {
                prevDetail = list.get(curChapter - 2);
            }
            List<TextPage> prevTextPages = PageLoader.get().loadPageList(bookId, prevDetail, false);
            chapterCache.setPrevTxtChapter(prevTextPages);
        }

        if (curChapter == list.size()) {
            chapterCache.setNextTxtChapter(new ArrayList<>());
        } else {
            CataloguesBean nextDetail = findCatalogueByChapter(curChapter + 1);
            if (nextDetail == null) {
                nextDetail = list.get(curChapter);
            }
            if (isFreeBook) {
                nextDetail.setFree(true);
            }
            List<TextPage> nextTextPages = PageLoader.get().loadPageList(bookId, nextDetail, false);
            chapterCache.setNextTxtChapter(nextTextPages);
        }

        return true;
    }

    /**
     * Despite its name this fetches the book's pass-card data and forwards it to onFreePassCard.
     */
    public void fetchReadingStatus() {
        Disposable disposable = ServiceProvider.getInstance().getApi()
                .getPassCardData(bookId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> handleFreePassResponse((HttpResponse) res), throwable -> logError(throwable));
        disposables.add(disposable);
    }

    /**
     * Like findCatalogueByChapter but with the positional fallback; only on that fallback path is
     * a free book's entry marked free here. Returns null without details or when chapter exceeds
     * the list size.
     */
    public final CataloguesBean getCatalogueAt(int chapter) {
        if (bookDetails != null) {
            CataloguesBean cataloguesBean = findCatalogueByChapter(chapter);
            if (cataloguesBean != null) {
                return cataloguesBean;
            }

            List<CataloguesBean> cataloguesBeanList = bookDetails.getCatalogues();
            if (cataloguesBeanList != null && cataloguesBeanList.size() >= chapter) {
                if(isFreeBook){
                    cataloguesBeanList.get(chapter-1).setFree(true);
                }
                return cataloguesBeanList.get(chapter - 1);
            }
        }

        return null;
    }

    /**
     * 加载
     *
     * @param chapter
     */
    public void loadInitialChapters(int chapter) {
        new StringBuilder().append("loadInitialChapters: curChapter : ").append(chapter);
        // Runs the full window build in the background; a true result continues into
        // loadChapterContent with preload on, an exception shows the error view.
        Disposable disposable = Observable.fromCallable(() -> loadChaptersAround(chapter)).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(ok -> handleChapterResult(chapter, ok), throwable -> showErrorView(throwable));
        disposables.add(disposable);
    }

    /**
     * Reads the stored history off the main thread and applies it before loading; if the read
     * fails loading still proceeds.
     */
    public void restoreReadProgress(int chapter) {
        Observable.fromCallable(() -> queryReadHistory()).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(history -> applyReadHistory(chapter, history), throwable -> onBookDetailError(chapter, throwable));
    }

    // handle book unlocked event
    public final void applyUnlockRange(int c, int c1, int unlockType) {
        // Marks an inclusive chapter range free after an unlock elsewhere. Example: 3 to 5 frees
        // chapters 3, 4 and 5; a start of 0 or less, or an end past the list size, changes no
        // entry, and a start above the end loops zero times.
        if (bookDetails == null) return;
        bookDetails.setCoinUnlocked(unlockType == 0);
        List<CataloguesBean> oldC = bookDetails.getCatalogues();
        if (c <= 0 || oldC.size() < c1) return;
        for (int i = c; i <= c1; i++) {
            CataloguesBean c2 = findCatalogueByChapter(i);
            if (c2 == null) {
                oldC.get(i - 1).setFree(true);
            } else {
                c2.setFree(true);
            }
        }
    }

    /**
     * Loads the book's unlock settings; setBookUnlock keeps them for loadPageListIfReady and
     * persists the auto-unlock flag.
     */
    public void fetchBookUnlock() {
        Disposable disposable = ServiceProvider.getInstance().getApi()
                .getBookUnlockInfo(bookId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(bean -> setBookUnlock(bean), error -> error.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * accountUnlock
     * @param chapterIndex
     * @param unlockType
     */
    public void requestChapterUnlock(int chapterIndex, int unlockType) {
        ((ReadBookView) view).showLoadingDialog();
        // The server unlocks the chapter with the given type; handleAccountUnlockResponse then
        // mirrors the charge locally.
        Disposable disposable = ServiceProvider.getInstance().getApi()
                .getChapterUnlockState(bookId, chapterIndex, unlockType)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> handleAccountUnlockResponse(chapterIndex, unlockType, (HttpResponse) res),
                        error -> onAccountUnlockError(chapterIndex, error));
        disposables.add(disposable);
    }

    /**
     * 初始化章节内容，同步
     *
     * @param curChapter1 当前章节
     */
    public boolean loadChaptersAround(int curChapter1) {
        new StringBuilder().append("loadChapters: sss loadChapters curChapter: ").append(curChapter1);
        // Builds the first window: a brand-new cache replaces any previous one, and each of the
        // three slots either gets pages immediately or starts its own download with direction 0,
        // -1 or 1.
        if (bookDetails == null) {
            return false;
        }
        List<CataloguesBean> bookChapters = bookDetails.getCatalogues();
        if (bookChapters == null || bookChapters.size() == 0 || curChapter1 > bookChapters.size()) {
            return false;
        }

        // A new cache object means references to the old one held by the view stay unchanged until
        // a success callback hands over the new cache.
        chapterCache = new TextChapterCache();
        chapterCache.setCurChapter(curChapter1);
        chapterCache.setAllChapterSize(bookChapters.size());
        // index is the 0-based position of the current chapter, so index is also the chapter
        // number of the previous chapter and index+1 the position of the next one.
        int index = curChapter1 - 1;
        CataloguesBean cur = findCatalogueByChapter(curChapter1);
        if (cur == null) {
            cur = bookChapters.get(index);
        }
        if (isFreeBook) {
            cur.setFree(true);
        }

        List<TextPage> pages = loadPageListIfReady(cur);
        if (pages != null) {
            chapterCache.setCurTxtChapter(pages);
        } else {
            new StringBuilder().append("loadChapters: 从网络下载数据: chapterId=====>>").append(cur.getChapter());
            // Returns true even when downloads were started, so callers proceed to the preview
            // check while the missing slots arrive later through onBookEvent.
            downloadChapter2(cur, 0);
        }

        if (curChapter1 == 1) {
            chapterCache.setPrevTxtChapter(new ArrayList<>());
        } else {
            CataloguesBean pre = findCatalogueByChapter(index);
            if (pre == null) {
                pre = bookChapters.get(index - 1);
            }
            if (isFreeBook) {
                pre.setFree(true);
            }
            List<TextPage> prePages = loadPageListIfReady(pre);
            if (prePages != null) {
                chapterCache.setPrevTxtChapter(prePages);
            } else {
                downloadChapter2(pre, -1);
            }
        }

        // Total size equals the last chapter number, since chapters are numbered from 1.
        if (curChapter1 == bookChapters.size()) {
            chapterCache.setNextTxtChapter(new ArrayList<>());
        } else {
            CataloguesBean next = findCatalogueByChapter(curChapter1 + 1);
            if (next == null) {
                next = bookChapters.get(index + 1);
            }
            if (isFreeBook) {
                next.setFree(true);
            }
            List<TextPage> nextPages = loadPageListIfReady(next);
            if (nextPages != null) {
                chapterCache.setNextTxtChapter(nextPages);
            } else {
                downloadChapter2(next, 1);
            }
        }

        return true;
    }

    /**
     * Returns null to mean download first. An uncached chapter needs download when it is free, the
     * user is VIP, no unlock info has been loaded, or auto-unlock is on; cached chapters and
     * uncached locked chapters with auto-unlock off go straight to PageLoader with the flag true.
     */
    public final List loadPageListIfReady(CataloguesBean chapter) {
        if (!PageLoader.get().isChapterCached(bookId, chapter)) {
            if (chapter.isFree() || PrefsCache.isVip()) {
                return null;
            }
            if (bookUnlock == null || bookUnlock.isAutoUnlock()) {
                return null;
            }
        }
        return PageLoader.get().loadPageList(bookId, chapter, true);
    }

    /**
     * Moves the window one chapter back once the chapter two behind is ready. Example: current 10
     * fetches chapter 8; on success the slots become 8/9/10 with 9 current.
     */
    public final boolean loadChapterBefore(int chapterIndex) {
        if (chapterCache == null) {
            return false;
        }
        List<CataloguesBean> cataloguesBeanList = bookDetails.getCatalogues();
        // Index chapterIndex-3 is the position of chapter chapterIndex-2; the guard requires the
        // list to reach that position.
        if (!(cataloguesBeanList == null || cataloguesBeanList.size() <= chapterIndex - 3)) {
            int prevChapterIndex = chapterIndex - 3;
            CataloguesBean pre = findCatalogueByChapter(chapterIndex - 2);
            if (pre == null) {
                pre = cataloguesBeanList.get(prevChapterIndex);
            }

            if (isFreeBook) {
                pre.setFree(true);
            }

            List<TextPage> prePages = loadPageListIfReady(pre);
            if (prePages != null) {
                chapterCache.setNextTxtChapter(chapterCache.getCurTxtChapter());
                chapterCache.setCurTxtChapter(chapterCache.getPrevTxtChapter());
                chapterCache.setPrevTxtChapter(prePages);
                chapterCache.setCurChapter(chapterIndex - 1);
                return true;
            } else {
                // Direction -1 sets prevChapterPending, which blocks further backward and forward
                // scroll loads until the chapter is placed.
                downloadChapter2(pre, -1);
            }
        }
        return false;
    }

    /**
     * The server balance is compared with the cached values in syncAccountBalance, correcting the
     * local deductions made by deductBalance.
     */
    public void fetchAccountBalance() {
        Disposable disposable = ServiceProvider.getInstance().getApi()
                .getAccount()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> syncAccountBalance((HttpResponse) res), throwable -> throwable.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * 初始化当前章节
     */
    public void initCurrentChapter() {
        // Rebuilds the window around the current chapter in the background; failure only hides the
        // loading dialog.
        if (chapterCache == null) return;

        Disposable disposable = Observable.fromCallable(() -> loadCurChapterForInit()).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(ok -> notifyRebuildSuccess(ok), throwable -> hideLoadingOnError(throwable));
        disposables.add(disposable);
    }

    /**
     * @param targetTxtChapter
     * @param onPageChanged
     * @return
     */
    public synchronized boolean placeChapterPages(int targetTxtChapter, boolean onPageChanged) {
        // Puts freshly built pages for one chapter into the slot matching its distance from the
        // current chapter: the same chapter or a neighbour fills that slot, and a distance of two
        // shifts the window by one first. A target farther away changes no slot but still returns
        // true.
        if (chapterCache == null || bookDetails == null) {
            return false;
        }
        List<CataloguesBean> bookChapters = bookDetails.getCatalogues();
        // Accepts target up to the list size, since position target-1 must exist.
        if (bookChapters == null || bookChapters.size() <= targetTxtChapter - 1) {
            return false;
        }

        int index = targetTxtChapter - 1;
        CataloguesBean temp = findCatalogueByChapter(targetTxtChapter);
        if (temp == null) {
            temp = bookChapters.get(index);
        }
        if (isFreeBook) {
            temp.setFree(true);
        }
        List<TextPage> pages = PageLoader.get().loadPageList(bookId, temp, onPageChanged);
        // Empty pages return false, which onPreloadResult treats as a failure eligible for the
        // delayed retry.
        if (pages == null || pages.isEmpty()) {
            return false;
        }
        int bookCurrentChapter = chapterCache.getCurChapter();

        // Distances are first measured by list positions, so gaps or reordering in chapter numbers
        // do not misplace the pages; the number-based branch below is used when either chapter is
        // not found in the list.
        int targetIndex = -1;
        int currentIndex = -1;
        for (int i = 0; i < bookChapters.size(); i++) {
            CataloguesBean catalogueBean = bookChapters.get(i);
            if (catalogueBean != null) {
                if (catalogueBean.chapter == targetTxtChapter) {
                    targetIndex = i;
                }
                if (catalogueBean.chapter == bookCurrentChapter) {
                    currentIndex = i;
                }
            }
        }
        // Each case clears the pending flag of the slot it filled, releasing the scroll loaders
        // blocked by that download.
        if (targetIndex >= 0 && currentIndex >= 0) {
            //此时x，以及当前界面的位置是已知的，可以知道当前界面和x的差距，如果x=- / + 1 / 2,数据还缓存在内存里，复用
            if (targetIndex == currentIndex) {//播放就是进度条拖动的这一章
                chapterCache.setCurTxtChapter(pages);
                curChapterPending = false;
            } else if (targetIndex == currentIndex - 1) {//正在看1，进度条拖动到了0
                chapterCache.setPrevTxtChapter(pages);
                prevChapterPending = false;
            } else if (targetIndex == currentIndex + 1) {//正在看1，进度条拖动到了2
                chapterCache.setNextTxtChapter(pages);
                nextChapterPending = false;
            } else if (targetIndex == currentIndex - 2) {//正在看2，进度条拖动到了0，但是缓存里没有0
                chapterCache.setNextTxtChapter(chapterCache.getCurTxtChapter());
                chapterCache.setCurTxtChapter(chapterCache.getPrevTxtChapter());
                chapterCache.setPrevTxtChapter(pages);
                chapterCache.setCurChapter(bookCurrentChapter - 1);
                prevChapterPending = false;
            } else if (targetIndex == currentIndex + 2) {//正在看2，进度条拖动到了4，但是缓存里没有4
                chapterCache.setPrevTxtChapter(chapterCache.getCurTxtChapter());
                chapterCache.setCurTxtChapter(chapterCache.getNextTxtChapter());
                chapterCache.setNextTxtChapter(pages);
                chapterCache.setCurChapter(bookCurrentChapter + 1);
                nextChapterPending = false;
            }
        } else {
            // Same placement rules using plain chapter-number arithmetic.
            if (targetTxtChapter == bookCurrentChapter) {
                chapterCache.setCurTxtChapter(pages);
                curChapterPending = false;
            } else if (targetTxtChapter == bookCurrentChapter - 1) {
                // 加载前一章
                chapterCache.setPrevTxtChapter(pages);
                prevChapterPending = false;
            } else if (targetTxtChapter == bookCurrentChapter + 1) {
                // 加载下一章
                chapterCache.setNextTxtChapter(pages);
                nextChapterPending = false;
            } else if (targetTxtChapter == bookCurrentChapter - 2) {
                chapterCache.setNextTxtChapter(chapterCache.getCurTxtChapter());
                chapterCache.setCurTxtChapter(chapterCache.getPrevTxtChapter());
                chapterCache.setPrevTxtChapter(pages);
                chapterCache.setCurChapter(bookCurrentChapter - 1);
                prevChapterPending = false;
            } else if (targetTxtChapter == bookCurrentChapter + 2) {
                chapterCache.setPrevTxtChapter(chapterCache.getCurTxtChapter());
                chapterCache.setCurTxtChapter(chapterCache.getNextTxtChapter());
                chapterCache.setNextTxtChapter(pages);
                chapterCache.setCurChapter(bookCurrentChapter + 1);
                nextChapterPending = false;
            }

        }
        return true;
    }

    /**
     * Lifecycle-bound request; success continues into onBookDetailLoaded and chapter loading,
     * failure falls back to stored history if details were loaded before.
     */
    public void fetchBookDetail(int chapterIndex) {
        Disposable disposable = ServiceProvider.getInstance()
                .getApi().getBookDetails(String.valueOf(bookId))
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(book -> onBookDetailLoaded(chapterIndex, book),
                        throwable -> onLoadBookDetailFail(chapterIndex, throwable));
        disposables.add(disposable);
    }

    /**
     * 下载完成 发来的eventBus
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookEvent(@NotNull BookManagerEvent rxBusEvent) {
        // Sticky main-thread subscriber: an event posted before this presenter registered is still
        // delivered, and only events for this book id act.
        new StringBuilder().append("下载章节成功 接受到eventBus").append(rxBusEvent.toString());
        //阅读界面下载/下载充完该章重新加载
        if (rxBusEvent.bookId.equals(String.valueOf(bookId)) && "book_read".equals(rxBusEvent.type)) {
            new StringBuilder().append("BOOK_READ no").append(rxBusEvent.toString());
            // Single-chapter download finished: the chapter is re-placed with the item-changed
            // flag on, so PageLoader rebuilds its pages.
            reloadChapter(rxBusEvent.chapter, true);
        }
        if (rxBusEvent.bookId.equals(String.valueOf(bookId)) && "book_batch_download".equals(rxBusEvent.type)) {
            new StringBuilder().append("BOOK_CHAPTER_BATCH_DOWNLOAD ").append(rxBusEvent.toString());
            // Batch download: a chapter within two of the current one may belong to the window, so
            // the window is rebuilt synchronously on the main thread. Example: current 10 reacts
            // to chapters 8 to 12, not to 13.
            if (Math.abs(rxBusEvent.chapter - currentChapterIndex()) <= 2) {
                loadChapterWindow(currentChapterIndex());
            }
            //当前页面
            if (rxBusEvent.chapter == currentChapterIndex()) {
                // A batch chapter equal to the current one is also re-placed to redraw it.
                reloadChapter(currentChapterIndex(), true);
            }
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onBookUnlockEvent(@NotNull BookUnlockEvent rxBusEvent) {
        // Ignored until details are loaded because the range is applied to the catalogue list;
        // other books' events are skipped.
        if (bookDetails == null) {
            return;
        }
        if (this.bookId == rxBusEvent.bookId) {
            applyUnlockRange(rxBusEvent.getStartChapter(), rxBusEvent.getEndChapter(), rxBusEvent.getUnlockType());
        }
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
        // Sets up billing for this screen; success is tracked and forwarded with the product id,
        // cancel is forwarded, and both check view because it can be gone when billing calls back.
        GooglePayManager.get().initGoogleBilling(owner, new GooglePayManager.GooglePayCallback() {
            @Override
            public void onGooglePaySuccess(final String skuId, final String orderId) {
                LibraryTracker.trackEvent("reading_click", "ReadingPagePay");
                if (view != null) {
                    ((ReadBookView) view).onGooglePaySuccess(skuId);
                }
            }

            @Override
            public void onGooglePayCancel() {
                if (view != null) {
                    ((ReadBookView) view).onGooglePayCancel();
                }
            }

            @Override
            public void onHaveAutoRenewing(boolean autoRenewing) { }
        });
    }

    /**
     * 当前章节
     */
    public int currentChapterIndex() {
        // 1 is reported before any cache exists, which isFirstChapter and isLastChapter rely on.
        if (chapterCache == null) {
            return 1;
        }
        return chapterCache.getCurChapter();
    }

    /**
     * Releases all three slots at once so scroll loading can resume.
     */
    public void resetPendingFlags() {
        prevChapterPending = false;
        curChapterPending = false;
        nextChapterPending = false;
    }

    @Override
    public boolean needsEventBus() {
        // Keeps this presenter eligible for the two sticky @Subscribe handlers above.
        return true;
    }

    /**
     * Checks a position in the flat page index over prev, current and next pages. Example: prev 12
     * pages and current 20 give 32, the first page after the current chapter.
     */
    public boolean isFirstPageInNextChapter(int errCount) {
        AppLog.d("isFirstPageInNextChapter position ::" + errCount);
        AppLog.d("isFirstPageInNextChapter getPrevChapterPageSize ::" + chapterCache.getPrevChapterPageSize());
        AppLog.d("isFirstPageInNextChapter getCurChapterPageSize ::" + chapterCache.getCurChapterPageSize());
        return errCount == chapterCache.getPrevChapterPageSize() + chapterCache.getCurChapterPageSize();
    }

    /**
     * 0 without details; otherwise the stored reading percent becomes a page position through
     * percentToPageIndex.
     */
    public int getProgressIndex() {
        if (bookDetails == null) {
            return 0;
        }
        return percentToPageIndex(bookDetails.getPercent());
    }

    /**
     * 重新解析当前章节并加载渲染
     */
    public void rebuildCurrentChapter() {
        // Same rebuild as initCurrentChapter but notifies onRebuildRefresh and ignores failures,
        // leaving the screen unchanged.
        if (chapterCache == null) return;

        Disposable disposable = Observable.fromCallable(() -> loadCurChapterWindow()).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(ok -> notifyRebuild(ok), throwable -> ignoreError(throwable));
        disposables.add(disposable);
    }

    /**
     * Places targetTxtChapter in the background, remembering the current chapter beforehand so
     * onPreloadResult can tell whether the window shifted. type becomes the retry count,
     * onPageChanged the showLoading flag and changeItem the PageLoader flag.
     */
    public void refreshTxtChapterCache(int targetTxtChapter, int type, boolean onPageChanged, boolean changeItem) {
        new StringBuilder().append("refreshTxtChapterCache 当前章节 ::").append(targetTxtChapter);
        if (chapterCache == null) return;

        int bakChapter = chapterCache.getCurChapter();
        Disposable disposable = Observable.fromCallable(() -> placeChapterPagesAt(targetTxtChapter, changeItem)).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(result -> onPreloadResult(targetTxtChapter, bakChapter, onPageChanged, type, changeItem, result),
                        throwable -> throwable.printStackTrace());
        disposables.add(disposable);
    }

    /**
     * Positions are counted from 0 over the flat page index, so the prev chapter's last page is
     * its size minus 1.
     */
    public boolean isLastPageOfPrevChapter(int durChapterPos) {
        return durChapterPos == chapterCache.getPrevChapterPageSize() - 1;
    }

    /**
     * Turns a 0-1 fraction of the current chapter into a position in the flat page index. Example:
     * prev 12 pages, current 20 pages, progress 0.25 gives 12 + round(5.0) = 17; progress 0 or
     * less gives 12, the current chapter's first page.
     */
    public int percentToPageIndex(double progress) {
        int offset = chapterCache.getPrevChapterPageSize();
        if (progress > 0.0) {
            offset += (int) Math.round(chapterCache.getCurChapterPageSize() * progress);
            if (offset < 0) {
                offset = 0;
            }
        }
        return offset;
    }

    /**
     * Shows nothing: it chooses an unlock type from the cached balances and the chapter's coin and
     * bonus prices, then deducts locally as deductBalance does for that type.
     */
    public void showUnlockDialog(int chapterIndex) {
        final CataloguesBean cataloguesBean = getCatalogueAt(chapterIndex);
        if (cataloguesBean == null) return;
        int coins = PrefsCache.getInt2("balance_coin", 0);
        int bonus = PrefsCache.getInt2("balance_bonus", 0);
        int needCoin = cataloguesBean.getNeedCoin();
        int needBonus = cataloguesBean.getNeedBonus();
        int unlockType = ChapterUnlockView.getUnlockType2(coins, bonus, needCoin, needBonus);

        deductBalance(unlockType, chapterIndex);
    }
}
