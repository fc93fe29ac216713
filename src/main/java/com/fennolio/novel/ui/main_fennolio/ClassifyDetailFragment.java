/*
 * Shows a paged, pull-to-refresh list of books for one tag and type, and opens a book's detail
 * screen when an item is tapped. createPresenter reads tag_id and type_id from the arguments and
 * builds a PagedListPresenter. The refresh and load-more gestures call the presenter's refresh and
 * loadMore, and the presenter answers through onRefreshSuccess and onLoadMoreSuccess, which fill
 * the adapter and end the refresh layout's pending state. The EmptyErrorView shows code "2" while
 * loading and code "1" when there are no items, and its retry button refreshes again.
 */
package com.fennolio.novel.ui.main_fennolio;

import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverItemBean;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.discover.ClassifyDetailAdapter;
import app.discover2.ColumnBookView;
import app.discover2.DiscoverHeaderView;
import app.discover2.PagedListPresenter;
import app.mvp.ErrorViews;
import app.util.Navigator;

import java.util.ArrayList;
import java.util.List;

public class ClassifyDetailFragment extends BaseMvpFragment<DiscoverHeaderView> implements ColumnBookView, OnRefreshListener, OnLoadMoreListener {
    public ClassifyDetailAdapter adapter;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Both ids default to 0 when the fragment has no arguments, and that 0 is then passed to the
     * presenter.
     */
    public int tagId;
    public int typeId;

    /**
     * The position is ignored; only the bean's book id goes to BookInfoUIActivity, under the
     * "book_id" key.
     */
    private void openBookInfo(int position, DiscoverItemBean bean) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", bean.getBookId());
        Navigator.startActivityWithExtras(getContext(), BookInfoUIActivity.class, bundle);
    }

    /**
     * The loading state is shown first, so the retry button's empty view is replaced before the
     * new request starts.
     */
    private void retryLoad(View v) {
        showLoadingDialog();
        this.presenter.refresh();
    }

    @Override
    public void initView(View view) {
        this.mRefreshLayout.setOnRefreshListener(this);
        this.mRefreshLayout.setOnLoadMoreListener(this);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        this.adapter = new ClassifyDetailAdapter();
        this.recyclerView.setAdapter(this.adapter);
        // The item listener is set after the adapter has been attached, and each tap leads to
        // openBookInfo.
        this.adapter.setListener((position, bean) -> openBookInfo(position, bean));
    }

    @Override
    public EmptyErrorView getErrorView() {
        return this.emptyErrorView;
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        // Ending the loading state delegates to ErrorViews.clearErrorView rather than setting the
        // view's visibility here.
        ErrorViews.clearErrorView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_classify_detail;
    }

    @Override
    public DiscoverHeaderView createPresenter() {
        // Without arguments the ids keep their current values, which is 0 on a new instance.
        if (getArguments() != null) {
            this.tagId = getArguments().getInt("tag_id");
            this.typeId = getArguments().getInt("type_id");
        }
        return new PagedListPresenter(this, this.tagId, this.typeId);
    }

    @Override
    public void onLoadMore(RefreshLayout event) {
        this.presenter.loadMore();
    }

    @Override
    public void onLoadMoreSuccess(List<DiscoverItemBean> list, boolean hasMore) {
        ClassifyDetailAdapter classifyDetailAdapter;
        SmartRefreshLayout smartRefreshLayout = this.mRefreshLayout;
        // The binding's unbind sets mRefreshLayout to null, so a presenter callback that arrives
        // after unbinding is ignored here.
        if (smartRefreshLayout != null && (classifyDetailAdapter = this.adapter) != null) {
            // A null page appends nothing, but the load-more state is still finished below.
            if (list != null) {
                classifyDetailAdapter.appendItems(list, hasMore);
            }
            // With hasMore false the footer switches to no-more-data, which stops later load-more
            // gestures.
            if (hasMore) {
                this.mRefreshLayout.finishLoadMore();
            } else {
                this.mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        this.presenter.refresh();
    }

    @Override
    public void onRefreshSuccess(List<DiscoverItemBean> list, boolean hasMore) {
        ClassifyDetailAdapter classifyDetailAdapter;
        SmartRefreshLayout smartRefreshLayout = this.mRefreshLayout;
        if (smartRefreshLayout != null && (classifyDetailAdapter = this.adapter) != null) {
            // A null or empty list clears the adapter's items and shows the empty view.
            if (list == null || list.size() <= 0) {
                // A fresh empty list is passed instead of null, so the adapter always receives a
                // list.
                this.adapter.replaceItems(new ArrayList<>(), hasMore);
                showEmptyErrorView("", "1");
            } else {
                hideEmptyErrorView();
                this.adapter.replaceItems(list, hasMore);
            }
            // The refresh spinner is always stopped, whether the result was empty or not.
            this.mRefreshLayout.finishRefresh();
            // After a refresh that returns, for example, 5 items with hasMore false, the footer is
            // set to no-more-data, so onLoadMore is not triggered for the rest of the list.
            if (!hasMore) {
                this.mRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
    }

    @Override
    public void showEmptyErrorView(String str, String code) {
        EmptyErrorView errorView = this.emptyErrorView;
        if (errorView != null) {
            // 0 is View.VISIBLE.
            errorView.setVisibility(0);
            this.emptyErrorView.showMessage2(str, code);
            // Each call replaces any earlier retry listener, so a tap triggers one retryLoad.
            this.emptyErrorView.getBtnAction().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    ClassifyDetailFragment.this.retryLoad(view);
                }
            });
        }
    }

    @Override
    public void showLoadingDialog() {
        EmptyErrorView errorView = this.emptyErrorView;
        if (errorView != null) {
            errorView.setVisibility(0);
            // "2" is the code this fragment passes for its loading state, while "1" is passed for
            // the empty state in onRefreshSuccess.
            this.emptyErrorView.showMessage2("", "2");
        }
    }

    @Override
    public void showMessage(int code) {
        // All three showMessage overloads pass straight through to ErrorViews helpers and keep no
        // state of their own.
        ErrorViews.showMessageByCode(this, code);
    }

    @Override
    public void showMessage(String msg) {
        ErrorViews.showMessage(this, msg);
    }

    @Override
    public void showMessage(String msg, int code) {
        ErrorViews.showMessageIfNeeded(this, msg, code);
    }
}
