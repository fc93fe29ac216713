/*
 * Fetches the discover tabs when the view is first shown and hands the result to a BookListView as
 * its book list. A reply is shown with showBooks and then hides the empty-error view. A failure
 * logs the message and shows the empty-error view with the app's network error string. The
 * remaining visibility hooks do nothing.
 */
package app.discover2;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import GarlaRo.ServiceProvider;

import com.fennolio.novel.R;

import lifecycle.LifecycleProvider;
import app.mvp.BasePresenter;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import java.util.List;

/**
 * 获取书籍列表并交给View展示
 */
public class RecommendPresenter extends BasePresenter implements ColumnLoadingView {

    public RecommendPresenter(BookListView view) {
        super(view);
    }

    /**
     * 显示错误信息
     *
     * @param throwable 错误信息
     */
    private void showError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        ((BookListView) view).showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }

    /**
     * 展示数据
     *
     * @param books 书籍列表数据
     */
    private void showData(List books) {
        ((BookListView) view).showBooks(books);
        ((BookListView) view).hideEmptyErrorView();
    }

    @Override
    public void onVisible() {

    }


    @Override
    public void onFirstShown() {
        ((BookListView) view).showLoadingDialog();
        loadTabs();
    }

    @Override
    public void onShown() {
    }

    @Override
    public void onCleanup() {
    }

    @Override
    public void loadTabs() {

        // The reply is cast to a raw List without a check, and the subscription is added to the
        // inherited disposables.
        Disposable disposable = ServiceProvider.getInstance().getApi().getDiscoverTabs()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(books -> showData((List) books), throwable -> showError(throwable));
        disposables.add(disposable);
    }
}
