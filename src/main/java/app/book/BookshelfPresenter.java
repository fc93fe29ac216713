package app.book;

import GarlaRo.ServiceProvider;

import lifecycle.LifecycleProvider;

import com.blankj.utilcode.util.Lu3007Io6_2;
import com.google.gson.JsonObject;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.LastReadRecommend;

import app.mvp.BasePresenter;

import rx.Disposable;

import schedulers.RxSchedulers;

public class BookshelfPresenter extends BasePresenter {
    public Disposable bookshelfDisposable;
    public Disposable recommendDisposable;

    public BookshelfPresenter(BookshelfView view) {
        super(view);
    }

    /**
     * Recommendations for one book. Failures go only to logRecommendError, so the view keeps its
     * current list.
     */
    public void loadRecommend(int bookId) {
        disposables.add(ServiceProvider.getInstance().getApi().getRecommendByBookId(bookId)
                .compose(RxSchedulers.get().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(resp -> showRecommend((LastReadRecommend) resp),
                        throwable -> logRecommendError((Throwable) throwable)));
    }

    /**
     * Sends a JSON object with a numeric bookId. The handle is kept in bookshelfDisposable, not
     * disposables, and no lifecycle transformer is applied. Each call overwrites the previous
     * handle.
     */
    public void addToBookshelf(int bookId) {
        JsonObject params = new JsonObject();
        params.addProperty("bookId", bookId);
        bookshelfDisposable = ServiceProvider.getInstance().getApi().addBookshelf(params)
                .compose(RxSchedulers.get().applySchedulers())
                .subscribe(res -> onAddBookshelfResponse((HttpResponse) res), throwable -> logError((Throwable) throwable));
    }

    @Override
    public void onCleanup() {
        addDisposable(bookshelfDisposable);
        addDisposable(recommendDisposable);
    }

    private void onAddBookshelfResponse(HttpResponse httpResponse) {
        Lu3007Io6_2.o1c(httpResponse.toString());
        // Codes 0 and 200 both count as success. Any other code shows the server message instead
        // of the data.
        if (httpResponse.getCode() != 0 && httpResponse.getCode() != 200) {
            ((BookshelfView) view).showMessage(httpResponse.getMsg());
        } else {
            ((BookshelfView) view).addSelfSuccess((AddBookshelf) httpResponse.getData());
        }
    }

    private void showRecommend(LastReadRecommend lastReadRecommend) {
        ((BookshelfView) view).loadLastReadRecommendSuccess(lastReadRecommend.getItems());
    }

    public static void logError(Throwable th) {
        Lu3007Io6_2.o1c(th.getMessage());
    }

    /**
     * The getRecommend:: prefix marks recommendation failures among the messages passed to
     * Lu3007Io6_2.o1c.
     */
    public static void logRecommendError(Throwable th) {
        Lu3007Io6_2.o1c("getRecommend::" + th.getMessage());
    }
}
