/*
 * Loads a discover column, then the details of each of its sub-columns, into a DiscoverView. A
 * successful column reply hides the loading dialog and passes the banners and the column list to
 * the view. It then starts one getDiscoverData request per sub-column, using that sub-column's
 * homepage and place codes. The columns list links the two stages: the first fills it and each
 * detail reply removes one entry. Subscriptions go into the inherited disposables.
 */
package app.discover2;

import com.blankj.utilcode.util.GsonUtils;

import GarlaRo.ServiceProvider;

import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverBannerBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;

import app.mvp.BasePresenter;
import io.reactivex.disposables.Disposable;
import schedulers.RxSchedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for column details using an api
 */
public class ColumnDetailPresenter extends BasePresenter implements ColumnPresenter {

    /**
     * Sub-columns whose detail replies have not yet arrived; the entries act only as a counter,
     * since each reply removes the front entry whichever column it belongs to.
     */
    public List<DiscoverColumnBean.Column> columns = new ArrayList<>(1);
    public int columnId = -1;

    public ColumnDetailPresenter(DiscoverView view, int columnId) {
        super(view);
        this.columnId = columnId;
    }

    @Override
    public void loadColumns() {
        // Cleared first so entries left from an earlier load that never finished do not count
        // against the new one.
        columns.clear();
        Disposable disposable = ServiceProvider.getInstance().getApi().getDiscoverColumn(String.valueOf(columnId))
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(response -> onColumnsLoaded(response),
                        throwable -> onColumnsError(throwable));
        disposables.add(disposable);
    }

    private void onColumnsLoaded(HttpResponse response) {
        // A code of 0 counts as success; any other code goes straight to the empty view.
        if (response.getCode() == 0) {
            ((DiscoverView) view).hideLoadingDialog();
            DiscoverColumnBean data = (DiscoverColumnBean) response.getData();
            new StringBuilder().append("requestData: ").append(GsonUtils.toJson(data));
            List<DiscoverBannerBean> banners = data.getBanners();
            ((DiscoverView) view).showNewBooks(banners);
            ((DiscoverView) view).showHotBooks(data.getList());

            // At least two sub-columns are required: a null list, or one with zero or one entries,
            // shows the empty view and starts no detail request.
            if (data.getList() != null && data.getList().size() > 1) {
                columns = data.getList();
                for (DiscoverColumnBean.Column column: data.getList()) {
                    loadColumnDetails(column);
                }
            } else {
                ((DiscoverView) view).showEmptyView();
            }
        } else {
            ((DiscoverView) view).showEmptyView();
        }
    }

    private void onColumnsError(Throwable throwable) {
        ((DiscoverView) view).showEmptyView();
    }


    public final void loadColumnDetails(DiscoverColumnBean.Column column) {
        new StringBuilder().append("queryColumnDetailsById: 查询该栏目下对应的列表 = ").append(GsonUtils.toJson(column));
        Disposable disposable = ServiceProvider.getInstance()
                .getApi()
                .getDiscoverData(column.getHomepageCode(), column.getPlaceCode())
                .compose(RxSchedulers.getInstance().applySchedulers())
                .subscribe(response -> onColumnDetailsLoaded(response),
                        throwable -> onColumnDetailsError(throwable));
        disposables.add(disposable);
    }

    private void onColumnDetailsLoaded(HttpResponse response) {
        if (response.getCode() == 0) {
            DiscoverColumnBean.ColumnDetails data = (DiscoverColumnBean.ColumnDetails) response.getData();
            new StringBuilder().append("queryColumnDetailsById: 获取栏目详情数据 ").append(data.getName()).append(" ")
                                                                                 .append(data.getBookInfoItems() == null ? 0 : data.getBookInfoItems().size())
                                                                                 .append( " PlaceCode" ).append(data.getPlaceCode());
            ((DiscoverView) view).showColumnDetails(data);
        }
        // Runs for successful and non-zero replies alike; an empty list means nothing is pending,
        // so no removal happens.
        if (columns.isEmpty()) {
            return;
        }
        columns.remove(0);
        // With three sub-columns, the third reply takes the size from 1 to 0 and calls
        // showNetworkError.
        if (columns.size() <= 0) {
            ((DiscoverView) view).showNetworkError();
        }
    }

    /**
     * A failed detail request shows the empty view and removes no entry, so the count above does
     * not reach zero in that case.
     */
    private void onColumnDetailsError(Throwable throwable) {
        ((DiscoverView) view).showEmptyView();
    }
}
