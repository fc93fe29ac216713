/*
 * Drives the search screen through ServiceProvider's API, adding each subscription to the
 * inherited disposables and reporting to the view cast as SearchView. On resume it shows a loading
 * dialog and chains two requests, hot words and then the hot list, so the view gets both lists in
 * one onSearchRecommendSuccess call. Book search pages by offset: loadedCount counts the items
 * received since searchBookFromStart reset it. It both picks the first-page or load-more callback
 * and is sent as the next offset.
 */
package app.search;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import GarlaRo.ServiceProvider;

import androidx.lifecycle.LifecycleOwner;

import app.mvp.BasePresenter;

import lifecycle.LifecycleProvider;

import schedulers.RxSchedulers;

import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.CommonBeanWrapper;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.main_fennolio.bean.SearchHotV2Bean;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class SearchPresenterImpl extends BasePresenter implements SearchPresenter {
    /**
     * A value of 0 sends the next search result to the first-page callback.
     */
    public int loadedCount = 0;
    public int pageSize = 20;

    public SearchPresenterImpl(SearchView view) {
        super(view);
    }

    private void handleHotSearch(SearchHotV2Bean hotV2Bean) {
        // The hot-word books are not shown here but passed on, so they reach the view together
        // with the recommend list.
        loadRecommend(hotV2Bean.getItems().getBookInfoItems());
    }

    private void onHotSearchError(Throwable e){
        // A failed hot-word load still fetches the recommend list, with null in place of the
        // hot-word list.
        loadRecommend(null);
        LogUtils.e(e.getMessage());
    }

    private void handleRecommend(List hotSearch, SearchHotV2Bean v2Bean) {
        ((SearchView) view).onSearchRecommendSuccess(v2Bean.getItems().getBookInfoItems(), hotSearch);
    }

    /**
     * On failure the view still gets the hot-word list, with null books, and then an error view
     * with the network-error text.
     */
    private void onRecommendError(List hotSearch, Throwable e){
        ((SearchView) view).onSearchRecommendSuccess(null, hotSearch);
        LogUtils.e(e.getMessage());
        ((SearchView) view).showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error),"1");
    }


    private void handleSearchResult(CommonBeanWrapper items) {
        // With pageSize 20, a first response of 20 items goes to onSearchBookSuccess with hasMore
        // true and sets loadedCount to 20. A following page of 7 items goes to
        // onLoadMoreSearchBookSuccess with hasMore false, leaving 27. An empty first page leaves
        // loadedCount at 0, so the next result is again treated as a first page.
        if (loadedCount == 0) {
            ((SearchView) view).onSearchBookSuccess(items.items, items.items.size() < pageSize ? false : true);
        } else {
            ((SearchView) view).onLoadMoreSearchBookSuccess(items.items, items.items.size() < pageSize ? false : true);
        }
        loadedCount += items.items.size();
    }

    private void onSearchError(Throwable e){
        LogUtils.e(e.getMessage());
        ((SearchView) view).showMessage(e.getMessage());
    }

    private void handleFeedback(HttpResponse<Object> objectHttpResponse) {
        // Code 0 counts as success, and the server message is shown in both cases.
        if(objectHttpResponse.getCode()==0){
            ((SearchView) view).onFeedbackSuccess();
        }
        ((SearchView) view).showMessage(objectHttpResponse.getMsg());
    }

    private void onFeedbackError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
        ((SearchView) view).showMessage(throwable.getMessage());
    }

    private void handleSearchHint(CommonBeanWrapper commonBeanWrapper) {
        ((SearchView) view).onSearchHintSuccess(commonBeanWrapper.items);
    }

    public static void logError(Throwable e){
        LogUtils.e(e.getMessage());
    }

    public void loadRecommend(List hotSearch) {
        Disposable subscribe = ServiceProvider.getInstance()
                .getApi()
                .getSearchHotList()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(v2Bean -> handleRecommend(hotSearch, v2Bean), e -> onRecommendError(hotSearch, e));
        disposables.add(subscribe);
    }



    @Override
    public void loadHotSearch() {
        Disposable subscribe = ServiceProvider.getInstance().getApi().getSearchHotWords().compose(LifecycleProvider.transformer()).compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(hotV2Bean -> handleHotSearch(hotV2Bean), e -> onHotSearchError(e));
        disposables.add(subscribe);
    }

    /**
     * page is forwarded unchanged next to pageSize, and the result goes through
     * handleSearchResult.
     */
    public void doSearch(String keyWord, int page) {

        // loadedCount is passed as the offset of the next page
        Disposable subscribe = ServiceProvider.getInstance().getApi()
                .searchBooks(keyWord, page, pageSize, loadedCount)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer()).subscribe(commonBeanWrapper -> handleSearchResult(commonBeanWrapper),e->onSearchError(e));
        disposables.add(subscribe);
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        super.onResume(owner);
        ((SearchView) view).showLoadingDialog();
        // Hot words reload on every resume, not only the first.
        loadHotSearch();
    }

    @Override
    public void loadSearchHint(String keyWord) {
        // Hint failures are only logged, and the view is not told.
        Disposable subscribe = ServiceProvider.getInstance().getApi().getSearchHints(keyWord)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer()).subscribe(this::handleSearchHint,e->logError(e));
        disposables.add(subscribe);

    }

    @Override
    public void searchBookFromStart(String keyWord, int page) {
        // This reset must come before doSearch so the result goes to the first-page callback and
        // the offset starts at 0.
        loadedCount = 0;
        doSearch(keyWord, page);
    }

    @Override
    public void searchBook(String keyWord, int page) {
        // Continues from the current loadedCount offset without resetting it.
        doSearch(keyWord, page);
    }

    @Override
    public void submitFeedback(String content) {

        // The request body is {"desc": content, "type": 5}.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("desc",content);
        jsonObject.addProperty("type",5);

        Disposable subscribe = ServiceProvider.getInstance().getApi()
                .postUserData(jsonObject)
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(objectHttpResponse -> handleFeedback(objectHttpResponse), throwable -> onFeedbackError(throwable));

        disposables.add(subscribe);

    }

}
