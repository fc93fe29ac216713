/*
 * Backs a batch-unlock screen: it loads book product details and chapter unlock options, posts
 * user feedback and auto-unlock settings, and runs a batch unlock. Each request goes through
 * ServiceProvider's API on RxSchedulers' threads, and its Disposable joins requestHandles. Results
 * reach the BatchUnlockView cast from view. A batch unlock starts in updateReadingPosition; on
 * success, batchUnlock decrypts the reply, updates the cached coin balance, posts a
 * BookUnlockEvent, queues chapter downloads and tells the view it succeeded.
 */
package app.book;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import android.text.TextUtils;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.AdjustTracker;
import app.analytics.FennoLioStrings;
import GarlaRo.ServiceProvider;
import app.eventbus.EventBus2;
import lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;
import unlock.BookUnlockEvent;
import app.util.AesUtils;
import app.util.PrefsCache;
import app.web2app.Web2AppProvider;

import com.blankj.utilcode.util.GsonUtils;
import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.BookProductBean;
import com.fennolio.novel.ui.booksdk.bean.ZipUrlBean;
import com.fennolio.novel.ui.booksdk.cache.BookCacheManager;

import java.util.List;

public class BatchUnlockPresenter extends BasePresenter implements ReaderPageView {
    /**
     * Holds the last product detail delivered by refreshPage; it stays null until that request
     * succeeds.
     */
    public BookProductBean bookProduct;
    /** The presenter's disposables, disposed with it. */
    public final CompositeDisposable requestHandles = disposables;

    public BatchUnlockPresenter(BatchUnlockView view) {
        super(view);
    }

    @Override
    public void refreshPage() {
        // A failure is only printed, so bookProduct keeps whatever value it had before.
        Disposable handle = ServiceProvider.getInstance().getApi().getBookProductDetail()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(this::setBookProduct, Throwable::printStackTrace);
        requestHandles.add(handle);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        super.onCreate(owner);
    }

    @Override
    public void onChapterText(int type, String desc) {
        // Sends type and desc as a JSON body to postUserData; on success the view shows the
        // feedback-submitted message, and errors are only printed.
        JsonObject p = new JsonObject();
        p.addProperty("type", type);
        p.addProperty("desc", desc);
        Disposable handle = ServiceProvider.getInstance().getApi().postUserData(p)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::onFeedbackSubmitted, Throwable::printStackTrace);
        requestHandles.add(handle);
    }

    private void onFeedbackSubmitted(HttpResponse httpResponse) {
        ((BatchUnlockView)view).showMessage(R.string.novel_now_feedback_has_been_submitted);
    }

    @Override
    public void setChapterLocked(int bookId, boolean locked) {
        // The flag goes to the server as 1 for locked and 0 otherwise; the local cache and event
        // change only after saveAutoUnlock sees a success code.
        Disposable handle = ServiceProvider.getInstance().getApi().setAutoUnlock(bookId, locked ? 1 : 0)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> saveAutoUnlock(bookId, locked, httpResponse),
                        BatchUnlockPresenter::logError);
        requestHandles.add(handle);
    }
    /**
     * Error handler for the auto-unlock request: it only logs the message, so a failed request
     * leaves the cached flag untouched.
     */
    public static void logError(Throwable err) {
        err.getMessage();
        LogUtils.i(err.getMessage());
    }

    public static void saveAutoUnlock(int bookId, boolean locked, HttpResponse httpResponse) {
        // Codes 0 and 200 both count as success; any other code skips both the cache write and the
        // event. The key is per book, e.g. book 42 writes is_auto_unlock_42.
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            PrefsCache.put("is_auto_unlock_" + bookId, locked);
            EventBus2.getDefault().post("BOOK_AUTO_UNLOCK_CHANGE");
        }

    }

    @Override
    public void updateReadingPosition(int bookId, int chapterIndex, int unlockOption, int needCoins) {

        ((BatchUnlockView) view).showLoadingDialog();
        // A loading dialog is shown first and hidden again by batchUnlock or showUnlockError,
        // whichever callback runs.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("bookId", bookId);
        jsonObject.addProperty("startChapterIndex", chapterIndex);
        // unlockOption is sent as unlockType and is passed on unchanged to batchUnlock for the
        // BookUnlockEvent.
        jsonObject.addProperty("unlockType", unlockOption);
        Disposable handle = ServiceProvider.getInstance().getApi().postAppData2Server(jsonObject)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(zipUrlStr -> batchUnlock(needCoins, bookId, unlockOption, zipUrlStr),
                        err -> showUnlockError(err));
        requestHandles.add(handle);

    }

    private void batchUnlock(int needCoins, int bookId, int unlockOption, String zipUrlStr) {
        // Decrypts the reply with the config_sign key cached in prefs; an empty result hides the
        // dialog and returns with no success callback, event or download.
        String config_sign = PrefsCache.getStringDefault("config_sign", "");
        String s = AesUtils.decrypt(zipUrlStr, config_sign);
        new StringBuilder().append("batchUnlock: ").append(s);
        if (TextUtils.isEmpty(s)) {
            ((BatchUnlockView) view).hideLoadingDialog();
            return;
        }

        List<ZipUrlBean> zipUrlBeans = GsonUtils.fromJson(s, GsonUtils.getListType(ZipUrlBean.class));
        AdjustTracker.trackEvent(FennoLioStrings.batchUnlockDisplay);

        ((BatchUnlockView) view).hideLoadingDialog();

        // The cached balance drops only when it covers the cost: balance 50 with needCoins 30
        // stores 20, while needCoins 60 leaves 50. The event and downloads below run in either
        // case.
        int balanceCoin = PrefsCache.getInt2("balance_coin", 0);
        if (balanceCoin >= needCoins) {
            AdjustTracker.trackEvent(FennoLioStrings.firstConsumptionCoins);
            PrefsCache.put("balance_coin", balanceCoin - needCoins);
        }
        // The event takes the last bean's chapter first, then the first bean's chapter, and orders the range itself.
        // get(0) throws on an empty list, so the parsed list must hold at least one entry.
        EventBus2.getDefault().post(new BookUnlockEvent(bookId, zipUrlBeans.get(zipUrlBeans.size() - 1).getChapter(), zipUrlBeans.get(0).getChapter(), unlockOption));
        // Queues the parsed entries for download under the book id as a string, tagged
        // book_batch_download.
        BookCacheManager.instance.handleTaskInBatch(zipUrlBeans, String.valueOf(bookId), "book_batch_download");

        Web2AppProvider.getInstance().reportChaptersUnlock(String.valueOf(bookId));
        ((BatchUnlockView) view).batchUnlockSuccess();
    }

    /**
     * Hides the dialog shown by updateReadingPosition and shows the throwable's message.
     */
    private void showUnlockError(Throwable err) {
        ((BatchUnlockView) view).hideLoadingDialog();

        ((BatchUnlockView) view).showMessage(err.getMessage());
    }

    @Override
    public void onPageSelected(int bookId, int chapterIndex) {
        // Success clears the error view and shows the returned list; failure shows the
        // network-error empty view with the "1" argument.
        Disposable handle = ServiceProvider.getInstance().getApi().getBookConsume(bookId, chapterIndex)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(this::showBatchUnlockItems, this::showNetError);
        requestHandles.add(handle);

    }

    private void showBatchUnlockItems(List batchUnlockItems) {
        ((BatchUnlockView) view).hideEmptyErrorView();
        ((BatchUnlockView) view).showBatchUnlockList(batchUnlockItems);
    }

    private void showNetError(Throwable error) {
        ((BatchUnlockView) view).showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    private void setBookProduct(BookProductBean bookProduct) {
        this.bookProduct = bookProduct;
    }

}
