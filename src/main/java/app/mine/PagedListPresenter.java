/*
 * Pages the purchase history into a PagedListView, 20 items per request, with loadedCount as the
 * offset. refresh restarts at 0 and loadMore continues from the current offset. Each onResume
 * shows a loading dialog and refreshes, so returning to the screen always reloads from the top.
 */
package app.mine;

import com.blankj.utilcode.util.LogUtils;

import androidx.lifecycle.LifecycleOwner;

import lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;
import GarlaRo.ServiceProvider;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import com.fennolio.novel.base.bean.CommonBeanWrapper;

public class PagedListPresenter extends BasePresenter implements ListPresenter {
    public int pageSize = 20;
    public int loadedCount = 0;

    /**
     * Only a PagedListView is accepted, which is what the casts of view below rely on.
     */
    public PagedListPresenter(PagedListView view) {
        super(view);
    }

    @Override
    public void refresh() {
        loadedCount = 0;
        loadPage();
    }

    @Override
    public void loadMore() {
        loadPage();
    }

    private void showLoadError(Throwable t) {
        ((PagedListView) view).showEmptyErrorView("", "1");
        LogUtils.e(t.getCause());
    }

    private void onPageLoaded(CommonBeanWrapper b) {
        // a full page means more items may follow
        if (loadedCount == 0) {
            ((PagedListView) view).onRefreshSuccess(b.items, b.items.size() >= pageSize);
        } else {
            ((PagedListView) view).onLoadMoreSuccess(b.items, b.items.size() >= pageSize);
        }
        // Advanced after the view call because the refresh-or-more choice reads the offset from
        // before this page; an empty page leaves it unchanged.
        loadedCount += b.items.size();
    }

    public void loadPage() {
        Disposable d = ServiceProvider.getInstance()
                .getApi()
                .getPurchaseHistory(loadedCount, pageSize)
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(b -> onPageLoaded((CommonBeanWrapper) b),
                        t -> showLoadError(t));
        disposables.add(d);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        ((PagedListView) view).showLoadingDialog();
        refresh();
    }
}
