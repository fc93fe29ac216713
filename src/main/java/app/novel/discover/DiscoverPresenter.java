/*
 * Loads the discover book list page by page and reports results to a DiscoverView. Paging state is
 * the server-returned offset plus the id of the last book received; a null offset means the next
 * response is treated as a fresh first page. refresh clears that state before requesting, while
 * loadMore reuses it, and each response both updates the view and advances the state for the next
 * call. Lifecycle callbacks are forwarded to the interface defaults or to LifecycleDispatcher.
 */
package app.novel.discover;

import GarlaRo.ServiceProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;
import lifecycle.LifecycleProvider;
import app.mvp.LifecycleDispatcher;

import androidx.lifecycle.LifecycleOwner;

import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemV3Bean;

import java.util.HashMap;
import java.util.Map;

public class DiscoverPresenter implements DiscoverContract {

    /**
     * Holds only the latest request's Disposable; each requestPage call overwrites it.
     */
    public Disposable pendingRequest;
    public final int pageSize = 30;
    /**
     * Null marks first-page mode, which decides both the request parameters and which view
     * callback gets the result.
     */
    public Double offset = null;
    public int lastBookId = 0;
    public DiscoverView view;
    public final int categoryId;
    public final int bookType;

    public DiscoverPresenter(DiscoverView view, int categoryId, int bookType) {
        this.view = view;
        this.categoryId = categoryId;
        this.bookType = bookType;
    }

    private void onLoadError(Throwable error) {
        view.showEmptyErrorView("", "1");
    }

    private void handleDiscoverPage(DiscoverItemV3Bean data) {
        // The branch is chosen before offset is overwritten below, so a refresh always ends in
        // onRefreshSuccess. hasMore is true when a full page arrived: 30 items gives true, 12
        // gives false.
        if (offset == null) {
            view.onRefreshSuccess(
                data.getBookInfoItems(),
                data.getBookInfoItems().size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(
                data.getBookInfoItems(),
                data.getBookInfoItems().size() >= pageSize);
        }
        // The offset stored here is the one the next loadMore sends.
        offset = data.getOffset();
        // An empty page keeps the previous lastBookId, because there is no last item to read.
        if (data.getBookInfoItems().size() > 0) {
            lastBookId = data.getBookInfoItems().get(data.getBookInfoItems().size() - 1).getBookId();
        }
    }

    public void requestPage() {
        Map<String, String> params = new HashMap<>(4);
        params.put("cid", String.valueOf(categoryId));
        params.put("type", String.valueOf(bookType));
        params.put("limit", String.valueOf(pageSize));
        // The first page sends an empty offset and no bookId; later pages send both values stored
        // from the last response.
        if (offset == null) {
            params.put("offset", "");
        } else {
            params.put("offset", String.valueOf(offset));
            params.put("bookId", String.valueOf(lastBookId));
        }
        // Success feeds handleDiscoverPage, and any failure, first page or later, shows the
        // empty/error view with an empty message.
        pendingRequest = ServiceProvider.getInstance().getApi()
            .getDiscoverItemsV3(params)
            .compose(LifecycleProvider.transformer())
            .compose(RxSchedulers.getInstance().applySchedulers())
            .subscribe(data -> handleDiscoverPage(data),
                error -> onLoadError(error));
    }

    @Override
    public void onFirstShown() {
        // The loading dialog is shown before the first refresh.
        view.showLoadingDialog();
        refresh();
    }

    @Override
    public void refresh() {
        // Resetting both fields before the request puts it in first-page mode.
        offset = null;
        lastBookId = 0;
        requestPage();
    }

    @Override
    public void loadMore() {
        requestPage();
    }

    @Override
    public void onShown() {
        LifecycleDispatcher.dispatchShown(this);
    }

    @Override
    public void onHidden() {
        LifecycleDispatcher.dispatchHidden(this);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        DiscoverContract.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DiscoverContract.super.onDestroy(owner);
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.dispatchDestroyView(this);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DiscoverContract.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DiscoverContract.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DiscoverContract.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DiscoverContract.super.onStop(owner);
    }
}
