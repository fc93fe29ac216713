/*
 * Lists the books of one column in a paged list with pull-to-refresh. createPresenter reads the
 * column's title, scan flag and codes from the launching intent and builds a ColumnBookPresenter.
 * initView then sets up the list and starts the first refresh. Pull-down and scrolling to the
 * bottom call the presenter's refresh and loadMore, and their results are handled in
 * onRefreshSuccess and onLoadMoreSuccess, which update the adapter and the refresh layout. Tapping
 * a book opens BookInfoUIActivity with its id, and the EmptyErrorView shows loading, empty or
 * error states with a retry button.
 */
package com.fennolio.novel.ui.main_fennolio;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.ColumnBookInfo;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.discover.ColumnBookAdapter;

import java.util.ArrayList;
import java.util.List;

import app.discover2.PagedListView;
import app.discover2.ColumnDetailView;
import app.discover2.ColumnBookPresenter;

import app.mvp.ErrorViews;

import app.util.Navigator;

public class HomeListUIActivity extends BaseMvpActivity<ColumnDetailView> implements PagedListView<ColumnBookInfo.ColumnBookItem>, OnRefreshListener, OnLoadMoreListener {

    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView rvList;
    @BindView(R.id.title_view)
    SimpleTitleView mTitleView;

    public ColumnBookAdapter adapter;

    /**
     * Both are set from intent extras in createPresenter and read by initView, so createPresenter
     * must run first.
     */
    public String title;
    public boolean showScan;


    @Override
    public ColumnBookPresenter createPresenter() {
        // The intent must carry extras. A missing key gives null for the title, false for the scan
        // flag and 0 for either code.
        Bundle bundle = getIntent().getExtras();
        title = bundle.getString("title");
        showScan = bundle.getBoolean("is_show_scan");
        int homePageCode = bundle.getInt("home_page_code");
        int columnPlaceCode = bundle.getInt("column_place_code");
        return new ColumnBookPresenter(this,homePageCode,columnPlaceCode);
    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_discover_list);
    }

    public void finishRefresh() {
        if (mRefreshLayout != null){
            mRefreshLayout.finishRefresh();
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.hideLoading();
    }

    @Override
    public void onLoadMore(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshEvent) {
        mPresenter.loadMore();
    }

    @Override
    public void onLoadMoreSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
        // The binding nulls these fields on unbind, so a result that arrives after the views are
        // gone is dropped here.
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        if (data != null) {
            adapter.appendItems(data, canLoadMore);
        }
        // The load-more state is closed even when data is null. With canLoadMore false, the footer
        // switches to its no-more-data state.
        if (canLoadMore){
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull com.scwang.smart.refresh.layout.api.RefreshLayout refreshEvent) {
        mPresenter.refresh();
    }

    @Override
    public void onRefreshSuccess(List<ColumnBookInfo.ColumnBookItem> data, boolean canLoadMore) {
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        // Null or empty data clears the list and shows the empty view with state "1".
        if (data != null && data.size() > 0) {
            hideEmptyErrorView();
            adapter.replaceItems(data,canLoadMore);
        }else {
            adapter.replaceItems(new ArrayList<>(), canLoadMore);
            showEmptyErrorView("","1");
        }
        mRefreshLayout.finishRefresh();
        // A refresh can also end paging: for example, a first page of 5 items with canLoadMore
        // false stops further load-more at once.
        if (!canLoadMore){
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void initView() {
        super.initView();
        mTitleView.setTitle(title);
        // This activity is both listeners, so pulling down goes to onRefresh and reaching the
        // bottom goes to onLoadMore.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        adapter = new ColumnBookAdapter(showScan);
        rvList.setLayoutManager(new LinearLayoutManager(this));
        rvList.setAdapter(adapter);

        adapter.setListener((position, item) -> {
            openBookInfo(position, item);
        });
        // The loading state is shown before the first refresh. onRefreshSuccess later hides it for
        // a non-empty result or replaces it with the empty view.
        showLoadingDialog();
        mPresenter.refresh();
    }

    @Override
    public void showEmptyErrorView(String message, String emptyState) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2(message, emptyState);
        // Retry goes through reloadList, which calls refresh rather than loadMore.
        emptyErrorView.getBtnAction().setOnClickListener(view -> {
            reloadList(view);
        });
    }

    private void reloadList(View view) {
        showLoadingDialog();
        mPresenter.refresh();
    }

    private void openBookInfo(int position, ColumnBookInfo.ColumnBookItem item) {
        Bundle bundle = new Bundle();
        // Only the book id, cast to int, is passed on; position is not used.
        bundle.putInt("book_id", (int) item.getBookId());
        Navigator.startActivityWithExtras(getApplicationContext(), BookInfoUIActivity.class, bundle);
    }

    /**
     * This overload sets an empty-state code through ErrorViews instead of using emptyErrorView
     * directly.
     */
    public void showLoadingDialog(int emptyState) {
        ErrorViews.showEmptyErrorCode(this,emptyState);
    }

    @Override
    public void showMessage(int errCode) {
        ErrorViews.showMessageByCode(this, errCode);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        // Reuses the empty/error view, with an empty message and state "2", as the loading
        // display.
        emptyErrorView.showMessage2("", "2");
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this,message);
    }

    @Override
    public void showMessage(String message, int errCode) {
        ErrorViews.showMessageIfNeeded(this, message, errCode);
    }

}
