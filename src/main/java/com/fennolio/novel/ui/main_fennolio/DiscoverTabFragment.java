/*
 * Shows the discover screen's tab strip and its swipeable pages. A RecommendPresenter serves as
 * presenter, and reloadData asks it to loadTabs. showBooks turns the list of tab beans into one
 * DiscoverIndexFragment per tab and ties a MagicIndicator navigator to the ViewPager. Tab taps
 * come back through onItemClick, which switches the page and logs an event, while the search
 * button opens the search screen. Loading, empty and error states are routed through ErrorViews or
 * the bound EmptyErrorView.
 */
package com.fennolio.novel.ui.main_fennolio;

import com.blankj.utilcode.util.Utils;

import app.analytics.LibraryTracker;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.main_fennolio.bean.DiscoverTabNameBean;
import com.fennolio.novel.ui.search_fennolio.SearchUIActivity;

import app.discover.TabNavigatorAdapter;

import app.mvp.ErrorViews;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;

import app.discover2.RecommendPresenter;
import app.discover2.BookListView;
import app.discover2.ColumnLoadingView;

import net.lucode.hackware.magicindicator.ViewPagerHelper;

import app.pager.OnItemClickListener;
import app.pager.PrimaryViewPagerAdapter;

import app.util.Navigator;

/**
 * 发现-tab列表
 */
public class DiscoverTabFragment extends BaseMvpFragment<ColumnLoadingView> implements BookListView, OnItemClickListener {


    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.tab_indicator)
    MagicIndicator mIndicator;
    @BindView(R.id.vp_container)
    ViewPager mVpContainer;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    /**
     * Filled by showBooks with one name per tab, in page order. It stays null until showBooks
     * first runs, and onItemClick reads it by position.
     */
    public ArrayList<String> tabNames;
    public PrimaryViewPagerAdapter pagerAdapter;


    @Override
    public boolean isEventBusEnabled() {
        return true;
    }


    @Override
    public void initView(View view) {
        // Pads the content down by the status bar height so the tab strip sits below the status
        // bar.
        int statusBarHeight = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(getActivity());
        llContent.setPadding(0, statusBarHeight, 0, 0);
    }

    @Override
    public void onUserVisible() {
        super.onUserVisible();

    }

    @Override
    public void onItemClick(View itemView, int position) {
        mVpContainer.setCurrentItem(position);
        //点击标签tab次数
        LibraryTracker.trackEvent("discover_click", tabNames.get(position)+"_"+"Tab");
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
    public ColumnLoadingView createPresenter() {
        return new RecommendPresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_discover_tab;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @OnClick
    public void onViewClicked(View view) {
        // Returns early when ClickGuard.isFastClick reports the click, so neither navigation nor
        // tracking runs.
        if (ClickGuard.isFastClick(view)) {
            return;
        }
        if (view.getId() == R.id.tv_search) {
            Navigator.startActivity(getContext(), SearchUIActivity.class);
            LibraryTracker.trackEvent("discover_click", "search");
        }
    }

    @Override
    public void showEmptyErrorView(String message, String emptyState) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showMessage2(message, emptyState);
            // The action button retries through reloadData. Each call replaces the previous
            // listener rather than adding another.
            emptyErrorView.getBtnAction().setOnClickListener(view -> reloadData(view));
        }
    }

    /**
     * Puts the loading state up first, then asks the presenter for the tab list again.
     */
    private void reloadData(View view){
        showLoadingDialog();
        presenter.loadTabs();
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void showMessage(int errCode) {
        ErrorViews.showMessageByCode(this, errCode);
    }

    @Override
    public void showBooks(List items) {
        tabNames = new ArrayList<>();
        List fragments = new ArrayList<>();
        // Each item must be a DiscoverTabNameBean, or the cast fails. tabNames and fragments are
        // built in the same order, so index i names page i.
        for (int i = 0; i < items.size(); i++) {
            DiscoverTabNameBean tabName = (DiscoverTabNameBean)items.get(i);

            //<-----标签tab 页----->
            tabNames.add(tabName.getHomepageName());
            fragments.add(DiscoverIndexFragment.newInstance(tabName.getHomepageCode()));
        }

        // The navigator is built on the application context and reports tab taps to this fragment
        // through TabNavigatorAdapter.
        CommonNavigator navigator = new CommonNavigator(Utils.getApp());
        navigator.setAdapter(new TabNavigatorAdapter(tabNames, this));
        mIndicator.setNavigator(navigator);


        pagerAdapter = new PrimaryViewPagerAdapter(getChildFragmentManager(), fragments);
        mVpContainer.setAdapter(pagerAdapter);
        // Keeps every page alive: with 4 tabs the limit is 4, so no DiscoverIndexFragment is torn
        // down while swiping between them.
        mVpContainer.setOffscreenPageLimit(fragments.size());
        // The pager does not save or restore its own state, so after recreation it does not return
        // to the previously selected page.
        mVpContainer.setSaveEnabled(false);
        ViewPagerHelper.bind(mIndicator, mVpContainer);

    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int errCode) {
        ErrorViews.showMessageIfNeeded(this, message, errCode);
    }

}
