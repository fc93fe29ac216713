/*
 * Hosts the novel reader screen. The book id and start chapter from the launch extras go to
 * ReadBookPresenter. The presenter's load callbacks flatten the previous, current and next chapter
 * pages into one PageAdapter list. The page view's gesture callbacks track the visible page and
 * trigger preloading of neighbouring chapters. The unlock, menu and catalog listeners start pay,
 * re-layout and navigation flows. lastVisiblePosition and chapterIndex are shared by these
 * callbacks, and saving progress, rebuilding and lock checks all read them. onPostCreate must
 * create the immersion bar and the adapter before the init methods that use them, and the 8-second
 * timeout watch stays armed until the first chapter window arrives or the activity is destroyed.
 */
package com.fennolio.novel.ui.booksdk;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import com.blankj.utilcode.util.ImageUtils;

import com.blankj.utilcode.util.GsonUtils;

import app.readtask.BookBackgroundManager;
import app.readtask.ReadTaskManager;
import app.readtask.ReadTimeTracker;

import app.analytics.AdjustTracker;
import app.analytics.LibraryTracker;
import app.analytics.FacebookTracker;
import app.analytics.FennoLioStrings;

import adapter.PageAdapter;

import io.reactivex.disposables.Disposable;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import butterknife.BindView;

import app.orderstate.PayChannelConfig;

import com.gyf.immersionbar.BarHide;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.ConfigDialog;
import com.fennolio.novel.base.app_view.widgets.DrawerLayoutCatalogView;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;
import com.fennolio.novel.ui.booksdk.bean.BookBackgroundBean;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.PassCard;
import com.fennolio.novel.ui.booksdk.dialog.QuickPayDialog;
import com.fennolio.novel.ui.booksdk.model.PageRender;
import com.fennolio.novel.ui.booksdk.model.TextChapterCache;
import com.fennolio.novel.ui.booksdk.model.TextPage;
import com.fennolio.novel.ui.booksdk.widget.BookGuideView;
import com.fennolio.novel.ui.booksdk.widget.BookPageMenu;
import com.fennolio.novel.ui.booksdk.widget.BookPageView;
import com.fennolio.novel.ui.booksdk.widget.ChapterUnlockView;
import com.fennolio.novel.ui.booksdk.widget.ReadTaskProgressView;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.bean.BikiniBottomBean;
import com.gyf.immersionbar.ImmersionBar;

import app.mvp.ErrorViews;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import reader.ReaderConfig;

import config.H5Urls;

import io.reactivex.Observable;

import app.book.ReadBookPresenter;
import app.book.ReadBookView;

import org.greenrobot.eventbus.ThreadMode;


import app.util.AppLog;
import app.util.Navigator;
import app.util.UiUtils;
import app.util.PrefsCache;

import app.pay.dialog.PayFeedbackDialog;
import app.pay.dialog.PaySuccessDialog;

import lifecycle.LifecycleProvider;

import GarlaRo.ServiceProvider;

import org.greenrobot.eventbus.Subscribe;
import app.eventbus.EventBus2;

import schedulers.RxSchedulers;


import readevents.BookFinishEvent;
import readevents.PayRefreshEvent;

import shelfevents.AddToLibraryEvent;

import moredialog.ReadMoreDialog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

import analytics.BookVisitTracker;

/** 阅读界面 */
@SuppressLint("NonConstantResourceId")
public class ReadUIActivity extends BaseMvpActivity<ReadBookPresenter> implements ReadBookView {

    /**
     * Opens the reader. createPresenter reads back both extras, and a chapter below 1 is raised to
     * 1 there.
     */
    public static void start(@NonNull Context context, int bookId, int chapterInd) {
        Bundle extras = new Bundle();
        extras.putInt("book_id", bookId);
        extras.putInt("book_chapter", chapterInd);
        Navigator.startActivityWithExtras(context, ReadUIActivity.class, extras);
    }

    /**
     * The timeout watch armed by startTimeoutWatch. It is disposed when the first chapter window
     * loads in onLoadInitialSuccess, and again in onDestroy.
     */
    public Disposable disposable;
    /**
     * The last payment result from queryPayment. onCoinUnlock falls back to it when a fresh
     * request fails.
     */
    public BikiniBottomBean payment;
    public ReadMoreDialog moreDialog;
    /**
     * Holds every page of the loaded chapter window; adapter positions used throughout this class
     * index into it.
     */
    public PageAdapter pageAdapter;
    @BindView(R.id.empty_error_view)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.footer_bg)
    public ImageView footBg;
    @BindView(R.id.iv_background)
    public ImageView ivBackground;
    /**
     * 1-based chapter number. It is clamped to at least 1 on entry and on catalog selection, and
     * follows the chapter of each newly shown page.
     */
    public int chapterIndex;
    @BindView(R.id.book_guide_view)
    public BookGuideView mBookGuideView;
    @BindView(R.id.dl_drawer_layout_catalog_view)
    DrawerLayoutCatalogView mCatalogView;
    @BindView(R.id.dl_drawer_layout)
    DrawerLayout mDrawerLayout;
    @BindView(R.id.page_footer)
    public FrameLayout mPageFooter;
    /** 页面头部 */
    @BindView(R.id.page_header)
    public LinearLayout mPageHeader;
    @BindView(R.id.page_menu)
    public BookPageMenu mPageMenu;
    @BindView(R.id.page_view)
    public BookPageView mPageView;
    public ConfigDialog addLibraryDialog;
    @BindView(R.id.read_task_progress_view)
    public ReadTaskProgressView readTaskProgressView;
    @BindView(R.id.tv_page_header_title)
    public TextView tvPageHeaderTitle;
    @BindView(R.id.tv_progress_footer)
    public TextView tvProgressFooter;
    /**
     * Stays -1 until createPresenter copies the launch extra in.
     */
    public int bookId = -1;
    /**
     * Adapter index of the page last shown. refreshPageHeader and the page callbacks update it.
     * saveReadProgress, isLockedPage, isContentShowing and the rebuild callbacks read it.
     */
    public int lastVisiblePosition = 0;
    /**
     * Set by the batch-unlock menu action. onRestart consumes it once to reload book details, then
     * clears it.
     */
    public boolean reloadOnRestart = false;
    public ImmersionBar immersionBar;
    /**
     * Starts as the configured default pay name. onCoinUnlock sends the user to the recharge
     * screen instead of the quick pay dialog when this is empty.
     */
    public String paymentJson = PayChannelConfig.getInstance().defaultPayName;

    @Override
    public ReadBookPresenter createPresenter() {
        // A missing extra gives 1, and any value below 1 (0 or -3, say) is clamped to 1, so
        // chapter numbering is always 1-based from here on.
        if ((chapterIndex = getIntent().getIntExtra("book_chapter", 1)) < 1) {
            chapterIndex = 1;
        }
        // The field and the presenter get the same id; both are -1 when the extra is missing.
        int id = bookId = getIntent().getIntExtra("book_id", -1);
        return new ReadBookPresenter(this, id);
    }

    @Override
    public void initContentView() {
        // FLAG_SECURE keeps the window content out of screenshots and screen recordings.
        // FLAG_KEEP_SCREEN_ON stops the display from timing out while the user reads.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.novel_now_activity_read_book);
    }

    /** Runs after ButterKnife has bound the views (initView in the base runs before binding). */
    @Override
    public void onPostCreate() {
        // The immersion bar must exist first, because applyReadStyle (reached from initPageView),
        // initTaskProgressView and initPageMenu all use it.
        immersionBar = ImmersionBar.with(this);
        int statusBarHeight = ImmersionBar.getStatusBarHeight(this);
        mPageMenu.setTopPadding(statusBarHeight);
        mBookGuideView.setTopPadding(statusBarHeight);
        ReadTimeTracker.getInstance().bindLifecycle(this);
        initDrawer();
        // The adapter must exist before initPageView, which attaches the unlock listener to it and
        // hands it to the page view.
        createAdapter();
        initPageView();
        initPageMenu();
        initTaskProgressView();
        initMoreDialog();
        initWindowConfig();
        // The loading state is shown before any request starts, so the first callback to arrive
        // can hide it.
        showLoadingDialog();
        loadData();
        queryPayment();
        // Arms a watch with one retry. If nothing arrives within 8 s, onTimeout retries once and
        // re-arms with 0. A second silent 8 s then shows error type "1", so the error appears
        // after about 16 s at most.
        startTimeoutWatch(1);
        // The page view receives this activity's lifecycle events from now on.
        getLifecycle().addObserver(mPageView);
        AdjustTracker.trackEvent(FennoLioStrings.readingStart);
        // The book id also goes to the read-task and visit trackers; onRestart sets the read-task
        // id again each time the screen returns.
        ReadTaskManager.getInstance().bookId = mPresenter.bookId;
        BookVisitTracker.getInstance().setBookId(String.valueOf(mPresenter.bookId));
    }

    public final void queryPayment() {
        // The result is only cached in payment. Errors are dropped, and payment then stays null
        // until some later request fills it.
        ServiceProvider.getInstance().getApi().getSendIds()
                .compose(RxSchedulers.getInstance().applySchedulers())
                .compose(LifecycleProvider.transformer())
                .subscribe(bean -> onPaymentLoaded(bean), throwable -> {
                });
    }

    private void onPaymentLoaded(BikiniBottomBean bean) {
        new StringBuilder().append("queryPayment: ").append(GsonUtils.toJson(bean));
        this.payment = bean;
    }

    /**
     * Runs when the pay-success dialog reports back. It acts only while the stored
     * "payment_successful" preference is still false (the default when the key is absent).
     */
    private void onPaymentChecked() {
        if (!PrefsCache.getBooleanFrom(Utils.getApp(), "payment_successful", false)) {
            onPaymentUnconfirmed();
        }
    }

    public final void onPaymentUnconfirmed() {}

    private void applyPayment(BikiniBottomBean payment) {
        paymentJson = PayChannelConfig.getInstance().selectPayMethod(payment);
    }

    /**
     * Page mode 1 is the simulation mode: its pages draw their own header and footer, so the
     * shared ones are hidden. Auto-read runs in the scroll mode 2, as set in onAutoRead.
     */
    public final void initPageView() {

        // The mode comes from saved reader settings. Mode 1 hides the shared header and footer;
        // every other mode shows them.
        int type = ReaderConfig.getInstance().getPageMode();
        mPageView.updatePageMode(type);
        mPageHeader.setVisibility(type == 1 ? View.GONE : View.VISIBLE);
        mPageFooter.setVisibility(type != 1 ? View.VISIBLE : View.GONE);

        // The style is applied before listeners and the adapter are attached, so the first pages
        // render with the current background and text colours.
        applyReadStyle();

        mPageView.setOnPageGestureListener(new BookPageView.PageGestureListener() {

            // canShowTips is true on the forward side, as onReachBoundary shows by opening the end
            // screen only on the true branch. Forward, the next chapter is preloaded once the
            // first page of the following chapter is reached; backward, the previous chapter is
            // preloaded once the last page of the earlier chapter is reached.
            @Override
            public void onPageChanged(int position, boolean canShowTips) {
                new StringBuilder().append("\u4e0b\u4e00\u7ae0 position\uff1a").append(position);
                if (mPageView == null) {
                    return;
                }
                // The index is recorded before anything else, so saving progress and lock checks
                // see the new page even if a later step fails.
                lastVisiblePosition = position;
                TextPage curPage = pageAdapter.getPage(position);
                readTaskProgressView.updateReadDuration(curPage);
                // A page lookup can return null. The chapter number then keeps its old value, and
                // the presenter is asked for that chapter again.
                if (curPage != null) {
                    chapterIndex = curPage.getChapter();
                }
                // The tracker's book details, when present, mirror the reading position: chapter
                // as progress and the page's percent.
                if (ReadTimeTracker.getInstance().bookDetails != null) {
                    ReadTimeTracker.getInstance().bookDetails.setProgress(chapterIndex);
                    if (curPage != null) {
                        ReadTimeTracker.getInstance().bookDetails.setPercent(curPage.getPercent());
                    }
                }
                // Asks the presenter for the current chapter's content with a false flag on every
                // page change; onPageSelected makes the same call.
                mPresenter.loadChapterContent(chapterIndex, false);
                refreshPageHeader(position);
                ReadTimeTracker.getInstance().onPageChanged(curPage);
                if (canShowTips) {
                    if (mPresenter.isFirstPageInNextChapter(position)) {
                        AdjustTracker.trackReadChapter();
                        mPresenter.loadNextChapter();
                    }
                } else if (mPresenter.isLastPageOfPrevChapter(position)) {
                    AdjustTracker.trackReadChapter();
                    mPresenter.loadPrevChapter();
                }
            }

            // Handles a forced scroll that has settled. Moving forward (b true) reloads the
            // chapter window around the page's chapter unless this is the last chapter; moving
            // back does the same unless it is the first. Error type "3" is shown while loading.
            @Override
            public void onPageSettled(int i, boolean b) {
                try {
                    LogUtils.d("ReadBookActivity", "onPageForceScroll position = " + i + " isNext = " + b);

                    if (b) {
                        if (!mPresenter.isLastChapter()) {

                            TextPage curPage = pageAdapter.getPage(i);
                            if (curPage != null) {
                                LogUtils.d("ReadBookActivity", "onPageForceScroll nextLoad curChapter = " + curPage.getChapter());
                                showEmptyErrorView("", "3");
                                mPresenter.loadInitialChapters(curPage.getChapter());
                                // The reload replaces the whole chapter window, so the presenter's
                                // pending flags are reset along with it.
                                mPresenter.resetPendingFlags();
                            }
                        }
                    } else {
                        if (!mPresenter.isFirstChapter()) {
                            TextPage curPage = pageAdapter.getPage(i);
                            if (curPage != null) {
                                LogUtils.d("ReadBookActivity", "onPageForceScroll prevLoad curChapter = " + curPage.getChapter());
                                showEmptyErrorView("", "3");
                                mPresenter.loadInitialChapters(curPage.getChapter());
                                mPresenter.resetPendingFlags();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Runs when the reader pushes past the end of the loaded pages.
            @Override
            public void onReachBoundary(int pos, boolean canShowTips) {
                if (canShowTips) {
                    // With no pages loaded there is nothing to finish or extend, so the forward
                    // push is ignored.
                    if (pageAdapter.getPages().size() == 0) {
                        return;
                    }

                    // On the last chapter auto-read is stopped first, so it does not keep
                    // scrolling behind the end screen. ReadEndActivity then opens with the book
                    // details.
                    if (mPresenter.isLastChapter()) {

                        if (mPageView.isAutoRead()) {
                            mPageView.setAutoRead(false);
                        }

                        ReadEndActivity.start(ReadUIActivity.this, ReadUIActivity.this.mPresenter.bookDetails);
                    } else {

                        // A forward push on an unlock page does nothing, so locked content is
                        // never skipped; otherwise the next chapter is loaded behind error type
                        // "3".
                        if (!pageAdapter.isUnlockPage(pos)) {
                            showEmptyErrorView("", "3");
                            mPresenter.loadNextChapter();
                        }
                    }
                } else {

                    // Backward, only the first chapter shows a toast; other chapters are loaded
                    // through onPageChanged's preload rule.
                    if (mPresenter.isFirstChapter()) {
                        UiUtils.showToastResId(R.string.novel_now_txt_had_first_page);
                    }
                }

            }

            // Only in page mode 0 does the footer follow the scroll live. It is hidden when the
            // page being scrolled towards is type 1 and shown otherwise.
            @Override
            public void onScroll(int direction, int offset) {
                try {
                    if (ReaderConfig.getInstance().getPageMode() == 0 && direction != 0) {

                        TextPage lastPage = pageAdapter.getPage(lastVisiblePosition);
                        // If the page currently shown is missing or type 1, the footer is left as
                        // it is.
                        if (lastPage == null || lastPage.getType() == 1) {
                            return;
                        }

                        // Forward (direction > 0) checks the page after lastVisiblePosition. With
                        // lastVisiblePosition 5 and page 6 of type 1, the footer is hidden.
                        TextPage curPage = pageAdapter.getPage(lastVisiblePosition + 1);
                        if (curPage != null) {
                            if (direction > 0) {
                                if (curPage.getType() == 1) {
                                    mPageFooter.setVisibility(View.GONE);
                                } else {
                                    mPageFooter.setVisibility(View.VISIBLE);
                                }
                            }
                        }

                        // Backward (direction < 0) checks the page before lastVisiblePosition in
                        // the same way.
                        TextPage lastPage2 = pageAdapter.getPage(lastVisiblePosition - 1);
                        if (lastPage2 != null) {
                            if (direction < 0) {
                                if (lastPage2.getType() == 1) {
                                    mPageFooter.setVisibility(View.GONE);
                                } else {
                                    mPageFooter.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                }
            }


            // Selection callback. It has two paths: auto-read reaching an unlock page, and normal
            // selection.
            @Override
            public void onPageSelected(int position, boolean canShowTips) {
                if (mPageView == null) {
                    return;
                }

                if (pageAdapter.getPages().size() == 0) {
                    return;
                }

                // Auto-read must stop at an unlock page. The page view is pinned to the last
                // content page before it (type 0) where there is one, otherwise to the unlock page
                // itself.
                if (pageAdapter.isUnlockPage(position) && mPageView.isAutoRead()) {

                    // With position 10 and page 9 of type 0, the page view's selected position
                    // becomes 9; with position 0, page 0 itself is checked.
                    int lastChapter = Math.max(0, position - 1);
                    TextPage mLastShowPage = pageAdapter.getPage(lastChapter);
                    if (mLastShowPage == null || mLastShowPage.getType() != 0) {
                        mPageView.mLastSelectedPosition = position;
                    } else {
                        mPageView.mLastSelectedPosition = lastChapter;
                    }
                    // Auto-read is switched off before the scroll is stopped.
                    mPageView.setAutoRead(false);
                    mPageView.stopScroll();

                    // The second pass gives the same choice: lastVisiblePosition moves to the
                    // unlock page only when no content page precedes it; otherwise the selected
                    // position is pinned again and lastVisiblePosition keeps its old value.
                    lastChapter = Math.max(0, position - 1);
                    mLastShowPage = pageAdapter.getPage(lastChapter);
                    if (mLastShowPage == null || mLastShowPage.getType() != 0) {
                        lastVisiblePosition = position;
                    } else {
                        mPageView.mLastSelectedPosition = lastChapter;
                    }

                    // 刷新阅读模式
                    if (ReaderConfig.getInstance().getPageMode() != ReaderConfig.getInstance().getLastPageMode()) {

                        // onAutoRead saved the reader's own mode in lastPageMode before forcing
                        // scroll mode 2, so this puts that mode back. Mode 1 goes through
                        // simulation mode, every other mode through linear mode.
                        ReaderConfig.getInstance().setPageMode(ReaderConfig.getInstance().getLastPageMode());
                        if (ReaderConfig.getInstance().getPageMode() == 1) {
                            mPageView.switchToSimulationMode(ReaderConfig.getInstance().getPageMode());
                        } else {
                            mPageView.switchToLinearMode(ReaderConfig.getInstance().getPageMode(), true);
                        }
                    }

                    // Reading progress still moves to the unlock page's chapter, so progress
                    // reports the chapter the user stopped at.
                    TextPage curPage = pageAdapter.getPage(position);
                    if (curPage != null) {
                        chapterIndex = curPage.getChapter();
                        if (ReadTimeTracker.getInstance().bookDetails != null) {
                            ReadTimeTracker.getInstance().bookDetails.setProgress(chapterIndex);
                            ReadTimeTracker.getInstance().bookDetails.setPercent(curPage.getPercent());
                        }
                    }

                    ReadTimeTracker.getInstance().onPageChanged(curPage);
                    UiUtils.showToast(getString(R.string.novel_now_please_unlock));


                    // The normal path below is skipped, so no chapter preloading happens from an
                    // unlock page during auto-read.
                    return;
                }

                TextPage curPage = pageAdapter.getPage(position);
                if (curPage != null) {

                    // Type 1 pages hide the footer. Visibility is changed only when it differs
                    // from the current state.
                    if (curPage.getType() == 1) {
                        if (mPageFooter.getVisibility() != View.GONE) {
                            mPageFooter.setVisibility(View.GONE);
                        }
                    } else {
                        if (mPageFooter.getVisibility() != View.VISIBLE) {
                            mPageFooter.setVisibility(View.VISIBLE);
                        }
                    }

                    chapterIndex = curPage.getChapter();
                    if (ReadTimeTracker.getInstance().bookDetails != null) {
                        ReadTimeTracker.getInstance().bookDetails.setProgress(chapterIndex);
                        ReadTimeTracker.getInstance().bookDetails.setPercent(curPage.getPercent());
                    }

                    // The same chapter-content request that onPageChanged makes.
                    mPresenter.loadChapterContent(chapterIndex, false);

                    readTaskProgressView.updateReadDuration(curPage);

                    lastVisiblePosition = position;

                    AppLog.d("Bag onPageSelected position ::" + position);
                    refreshPageHeader(position);
                }
                // The tracker is told about the page even when the lookup returned null.
                ReadTimeTracker.getInstance().onPageChanged(curPage);

                // This is the same direction rule as onPageChanged.
                if (canShowTips) {
                    if (mPresenter.isFirstPageInNextChapter(position)) {
                        AdjustTracker.trackReadChapter();
                        mPresenter.loadNextChapter();
                    }
                } else {
                    if (mPresenter.isLastPageOfPrevChapter(position)) {
                        AdjustTracker.trackReadChapter();
                        mPresenter.loadPrevChapter();
                    }
                }
            }

            @Override
            public void onCenterTap() {
                // Tapping the page centre opens the menu, telling it whether the book is on the
                // shelf so it can show the right add-to-library state.
                mPageMenu.showMenu(mPresenter.bookDetails.isOnBookshelf());
            }
        });

        // When auto-read turns off, onAutoReadStateChanged restores the page mode saved before it
        // started.
        mPageView.setOnAutoReadStateChangeListener(this::onAutoReadStateChanged);

        pageAdapter.setUnlockListener(new ChapterUnlockView.UnlockListener() {

            // A bonusProgress of 0 is tracked as an unlock event. coinSelected then decides
            // whether the presenter unlocks with coins or with the general unlock request; both
            // get the chapter and the bonus progress.
            @Override
            public void onBonusUnlock(int chapterIndex, int bonusProgress, boolean coinSelected) {
                if (bonusProgress == 0) {
                    AdjustTracker.trackEvent(FennoLioStrings.coinUnlock);
                    FacebookTracker.getInstance().logEvent("Achievement unlock");
                }
                if (mPresenter != null) {
                    if (coinSelected) {
                        mPresenter.unlockChapterWithCoin(chapterIndex, bonusProgress);
                    } else {
                        mPresenter.requestChapterUnlock(chapterIndex, bonusProgress);
                    }
                }
            }

            @Override
            public void onVideoUnlock(int chapterIndex) {

            }

            // A visitor login prompt, when shown, ends the flow. An empty paymentJson leads to the
            // recharge screen instead. Otherwise the payment options are fetched again, so the
            // quick pay dialog opens with current data.
            @Override
            public void onCoinUnlock(int chapterIndex) {
                if (Navigator.showVisitorLoginDialog()) {
                    return;
                }

                if (TextUtils.isEmpty(paymentJson)) {
                    Navigator.startActivity(ReadUIActivity.this, RechargeUIActivity.class);
                    return;
                }

                // Inside this listener the call resolves to its own private onPaymentLoaded, not
                // the activity's method of the same name. The fresh result therefore opens the
                // dialog but is never stored in payment.
                ServiceProvider.getInstance().getApi().getSendIds()
                        .compose(RxSchedulers.getInstance().applySchedulers())
                        .compose(LifecycleProvider.transformer())
                        .subscribe(bean -> onPaymentLoaded(bean),
                                error -> onPaymentError(error));
            }

            @Override
            public void onAutoUnlockToggle(int requestCode, int from) {
                pageAdapter.notifyDataSetChanged();
            }

            private void onPaymentLoaded(BikiniBottomBean bean) {
                new StringBuilder().append("queryPayment: ").append(GsonUtils.toJson(bean));
                showQuickPayDialog(bean);
            }

            // On failure the payment cached by queryPayment is used. When none was cached, no
            // dialog appears.
            private void onPaymentError(Throwable error) {
                if (payment != null) {
                    showQuickPayDialog(payment);
                }
            }

            // The payment is passed as JSON under ARG_KEY_PAYMENT; a null payment opens the dialog
            // without arguments.
            public final void showQuickPayDialog(BikiniBottomBean bean) {
                QuickPayDialog dialog = new QuickPayDialog();
                if (bean != null) {
                    Bundle bundle = new Bundle();
                    bundle.putString("ARG_KEY_PAYMENT", GsonUtils.toJson(bean));
                    dialog.setArguments(bundle);
                }
                dialog.show(getSupportFragmentManager(), "QuickPayDialog");
            }

            // Chooses the night or day layout from the saved setting. Both buttons dismiss the
            // dialog, and only the top-up button goes on to onRechargeClick.
            @Override
            public void onCoinsTipsClick() {
                int layout = R.layout.novel_now_dialog_book_coin_guide;
                if (ReaderConfig.getInstance().isNightMode()) {
                    layout = R.layout.novel_now_dialog_book_coin_guide_night;
                }
                UiUtils.showDialogSafely(new ConfigDialog.Builder(ReadUIActivity.this, R.style.translate_no_tittle_dialog)
                        .setLayoutRes(layout)
                        .setText(R.id.tv_title, ReadUIActivity.this.getResources().getString(R.string.novel_now_about_coins_and_bonus))
                        .setText(R.id.tv_content, ReadUIActivity.this.getResources().getString(R.string.novel_now_coin_and_bonus_content))
                        .setText(R.id.tv_left, ReadUIActivity.this.getResources().getString(R.string.novel_now_got_it))
                        .setText(R.id.tv_understand, ReadUIActivity.this.getResources().getString(R.string.novel_now_top_up))

                        .addDismissClickListener(R.id.tv_left, this::ignoreClick)
                        .addDismissClickListener(R.id.tv_understand, this::onRechargeClick)

                        .setWidth(305).setHeight(0)
                        .build());
            }

            private void ignoreClick(View view, View dlgView) {

            }

            // Visitors get the login prompt instead of the recharge screen.
            private void onRechargeClick(View view, View dlgView) {
                if (Navigator.showVisitorLoginDialog()) {
                    return;
                }

                Navigator.startActivity(ReadUIActivity.this, RechargeUIActivity.class);

            }
        });

        // The adapter is attached only after both listeners are registered, so the first callbacks
        // already reach them.
        mPageView.setAdapter(pageAdapter);
    }

    /**
     * Stopping auto-read restores the mode that was active before it. Starting it in mode 1 leaves
     * lastPageMode 1, so stopping calls updatePageMode(1, true) and rebuilds the chapter. When
     * auto-read started in mode 2 nothing changes.
     */
    private void onAutoReadStateChanged(boolean autoRead) {
        try {
            if (!autoRead && ReaderConfig.getInstance().getLastPageMode() != 2) {
                int mode = ReaderConfig.getInstance().getLastPageMode();
                ReaderConfig.getInstance().setPageMode(mode);
                updatePageMode(mode, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Clicks on the catalog view close the drawer.
     */
    private void onCatalogClick(View view) {
        DrawerLayout mDrawerLayout = this.mDrawerLayout;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
    }

    private void onBatchUnlockButtonLoaded(BatchUnlockButton button) {
        if (button != null) {
            mPageMenu.setBatchUnlockButton(button);
        }
    }

    /**
     * The tick value is only logged. While retries remain, a ready chapter loads the next chapter
     * and an unready one re-requests book details, then a new watch with one fewer retry replaces
     * disposable. At 0 retries, error type "1" is shown with its retry button.
     */
    private void onTimeout(int retryCount, Long time) {
        new StringBuilder().append("sss timeoutWatch result = ").append(time).append(" retryCount = ").append(retryCount);
        if (retryCount > 0) {
            if (mPresenter.isChapterReady()) {
                mPresenter.loadNextChapter();
            } else {
                mPresenter.fetchBookDetail(chapterIndex);
            }
            startTimeoutWatch(retryCount - 1);
        } else {
            showEmptyErrorView("", "1");
        }
    }

    private void onCheckWelfareClick(View view, View dlgView) {
        Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/welfarePage?hideNav=1");
    }

    /**
     * Runs from the 500 ms timer in onResume, so the status bar is hidden again after the window
     * regains focus.
     */
    private void hideStatusBar(Long time) {
        immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
    }

    /**
     * Wired to the error view's action button by showEmptyErrorView. With a chapter ready it
     * continues with the next chapter; otherwise it restarts every initial request through
     * loadData.
     */
    private void onRetryClick(View view) {
        showLoadingDialog();
        new StringBuilder().append("sss showEmptyErrorView mPresenter.isChapterReady() : ")
                .append(mPresenter.isChapterReady());
        if (mPresenter.isChapterReady()) {
            mPresenter.loadNextChapter();
        } else {
            loadData();
        }
    }

    /**
     * Feedback goes to the presenter only while it exists.
     */
    private void onPayFeedbackSubmit(int type, String content) {
        if (mPresenter != null) {
            mPresenter.submitFeedback(type, content);
        }
    }

    public final void showPayFeedbackDialog() {
        PayFeedbackDialog dialog = new PayFeedbackDialog(this, ReaderConfig.getInstance().isNightMode());
        dialog.setListener(this::onPayFeedbackSubmit);
        dialog.show();
    }

    /**
     * Also records the position as lastVisiblePosition, even when the page lookup returns null and
     * nothing else changes.
     */
    public final void refreshPageHeader(int position) {
        AppLog.d("Bag refreshPageHeader position ::" + position);
        this.lastVisiblePosition = position;
        TextPage page = pageAdapter.getPage(position);
        if (page == null) {
            return;
        }
        String title = page.getTitle();
        if (mPageHeader != null) {
            // An empty title or progress leaves the text already shown, so pages without these
            // keep the previous values.
            if (!TextUtils.isEmpty(title)) {
                tvPageHeaderTitle.setText(title);
            }
            String progress = page.getProgress();
            AppLog.d("Bag refreshPageHeader progress ::" + progress);
            if (!TextUtils.isEmpty(progress)) {
                tvProgressFooter.setText(progress);
            }
        }
        // The footer is hidden on type 1 pages and in mode 1 (where pages draw their own footer),
        // and shown otherwise.
        if (page.getType() == 1) {
            mPageFooter.setVisibility(View.GONE);
        } else if (ReaderConfig.getInstance().getPageMode() == 1) {
            mPageFooter.setVisibility(View.GONE);
        } else {
            mPageFooter.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Applies a new page mode. Header and footer are visible except in mode 1. Mode 1 switches to
     * simulation and any other mode to linear, then the view jumps back to its last selected
     * position so the reader stays on the same page. rebuildRefresh picks rebuildCurrentChapter
     * (after auto-read) or initCurrentChapter (menu mode change). The guide appears for any mode
     * but 2 while the config asks for it.
     */
    public final void updatePageMode(int mode, boolean rebuildRefresh) {
        mPageHeader.setVisibility(mode == 1 ? View.GONE : View.VISIBLE);
        mPageFooter.setVisibility(mode != 1 ? View.VISIBLE : View.GONE);
        if (1 != mode) {
            mPageView.switchToLinearMode(mode, true);
        } else {
            mPageView.switchToSimulationMode(mode);
        }
        int lastSelectedPosition = mPageView.getLastSelectedPosition();
        mPageView.jumpToPosition(lastSelectedPosition);
        LogUtils.d("ReadBookActivity", "_upPageMode rebuildPosition :: " + lastSelectedPosition);
        if (rebuildRefresh) {
            mPresenter.rebuildCurrentChapter();
        } else {
            mPresenter.initCurrentChapter();
        }
        if (2 != mode && ReaderConfig.getInstance().isShowPageModeGuide()) {
            mBookGuideView.setGuideType(mode);
        }
    }

    /**
     * The success dialog is shown even without a presenter; the balance refresh needs the
     * presenter.
     */
    public final void onPaySucceeded() {
        showPaySuccessDialog();
        if (mPresenter == null) {
            return;
        }
        mPresenter.fetchAccountBalance();
    }

    /**
     * Image backgrounds use the image's text colour. Colour backgrounds use the app read colour
     * when their dark flag is 0, and the night colour hex otherwise. A parse error or missing bean
     * leaves the colour unchanged. The finally block always sets alpha 0.4.
     */
    public final void applyFooterTextColor() {
        try {
            BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();
            int parseColor;
            if (bean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
                parseColor = Color.parseColor(bean.getBackgroundImage().getBgTextColor());
            } else {
                BookBackgroundBean.BackgroundColor backgroundColor = bean.getBackgroundColor();
                parseColor = backgroundColor.getBgDarkMode() == 0
                        ? ContextCompat.getColor(Utils.getApp(), R.color.novel_now_book_read_color)
                        : Color.parseColor(BookBackgroundManager.getInstance().getNightColorHex(backgroundColor));
            }
            tvProgressFooter.setTextColor(parseColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tvProgressFooter.setAlpha(0.4F);
        }
    }

    /**
     * Sharing needs loaded book details; before they arrive the call does nothing.
     */
    public final void share() {
        if (mPresenter.bookDetails != null) {
            new XShare.Builder(this).setBookDetails(mPresenter.bookDetails)
                    .setDark(ReaderConfig.getInstance().isNightMode()).build().show();
        }
    }

    /**
     * The subscription is auto-disposed with this activity. It runs from loadData and again on
     * every resume, and a null button leaves the menu unchanged.
     */
    public final void loadBatchUnlockButton() {
        ServiceProvider.getInstance().getApi().getUnlockButtonMsg(mPresenter.bookId)
                .compose(RxSchedulers.getInstance().applySchedulers()).compose(LifecycleProvider.transformer())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(button -> onBatchUnlockButtonLoaded(button),
                        throwable -> throwable.printStackTrace());
    }

    /**
     * Order matters: the status bar font is set, then the background (which also sets header title
     * colour), the page renderer style, footer text colour and the task view theme.
     */
    public final void applyReadStyle() {
        immersionBar.statusBarDarkFont(false).init();
        applyBackground();
        PageRender.get().setPageStyle();
        applyFooterTextColor();
        readTaskProgressView.applyTheme();
    }

    /**
     * Tells whether readable content is on screen. In scroll mode 2 the page before
     * lastVisiblePosition also counts, because two pages can be visible at once. In mode 2 at
     * position 4, with page 3 of type 0 and page 4 of type 1, this returns true; in mode 1 the
     * same pages give false.
     */
    public final boolean isContentShowing() {
        boolean result = false;
        boolean prevIsContent;
        try {
            BookPageView mPageView = this.mPageView;
            if (mPageView == null) {
                return false;
            }
            if (2 == mPageView.getPageMode()) {
                int position = this.lastVisiblePosition;
                prevIsContent = position > 0 && pageAdapter.getPage(position - 1).getType() == 0;
            } else {
                prevIsContent = false;
            }
        } catch (Exception e) {
            return result;
        }
        try {
            int position = this.lastVisiblePosition;
            // A negative position skips the current-page check and returns the previous-page
            // result; a failed lookup does the same.
            if (position >= 0) {
                TextPage page = pageAdapter.getPage(position);
                if (prevIsContent || page.getType() == 0) {
                    result = true;
                }
                prevIsContent = result;
            }
            return prevIsContent;
        } catch (Exception e) {
            return prevIsContent;
        }
    }

    /**
     * The menu and the presenter's book details are marked as shelved. The event tells other
     * subscribers, including this activity's own handler, which sets the same flag again.
     */
    @Override
    public void addToLibrarySuccess(AddBookshelf bookshelf) {
        mPageMenu.setAddToLibrary(true);
        if (mPresenter != null && mPresenter.bookDetails != null) {
            mPresenter.bookDetails.setOnBookshelf(true);
            EventBus2.getDefault().post(new AddToLibraryEvent(mPresenter.bookDetails.getBookId(), true));
        }
        // A positive award opens the award dialog; no award or a null result shows the plain
        // success message.
        if (bookshelf != null && bookshelf.getAwardAmount() > 0) {
            showAddLibraryDialog(bookshelf.getAwardAmount());
        } else {
            showMessage(R.string.novel_now_add_library_success);
        }
    }

    public final void initWindowConfig() {
        // The window brightness comes from the saved reader setting.
        setAPPScreenBrightness(ReaderConfig.getInstance().getBrightness());
    }

    public final void createAdapter() {
        pageAdapter = new PageAdapter();
    }

    public final void showPaySuccessDialog() {
        PaySuccessDialog dialog = new PaySuccessDialog(this, ReaderConfig.getInstance().isNightMode(),
                R.string.novel_now_you_have_successfully_purchased_coins);
        // When the dialog reports back, onPaymentChecked reads the stored success flag.
        dialog.setListener(this::onPaymentChecked);
        dialog.show();
    }

    /**
     * Detaches every listener that points back at this activity; each view is null-checked first.
     * onDestroy calls it and ignores any exception.
     */
    public final void release() {
        DrawerLayout mDrawerLayout = this.mDrawerLayout;
        if (mDrawerLayout != null) {
            mDrawerLayout.closeDrawers();
        }
        DrawerLayoutCatalogView mCatalogView = this.mCatalogView;
        if (mCatalogView != null) {
            mCatalogView.release();
        }
        ReadMoreDialog moreDialog = this.moreDialog;
        if (moreDialog != null) {
            moreDialog.setOnActionListener(null);
        }
        BookPageMenu mPageMenu = this.mPageMenu;
        if (mPageMenu != null) {
            mPageMenu.setMenuAction(null);
        }
        BookPageView mPageView = this.mPageView;
        if (mPageView != null) {
            mPageView.setOnPageGestureListener(null);
        }
        PageAdapter pageAdapter = this.pageAdapter;
        if (pageAdapter != null) {
            pageAdapter.setUnlockListener(null);
        }
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }

    /**
     * Finds a page by equals in the current list, as a linear search. A page that is not found
     * gives 0, so callers jump to the first page. For example, a page at index 3 before six pages
     * were prepended is found at 9.
     */
    public int getItemPosition(TextPage page) {
        List list = pageAdapter.getPages();
        for (int i = 0; i < list.size(); i++) {
            if (page.equals(list.get(i))) {
                return i;
            }
        }
        return 0;
    }

    @Override
    public void hideEmptyErrorView() {
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.GONE);
    }

    @Override
    public void hideLoadingDialog() {
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.hideLoading();
    }

    /**
     * The adapter gets the flag that decides whether bonus unlocking is offered.
     */
    @Override
    public void isUseBonusUnlock(Boolean useBonus) {
        pageAdapter.setBonusUnlock(useBonus);
    }

    /**
     * The dialog is built once with the book id and the state at creation time; onMore passes the
     * current night mode and content state each time it shows the dialog.
     */
    public final void initMoreDialog() {
        moreDialog = new ReadMoreDialog(this, mPresenter.bookId, ReaderConfig.getInstance().isNightMode(), isContentShowing());
        moreDialog.setOnActionListener(new ReadMoreDialog.OnActionListener() {
            @Override
            public void onShare() {
                share();
            }

            @Override
            public void onUnlock(boolean unlock) {
                // The unlock flag is ignored: the current chapter is always unlocked with coins
                // and bonus progress 0.
                mPresenter.unlockChapterWithCoin(mPresenter.currentChapterIndex(), 0);
            }
        });
    }

    public final void initDrawer() {
        // Locked closed, the drawer cannot be swiped open, so onCatalog is the only way in; it is
        // unlocked while open so a swipe can close it, and relocked on close.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        mDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerClosed(View view) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerOpened(View view) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
                // A clickable drawer view consumes taps on its empty areas, so they do not reach
                // the page view underneath.
                view.setClickable(true);
            }

            @Override
            public void onDrawerSlide(View view, float slideOffset) {}

            @Override
            public void onDrawerStateChanged(int newState) {}
        });
        mCatalogView.setOnClickListener(this::onCatalogClick);
        mCatalogView.setOnCatalogClickListener(new DrawerLayoutCatalogView.OnCatalogClickListener() {
            @Override
            public void onTvDetailClick() {
                DrawerLayout mDrawerLayout = ReadUIActivity.this.mDrawerLayout;
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                Bundle bundle = new Bundle();
                // Uses the launch extra again, which is -1 when absent.
                bundle.putInt("book_id", getIntent().getIntExtra("book_id", -1));
                Navigator.startActivityWithExtras(ReadUIActivity.this, BookInfoUIActivity.class, bundle);
            }

            @Override
            public void onChapterSelected(CataloguesBean bean) {
                DrawerLayout mDrawerLayout = ReadUIActivity.this.mDrawerLayout;
                if (mDrawerLayout != null) {
                    mDrawerLayout.closeDrawers();
                }
                BookPageMenu mPageMenu = ReadUIActivity.this.mPageMenu;
                if (mPageMenu != null) {
                    mPageMenu.hideMenu();
                }
                // A null selection only closes the drawer and menu. Otherwise the chapter is
                // clamped to at least 1 and the chapter window around it reloads behind the
                // loading state.
                if (bean != null) {
                    chapterIndex = bean.chapter;
                    if (chapterIndex < 1) {
                        chapterIndex = 1;
                    }
                    if (mPresenter != null) {
                        showLoadingDialog();
                        mPresenter.loadInitialChapters(chapterIndex);
                    }
                }
            }
        });
    }

    /**
     * Applies the reading background and header text colour. Image backgrounds load asynchronously
     * through Glide, while the text colour is set at once. Colour backgrounds paint the page and
     * footer with the same colour. The finally block always sets header alpha 0.4.
     */
    public final void applyBackground() {
        try {
            BookBackgroundBean bean = ReaderConfig.getInstance().getBookBackground();
            int parseColor;
            if (bean.getBackgroundType() == BookBackgroundBean.BookBackgroundType.BACKGROUND_IMAGE) {
                BookBackgroundBean.BackgroundImage backgroundImage = bean.getBackgroundImage();
                Glide.with(ivBackground).asBitmap().load(backgroundImage.getBgImg())
                        .into(new CustomTarget<Bitmap>() {
                    // Cuts the bottom strip of the background snapshot, as tall as the footer, so
                    // the footer shows the same part of the image. With an 1080x2340 view and a
                    // 120 px footer the clip starts at y 2220. On failure the whole source bitmap
                    // is used.
                    private void applyFooterBackground(Bitmap snapshot, int viewHeight, int viewWidth, Bitmap source) {
                        try {
                            int height = mPageFooter.getHeight();
                            Bitmap footer = ImageUtils.clip(snapshot, 0, viewHeight - height, viewWidth, height);
                            footBg.setImageBitmap(footer);
                        } catch (Exception e) {
                            footBg.setImageBitmap(source);
                        }
                    }

                    private void clipFooterBackground(Bitmap bitmap) {
                        int width = ivBackground.getWidth();
                        int height = ivBackground.getHeight();
                        // snapshot of the rendered background, cut to the footer area
                        Bitmap snapshot = ImageUtils.view2Bitmap(ivBackground);
                        // Posting to the footer waits for its layout, so getHeight returns its
                        // real height.
                        mPageFooter.post(() -> applyFooterBackground(snapshot, height, width, bitmap));
                    }

                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, Transition<? super Bitmap> transition) {
                        onBitmapReady(resource, transition);
                    }

                    public void onBitmapReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                        try {
                            ivBackground.setImageBitmap(bitmap);
                            // Posting waits until the background view has laid out with the new
                            // bitmap, so its width, height and snapshot are valid.
                            ivBackground.post(() -> clipFooterBackground(bitmap));
                        } catch (Exception e) {
                            footBg.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadCleared(Drawable placeholder) {}
                });
                // The text colour comes from the image's data, not from the loaded bitmap, so it
                // applies before the image appears.
                parseColor = Color.parseColor(backgroundImage.getBgTextColor());
            } else {
                BookBackgroundBean.BackgroundColor backgroundColor = bean.getBackgroundColor();
                String color = BookBackgroundManager.getInstance().getColorHex(backgroundColor);
                ivBackground.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
                footBg.setImageDrawable(new ColorDrawable(Color.parseColor(color)));
                // The same dark-flag rule as applyFooterTextColor.
                parseColor = backgroundColor.getBgDarkMode() == 0
                        ? ContextCompat.getColor(Utils.getApp(), R.color.novel_now_book_read_color)
                        : Color.parseColor(BookBackgroundManager.getInstance().getNightColorHex(backgroundColor));
            }
            tvPageHeaderTitle.setTextColor(parseColor);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            tvPageHeaderTitle.setAlpha(0.4F);
        }
    }

    public final void loadData() {
        // All requests start at once. Unlock state, balance, pass card, book details (then the
        // chapter) and bonus state each come back through their own callbacks in any order.
        loadBatchUnlockButton();
        mPresenter.fetchBookUnlock();
        mPresenter.fetchAccountBalance();
        mPresenter.fetchReadingStatus();
        mPresenter.fetchBookDetail(chapterIndex);
        mPresenter.queryBonusUnlockState();
    }

    /**
     * Updates only when the event is for this book, so shelf changes elsewhere keep the menu's
     * later state correct.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(AddToLibraryEvent event) {
        if (mPresenter != null && mPresenter.bookDetails != null
                && mPresenter.bookDetails.getBookId() == event.bookId) {
            mPresenter.bookDetails.setOnBookshelf(event.onBookshelf);
        }
    }

    /**
     * With the drawer closed the screen finishes. With it open, the first back press only closes
     * it. If the drawer layout is null, neither branch does anything.
     */
    @Override
    public void onBackPressed() {
        DrawerLayout mDrawerLayout = this.mDrawerLayout;
        if (mDrawerLayout != null && !mDrawerLayout.isDrawerOpen(mCatalogView)) {
            finish();
        } else {
            DrawerLayout drawerLayout = this.mDrawerLayout;
            if (drawerLayout != null) {
                drawerLayout.closeDrawers();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookFinishEvent(BookFinishEvent event) {
        if (mPresenter != null && mPresenter.bookDetails != null) {
            mPresenter.bookDetails.getBookId();
            throw null;
        }
    }

    /**
     * The more dialog is dismissed if showing, and the timeout watch is disposed so onTimeout
     * never runs after destroy.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            release();
        } catch (Exception e) {}
        ReadMoreDialog moreDialog = this.moreDialog;
        if (moreDialog != null && moreDialog.isShowing()) {
            this.moreDialog.dismiss();
        }
        Disposable timeoutWatch = disposable;
        if (timeoutWatch != null && !timeoutWatch.isDisposed()) {
            disposable.dispose();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadStateChange(String state) {
        // Only these two strings change the menu's download state; any other string is ignored.
        if (TextUtils.equals(state, "BOOK_BATCH_DOWNLOADED")) {
            mPageMenu.setDownloadState(false);
        } else if (TextUtils.equals(state, "BOOK_BATCH_DOWNLOADING")) {
            mPageMenu.setDownloadState(true);
        }
    }

    /**
     * The adapter gets the pass card so unlock pages can reflect it.
     */
    @Override
    public void onFreePassCard(PassCard card) {
        pageAdapter.setPassCard(card);
    }

    @Override
    public void onGooglePayCancel() {
        // A cancelled purchase opens the feedback dialog.
        showPayFeedbackDialog();
    }

    @Override
    public void onGooglePaySuccess(String result) {
        onPaySucceeded();
    }

    /**
     * While the read guide is enabled, guide type 2 and the menu are shown; otherwise the status
     * bar is hidden for full-screen reading.
     */
    @Override
    public void onLoadBookDetailSuccess(BookDetailsBean bean) {
        if (ReaderConfig.getInstance().isShowReadGuide()) {
            mBookGuideView.setGuideType(2);
            mPageMenu.showMenu(bean.isOnBookshelf());
        } else {
            immersionBar.hideBar(BarHide.FLAG_HIDE_STATUS_BAR).init();
        }
    }

    @Override
    public void onLoadInitialSuccess(TextChapterCache cache) {
        // The first chapter window has arrived, so the retry watch stops here.
        Disposable timeoutWatch = disposable;
        if (timeoutWatch != null && !timeoutWatch.isDisposed()) {
            disposable.dispose();
        }
        hideEmptyErrorView();
        // Returns only when both the page view is null and the cache is empty; in every other case
        // the pages are applied.
        if (mPageView == null && !cache.isNotNull()) {
            return;
        }
        refreshTxtChapters(cache);
        if (mPresenter.bookDetails == null) {
            return;
        }
        int position;
        // If the saved progress chapter is the one being opened, the presenter's saved page index
        // is used. Otherwise the list starts with the previous chapter's pages, so the first page
        // of the current chapter sits at that count: with a 12-page previous chapter, position 12.
        if (mPresenter.bookDetails.getProgress() == chapterIndex) {
            position = mPresenter.getProgressIndex();
            AppLog.d("Bag onLoadInitialSuccess 11  position ::" + position);
        } else {
            position = cache.getPrevChapterPageSize();
            AppLog.d("Bag onLoadInitialSuccess 22  position ::" + position);
        }
        mPageView.scrollToPosition(position);
        refreshPageHeader(position);
        BookPageMenu mPageMenu = this.mPageMenu;
        if (mPageMenu != null) {
            mPageMenu.setTopMenuTitle(mPresenter.bookDetails.getBookName());
        }
        // The progress view and tracker start from the same page the view scrolled to.
        TextPage page = pageAdapter.getPage(position);
        readTaskProgressView.updateReadDuration(page);
        ReadTimeTracker.getInstance().onPageChanged(page);
    }

    /**
     * Extends the window without moving the reader. The shown page is captured before the list is
     * replaced, then found again in the new list. Reading position 3 with 8 pages prepended jumps
     * to 11; a page that is not found jumps to 0.
     */
    @Override
    public void onLoadMoreSuccess(TextChapterCache cache) {
        hideEmptyErrorView();
        if (mPageView == null && !cache.isNotNull()) {
            return;
        }
        TextPage page = pageAdapter.getPage(lastVisiblePosition);
        // The simulation direction is cleared before the list changes, so the jump is not drawn as
        // a page turn.
        mPageView.clearSimulationDirection();
        refreshTxtChapters(cache);
        if (page != null) {
            int itemPosition = getItemPosition(page);
            mPageView.jumpToPosition(itemPosition);
            AppLog.d("Bag onLoadMoreSuccess position ::" + itemPosition);
            refreshPageHeader(itemPosition);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onNovelModify(Object event) {
        // Matches on the event's string form; any other event is ignored.
        if (TextUtils.equals(event.toString(), "BOOK_AUTO_UNLOCK_CHANGE")) {
            mPresenter.fetchBookUnlock();
        }
    }

    /**
     * Scrolling (including auto-read) stops before the last visible page is saved as progress.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mPageView != null) {
            mPageView.stopScroll();
        }
        saveReadProgress();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayRefreshEvent(PayRefreshEvent event) {
        // A pay refresh redraws the pages so lock pages reflect the new state.
        if (pageAdapter != null) {
            pageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * The list is rebuilt in place, and the view stays at the same index. The page captured before
     * the swap is reported to the tracker.
     */
    @Override
    public void onRebuildRefresh(TextChapterCache cache) {
        hideEmptyErrorView();
        if (mPageView == null && !cache.isNotNull()) {
            return;
        }
        LogUtils.d("ReadBookActivity",
                "onRebuildRefresh mPageView.mLastSelectedPosition = " + mPageView.mLastSelectedPosition + " mLastVisiblePosition = "
                + lastVisiblePosition);
        TextPage page = pageAdapter.getPage(lastVisiblePosition);
        refreshTxtChapters(cache);
        mPageView.jumpToPosition(lastVisiblePosition);
        refreshPageHeader(lastVisiblePosition);
        ReadTimeTracker.getInstance().onPageChanged(page);
    }

    /**
     * After a re-layout the page count can change, so the index is recalculated from the old
     * page's percent by the presenter. If the old page was null, the index stays as it was.
     */
    @Override
    public void onRebuildSuccess(TextChapterCache cache) {
        hideEmptyErrorView();
        if (mPageView == null && !cache.isNotNull()) {
            return;
        }
        TextPage page = pageAdapter.getPage(lastVisiblePosition);
        LogUtils.d("ReadBookActivity", "Bag onRebuildSuccess mLastVisiblePosition 11 ::" + lastVisiblePosition);
        refreshTxtChapters(cache);
        if (page != null) {
            lastVisiblePosition = mPresenter.percentToPageIndex(page.getPercent());
            LogUtils.d("ReadBookActivity", "Bag onRebuildSuccess mLastVisiblePosition 22 ::" + lastVisiblePosition);
        }
        mPageView.jumpToPosition(lastVisiblePosition);
        refreshPageHeader(lastVisiblePosition);
        ReadTimeTracker.getInstance().onPageChanged(page);
    }

    /**
     * Book details are reloaded once after a batch-unlock visit. Unlock state and balance are
     * fetched again each time the screen returns.
     */
    @Override
    public void onRestart() {
        super.onRestart();
        ReadTaskManager.getInstance().bookId = mPresenter.bookId;
        if (reloadOnRestart) {
            mPresenter.fetchBookDetail(chapterIndex);
        }
        reloadOnRestart = false;
        mPresenter.fetchBookUnlock();
        mPresenter.fetchAccountBalance();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The status bar is hidden 500 ms after resume; the timer is auto-disposed with this
        // activity.
        Observable.timer(500L, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers())
                .as(RxSchedulers.autoDispose(this))
                .subscribe(time -> hideStatusBar(time), throwable -> {
                });
        loadBatchUnlockButton();
    }

    @Override
    public void onUpdateBalance() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Saves the chapter and percent of the last visible page. Nothing is saved without a
     * presenter, page view or page at that index.
     */
    public final void saveReadProgress() {
        if (mPresenter != null && mPageView != null) {
            int position = this.lastVisiblePosition;
            if (position >= 0) {
                TextPage page = pageAdapter.getPage(position);
                if (page != null) {
                    ReadTaskManager.getInstance().saveReadProgress(page.getChapter(), page.getPercent());
                }
            }
        }
    }

    /**
     * Builds the flat page list in prev, current, next order and skips null parts.
     * onLoadInitialSuccess depends on this order to find the current chapter's first page.
     */
    public void refreshTxtChapters(TextChapterCache cache) {
        List list = new ArrayList<>();
        if (cache.getPrevTxtChapter() != null) {
            list.addAll(cache.getPrevTxtChapter());
        }
        if (cache.getCurTxtChapter() != null) {
            list.addAll(cache.getCurTxtChapter());
        }
        if (cache.getNextTxtChapter() != null) {
            list.addAll(cache.getNextTxtChapter());
        }
        pageAdapter.setBookData(mPresenter.bookDetails, list);
        // The style is reapplied after every data change so new pages match the current
        // background.
        applyReadStyle();
    }

    /**
     * The dialog is built once and cached, so its title keeps the amount from the first call.
     */
    public void showAddLibraryDialog(int amount) {
        if (addLibraryDialog == null) {
            addLibraryDialog = new ConfigDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setLayoutRes(R.layout.novel_now_dialog_coin_award)
                    .setText(R.id.tv_title,
                    getResources().getString(R.string.novel_now_added_to_library_award_n_bonus, Integer.valueOf(amount)))
                    .setText(R.id.tv_left, getResources().getString(R.string.novel_now_ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.novel_now_check))
                    .addDismissClickListener(R.id.tv_left, (view, dlgView) -> {
                    })
                    .addDismissClickListener(R.id.tv_understand, this::onCheckWelfareClick).setWidth(305)
                    .setHeight(0).build();
        }
        UiUtils.showDialogSafely(addLibraryDialog);
    }

    /**
     * The view is re-themed on each show, and its action button is wired to onRetryClick each
     * time.
     */
    @Override
    @SuppressLint("MissingPermission")
    public void showEmptyErrorView(String message, String type) {
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.applyTheme();
        this.emptyErrorView.setVisibility(View.VISIBLE);
        this.emptyErrorView.showMessage2(message, type);
        this.emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    /**
     * The resource id is ignored; the same loading state is shown.
     */
    public void showLoadingDialog(int resId) {
        showLoadingDialog();
    }

    @Override
    public void showMessage(int resId) {
        ErrorViews.showMessageByCode(this, resId);
    }

    @Override
    public void switchAutoUnlockSuccess() {
        pageAdapter.notifyDataSetChanged();
    }

    /**
     * Reloads the chapter window around the unlocked chapter, so its content replaces the unlock
     * page.
     */
    @Override
    public void unlockSuccess(int chapter) {
        if (mPresenter != null) {
            showLoadingDialog();
            mPresenter.loadInitialChapters(chapter);
        }
    }

    /**
     * Fires once after 8000 ms. The watch is not tied to the lifecycle, so onLoadInitialSuccess
     * and onDestroy dispose it.
     */
    public final void startTimeoutWatch(int retryCount) {
        disposable = Observable.timer(8000L, TimeUnit.MILLISECONDS).compose(RxSchedulers.applySchedulers())
                .subscribe(time -> onTimeout(retryCount, time));
    }

    public final void initTaskProgressView() {
        readTaskProgressView.setImmersionBar(immersionBar);
    }

    /**
     * A type 1 page at lastVisiblePosition counts as locked; a missing page does not.
     */
    public final Boolean isLockedPage() {
        TextPage page = pageAdapter.getPage(lastVisiblePosition);
        if (page != null && page.getType() == 1) {
            return Boolean.TRUE;
        }
        return Boolean.FALSE;
    }

    /**
     * Text setting changes are refused on locked pages with an unlock toast. Accepted changes
     * update the renderer and re-lay out the current chapter through initCurrentChapter.
     */
    public final void initPageMenu() {
        mPageMenu.setImmersionBar(immersionBar);
        mPageMenu.setMenuAction(new BookPageMenu.MenuAction() {
            @Override
            public void onPageModeChange(int mode) {
                // Menu mode changes use the init path, not the rebuild path used when auto-read
                // ends.
                updatePageMode(mode, false);
            }

            @Override
            public void onBack() {
                ReadUIActivity.this.finish();
            }

            @Override
            public void onNightModeChanged() {
                // Style changes need both the activity surfaces and the adapter pages redrawn.
                applyReadStyle();
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onAddToLibrary() {
                mPresenter.submitReadProgress();
                LibraryTracker.trackEvent("reading_click", "addBook");
            }

            @Override
            public boolean onTextFontChange(int font) {
                // Returning false tells the menu the font was not applied.
                if (isLockedPage()) {
                    UiUtils.showToast(getString(R.string.novel_now_please_unlock));
                    return false;
                }
                ReaderConfig.getInstance().setTextFont(font);
                PageRender.get().setTextFont(font);
                mPresenter.initCurrentChapter();
                return true;
            }

            @Override
            public void onAutoRead() {
                if (isLockedPage()) {
                    UiUtils.showToast(getString(R.string.novel_now_please_unlock));
                    return;
                }
                // The current mode is saved before forcing scroll mode 2, so
                // onAutoReadStateChanged can restore it. Starting while already in mode 2 saves 2,
                // and stopping then restores nothing.
                ReaderConfig.getInstance().setLastPageMode(ReaderConfig.getInstance().getPageMode());
                if (mPageView.getPageMode() != 2) {
                    ReaderConfig.getInstance().setPageMode(2);
                    mPageView.switchToScrollMode();
                    int lastSelectedPosition = mPageView.getLastSelectedPosition();
                    mPageView.jumpToPosition(lastSelectedPosition);
                    mPresenter.initCurrentChapter();
                }
                // By here the mode is 2, so both header and footer end up visible.
                mPageHeader.setVisibility(ReaderConfig.getInstance().getPageMode() == 1 ? View.GONE : View.VISIBLE);
                mPageFooter.setVisibility(ReaderConfig.getInstance().getPageMode() != 1 ? View.VISIBLE : View.GONE);
                mPageView.setAutoRead(true);
            }

            @Override
            public void onTextSizeChange(int size) {
                if (isLockedPage()) {
                    UiUtils.showToast(getString(R.string.novel_now_please_unlock));
                    return;
                }
                mPageMenu.setSettingMenuValue(size);
                PageRender.get().setTextSize(size);
                mPresenter.initCurrentChapter();
            }

            @Override
            public void onBatchUnlock() {
                BookPageMenu mPageMenu = ReadUIActivity.this.mPageMenu;
                if (mPageMenu != null) {
                    mPageMenu.hideMenu();
                }
                // Opens the batch unlock screen at the current chapter and marks the book details
                // for reload when this screen restarts.
                startActivity(new Intent(ReadUIActivity.this, BatchLockPageActivity.class)
                        .putExtra("BatchLockPageActivity.booId", mPresenter.bookId)
                        .putExtra("BatchLockPageActivity.startChapter", mPresenter.currentChapterIndex()));
                reloadOnRestart = true;
            }

            @Override
            public void onBackgroundChanged() {
                applyReadStyle();
                pageAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCatalog() {
                // Needs loaded details; the drawer, otherwise locked closed, opens from the start
                // edge with the current chapter.
                BookDetailsBean details = mPresenter.bookDetails;
                if (details != null) {
                    mCatalogView.bindBookDetails(ReaderConfig.getInstance().isNightMode(), details, details.getCatalogues(),
                            mPresenter.currentChapterIndex(), true);
                    mDrawerLayout.openDrawer(GravityCompat.START);
                }
            }

            @Override
            public void onMore() {
                // A dialog that is already showing is not shown again.
                if (moreDialog != null && !moreDialog.isShowing()) {
                    moreDialog.show(ReaderConfig.getInstance().isNightMode(), isContentShowing());
                }
            }

            @Override
            public void onLineSpacingChange(float ratio) {
                if (isLockedPage()) {
                    UiUtils.showToast(getString(R.string.novel_now_please_unlock));
                    return;
                }
                mPageMenu.setSettingMenuFraction(ratio);
                PageRender.get().setLineSpacingRatio(ratio);
                mPresenter.initCurrentChapter();
            }
        });
    }

    /**
     * The error view doubles as the loading indicator: type "2" with an empty message.
     * hideLoadingDialog and hideEmptyErrorView undo it.
     */
    @Override
    public void showLoadingDialog() {
        EmptyErrorView emptyErrorView = this.emptyErrorView;
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        this.emptyErrorView.showMessage2("", "2");
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int type) {
        ErrorViews.showMessageIfNeeded(this, message, type);
    }

    @Override
    public boolean isSupportEventBus() {
        return true;
    }
}
