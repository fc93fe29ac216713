/*
 * Hosts one genre's book list: a pull-to-refresh layout wraps a vertical RecyclerView, and an
 * error/empty view sits over both. The refresh layout's pull and load-more gestures go to a
 * DiscoverPresenter built from the fragment arguments. The presenter answers through
 * onRefreshSuccess and onLoadMoreSuccess, which fill the adapter and settle the refresh layout's
 * state. Tapping a book opens BookInfoUIActivity with that book's id. The bound views are assigned
 * by GenresIndexFragment_ViewBinding, and they are read only after binding.
 */
package com.fennolio.novel.ui.genres_fennolio;

import app.mvp.EmptyStateView;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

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

import app.mvp.ErrorViews;
import app.util.Navigator;

import app.novel.discover.DiscoverContract;
import app.novel.discover.DiscoverPresenter;
import app.novel.discover.DiscoverView;

import novel.genres.ui.GenresIndexAdapter;

import java.util.List;

public class GenresIndexFragment extends BaseMvpFragment<DiscoverContract> implements DiscoverView, OnRefreshLoadMoreListener, EmptyStateView {

    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    public GenresIndexAdapter bookAdapter;

    /**
     * Tag and type ids are filled from the arguments in createPresenter. They stay 0 (and tagName
     * null) when no arguments were set.
     */
    public int tagId;
    public String tagName;
    public int typeId;

    /**
     * The position argument is not used; only the book id is passed on, under the "book_id" extra.
     */
    private void openBookInfo(int position, DiscoverItemBean book) {
        Bundle bundle = new Bundle();
        bundle.putInt("book_id", book.getBookId());
        Navigator.startActivityWithExtras(getContext(), BookInfoUIActivity.class, bundle);
    }

    /**
     * The three values are stored under the same keys that createPresenter reads back, so a
     * fragment made here rebuilds its presenter with the same tag and type after being recreated.
     */
    public static GenresIndexFragment newInstance(int tagId, String tagName, int typeId) {
        GenresIndexFragment fragment = new GenresIndexFragment();
        Bundle args = new Bundle();
        args.putInt("tag_id", tagId);
        args.putString("tag_name", tagName);
        args.putInt("type_id", typeId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView(View view) {
        // The fragment is passed to the refresh layout twice. It implements
        // OnRefreshLoadMoreListener, whose onRefresh and onLoadMore forward to the presenter.
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        //init recyclerView
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));

        bookAdapter = new GenresIndexAdapter();
        recyclerView.setAdapter(bookAdapter);
        // Each item tap ends up in openBookInfo, which launches the detail screen for the tapped
        // book.
        bookAdapter.setListener((position, book) -> openBookInfo(position, book));
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_genres_index;
    }

    /**
     * The arguments are read here, before the presenter is constructed, because the presenter
     * takes tagId and typeId in its constructor.
     */
    @Override
    public DiscoverContract createPresenter() {
        Bundle args = getArguments();
        if (args != null) {
            tagId = args.getInt("tag_id");
            tagName = args.getString("tag_name");
            typeId = args.getInt("type_id");
        }
        return new DiscoverPresenter(this, tagId, typeId);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshEvent) {
        presenter.loadMore();
    }

    /**
     * The flag decides how paging ends: true calls finishLoadMore, which leaves further paging
     * possible, and false calls finishLoadMoreWithNoMoreData, which stops further load-more
     * requests.
     */
    @Override
    public void onLoadMoreSuccess(List<DiscoverItemBean> items, boolean empty) {
        // These are null after the views are unbound, so a late presenter callback is dropped.
        if (mRefreshLayout == null || bookAdapter == null) {
            return;
        }
        if (items != null) {
            bookAdapter.appendItems(items, empty);
        }
        if (empty) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshEvent) {
        presenter.refresh();
    }

    /**
     * Traced cases: a non-null empty list hides the old error, clears the adapter, then shows the
     * "no books" message; a null list leaves the adapter unchanged and shows the error view with a
     * blank message. In both cases the refresh spinner is stopped.
     */
    @Override
    public void onRefreshSuccess(List<DiscoverItemBean> items, boolean empty) {
        if (mRefreshLayout == null || bookAdapter == null) {
            return;
        }
        if (items != null) {
            hideEmptyErrorView();
            bookAdapter.setItems(items, empty);
            if (items.size() == 0) {
                showEmptyErrorView("Oops, no books available under this genre right now", "1");
            }
        } else {
            showEmptyErrorView("", "1");
        }
        mRefreshLayout.finishRefresh();
        // A false flag also closes load-more, so no page request follows this refresh.
        if (!empty) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showEmptyErrorView(String errorMsg, String reason) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showMessage2(errorMsg, reason);
            // The action button is rewired on every call, so any shown error offers retryLoad.
            emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
        }
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showMessage2("", "2");
        }
    }

    @Override
    public void showMessage(String message, int visible) {
        ErrorViews.showMessageIfNeeded(this, message, visible);
    }

    @Override
    public void showMessage(int message) {
        ErrorViews.showMessageByCode(this, message);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    /**
     * The loading state is shown first, then a full refresh is requested rather than a load-more.
     */
    private void retryLoad(View view) {
        showLoadingDialog();
        presenter.refresh();
    }
}
