/*
 * Shows a paged, pull-to-refresh list of auto-unlock entries and sends list events to the
 * presenter, which is created as an AutoUnlockPresenter. Each resume and each pull-to-refresh
 * reloads the first page through onUploadRetry, and a load-more pull asks for more through
 * onUploadStart. The presenter answers through onRefreshSuccess, which replaces the rows or shows
 * the empty state, and onLoadMoreSuccess, which appends rows. Both then stop the refresh layout's
 * animation. One EmptyErrorView is reused for the loading state, the empty state and the error
 * state with a retry button.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.annotation.SuppressLint;
import android.content.Context;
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
import com.fennolio.novel.ui.mine_fennolio.bean.AutoUnlockConfigBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import app.mine.AutoUnlockPresenter;
import app.mine.BookListView;
import app.mine.ProgressView;

import app.mvp.ErrorViews;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.util.Navigator;

import app.novel.account.AutoUnlockAdapter;

/**
 * Page listing the books with an auto-unlock setting
 */
@SuppressLint("NonConstantResourceId")
public class MineHistoryListActivity extends BaseMvpActivity<ProgressView> implements BookListView, OnRefreshListener, OnLoadMoreListener {

    /**
     * Filled by ButterKnife.bind in onCreate; the presenter callbacks below return early while the
     * refresh layout or adapter is still null.
     */
    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created in initView. Until then both success callbacks ignore their data.
     */
    public AutoUnlockAdapter adapter;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    public static void start(@NonNull Context context) {
        // Opens this page with no extras, so the page needs no arguments to load its list.
        Navigator.startActivityWithExtras(context, MineHistoryListActivity.class, null);
    }

    @Override
    public ProgressView createPresenter() {
        // The presenter gets this activity as its view and reports results back through the
        // BookListView callbacks below.
        return new AutoUnlockPresenter(this);
    }

    @Override
    public void setContentLayout() {
        setContentView(R.layout.novel_now_activity_auto_unlock_list);
    }

    @Override
    public EmptyErrorView getErrorView() {
        // Looks up the error view through ErrorViews rather than returning the bound
        // emptyErrorView field.
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        // Does nothing when the view is not bound yet, so early calls are harmless.
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public void onLoadMoreSuccess(List<AutoUnlockConfigBean> listBeans, boolean isHasMore) {
        if (mRefreshLayout == null || adapter == null) return;
        // A null page leaves the current rows untouched but still ends the load-more animation
        // below.
        if (listBeans != null) {
            adapter.addItems(listBeans, isHasMore);
        }
        // With more pages it only stops the spinner. Otherwise the footer is marked as having no
        // more data.
        if (isHasMore) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefreshSuccess(List<AutoUnlockConfigBean> listBeans, boolean isHasMore) {
        if (mRefreshLayout == null || adapter == null) return;
        // A null or empty first page clears the adapter's rows and shows the empty state.
        if (listBeans != null && listBeans.size() > 0) {
            hideEmptyErrorView();
            adapter.replaceItems(listBeans, isHasMore);
        } else {
            adapter.replaceItems(new ArrayList<>(), isHasMore);
            showEmptyView();
        }
        // The refresh animation ends on both paths. For example, an empty first page with
        // isHasMore false clears the rows, shows the empty view, stops refreshing and marks
        // load-more as exhausted.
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
        // The retry button's listener is set again each time the error state is shown, so it
        // always points at retryLoad.
        emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
    }


    /**
     * Retry switches the shared view to its loading state and reloads the first page, the same
     * call a pull-to-refresh makes.
     */
    private void retryLoad(View v) {
        showLoadingDialog();
        mPresenter.onUploadRetry();//загрузить
    }

    public void showEmptyView() {
        if (emptyErrorView == null) return;
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.novel_now_ic_history_empty);
        emptyErrorView.showMessage2(getString(R.string.novel_now_no_auto_unlock_novels), "0");
    }

    /**
     * This overload with a code sends the display to ErrorViews and does not use the bound
     * emptyErrorView directly.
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
        // The loading state is the same emptyErrorView shown with blank content and the code "3".
        // hideLoadingDialog clears it through ErrorViews.
        emptyErrorView.showMessage2("", "3");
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
        // A load-more pull asks the presenter for the next page; the result arrives in
        // onLoadMoreSuccess.
        mPresenter.onUploadStart();
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // A pull-to-refresh reloads from the first page; the result arrives in onRefreshSuccess.
        mPresenter.onUploadRetry();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Every return to the page shows the loading state and reloads the list. The presenter
        // null check only guards the reload call.
        showLoadingDialog();
        if (mPresenter != null) {
            mPresenter.onUploadRetry();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // Registers this activity as both refresh and load-more listener before the adapter
        // exists. The success callbacks stay no-ops until the adapter is assigned.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);
        adapter = new AutoUnlockAdapter();
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new AutoUnlockAdapter.OnConfigActionListener() {
            @Override
            public void onItemClick(int pos, AutoUnlockConfigBean b) {}
            @Override
            public void onSwitchToggled(int pos, AutoUnlockConfigBean b, boolean isOn) {
                int bookBuyStatus = 0;// новое состояние автоматической разблокировки
                // Passes the row position and book id with the fixed status value to the
                // presenter's onProgressUpdate.
                MineHistoryListActivity.this.mPresenter.onProgressUpdate(pos,b.getBookId(),bookBuyStatus);
            }

        });
    }

    @Override
    public void onSwitchAutoUnlockSuccess(int pos){
    }
}
