/*
 * Pages the auto unlock list into a BookListView and switches auto unlock for one book on or off.
 * onUploadStart fetches the page after those already loaded, onUploadRetry starts from the top,
 * and loadedCount is the offset both share. A switch shows a loading dialog, sends bildId with
 * position and reports success back with handled. onDestroy clears the one CompositeDisposable
 * that holds every request.
 */
package app.mine;

import com.blankj.utilcode.util.LogUtils;

import androidx.lifecycle.LifecycleOwner;

import app.analytics.AdjustTracker;
import app.analytics.FennoLioStrings;
import app.mvp.LifecycleDispatcher;
import lifecycle.LifecycleProvider;
import GarlaRo.ServiceProvider;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;
import app.util.PrefsCache;

import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

public class AutoUnlockPresenter implements ProgressView {
    public BookListView view;
    /**
     * Items per page; a page at least this big makes the view expect more.
     */
    public int pageSize = 30;
    /**
     * Offset for the next page request; it grows by each page's item count and is reset to 0 by
     * onUploadRetry.
     */
    public int loadedCount = 0;
    public CompositeDisposable disposables;

    public AutoUnlockPresenter(BookListView view) {
        this.view = view;
        disposables = new CompositeDisposable();
    }

    /**
     * Codes 0 and 200 both count as success; any other code shows the server message together with
     * its code.
     */
    private void onAutoUnlockResult(int position, int bildId, int handled, HttpResponse r) {
        // The event is recorded for every response to a turn-on request, before the code is
        // checked, so failed responses are counted too.
        if (position == 1) {
            AdjustTracker.trackEvent(FennoLioStrings.autoUnlockChapter);
        }
        view.hideEmptyErrorView();
        if (r.getCode() == 0 || r.getCode() == 200) {
            // The cached flag for this book follows the requested state; the turn-off message is
            // shown only when auto unlock was turned off.
            PrefsCache.put("is_auto_unlock_" + bildId, position == 1);
            if (position != 1) {
                view.showMessage(R.string.novel_now_auto_unlock_turn_off);
            }
            view.onSwitchAutoUnlockSuccess(handled);
        } else {
            view.showMessage(r.getMsg(),r.getCode());
        }
    }

    private void showErrorMessage(Throwable t) {
        view.hideEmptyErrorView();
        view.showMessage(t.getMessage());
    }

    /**
     * A network error shows the throwable's message instead of a response.
     */
    @Override
    public void onProgressUpdate(int handled, int bildId, int position) {
        view.showLoadingDialog();
        Disposable repo = ServiceProvider.getInstance()
                .getApi()
                .setAutoUnlock(bildId, position)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(r -> onAutoUnlockResult(position, bildId, handled, r),
                        t -> showErrorMessage(t));
        disposables.add(repo);
    }

    @Override
    public void onUploadStart() {
        loadPage();
    }

    @Override
    public void onUploadRetry() {
        // Resetting the offset makes the next page report through onRefreshSuccess rather than
        // onLoadMoreSuccess.
        loadedCount = 0;
        loadPage();
    }

    private void showEmptyError(Throwable t) {
        view.showEmptyErrorView("", "1");
        LogUtils.e(t.getCause());
    }

    private void onPageLoaded(CommonBeanWrapper resultBean) {
        // a full page means more items may follow
        if (loadedCount == 0) {
            view.onRefreshSuccess(resultBean.items, resultBean.items.size() >= pageSize);
        } else {
            view.onLoadMoreSuccess(resultBean.items, resultBean.items.size() >= pageSize);
        }
        // The offset moves after the view call because the choice above reads the old value: 30
        // items at offset 0 refresh with more expected, then 12 at offset 30 load more with none
        // expected and leave 42.
        loadedCount += resultBean.items.size();
    }

    public void loadPage() {
        Disposable d = ServiceProvider.getInstance()
                .getApi()
                .getAutoUnlockList(loadedCount, pageSize)
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(b -> onPageLoaded((CommonBeanWrapper) b),
                        t -> showEmptyError(t));
        disposables.add(d);
    }

    @Override
    public void onCreate(LifecycleOwner owner) {
        ProgressView.super.onCreate(owner);
    }

    @Override
    public void onStart(LifecycleOwner owner) {
        ProgressView.super.onStart(owner);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        ProgressView.super.onResume(owner);
    }

    @Override
    public void onPause(LifecycleOwner owner) {
        ProgressView.super.onPause(owner);
    }

    @Override
    public void onStop(LifecycleOwner owner) {
        ProgressView.super.onStop(owner);
    }

    @Override
    public void onDestroy(LifecycleOwner owner) {
        // Clearing disposes every pending request, so no response reaches the view after destroy,
        // and the CompositeDisposable stays usable afterwards.
        disposables.clear();
        ProgressView.super.onDestroy(owner);
    }

    @Override
    public void onShown() {
        LifecycleDispatcher.dispatchShown(this);
    }

    @Override
    public void onDestroyView() {
        LifecycleDispatcher.dispatchDestroyView(this);
    }

    @Override
    public void onHidden() {
        LifecycleDispatcher.dispatchHidden(this);
    }

    @Override
    public void onFirstShown() {
        LifecycleDispatcher.dispatchFirstShown(this);
    }
}
