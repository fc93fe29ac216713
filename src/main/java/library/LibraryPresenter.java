/*
 * Drives LibraryView from network calls through the shared ServiceProvider API. The first
 * onVisible shows the loading dialog and calls loadLibraryData, whose failures go to showError.
 * Every later onVisible calls refreshLibraryData, whose failures are only logged. Library
 * responses pass LifecycleProvider.transformer, so a nonzero code or missing data arrives as an
 * error. Each subscription is handed to addDisposable.
 */
package library;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.R;
import com.fennolio.novel.ui.booksdk.bean.RemoveBean;

import java.util.Set;

import GarlaRo.ServiceProvider;
import app.mvp.BasePresenter;
import io.reactivex.disposables.Disposable;
import lifecycle.LifecycleProvider;
import schedulers.RxSchedulers;

/**
 * Loads the bookshelf, refreshes it each time the page is shown again, and removes books from it.
 */
public class LibraryPresenter extends BasePresenter<LibraryView> {
    /**
     * Set before the first request, so even after a failed first load, later visits use the quiet
     * refresh instead of the loading dialog.
     */
    private boolean loaded;

    public LibraryPresenter(LibraryView view) {
        super(view);
    }

    /** First visible: full load with the loading view. Later visits refresh quietly. */
    @Override
    public void onVisible() {
        if (!loaded) {
            loaded = true;
            view.showLoadingDialog();
            loadLibraryData();
        } else {
            refreshLibraryData();
        }
    }

    public void loadLibraryData() {
        Disposable disposable = ServiceProvider.getInstance().getApi().getLibraryData()
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(data -> {
                    view.hideLoadingDialog();
                    view.showLibraryData(data);
                }, this::showError);
        addDisposable(disposable);
    }

    public void refreshLibraryData() {
        Disposable disposable = ServiceProvider.getInstance().getApi().getLibraryData()
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(data -> view.showLibraryData(data),
                        throwable -> LogUtils.e(throwable.getMessage()));
        addDisposable(disposable);
    }

    /** Removes the given book ids (sent comma-separated) and tells the view on success. */
    public void removeBooks(Set<?> bookIds) {
        // Joins the ids in iteration order, e.g. {12, 40} gives "12,40". An empty set gives an
        // empty string, which is still sent.
        StringBuilder ids = new StringBuilder();
        for (Object id : bookIds) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(id);
        }
        RemoveBean bean = new RemoveBean();
        bean.setBookId(ids.toString());
        Disposable disposable = ServiceProvider.getInstance().getApi().removeBookshelf(bean)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(response -> {
                    // This reply does not pass through LifecycleProvider, so its code is checked
                    // here: 0 is success, and any other code shows the server message.
                    if (response.getCode() == 0) {
                        view.onRemoveSuccess();
                    } else {
                        view.showMessage(response.getMsg());
                    }
                }, throwable -> view.showMessage(Utils.getApp().getString(R.string.novel_now_txt_net_is_error)));
        addDisposable(disposable);
    }

    /**
     * Used only by the first load. It hides the dialog and replaces the page with the error state.
     */
    private void showError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        view.hideLoadingDialog();
        view.showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
    }
}
