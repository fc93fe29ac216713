/*
 * Home discover page: a list of book columns under a banner header, with pull-to-refresh and no
 * load-more. createPresenter reads homepageCode and builds a ColumnDetailPresenter. Refresh and
 * retry call loadColumns, and the presenter answers through showHotBooks (the column list),
 * showNewBooks (the banner), showColumnDetails (fills a matching column in place), showEmptyView
 * and showNetworkError. The fragment registers with EventBus2 in initView and unregisters in
 * onDestroy. Because the banner is the adapter's header, data index i is always adapter position i
 * + 1, and both showColumnDetails and the scroll listener rely on that.
 */
package com.fennolio.novel.ui.main_fennolio;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.CollectionUtils;

import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnBean;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverColumnMultiItem;
import com.fennolio.novel.ui.main_fennolio.widget.DiscoverIndexBannerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import app.discover.DiscoverColumnAdapter;
import app.discover2.ColumnDetailPresenter;
import app.discover2.ColumnPresenter;
import app.discover2.DiscoverView;
import app.mvp.ErrorViews;

import app.eventbus.EventBus2;

import java.util.List;

import events.HomePageLoadedEvent;

public class DiscoverIndexFragment extends BaseMvpFragment<ColumnPresenter> implements DiscoverView, OnRefreshListener {
    /**
     * Holds DiscoverColumnMultiItem entries; adapter position 0 is the bannerView header.
     */
    public DiscoverColumnAdapter adapter;
    public DiscoverIndexBannerView bannerView;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    /**
     * Read from the arguments in createPresenter(). Also gates the one-time HomePageLoadedEvent in
     * showNetworkError() (called once all columns have loaded).
     */
    public int homepageCode;
    @BindView(R.id.ll_content)
    FrameLayout llContent;
    @BindView(R.id.srl_refresh)
    public SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    /**
     * Ensures HomePageLoadedEvent is posted at most once per fragment instance.
     */
    public boolean welcomeShown = false;
    public boolean bannerPending = false; // 类型3的栏目已刷新，避免滚动时重复刷新

    /**
     * Stores the code in the arguments so that createPresenter can read it back under the same
     * "homepageCode" key.
     */
    public static DiscoverIndexFragment newInstance(int homepageCode) {
        DiscoverIndexFragment fragment = new DiscoverIndexFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("homepageCode", homepageCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void retryLoad(View v) {
        showLoadingDialog();
        this.presenter.loadColumns();
    }

    @Override
    public void showEmptyView() {
        // The network-error text is shown with code "1", and any running pull-to-refresh is
        // stopped.
        showEmptyErrorView(Utils.getApp().getString(R.string.novel_now_txt_net_is_error), "1");
        SmartRefreshLayout smartRefreshLayout = this.mRefreshLayout;
        if (smartRefreshLayout != null) {
            smartRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showColumnDetails(DiscoverColumnBean.ColumnDetails columnDetails) {
        if (this.adapter != null) {
            try {
                // Items are matched by both placeCode and name, and the loop does not stop at the
                // first match, so every matching item is updated; an exception ends the loop for
                // all remaining items.
                for (int i = 0; i < this.adapter.getData().size(); i++) {
                    DiscoverColumnMultiItem item = (DiscoverColumnMultiItem) this.adapter.getItem(i);
                    if (item.getColumnDetails().getPlaceCode().equals(columnDetails.getPlaceCode()) && item.getColumnDetails().getName().equals(columnDetails.getName())) {
                        // The existing item is changed in place rather than replaced, so the
                        // adapter keeps the same object.
                        item.getColumnDetails().setOffset(columnDetails.getOffset());
                        item.getColumnDetails().setBookInfoItems(columnDetails.getBookInfoItems());
                        item.getColumnDetails().setTopicList(columnDetails.getTopicList());
                        item.getColumnDetails().setGenresList(columnDetails.getGenresList());
                        item.getColumnDetails().setBannerBeans(columnDetails.getBannerBeans());
                        // The +1 skips the banner header, so for example the item at data index 0
                        // is redrawn at adapter position 1.
                        this.adapter.notifyItemChanged(i + 1);
                    }
                }
            } catch (Exception ex) {
                // The exception is only printed, and the items already updated keep their new
                // data.
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onFirstUserVisible() {
        super.onFirstUserVisible();
        // The page auto-refreshes only when no columns are loaded yet, so content that is already
        // there is not reloaded.
        if (this.adapter.getData().size() == 0) {
            this.mRefreshLayout.autoRefresh();
        }
    }

    @Override
    public void showNetworkError() {
        this.mRefreshLayout.finishRefresh();
        // The event needs four things: it has not been posted yet, the code is 200, the fragment
        // is attached to an activity, and llContent is still bound.
        if (!this.welcomeShown && this.homepageCode == 200 && getActivity() != null && this.llContent != null) {
            EventBus2.getDefault().post(new HomePageLoadedEvent());
            this.welcomeShown = true;
        }
    }

    @Override
    public void initView(View view) {
        // The check avoids a second registration if initView runs again on the same instance.
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
        this.mRefreshLayout.setOnRefreshListener(this);
        // Columns arrive as a single list through loadColumns, so the load-more gesture is turned
        // off.
        this.mRefreshLayout.setEnableLoadMore(false);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        this.recyclerView.setLayoutManager(layoutManager);
        this.adapter = new DiscoverColumnAdapter();
        this.bannerView = new DiscoverIndexBannerView(requireContext());
        // The banner stays hidden until showNewBooks receives a non-empty list.
        this.bannerView.setVisibility(View.GONE);
        this.adapter.addHeaderView(bannerView);
        this.recyclerView.setAdapter(this.adapter);
        // With no item animator, the notifyItemChanged calls redraw items without a change
        // animation.
        this.recyclerView.setItemAnimator(null);
        this.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                try {
                    // The positions include the header, so the data index is last minus 1; for
                    // example, last = 4 checks data item 3, and if that column has layoutType 3
                    // and bannerPending is false, adapter position 4 is redrawn. If nothing is
                    // visible the position is -1, the index would be -2, and the bounds check
                    // skips it.
                    int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
                    int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
                    // -1是因为有headerView
                    if (adapter.getData().size() > lastVisibleItemPosition - 1 && lastVisibleItemPosition - 1 >= 0) {
                        // Once set, bannerPending stops later scroll stops from redrawing again
                        // until showHotBooks resets it.
                        if (((DiscoverColumnMultiItem) adapter.getItem(lastVisibleItemPosition - 1)).getColumnDetails().getLayoutType() == 3 && !bannerPending) {
                            adapter.notifyItemChanged(lastVisibleItemPosition);
                            bannerPending = true;
                            return;
                        }
                    }
                    new StringBuilder().append("onScrollStateChanged: ").append(firstVisibleItemPosition).append(" ").append(lastVisibleItemPosition);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    public ColumnPresenter createPresenter() {
        if (getArguments() != null) {
            this.homepageCode = getArguments().getInt("homepageCode");
        }
        // Without arguments homepageCode stays 0, so the HomePageLoadedEvent condition in
        // showNetworkError never holds.
        return new ColumnDetailPresenter(this, this.homepageCode);
    }

    @Override
    public void showHotBooks(List list) {
        hideEmptyErrorView();
        // The reset lets the scroll listener redraw a layoutType 3 column once more after the
        // columns have been replaced.
        bannerPending = false;
        if (this.adapter != null) {
            this.adapter.setColumns(list);
        }
    }

    @Override
    public void showNewBooks(List list) {
        // A null or empty list hides the banner, so the header takes no space.
        if (CollectionUtils.isNotEmpty(list)) {
            this.bannerView.setVisibility(View.VISIBLE);
            this.bannerView.setData(list);
        } else {
            this.bannerView.setVisibility(View.GONE);
        }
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
        ErrorViews.clearErrorView(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_discover_index;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The unregistration mirrors the registration done in initView.
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    @Override
    public void onRefresh(RefreshLayout event) {
        // A pull-to-refresh reloads every column rather than a single page.
        this.presenter.loadColumns();
    }

    @Override
    public void showEmptyErrorView(String str, String code) {
        EmptyErrorView errorView = this.emptyErrorView;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            this.emptyErrorView.showMessage2(str, code);
            // Replaces any earlier retry listener. Retry shows the loading state, then calls
            // loadColumns().
            this.emptyErrorView.getBtnAction().setOnClickListener(new View.OnClickListener() {
                public final void onClick(View view) {
                    DiscoverIndexFragment.this.retryLoad(view);
                }
            });
        }
    }

    @Override
    public void showLoadingDialog() {
        EmptyErrorView errorView = this.emptyErrorView;
        if (errorView != null) {
            errorView.setVisibility(View.VISIBLE);
            // "2" is the same loading code that ClassifyDetailFragment uses, and no retry listener
            // is attached in this state.
            this.emptyErrorView.showMessage2("", "2");
        }
    }

    @Override
    public void showMessage(int code) {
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
