/*
 * Pages a reading-history list and deletes entries. pageIndex is an item offset, not a page
 * number: loadHistory requests pageSize items from it, and handleHistoryPage hands the page to the
 * view as a refresh or a load-more depending on whether the offset was zero, then advances the
 * offset. resetAndLoad rewinds to zero first, while reloadHistory loads from the current offset.
 * Deleting one entry sends its id as a string; clearing sends an empty id.
 */
package app.mine;

import com.blankj.utilcode.util.LogUtils;

import io.reactivex.disposables.Disposable;
import lifecycle.LifecycleProvider;
import GarlaRo.ServiceProvider;
import schedulers.RxSchedulers;

import com.google.gson.JsonObject;
import com.fennolio.novel.base.bean.CommonBeanWrapper;

import app.mvp.BasePresenter;

public class ReadHistoryPresenter extends BasePresenter<ReadHistoryView> {
    /**
     * Item offset for the next request, advanced by the number of items each page returns.
     */
    public int pageIndex = 0;
    public int pageSize = 20;
    public ReadHistoryPresenter(ReadHistoryView view) {
        super(view);
    }


    public void reloadHistory(){
        loadHistory();
    }


    /**
     * 重制并加载
     */
    public void resetAndLoad() {
        pageIndex = 0;
        loadHistory();
    }


    /**
     * 清除阅读记录
     */
    public void clearHistory() {
        Disposable disposable = ServiceProvider.getInstance().getApi().deleteHistoryItem("")
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    // A nonzero code is dropped without telling the view.
                    if (httpResponse.getCode() == 0) {
                        view.onClearReadHistorySuccess();
                    }
                }, throwable -> {
                    showLoadError(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * 删除阅读记录
     */
    public void deleteHistory(int bid) {
        JsonObject params = new JsonObject();
        params.addProperty("id", bid);
        Disposable disposable = ServiceProvider.getInstance().getApi().deleteHistoryItem(String.valueOf(bid))
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(httpResponse -> {
                    if (httpResponse.getCode() == 0) {
                        view.onDelReadHistorySuccess(bid);
                    }
                }, throwable -> {
                    showDeleteError(throwable);
                });
        disposables.add(disposable);
    }

    /**
     * 加载阅读记录
     */

    public void loadHistory() {
        Disposable disposable = ServiceProvider.getInstance().getApi().getReadHistory(pageIndex, pageSize)
                .compose(LifecycleProvider.transformer())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(commonBeanWrapper -> {
                    handleHistoryPage(commonBeanWrapper);
                }, throwable -> {
                    showListError(throwable);
                });
        disposables.add(disposable);
    }

    private void handleHistoryPage(CommonBeanWrapper commonBeanWrapper) {
        if (pageIndex == 0){
            // hasMore is true when a full page came back: with pageSize 20, a first page of 20
            // items gives a refresh with hasMore true and offset 20; a next page of 7 gives a
            // load-more with hasMore false and offset 27. If the first page is empty the offset
            // stays 0, so the next load is again a refresh.
            view.onRefreshSuccess(commonBeanWrapper.items , commonBeanWrapper.items.size()<pageSize ? false:true );
        }else {
            view.onLoadMoreSuccess(commonBeanWrapper.items , commonBeanWrapper.items.size()<pageSize ? false:true );
        }
        pageIndex+=commonBeanWrapper.items.size();
    }

    private void showListError(Throwable throwable) {
        view.showEmptyErrorView("", "1");
        LogUtils.e(throwable.getCause());
    }

    private void showDeleteError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }

    private void showLoadError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        view.showMessage(throwable.getMessage());
    }
}
