/*
 * Loads the books of one column page by page, for the homepage and place codes given at
 * construction. refresh clears the cursor and requests the first page, while loadMore sends the
 * stored cursor. Each result handler passes the items to the view and then advances the cursor
 * from the response. Both requests store their subscription in one field, and any failure shows
 * the view's empty error state. The lifecycle callbacks only forward to LifecycleDispatcher or to
 * the interface defaults.
 */
package app.discover2;

import com.blankj.utilcode.util.GsonUtils;

import androidx.lifecycle.LifecycleOwner;

import com.fennolio.novel.ui.main_fennolio.bean.ColumnBookInfo;

import GarlaRo.ServiceProvider;

import app.mvp.LifecycleDispatcher;

import lifecycle.LifecycleProvider;

import schedulers.RxSchedulers;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

/**
 * Keeps a paging cursor (lastBookId, offset) between requests. refresh restarts from the
 * beginning, and loadMore asks for the next page from the stored cursor.
 */
public class ColumnBookPresenter implements ColumnDetailView {
    public PagedListView view;
    public int placeCode;
    public int homepageCode;

    /**
     * Cursor holding the id of the last book received, cast to int. 0 means start from the first
     * page, and an empty page leaves it unchanged.
     */
    public int lastBookId = 0;
    /**
     * Offset taken from the last response. A null offset is sent as an empty string.
     */
    public Double offset = null;
    public int limit = 30;

    public Disposable subscription;

    public ColumnBookPresenter(PagedListView view,int homepageCode,int placeCode) {
        this.view = view;
        this.homepageCode = homepageCode;
        this.placeCode = placeCode;
    }

    private void handleRefreshResult(ColumnBookInfo items) {
        // debug text, built but never logged
        new StringBuilder("getDiscoverList: ").append(GsonUtils.toJson(items));
        // hasMore is true when the page holds 10 or more items, so 30 items gives true and 9 gives
        // false.
        view.onRefreshSuccess(items.getBookInfoItems(), items.getBookInfoItems().size() >= 10);
        // The offset is replaced with the response value on every result, even when the page is
        // empty.
        offset = items.getOffset();
        if (items.getBookInfoItems().size() > 0) {
            ColumnBookInfo.ColumnBookItem item = items.getBookInfoItems().get(items.getBookInfoItems().size() - 1);
            // The last item's book id becomes the next bookId parameter.
            this.lastBookId = (int)item.getBookId();
        }
    }


    private void handleLoadMoreResult(ColumnBookInfo items) {
        // debug text, built but never logged
        new StringBuilder("getDiscoverList: ").append(GsonUtils.toJson(items));
        // Works like the refresh handler but reports through onLoadMoreSuccess, with the same
        // 10-item hasMore rule.
        view.onLoadMoreSuccess(items.getBookInfoItems(), items.getBookInfoItems().size() >= 10);
        offset = items.getOffset();
        if (items.getBookInfoItems().size() > 0) {
            ColumnBookInfo.ColumnBookItem item = items.getBookInfoItems().get(items.getBookInfoItems().size() - 1);
            this.lastBookId = (int)item.getBookId();
        }
    }

    /**
     * 错误
     *
     * @param e 错误信息
     */
    private void onLoadMoreError(Throwable e) {
        // Load-more failures show the same empty error view as refresh failures, with an empty
        // message.
        view.showEmptyErrorView("","1");
    }


    @Override
    public void onFirstShown() {
        LifecycleDispatcher.dispatchFirstShown(this);
    }

    private void onRefreshError(Throwable e) {
        view.showEmptyErrorView("","1");
    }


    @Override
    public void loadMore() {
        HashMap<String, String> map = new HashMap<>(4);
        map.put("bookId", String.valueOf(lastBookId));
        map.put("homepageCode", String.valueOf(homepageCode));
        map.put("limit", String.valueOf(limit));
        map.put("placeCode", String.valueOf(placeCode));

        // Before any response the offset is sent as an empty string. Otherwise it is sent as
        // Double text, so 30.0 becomes "30.0".
        if (offset == null) {
            map.put("offset", "");
        } else {
            map.put("offset", String.valueOf(offset));
        }

        // handleLoadMoreResult advances lastBookId and offset, so the following loadMore continues
        // after this page.
        subscription = ServiceProvider.getInstance().getApi()
                .getColumnBooks(map)
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::handleLoadMoreResult, this::onLoadMoreError);

    }

    @Override
    public void refresh() {
        // Resetting both cursor fields first makes the request start at the beginning, with bookId
        // "0" and an empty offset.
        lastBookId = 0;
        offset = null;

        HashMap<String, String> map = new HashMap<>(4);
        map.put("bookId",String.valueOf(lastBookId));
        map.put("homepageCode",String.valueOf(homepageCode));
        map.put("limit", String.valueOf(limit));
        map.put("placeCode", String.valueOf(placeCode));

        if(offset ==null){
            map.put("offset","");
        }
        // handleRefreshResult reports through onRefreshSuccess and stores the new cursor for the
        // next loadMore.
        subscription = ServiceProvider.getInstance().getApi()
                .getColumnBooks(map)
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(this::handleRefreshResult, this::onRefreshError);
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
        ColumnDetailView.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        ColumnDetailView.super.onDestroy(owner);
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.dispatchDestroyView(this);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        ColumnDetailView.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        ColumnDetailView.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        ColumnDetailView.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        ColumnDetailView.super.onStop(owner);
    }
}
