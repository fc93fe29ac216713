/*
 * Handles bookshelf actions for a BookshelfView: posting a book to the shelf and loading last-read
 * recommendations for a book id, with each result reported back through the view. Recommendation
 * requests go into the inherited disposables. The add-to-shelf request is held in
 * bookshelfDisposable, and any earlier one is passed to addDisposable before it is replaced and
 * again in onCleanup.
 */
package app.book;

import com.blankj.utilcode.util.LogUtils;

import GarlaRo.ServiceProvider;

import lifecycle.LifecycleProvider;

import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.mvp.BasePresenter;

import io.reactivex.disposables.Disposable;

import schedulers.RxSchedulers;

public class BookshelfPresenter extends BasePresenter {
    /**
     * Latest add-to-shelf subscription, handed to addDisposable when replaced or during cleanup.
     */
    public Disposable bookshelfDisposable;
    public Disposable recommendDisposable;

    public BookshelfPresenter(BookshelfView view) {
        super(view);
    }

    public void loadRecommend(int bookId) {
        disposables.add(ServiceProvider.getInstance().getApi().getLastReadRecommend(bookId)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> showRecommend(resp),
                        throwable -> logRecommendError(throwable)));
    }

    /**
     * The JSON body carries bookId as a numeric property.
     */
    public void addToBookshelf(int bookId) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        // The earlier subscription is handed over before its reference is overwritten below.
        if (bookshelfDisposable != null) addDisposable(bookshelfDisposable);
        bookshelfDisposable = ServiceProvider.getInstance().getApi().postAddShelf(params)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(res -> onAddBookshelfResponse((HttpResponse) res), throwable -> logError(throwable));
    }

    @Override
    public void onCleanup() {
        if (bookshelfDisposable != null) addDisposable(bookshelfDisposable);
        if (recommendDisposable != null) addDisposable(recommendDisposable);
    }

    /**
     * Logs the whole response at error level, then treats codes 0 and 200 as success and shows the
     * server message for any other code.
     */
    private void onAddBookshelfResponse(HttpResponse httpResponse) {
        LogUtils.e(httpResponse.toString());
        if (httpResponse.getCode() != 0 && httpResponse.getCode() != 200) {
            ((BookshelfView) view).showMessage(httpResponse.getMsg());
        } else {
            ((BookshelfView) view).addSelfSuccess((AddBookshelf) httpResponse.getData());
        }
    }

    /**
     * Only the items list reaches the view.
     */
    private void showRecommend(LastReadRecommend lastReadRecommend) {
        ((BookshelfView) view).loadLastReadRecommendSuccess(lastReadRecommend.getItems());
    }

    public static void logError(Throwable th) {
        LogUtils.e(th.getMessage());
    }

    /**
     * The getRecommend:: prefix marks recommendation failures among the messages passed to
     * LogUtils.e.
     */
    public static void logRecommendError(Throwable th) {
        LogUtils.e("getRecommend::" + th.getMessage());
    }
}
