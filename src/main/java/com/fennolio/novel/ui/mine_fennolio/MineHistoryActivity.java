/*
 * Shows the user's reading history as a swipeable, pageable list and lets rows be deleted one at a
 * time or all at once. Pull-to-refresh, resume and the error button ask the presenter to reload
 * from the start, and pull-up asks it for more rows. The presenter answers through the
 * ReadHistoryView callbacks, which fill the adapter, place the end-of-list footer and finish the
 * refresh layout's indicators. One EmptyErrorView is reused for the loading, error and
 * empty-history states. Each deletion passes through a confirm dialog, and the success callbacks
 * update the adapter and fall back to the empty view once no rows remain.
 */
package com.fennolio.novel.ui.mine_fennolio;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;
import app.mvp.EmptyStateView;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.novel.account.ReadHistoryAdapter;
import app.mine.ReadHistoryPresenter;
import app.mine.ReadHistoryView;
import app.mvp.ErrorViews;
import app.util.UiUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.blankj.utilcode.util.ThreadUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.ConfigDialog;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.SimpleTitleView;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import app.eventbus.EventBus2;

import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import records.UploadRecordEvent;

/**
 * The activity is at once its presenter's view, its own empty-state host and the refresh layout's
 * listener, so all three roles go through the methods below.
 */
@SuppressLint("NonConstantResourceId")
public class MineHistoryActivity extends BaseMvpActivity<ReadHistoryPresenter> implements ReadHistoryView, EmptyStateView, OnRefreshLoadMoreListener {

    @BindView(R.id.title_view)
    SimpleTitleView mTitleView;
    @BindView(R.id.recycler_view)
    SwipeRecyclerView mRecyclerView;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.srl_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * initView inflates the footer once, and the footer is then moved in and out of the list;
     * initView also creates the adapter. dialog holds the most recently built confirm dialog.
     */
    public View footerView;
    public ConfigDialog dialog;
    public ReadHistoryAdapter adapter;

    @Override
    public void setContentLayout() {
        setContentView(R.layout.novel_now_activity_read_history);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the four @BindView fields from the inflated content; they stay null until this
        // call returns.
        ButterKnife.bind(this);
    }

    @Override
    public ReadHistoryPresenter createPresenter() {
        return new ReadHistoryPresenter(this);
    }

    @Override
    public void initView() {
        super.initView();

        // Title menu
        mTitleView.setOnMenuClickListener(this::onTitleMenuClick);

        // Refresh and load-more listeners
        mRefreshLayout.setOnRefreshListener(this);
        mRefreshLayout.setOnLoadMoreListener(this);

        // Setup recycler view
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Every row gets the same right-hand delete item whatever its position, and clicks on that
        // item go to onDeleteMenuClick.
        mRecyclerView.setSwipeMenuCreator(this::createDeleteMenu);
        mRecyclerView.setOnItemMenuClickListener(this::onDeleteMenuClick);
        adapter = new ReadHistoryAdapter();
        mRecyclerView.setAdapter(adapter);
        // Tapping a row opens the reader for that row's book.
        adapter.setOnItemClickListener(this::openReadBook);
        // Inflated without attaching, so the footer is not in the list until the load callbacks
        // pass it to addFooterView.
        footerView = getLayoutInflater().inflate(R.layout.novel_now_layout_common_recycler_end, mRecyclerView, false);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }

    /**
     * Because the subscription is sticky, an event posted before this activity subscribed is still
     * delivered once it subscribes. MAIN delivers it on the UI thread, where the list may be
     * touched.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUploadRecord(@NotNull UploadRecordEvent event) {
        // Consumed here so the sticky event does not reload the list again on the next open.
        EventBus2.getDefault().removeStickyEvent(event);
        refreshHistory();
    }

    private void openReadBook(int position, ReadHistoryBean item) {
        // Passes the book id and the saved progress from the history row to ReadUIActivity.
        ReadUIActivity.start(this, item.getBookId(), item.getProgress());
    }

    private void onErrorActionClick(View view) {
        // Shows the loading state in the shared empty-error view before the presenter reloads from
        // the first page.
        showLoadingDialog();
        mPresenter.resetAndLoad();
    }

    private void onReadNowClick(View view) {
        HomeUIActivity.start(this, 1);
    }

    private void refreshHistory() {
        mPresenter.resetAndLoad();
    }

    /**
     * When all is true, dbId is not read and the whole history is cleared; otherwise only the row
     * with that database id is deleted. The two View parameters come from the dialog's listener
     * and are not used.
     */
    private void onConfirmDelete(boolean all, int dbId, View dialogView, View view) {

        if (all) {
            mPresenter.clearHistory();
        } else {
            mPresenter.deleteHistory(dbId);
        }
    }

    private void createDeleteMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int position) {

        // 83 dp is converted to pixels for the current screen density, and the MATCH_PARENT height
        // makes the item as tall as the row.
        int width = SizeUtils.dp2px(83F);
        SwipeMenuItem deleteItem = new SwipeMenuItem(this);
        deleteItem.setBackground(R.drawable.novel_now_bg_history_delete)
                .setText(R.string.novel_now_delete)
                .setTextColor(ContextCompat.getColor(this, R.color.novel_now_color_btn_text))
                .setTextSize(18)
                .setTextTypeface(ResourcesCompat.getFont(Utils.getApp(), R.font.akrobat_bold))
                .setWidth(width)
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // Only the right menu is filled, so swiping the other way shows nothing.
        rightMenu.addMenuItem(deleteItem);
    }

    /**
     * Static so it can be passed to the dialog builder as a method reference; closing the dialog
     * is left to addDismissClickListener.
     */
    public static void onCancelDelete(View dialogView, View view) {
        // No action on cancel.
    }

    private void onDeleteMenuClick(SwipeMenuBridge swipeMenuBridge, int adapterPosition) {
        // The menu is closed first, so the row slides back whether or not a delete is offered.
        swipeMenuBridge.closeMenu();
        // Only right-direction clicks act, which matches the single menu built in
        // createDeleteMenu. The dialog receives the row's database id, not its adapter position.
        if (adapter != null && SwipeRecyclerView.RIGHT_DIRECTION == swipeMenuBridge.getDirection()) {
            ReadHistoryBean item = adapter.getItem(adapterPosition);
            if (item != null) {
                showDeleteConfirmDialog(false, item.getId());
            }
        }
    }

    private void onTitleMenuClick() {

        // With nothing in the adapter there is nothing to clear, so a toast shows instead of the
        // dialog. Otherwise the delete-all confirmation opens with a dbId of 0, which
        // onConfirmDelete ignores when all is true.
        if (adapter.getItemCount() == 0) {
            UiUtils.showToastResId(R.string.novel_now_txt_no_history_content);
        } else {
            showDeleteConfirmDialog(true, 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume shows the loading state, then reloads from the first page 600 ms later on
        // the UI thread.
        showLoadingDialog();
        if (mPresenter != null) {
            ThreadUtils.runOnUiThreadDelayed(this::refreshHistory, 600);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return ErrorViews.findErrorView(this);
    }

    @Override
    public void hideEmptyErrorView() {
        // The null checks in these state methods let them run even when the bound view is absent.
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void onClearReadHistorySuccess() {
        // The footer is removed and the adapter emptied before the empty-history view appears, so
        // no stale rows or end marker stay under it.
        mRecyclerView.removeFooterView(footerView);
        adapter.clear();
        showEmptyHisToryView();
    }

    @Override
    public void onDelReadHistorySuccess(int position) {
        // When this removal empties the list, the footer is dropped too and the empty-history view
        // takes over; otherwise the footer stays below the remaining rows.
        adapter.remove(position);
        if (adapter.getItemCount() == 0) {
            mRecyclerView.removeFooterView(footerView);
            showEmptyHisToryView();
        }
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshEvent) {
        // The refresh layout keeps its load-more indicator running until one of the finishLoadMore
        // calls in onLoadMoreSuccess.
        mPresenter.reloadHistory();
    }

    @Override
    public void onLoadMoreSuccess(List<ReadHistoryBean> items, boolean hasMorePage) {
        // Returns before touching the list when the refresh layout or the adapter is missing.
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        // The footer goes to removeFooterView before the list changes and to addFooterView only on the last page,
        // so it is never passed in twice.
        mRecyclerView.removeFooterView(footerView);
        // A null page appends nothing and leaves the footer out, but the indicator below is still
        // finished. For example, a last page of 5 rows appends them, adds the footer, then marks
        // load-more as having no more data.
        if (items != null) {
            adapter.append(items);
            if (!hasMorePage) {
                mRecyclerView.addFooterView(footerView);
            }
        }
        if (hasMorePage) {
            mRefreshLayout.finishLoadMore();
        } else {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshEvent) {
        // Pull-to-refresh starts again from the first page instead of appending.
        mPresenter.resetAndLoad();
    }

    @Override
    public void onRefreshSuccess(List<ReadHistoryBean> items, boolean hasMorePage) {
        if (mRefreshLayout == null || adapter == null) {
            return;
        }
        mRecyclerView.removeFooterView(footerView);
        // A null or empty first page clears the list, shows the empty-history view and leaves the
        // footer out.
        if (items != null && items.size() > 0) {
            hideEmptyErrorView();
            // setItems replaces the current rows, unlike append in onLoadMoreSuccess.
            adapter.setItems(items);
            if (!hasMorePage) {
                mRecyclerView.addFooterView(footerView);
            }
        } else {
            adapter.setItems(new ArrayList<>());
            showEmptyHisToryView();
        }
        // finishRefresh is always called. finishLoadMoreWithNoMoreData is called as well when there are no more pages.
        mRefreshLayout.finishRefresh();
        // Marking no more data here means that pulling up on a history that fits in one page does
        // not call onLoadMore.
        if (!hasMorePage) {
            mRefreshLayout.finishLoadMoreWithNoMoreData();
        }
    }

    @Override
    public void showEmptyErrorView(String text, String code) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2(text, code);
        emptyErrorView.getBtnAction().setOnClickListener(this::onErrorActionClick);
    }

    /**
     * Switches the shared view to its empty-history form: the history image, the read-now label
     * and the no-history text, with the button leading to the home screen.
     */
    public void showEmptyHisToryView() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.setEmptyImageResource(R.drawable.novel_now_ic_history_empty);
        emptyErrorView.setActionText(R.string.novel_now_read_now);
        emptyErrorView.showMessage2(getString(R.string.novel_now_txt_no_history_content), "0");
        // State "0" hides the action button; this screen offers "read now" on it, so show it again.
        emptyErrorView.getBtnAction().setVisibility(View.VISIBLE);
        emptyErrorView.getBtnAction().setOnClickListener(this::onReadNowClick);
    }

    /**
     * An overload that takes an error code, separate from the no-argument override; it passes the
     * code to ErrorViews instead of showing the loading state.
     */
    public void showLoadingDialog(int errorCode) {
        ErrorViews.showEmptyErrorCode(this, errorCode);
    }

    @Override
    public void showLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        // The loading display is the shared empty-error view in its state "2" with no text, not a
        // separate dialog.
        emptyErrorView.showMessage2("", "2");
    }

    @Override
    public void showMessage(int errorType) {
        // These showMessage overloads, like hideLoadingDialog below, only delegate to ErrorViews
        // with this activity as the host.
        ErrorViews.showMessageByCode(this, errorType);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    public final void showDeleteConfirmDialog(boolean all, int dbId) {
        // The title depends on whether one row or the whole history is being deleted. Both buttons
        // close the dialog, and only tv_understand leads to onConfirmDelete with the captured all
        // and dbId.
        String title = all ? getString(R.string.novel_now_delete_all_stories_title) : getString(R.string.novel_now_delete_this_stories_title);
        dialog = new ConfigDialog.Builder(this, R.style.translate_no_tittle_dialog)
                .setLayoutRes(R.layout.novel_now_dialog_library_remove)
                .setText(R.id.tv_title, title)
                .setText(R.id.tv_left, getString(R.string.novel_now_app_cancel))
                .setText(R.id.tv_understand, getString(R.string.novel_now_delete))
                .addDismissClickListener(R.id.tv_left, MineHistoryActivity::onCancelDelete)
                .addDismissClickListener(R.id.tv_understand, (view, dialog) -> onConfirmDelete(all, dbId, view, dialog))
                .setWidth(305)
                .setHeight(0)
                .build();
        // Each call builds a new dialog, overwrites the dialog field with it, and shows it through
        // UiUtils.
        UiUtils.showDialogSafely(dialog);
    }
}
