/*
 * Drives the bookshelf screen: the presenter loads or refreshes shelf data into LibraryAdapter,
 * and errors go to EmptyErrorView with a reload button. Entering edit mode is reached by selecting
 * an item or by the history popup's edit entry. It swaps the top bar for the edit and remove bars,
 * turns off pull-to-refresh and lets the adapter track a selection. The selection count drives the
 * remove button, the select-all label and the confirmation text. Confirming sends the selected ids
 * to the presenter, which calls onRemoveSuccess. Cancel, back, a posted BackPressEvent and
 * onUserInvisible each reset the bars and the adapter.
 */
package com.fennolio.novel.ui.shelf_fennolio;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpFragment;
import com.fennolio.novel.base.app_view.widgets.ConfigDialog;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.LibraryEditDialog;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.mine_fennolio.MineHistoryActivity;
import com.fennolio.novel.ui.search_fennolio.SearchUIActivity;
import com.fennolio.novel.ui.shelf_fennolio.bean.DailySignTaskInfo;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryData;
import com.fennolio.novel.ui.shelf_fennolio.bean.LibraryItem;
import com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler.NestedRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import app.adapter.LibraryAdapter;
import app.analytics.LibraryTracker;
import app.mvp.ErrorViews;
import app.util.AppFlags;
import app.util.Navigator;
import app.util.UiUtils;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import org.greenrobot.eventbus.Subscribe;

import account.AccountHelper;

import renneLix.BackPressEvent;

import library.LibraryView;
import library.LibraryPresenter;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

/**
 * Bookshelf screen with a normal mode and an edit mode. Cancel, back, leaving the page and a
 * successful removal all restore the same normal-mode state: top bar shown, edit and remove bars
 * gone, remove disabled, refreshLayout.setEnableRefresh(true).
 */
public class LibraryFragment extends BaseMvpFragment<LibraryPresenter> implements LibraryView, IAccountState {

    /**
     * Views below are filled in by LibraryFragment_ViewBinding and set back to null by its unbind,
     * so code that can run after unbinding checks them for null.
     */
    @BindView(R.id.ll_content)
    View llContent;
    @BindView(R.id.cl_shelf_top)
    ConstraintLayout clShelfTop;
    @BindView(R.id.cl_shelf_edit)
    ConstraintLayout clShelfEdit;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.tv_remove)
    TextView tvRemove;
    @BindView(R.id.ll_remove)
    LinearLayout clRemove;
    @BindView(R.id.tv_select_all)
    TextView tvSelectAll;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.rv_list)
    NestedRecyclerView rvList;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;

    /**
     * Rebuilt on each showRemoveDialog call so its title matches the current selection.
     */
    public ConfigDialog removeDialog;

    public LibraryAdapter shelfAdapter;

    /**
     * Created once in initViews and dismissed and cleared in onDestroy; onHistoryClick reuses the
     * same instance.
     */
    public LibraryEditDialog historyPopup;

    @Override
    public LibraryPresenter createPresenter() {
        return new LibraryPresenter(this);
    }

    @Override
    public boolean isEventBusEnabled() {
        return true;
    }

    @Override
    public void showDailySignTask(DailySignTaskInfo dailySignTaskInfo) {

    }

    @Override
    public void saveAccountInfo(LoginResultBean bean, boolean isSava) {
        // Passes this fragment as the account-state source, so AccountHelper works through the
        // IAccountState methods here.
        AccountHelper.saveAccountInfo(this, bean, isSava);
    }

    @Override
    public int getLayoutId() {
        return R.layout.novel_now_fragment_book_library;
    }

    @Override
    public void initView(View root) {
        // Order matters: initViews creates shelfAdapter, and setItemListener dereferences it
        // without a null check.
        initViews();
        setItemListener();
    }

    @Override
    public void showLibraryData(LibraryData libraryData) {
        // Stops the pull-to-refresh spinner first, so it also stops when the load came from a
        // retry rather than a pull.
        refreshLayout.finishRefresh();
        hideEmptyErrorView();
        shelfAdapter.bindData(libraryData);
    }

    /**
     * 初始化下拉刷新和顶部适配
     */
    public final void initViews() {
        // Pads the content by the status bar height so the top bar sits below the status bar
        // rather than under it.
        int statusHeight = ImmersionBar.getStatusBarHeight(getActivity());
        llContent.setPadding(0, statusHeight, 0, 0);
        refreshLayout.setOnRefreshListener(event -> onRefresh(event));
        shelfAdapter = new LibraryAdapter(this);
        rvList.setAdapter(shelfAdapter);
        rvList.setNestedScrollingEnabled(true);
        historyPopup = new LibraryEditDialog(getActivity());
        // Gives the outer list access to the adapter's inner RecyclerView for nested scrolling; it
        // returns null until the adapter exposes one.
        rvList.setChildRecyclerViewHelper(new NestedRecyclerView.ChildRecyclerViewHelper() {
            @Override
            public RecyclerView getChildRecyclerView() {
                if (shelfAdapter != null && shelfAdapter.getRecyclerView() != null) {
                    return shelfAdapter.getRecyclerView();
                }
                return null;
            }
        });
    }

    public final void setItemListener() {
        shelfAdapter.setListener(new LibraryAdapter.ItemActionListener() {
            @Override
            public void onItemSelected(int i, LibraryItem item) {
                // Any item selection enters edit mode, which re-checks that the shelf is non-empty
                // and logs an edit event each time.
                startEditMode();
            }

            @Override
            public void onItemClick(View itemView, int position, LibraryItem item) {
                LibraryTracker.trackEvent("library_click", "books");
                // Opens the reader at the item's saved progress.
                ReadUIActivity.start(getActivity(), item.bookId, item.getProgress());
            }

            @Override
            public void onSelectionChanged(int selectedCount) {
                // Remove is enabled only while something is selected, e.g. 0 of 4 selected leaves
                // it disabled. The label flips to deselect-all only when the count equals the
                // shelf size, e.g. 4 of 4 gives deselect-all and 3 of 4 gives select-all.
                tvRemove.setEnabled(selectedCount > 0);
                if (selectedCount == shelfAdapter.getItemsSize()) {
                    tvSelectAll.setText(R.string.novel_now_shelf_deselect_all);
                } else {
                    tvSelectAll.setText(R.string.novel_now_shelf_select_all);
                }
            }
        });
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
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
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(int resId) {
        ErrorViews.showMessageByCode(this, resId);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }

    @Override
    public void showEmptyErrorView(String errorCode, String errorMsg) {
        // The null check covers a call that arrives after unbind has cleared the view.
        if (emptyErrorView != null) {
            emptyErrorView.setVisibility(View.VISIBLE);
            emptyErrorView.setActionText(R.string.novel_now_txt_net_reload);
            emptyErrorView.showMessage2(errorCode, errorMsg);
            // Rebinds the reload button on each error, so it always triggers retryLoad.
            emptyErrorView.getBtnAction().setOnClickListener(this::retryLoad);
        }
    }

    private void retryLoad(View view) {
        // Shows the loading state before asking the presenter to load again, so the error view
        // does not stay up during the request.
        showLoadingDialog();
        presenter.loadLibraryData();
    }

    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    /**
     * 进入编辑模式
     */
    public final void startEditMode() {
        AppFlags.setFlagTwo(true);
        LibraryTracker.trackEvent("library_click", "edit_click");
        // Runs only with at least one book; an empty shelf shows a toast instead, though the flag
        // and tracking call above have already run.
        if (shelfAdapter != null && shelfAdapter.getItemsSize() > 0) {
            clShelfTop.setVisibility(View.GONE);
            clShelfEdit.setVisibility(View.VISIBLE);
            clRemove.setVisibility(View.VISIBLE);
            // Starts disabled because no items are selected yet; onSelectionChanged enables it
            // later.
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(true);
            // Pull-to-refresh is turned off while editing; every exit path turns it back on.
            refreshLayout.setEnableRefresh(false);
        } else {
            UiUtils.showToastResId(R.string.novel_now_library_is_empty);
        }
    }

    @Override
    public void onRemoveSuccess() {
        clShelfTop.setVisibility(View.VISIBLE);
        clShelfEdit.setVisibility(View.GONE);
        clRemove.setVisibility(View.GONE);
        tvRemove.setEnabled(false);
        refreshLayout.setEnableRefresh(true);

        // Reads the selection size before removeSelected clears it, so the toast picks the plural
        // text for two or more books and the single text otherwise.
        if (shelfAdapter.getSelectedIds().size() > 1) {
            UiUtils.showToastResId(R.string.novel_now_removed_n_novel_success);
        } else {
            UiUtils.showToastResId(R.string.novel_now_removed_1_novel_success);
        }
        if (shelfAdapter != null) {
            shelfAdapter.removeSelected();
        }
    }

    @Override
    public void onUserInvisible() {
        super.onUserInvisible();
        // Resets only when in edit mode, so leaving the page mid-edit returns to normal mode with
        // nothing selected.
        if (shelfAdapter != null && shelfAdapter.isEditMode()) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(false);
            shelfAdapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    /**
     * 弹出移除书籍的确认框
     */
    public void showRemoveDialog() {
        String tip = "";
        // With two or fewer books, any selection other than exactly one gets the "all" text. For
        // example, 2 of 2 gives "all" and 1 of 2 gives "one". With more books, 1 gives "one", a
        // partial count gives "selected" (e.g. 3 of 5) and a full count gives "all".
        if (shelfAdapter.getItemsSize() <= 2) {
            if (shelfAdapter.getSelectedCount() == 1) {
                tip = getString(R.string.novel_now_delete_from_shelf_one);
            } else {
                tip = getString(R.string.novel_now_delete_from_shelf_all);
            }
        } else {
            if (shelfAdapter.getSelectedCount() == 1) {
                tip = getString(R.string.novel_now_delete_from_shelf_one);
            } else if (shelfAdapter.getSelectedCount() < shelfAdapter.getItemsSize()) {
                tip = getString(R.string.novel_now_delete_from_shelf_selected);
            } else {
                tip = getString(R.string.novel_now_delete_from_shelf_all);
            }
        }
        removeDialog = new ConfigDialog.Builder(getContext(), R.style.translate_no_tittle_dialog)
                .setLayoutRes(R.layout.novel_now_dialog_library_remove)
                .setText(R.id.tv_title, tip)
                .setText(R.id.tv_left, getString(R.string.novel_now_app_cancel))
                .setText(R.id.tv_understand, getString(R.string.novel_now_delete))
                .addDismissClickListener(R.id.tv_left, (v, clickedView) -> ignoreClick(v, clickedView))
                .addDismissClickListener(R.id.tv_understand, (v, clickedView) -> onRemoveConfirm(v, clickedView))
                .setWidth(305).setHeight(0).build();
        // Each tap builds a fresh dialog and stores it in removeDialog.
        UiUtils.showDialogSafely(removeDialog);
    }

    /**
     * Handler for the cancel button in the dismiss-listener slot; it does nothing itself.
     */
    public static void ignoreClick(View view, View clickedView) {
    }

    private void onRemoveConfirm(View view, View clickedView) {
        // Sends the current selection to the presenter; the UI reset happens later in
        // onRemoveSuccess, not here.
        presenter.removeBooks(shelfAdapter.getSelectedIds());
    }

    /**
     * 下拉刷新书架
     */
    private void onRefresh(RefreshLayout event) {
        presenter.refreshLibraryData();
    }

    /**
     * Resets to normal mode even when not editing and always returns true.
     */
    public boolean onBackPressed() {
        if (shelfAdapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(false);
            shelfAdapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
        return true;
    }

    /**
     * Sticky delivery on the main thread means a BackPressEvent posted before this fragment
     * subscribed is still handled once it subscribes.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMainBackPress(@NotNull BackPressEvent backEvent) {
        onBackPressed();
    }

    @OnClick(R.id.iv_lib_search)
    public void onSearchClick(View view) {
        LibraryTracker.trackEvent("library_click", "search");
        Navigator.startActivity(getContext(), SearchUIActivity.class);
    }

    @OnClick(R.id.iv_lib_history)
    public void onHistoryClick(View view) {
        // Positions the popup at x 10 and y 42 and replaces its listener on each tap before
        // showing it.
        historyPopup.setX(10).setY(42).setListener(new LibraryEditDialog.LibraryEditListener() {
            @Override
            public void onHistory() {
                LibraryTracker.trackEvent("library_click", "history_click");
                Navigator.startActivityWithExtras(getContext(), MineHistoryActivity.class, null);
            }

            @Override
            public void onEdit() {
                // Goes through startEditMode, so an empty shelf gets the toast instead of edit
                // mode.
                startEditMode();
            }
        }).show();
    }

    @OnClick(R.id.tv_cancel)
    public void onCancelClick(View view) {
        if (shelfAdapter != null) {
            clShelfTop.setVisibility(View.VISIBLE);
            clShelfEdit.setVisibility(View.GONE);
            clRemove.setVisibility(View.GONE);
            tvRemove.setEnabled(false);
            shelfAdapter.setEditMode(false);
            shelfAdapter.selectAll(false);
            refreshLayout.setEnableRefresh(true);
        }
    }

    @OnClick(R.id.tv_select_all)
    public void onSelectAllClick(View view) {
        if (shelfAdapter != null) {
            // Toggles on the adapter's own all-selected state and sets the label directly, because
            // this path does not rely on onSelectionChanged.
            if (shelfAdapter.isAllSelected()) {
                shelfAdapter.selectAll(false);
                tvSelectAll.setText(R.string.novel_now_shelf_select_all);
            } else {
                shelfAdapter.selectAll(true);
                tvSelectAll.setText(R.string.novel_now_shelf_deselect_all);
            }
        }
    }

    @OnClick(R.id.tv_remove)
    public void onRemoveClick(View view) {
        // Guards against a tap with nothing selected, which should already be blocked by the
        // disabled button.
        if (shelfAdapter != null && shelfAdapter.getSelectedCount() > 0) {
            showRemoveDialog();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismisses the popup so it is not left showing after the fragment is destroyed, then
        // clears the reference.
        if (historyPopup != null) {
            historyPopup.dismiss();
            historyPopup = null;
        }
    }
}
