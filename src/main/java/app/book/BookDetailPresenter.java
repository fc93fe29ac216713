/*
 * Drives a book detail screen by starting API requests through ServiceProvider and turning each
 * response into calls on the BookDetailView. The main chain starts in showCoverUrl, which requests
 * category tags and stores their items in chapterList. Whether that request succeeds or fails, it
 * continues to showBookName, which loads shelf data, records read history for each entry and
 * pushes the list to the view. It then calls showCoinBalance to fetch the chapter catalog, which
 * may prefetch and cache the first chapter. The unlock button, shelf add and remove, similar books
 * and book details run as separate requests, each added to the inherited disposables.
 */
package app.book;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.GsonUtils;

import GarlaRo.ServiceProvider;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleProvider;

import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.db_fennolio.ReadHistoryRepository;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.RemoveBean;
import com.fennolio.novel.ui.booksdk.bean.SimilarBookBean;
import com.fennolio.novel.ui.booksdk.bean.ZipUrlBean;
import com.fennolio.novel.ui.booksdk.cache.BookCacheManager;
import com.fennolio.novel.ui.booksdk.model.PageLoader;

import app.mvp.BasePresenter;
import app.util.AesUtils;
import app.util.PrefsCache;

import schedulers.RxSchedulers;

import java.util.List;

public class BookDetailPresenter extends BasePresenter implements ChapterUnlockView2 {
    /**
     * Items from the latest successful category-tags response; a failed request leaves the
     * previous value in place.
     */
    public List chapterList;

    /**
     * Fetches chapter 1 only when the list is non-empty and its first entry, cast to
     * CataloguesBean, is not yet cached in PageLoader; the response goes to cacheFirstChapter and
     * errors are only logged.
     */
    public void preloadFirstChapter(int bookId, List chapters) {
        if (chapters == null || chapters.size() == 0) {
            return;
        }
        if (PageLoader.get().isChapterCached(bookId, (CataloguesBean) chapters.get(0))) {
            return;
        }
        disposables.add(ServiceProvider.getInstance().getApi().getChapterContent(bookId, 1)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> cacheFirstChapter(bookId, (HttpResponse) res), throwable -> logChapterError(throwable)));
    }

    /**
     * Success path of showCoverUrl: keeps the tag items, then continues the chain with
     * showBookName for the same string.
     */
    private void applyCatalogItems(String title, CommonBeanWrapper wrapper) {
        this.chapterList = wrapper.items;
        showBookName(title);
    }

    /**
     * Treats codes 0 and 200 as success: the data string is decrypted with the key stored under
     * config_sign, parsed as a ZipUrlBean and queued with BookCacheManager under the book id with
     * the source tag book_detail. Any other code, empty plaintext or a null parse result caches
     * nothing.
     */
    public static void cacheFirstChapter(int bookId, HttpResponse httpResponse) {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            String decryptData = AesUtils.decrypt((String) httpResponse.getData(), PrefsCache.getStringDefault("config_sign", ""));
            new StringBuilder().append("loadFirstChapterOne: decryptData = ").append(decryptData);
            if (TextUtils.isEmpty(decryptData)) {
                return;
            }
            ZipUrlBean zipUrlBean = GsonUtils.fromJson(decryptData, ZipUrlBean.class);
            if (zipUrlBean != null) {
                BookCacheManager.instance.handleNextTask(String.valueOf(bookId), zipUrlBean, "book_detail");
            }
        }
        new StringBuilder().append("loadFirstChapterOne: ").append(httpResponse);
    }

    public static void logChapterError(Throwable th) {
        LogUtils.e(th.getMessage());
    }

    /**
     * The Boolean from the insert is ignored; only a fixed debug line is written.
     */
    public static void logHistoryInserted(Boolean bool) {
        LogUtils.d("insertReadHistory success");
    }

    public BookDetailPresenter(BookDetailView view) {
        super(view);
    }

    /**
     * Creation and destruction only forward to onVisible and onCleanup, both empty here, so they
     * start and stop no requests themselves.
     */
    @Override
    public void onCreate(LifecycleOwner lifecycleOwner) {
        onVisible();
    }

    @Override
    public void onVisible() {
    }

    @Override
    public void onDestroy(LifecycleOwner lifecycleOwner) {
        onCleanup();
    }

    @Override
    public void onCleanup() {
    }

    /**
     * Requests shelf data for str; onBookDetailsLoaded later parses the same str as an int book
     * id, so str must be numeric for the chain to reach the catalog. A failure logs and shows the
     * network error view.
     */
    @Override
    public void showBookName(String str) {
        disposables.add(ServiceProvider.getInstance().getApi().getShelfData(str)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> onBookDetailsLoaded(str, (List) resp), throwable -> onLoadError(throwable)));
    }

    /**
     * Entry point of the detail chain: str is not sent with the tags request, only carried on to
     * showBookName, which runs on both the success and the error path.
     */
    @Override
    public void showCoverUrl(String str) {
        disposables.add(ServiceProvider.getInstance().getApi().getCategoryTags()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> applyCatalogItems(str, (CommonBeanWrapper) resp), throwable -> onCatalogError(str, throwable)));
    }

    /**
     * Success hides the error view and shows the batch-unlock button; failure shows the network
     * error view without logging.
     */
    @Override
    public void showChapterCount(int bookId) {
        disposables.add(ServiceProvider.getInstance().getApi().getUnlockButtonMsg(bookId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> showBatchUnlock(resp), throwable -> showNetError(throwable)));
    }

    /**
     * Loads the chapter catalog for bookId; errors are only logged, so the view receives no
     * catalog callback on failure.
     */
    @Override
    public void showCoinBalance(int bookId) {
        disposables.add(ServiceProvider.getInstance().getApi().getChapterList(bookId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> onBookCatalog(bookId, (List) resp), throwable -> logProgressError(throwable)));
    }

    /**
     * Removes book str from the bookshelf using a RemoveBean body; unlike the loading requests,
     * this one is not passed through LifecycleProvider.transformer(), and errors are only logged.
     */
    @Override
    public void showAuthor(String str) {
        RemoveBean params = new RemoveBean();
        params.setBookId(str);
        disposables.add(ServiceProvider.getInstance().getApi().removeBookshelf(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> onRemoveFromShelf((HttpResponse) httpResponse), throwable -> logRemoveError(throwable)));
    }

    /**
     * Integer.parseInt runs before the request is built, so a non-numeric str throws
     * NumberFormatException straight to the caller.
     */
    @Override
    public void showIntro(String str) {
        disposables.add(ServiceProvider.getInstance().getApi().getSimilarBooks(Integer.parseInt(str))
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(bean -> onSimilarBooks(bean), throwable -> logRecommendError(throwable)));
    }

    /**
     * Adds the book to the bookshelf with a JSON body whose bookId property holds str as a string,
     * not a number.
     */
    @Override
    public void showCategory(String str) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", str);
        disposables.add(ServiceProvider.getInstance().getApi().postAddShelf(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> onAddBookshelfResponse((HttpResponse) httpResponse), throwable -> logShelfError(throwable)));
    }

    /**
     * Loads the full book details; onBookDetailResponseUnused chooses between the unshelved path
     * and delivering the bean, and errors are only logged.
     */
    @Override
    public void showStatus(String str) {
        disposables.add(ServiceProvider.getInstance().getApi().getBookDetails(str)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> onBookDetailResponseUnused((HttpResponse) httpResponse), throwable -> logStatusError(throwable)));
    }

    /**
     * A null list is dropped without notifying the view; an empty list still reaches
     * bookCatalogData but triggers no preload.
     */
    private void onBookCatalog(int bookId, List catalogueBeans) {
        if (catalogueBeans != null) {
            if (catalogueBeans.size() > 0 && !PageLoader.get().isChapterCached(bookId, (CataloguesBean) catalogueBeans.get(0))) {
                preloadFirstChapter(bookId, catalogueBeans);
            }
            ((BookDetailView) this.view).bookCatalogData(bookId, catalogueBeans);
        }
    }

    /**
     * Any code other than 5003006, 0 or 200 leaves the view untouched, including an open loading
     * dialog.
     */
    private void onBookDetailResponseUnused(HttpResponse httpResponse) {
        // 5003006: the book has been taken off the shelves
        if (httpResponse.getCode() == 5003006) {
            ((BookDetailView) this.view).hideLoadingDialog();
            ((BookDetailView) this.view).hideEmptyErrorView();
            ((BookDetailView) this.view).onBookUnshelve();
        } else if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            ((BookDetailView) this.view).bookDetails((BookDetailsBean) httpResponse.getData());
        }
    }

    /**
     * Codes other than 0 and 200 show the server message; success reports the book as now on the
     * shelf together with the returned AddBookshelf data.
     */
    private void onAddBookshelfResponse(HttpResponse httpResponse) {
        if (httpResponse.getCode() != 0 && httpResponse.getCode() != 200) {
            ((BookDetailView) this.view).showMessage(httpResponse.getMsg());
        } else {
            ((BookDetailView) this.view).onBookShelfChanged(true, (AddBookshelf) httpResponse.getData());
        }
    }

    public static void logStatusError(Throwable th) {
        LogUtils.e(th.getMessage());
    }

    /**
     * On success, reports the book as off the shelf with null data, then shows the localized
     * removal confirmation.
     */
    private void onRemoveFromShelf(HttpResponse httpResponse) {
        if (httpResponse.getCode() != 0 && httpResponse.getCode() != 200) {
            ((BookDetailView) this.view).showMessage(httpResponse.getMsg());
        } else {
            ((BookDetailView) this.view).onBookShelfChanged(false, null);
            ((BookDetailView) this.view).showMessage(Utils.getApp().getString(R.string.novel_now_remove_library_success));
        }
    }

    private void showBatchUnlock(BatchUnlockButton batchUnlockButton) {
        ((BookDetailView) this.view).hideEmptyErrorView();
        ((BookDetailView) this.view).showBatchUnlockButton(batchUnlockButton);
    }

    /**
     * Uses the same message and type argument as onLoadError but writes no log.
     */
    private void showNetError(Throwable th) {
        ((BookDetailView) this.view).showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    private void onLoadError(Throwable th) {
        LogUtils.e(th.getMessage());
        ((BookDetailView) this.view).showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    public static void logShelfError(Throwable th) {
        LogUtils.e(th.getMessage());
    }

    public static void logRemoveError(Throwable th) {
        LogUtils.e(th.getMessage());
    }

    /**
     * Keeps the detail load going without category tags; chapterList keeps whatever it held
     * before.
     */
    private void onCatalogError(String str, Throwable th) {
        LogUtils.e(th.getMessage());
        showBookName(str);
    }

    /**
     * Order matters: read history is written for every entry before the view sees the list, then
     * the catalog request starts, then the error view is hidden. For example, str "42" leads to
     * showCoinBalance(42).
     */
    private void onBookDetailsLoaded(String str, List<BookDetailsBean> list) {
        for (BookDetailsBean bookDetailsBean : list) {
            saveReadHistory(bookDetailsBean.getBookId(), bookDetailsBean.getProgress(), bookDetailsBean.getPercent());
        }
        ((BookDetailView) this.view).bookDetailData(list);
        showCoinBalance(Integer.parseInt(str));
        ((BookDetailView) this.view).hideEmptyErrorView();
    }

    /**
     * Clamps progress to at least 1, so 0 or -3 become 1 while 7 stays 7; percent is stored
     * unchanged, success is only logged and a failure prints a stack trace.
     */
    public final void saveReadHistory(int bookId, int progress, double percent) {
        int safeProgress = progress < 1 ? 1 : progress;
        ReadHistoryBean readHistoryBean = new ReadHistoryBean();
        readHistoryBean.setBookId(bookId);
        readHistoryBean.setPercent(percent);
        readHistoryBean.setProgress(safeProgress);
        ReadHistoryRepository.getInstance().insertHistory(readHistoryBean).subscribe(resp -> logHistoryInserted(resp), throwable -> throwable.printStackTrace());
    }

    public static void logProgressError(Throwable th) {
        LogUtils.e(th.getMessage());
    }

    private void onSimilarBooks(SimilarBookBean similarBookBean) {
        ((BookDetailView) this.view).setRecommend(similarBookBean);
    }

    public static void logRecommendError(Throwable th) {
        LogUtils.e("getRecommend::" + th.getMessage());
    }
}
