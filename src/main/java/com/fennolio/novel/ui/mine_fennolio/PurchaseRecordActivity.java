/*
 * Shows the purchase-record list, paged and with pull-to-refresh, in a PurchaseHistoryAdapter. The
 * list is loaded by a PagedListPresenter behind the ListPresenter type. Pull-to-refresh and retry
 * call refresh() for the first page, and a load-more pull calls loadMore(). Results come back
 * through onRefreshSuccess, which replaces the rows or shows the empty state, and
 * onLoadMoreSuccess, which appends rows. Both stop the refresh layout's animation. One
 * EmptyErrorView serves as the loading, empty and error display.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.mine_fennolio.bean.PurchaseHistoryBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.mine.ListPresenter;
import app.mine.PagedListPresenter;
import app.mine.PagedListView;

import app.mvp.ErrorViews;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.novel.account.PurchaseHistoryAdapter;

/**
 * Acts as the PagedListView for the presenter and as the SmartRefreshLayout's refresh and
 * load-more listener.
 */
@SuppressLint("NonConstantResourceId")
public class PurchaseRecordActivity extends BaseMvpActivity<ListPresenter> implements PagedListView, OnRefreshListener, OnLoadMoreListener {
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    public PurchaseHistoryAdapter adapter;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    @Override
    public ListPresenter createPresenter() {
        return new PagedListPresenter(this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.novel_now_activity_purchase_history);
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Returns the bound field itself, so it is null until ButterKnife.bind has run in
        // onCreate.
        return emptyErrorView;
    }

    @Override
    public void hideEmptyErrorView() {
        // Hiding goes through ErrorViews rather than setting the bound view's visibility here.
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void onLoadMoreSuccess(List<PurchaseHistoryBean> listBeans, boolean isHasMore) {
        if (mRefreshLayout == null || adapter == null) return;
        // A null page keeps the existing rows, but the load-more spinner is still stopped below.
        if (listBeans != null) {
            adapter.addItems(listBeans, isHasMore);
        }
        // When no pages remain, the footer is marked as having no more data instead of just
        // stopping.
        if (isHasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefreshSuccess(List<PurchaseHistoryBean> listBeans, boolean isHasMore) {
        if (mRefreshLayout == null || adapter == null) return;
        // A null or empty first page shows the empty state and clears earlier rows.
        if (listBeans != null && listBeans.size() > 0) {
            hideEmptyErrorView();
            adapter.setItems(listBeans, isHasMore);
        } else {
            adapter.setItems(new ArrayList<>(), isHasMore);
            showEmptyHisToryView();
        }
        // Refresh always ends here. For example, a page of 3 items with isHasMore false replaces
        // the rows, stops the refresh and marks load-more as exhausted.
        mRefreshLayout.finishRefresh();
        if (!isHasMore) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showEmptyErrorView(String content, String code) {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2(content, code);
        // Setting the click listener on each show keeps exactly one retry handler on the action
        // button.
        emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
    }


    /**
     * Retry shows the loading state first and then restarts from the first page with refresh().
     */
    private void retryLoad(View v) {
        showLoadingDialog();
        mPresenter.refresh();
    }

    public void showEmptyHisToryView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.novel_now_ic_history_empty);
        emptyErrorView.showMessage2(getString(R.string.novel_now_no_purchase_records), "0");
    }

    /**
     * Shows a code through ErrorViews, unlike the no-argument version, which writes to
     * emptyErrorView.
     */
    public void showLoadingDialog(int code) {
        ErrorViews.showEmptyErrorCode(this, code);
    }

    @Override
    public void showMessage(int resId) {
        ErrorViews.showMessageByCode(this, resId);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        // Loading reuses the empty/error view with blank content and the code "2".
        emptyErrorView.showMessage2("", "2");
    }

    @Override
    public void showMessage(String msg) {
        ErrorViews.showMessage(this, msg);
    }

    @Override
    public void showMessage(String msg, int code) {
        ErrorViews.showMessageIfNeeded(this, msg, code);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        ButterKnife.bind(this);
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // A load-more pull asks the presenter for the next page.
        mPresenter.loadMore();
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh asks the presenter to reload from the first page.
        mPresenter.refresh();
    }

    @Override
    public void initView() {
        super.initView();
        // Wires both listeners, then creates the adapter. The success callbacks ignore results
        // until the adapter is set.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new PurchaseHistoryAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
    }
}
