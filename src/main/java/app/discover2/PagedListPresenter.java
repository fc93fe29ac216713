/*
 * Fetches a category's book list in pages of pageSize and passes each page to a ColumnBookView.
 * loadedCount is the offset sent with each request: refresh resets it to 0 and loadMore keeps it.
 * handleResult routes a reply to onRefreshSuccess when the offset was 0, otherwise to
 * onLoadMoreSuccess, and then advances the offset. onFirstShown shows the loading dialog and
 * refreshes, while the lifecycle hooks only forward to LifecycleDispatcher or to the interface
 * defaults.
 */
package app.discover2;

import GarlaRo.ServiceProvider;

import androidx.lifecycle.LifecycleOwner;

import com.fennolio.novel.base.bean.CommonBeanWrapper;

import lifecycle.LifecycleProvider;
import app.mvp.LifecycleDispatcher;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

/**
 * 分页获取书籍列表并交给View展示
 */
public class PagedListPresenter implements DiscoverHeaderView {

    public int categoryId;
    public int listType;
    /**
     * Also the hasMore threshold: a page with fewer items than this reports that no more pages
     * exist.
     */
    public int pageSize = 30;
    public int loadedCount = 0;
    public Disposable subscription;
    public ColumnBookView view;

    public PagedListPresenter(ColumnBookView view, int categoryId, int listType) {
        this.view = view;
        this.categoryId = categoryId;
        this.listType = listType;
    }

    /**
     * 请求数据
     */
    public void requestPage() {
          subscription = ServiceProvider.getInstance().getApi().getDiscoverItems(categoryId, listType, pageSize, loadedCount)
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(commonBeanWrapper -> handleResult(commonBeanWrapper)
                        , throwable -> onError(throwable));
    }

    private void onError(Throwable throwable) {
        view.showEmptyErrorView("", "1");
    }

    private void handleResult(CommonBeanWrapper data) {
        // An offset of 0 marks the first page, so the reply is delivered as a refresh.
        if (loadedCount == 0) {
            // With pageSize 30, a page of 30 items gives hasMore true and a page of 12 gives
            // false.
            view.onRefreshSuccess(data.items, data.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(data.items, data.items.size() >= pageSize);
        }
        // Advanced after dispatch so the check above still sees the old offset; two full pages
        // take it from 0 to 30 to 60.
        loadedCount += data.items.size();
    }

    @Override
    public void loadMore() {
        requestPage();
    }

    @Override
    public void refresh() {
        // Reset before the request so handleResult treats the reply as a first page.
        loadedCount = 0;
        requestPage();
    }

    @Override
    public void onFirstShown() {
        view.showLoadingDialog();
        refresh();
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
        DiscoverHeaderView.super.onCreate(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        DiscoverHeaderView.super.onDestroy(owner);
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.dispatchDestroyView(this);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        DiscoverHeaderView.super.onPause(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        DiscoverHeaderView.super.onResume(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        DiscoverHeaderView.super.onStart(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        DiscoverHeaderView.super.onStop(owner);
    }
}
