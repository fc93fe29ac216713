/*
 * Genre browsing screen: a vertical tag list sits beside a ViewPager that holds one
 * GenresIndexFragment per tag. Tags come from a FeedbackPresenter through showItems, which fills
 * the tag adapter and rebuilds the pager. Tag taps and selectTab keep the tab adapter's
 * highlighted position and the pager's current page in step, and selectedCid records the chosen
 * tag. The same presenter also sends text from a lazily created report dialog, and
 * onFeedbackSuccess closes that dialog.
 */
package com.fennolio.novel.ui.genres_fennolio;

import dialog.ReportDialog;

import app.analytics.LibraryTracker;

import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.genres_fennolio.bean.GenresTagBean;

import app.mvp.ErrorViews;

import java.util.ArrayList;
import java.util.List;

import app.novel.discover.FeedbackContract;
import app.novel.discover.FeedbackPresenter;
import app.novel.discover.FeedbackView;

import novel.genres.ui.GenresTabAdapter;

import app.pager.PrimaryViewPagerAdapter;

import app.util.UiUtils;

public class GenresTabFragment extends BaseMvpFragment<FeedbackContract> implements FeedbackView {

    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.tab_recycler)
    RecyclerView mTabRecycler;
    @BindView(R.id.vp_container)
    ViewPager mVPContainer;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    public ReportDialog reportDialog;

    /**
     * This holds the selected tag's cid, not its list position. A value set by selectTab before
     * the tags arrive is applied later, when showItems passes it to updateItems.
     */
    public int selectedCid;
    public GenresTabAdapter tabAdapter;

    /**
     * The same position indexes both the tag list and the pager pages, because showItems builds
     * one page per tag in list order.
     */
    private void onTagClick(int position, GenresTagBean info) {
        selectedCid = info.getCid();
        tabAdapter.setSelectedPosition(position);
        mVPContainer.setCurrentItem(position);
        LibraryTracker.trackEvent("genres_click", info.getName());
    }

    @OnClick(R.id.tv_wish)
    public void onReportClick(View v) {
        showReportDialog();
    }

    /**
     * The dialog is created once and reused, and its submit listener is attached only at creation.
     */
    public void showReportDialog() {
        if (reportDialog == null) {
            reportDialog = new ReportDialog(getContext());
            reportDialog.setOnSubmitListener(this::submitReport);
        }
        UiUtils.showDialogSafely(reportDialog);
    }

    /**
     * Empty or null text shows a toast and returns, so the presenter never sees blank feedback.
     */
    private void submitReport(String content) {
        if (TextUtils.isEmpty(content)) {
            UiUtils.showToastResId(R.string.novel_now_content_can_not_be_empty);
            return;
        }
        presenter.submitFeedback(content);
    }

    @Override
    public FeedbackContract createPresenter() {
        return new FeedbackPresenter(this);
    }

    /**
     * The cid is stored even when the views do not exist yet. The adapter then converts the cid to
     * a position, and that position drives both the scroll and the pager page.
     */
    public void selectTab(int cid) {
        this.selectedCid = cid;
        if (tabAdapter != null) {
            tabAdapter.selectByCid(cid);
        }
        if (mTabRecycler != null) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedPosition());
        }
        if (mVPContainer != null) {
            mVPContainer.setCurrentItem(tabAdapter.getSelectedPosition());
        }
    }

    @Override
    public void initView(View view) {
        // The top padding equals the status bar height, so the content starts below the status
        // bar.
        int statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
        llContent.setPadding(0, statusBarHeight, 0, 0);

        //init recyclerView
        mTabRecycler.setLayoutManager(new LinearLayoutManager(getContext()));

        tabAdapter = new GenresTabAdapter();
        mTabRecycler.setAdapter(tabAdapter);
        tabAdapter.setListener((position, info) -> onTagClick(position, info));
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
        return R.layout.novel_now_fragment_genres_tab;
    }

    /**
     * The dialog is dismissed only when the presenter reports success, so a failed submit leaves
     * the typed text open.
     */
    @Override
    public void onFeedbackSuccess() {
        if (reportDialog != null) {
            reportDialog.dismiss();
        }
    }

    @Override
    public void showEmptyErrorView(String errorMsg, String reason) {
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.showMessage2(errorMsg, reason);
            emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
        }
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void showMessage(String message, int visible) {
        ErrorViews.showMessageIfNeeded(this, message, visible);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(int message) {
        ErrorViews.showMessageByCode(this, message);
    }

    /**
     * Unlike the index page's retry, this reloads the whole tag list through loadData.
     */
    private void retryLoad(View view) {
        showLoadingDialog();
        presenter.loadData();
    }

    /**
     * The adapter gets the remembered selectedCid with the new list, so the selection survives a
     * reload by cid. The pager is then rebuilt from the same list.
     */
    @Override
    public void showItems(List<GenresTagBean> list) {
        if (tabAdapter != null) {
            tabAdapter.updateItems(selectedCid, list);
        }
        if (mTabRecycler != null) {
            mTabRecycler.scrollToPosition(tabAdapter.getSelectedPosition());
        }

        // Without the pager view, only the tag list is updated and no pages are created.
        if (mVPContainer == null) {
            return;
        }

        List<Fragment> fragments = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            GenresTagBean info = list.get(i);
            // Each page gets its tag's cid, name and type as arguments for its own
            // DiscoverPresenter.
            fragments.add(GenresIndexFragment.newInstance(info.getCid(), info.getName(), info.getType()));
        }

        PrimaryViewPagerAdapter pagerAdapter = new PrimaryViewPagerAdapter(getChildFragmentManager(), fragments);
        mVPContainer.setAdapter(pagerAdapter);
        // The offscreen limit equals the page count, so every genre page stays alive once created.
        // Switching tabs does not recreate a page or reload its list.
        mVPContainer.setOffscreenPageLimit(fragments.size());
        mVPContainer.setCurrentItem(tabAdapter.getSelectedPosition());
    }
}
