/*
 * Shows one book's detail page above a swipeable banner of books. The "book_id" extra starts the
 * presenter requests, and the presenter's callbacks fill the page: bookDetailData builds the
 * banner, and bindBookDetail copies the selected page's BookDetailsBean into bookDetail and the
 * views. bookDetail is the shared state that click handlers, the catalog drawer, EventBus
 * subscribers, the scroll header and onResume all read, so most of them do nothing while it is
 * null. Swiping the banner rebinds the page at once, and only when scrolling settles does it
 * request coin balance, intro and chapter count for the settled book.
 */
package com.fennolio.novel.ui.booksdk;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.SizeUtils;

import app.analytics.LibraryTracker;

import adapter.BookTagAdapter;
import adapter.CoverBannerAdapter;
import adapter.SimilarBooksAdapter;

import com.scwang.smart.refresh.layout.api.RefreshLayout;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ThreadUtils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.app_mvp.BaseMvpActivity;
import com.fennolio.novel.base.app_view.widgets.CardPageTransformer;
import com.fennolio.novel.base.app_view.widgets.ConfigDialog;
import com.fennolio.novel.base.app_view.widgets.DrawerLayoutCatalogView;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;
import com.fennolio.novel.base.app_view.widgets.ExpandableTextView;
import com.fennolio.novel.base.app_view.widgets.RatingBar;
import com.fennolio.novel.base.db_fennolio.ReadHistoryRepository;
import com.fennolio.novel.base.db_fennolio.bean.ReadHistoryBean;
import com.fennolio.novel.base.images_fennolio.ImageLoaderKt;
import com.fennolio.novel.ui.booksdk.bean.AddBookshelf;
import com.fennolio.novel.ui.booksdk.bean.BatchUnlockButton;
import com.fennolio.novel.ui.booksdk.bean.BookDetailsBean;
import com.fennolio.novel.ui.booksdk.bean.CataloguesBean;
import com.fennolio.novel.ui.booksdk.bean.SimilarBookBean;
import com.fennolio.novel.ui.booksdk.model.PageLoader;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.opensource.svgaplayer.SVGAImageView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.transformer.AlphaPageTransformer;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import config.H5Urls;

import io.reactivex.Observable;

import schedulers.RxSchedulers;

import app.book.ChapterUnlockView2;
import app.book.BookDetailPresenter;
import app.book.BookDetailView;

import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import app.book2.BookManagerEvent;

import app.util.SvgaPlayer;
import app.util.Navigator;
import app.util.UiUtils;
import app.util.ImageLoader2;
import app.util.PrefsCache;
import app.util.AppFlags;

import app.mvp.ErrorViews;

import account.AccountHelper;

import app.bridge.DeepLinkHandler;

import shelfevents.AddToLibraryEvent;

import unlock.BookUnlockEvent;

import org.greenrobot.eventbus.Subscribe;

/**
 * Detail screen acting as the presenter's BookDetailView and as an IAccountState whose account
 * methods delegate to AccountHelper with this activity.
 */
@SuppressLint("NonConstantResourceId")
public class BookInfoUIActivity extends BaseMvpActivity<ChapterUnlockView2> implements BookDetailView, IAccountState {
    @BindView(R.id.viewLine)
    View viewLine;
    @BindView(R.id.tvTitle)
    TextView tvTitle;
    @BindView(R.id.tvToolbar)
    Toolbar tvToolbar;


    @BindView(R.id.tvStartRead)
    TextView tvStartRead;
    @BindView(R.id.tvContent)
    AppCompatTextView tvContent;
    @BindView(R.id.tvChaptersTotal)
    TextView tvChaptersTotal;
    @BindView(R.id.clChapterOneContent)
    ConstraintLayout clChapterOneContent;
    /**
     * Extra first tag that bindBookDetail rebuilds from the book's cid and first type and places
     * before the server tags.
     */
    public BookDetailsBean.TagsBean selectedTag;
    @BindView(R.id.ivClose)
    ImageView ivClose;
    @BindView(R.id.ivShare)
    ImageView ivShare;
    @BindView(R.id.ivDetailUp)
    ImageView ivDetailUp;
    @BindView(R.id.ivDetailTrans)
    ImageView ivDetailTrans;
    @BindView(R.id.ivBannerClose)
    ImageView ivBannerClose;
    @BindView(R.id.ivLikeDel)
    ImageView ivLikeDel;
    @BindView(R.id.ivArrow)
    ImageView ivArrow;
    @BindView(R.id.ivBanner)
    AppCompatImageView ivBanner;
    @BindView(R.id.tvBookName)
    TextView tvBookName;
    @BindView(R.id.tvStateName)
    TextView tvStateName;
    @BindView(R.id.tvAdventureNum)
    AppCompatTextView tvAdventureNum;
    @BindView(R.id.tvTypes)
    TextView tvTypes;
    @BindView(R.id.tvScore)
    TextView tvScore;
    @BindView(R.id.tvSeeNum)
    TextView tvSeeNum;
    @BindView(R.id.tvScoreTextView)
    TextView tvScoreTextView;
    @BindView(R.id.tvIntro)
    ExpandableTextView tvIntro;
    @BindView(R.id.tvDiscount)
    TextView tvDiscount;
    @BindView(R.id.llTypes)
    LinearLayoutCompat llTypes;
    @BindView(R.id.clIntro)
    ConstraintLayout clIntro;
    @BindView(R.id.llPercent)
    LinearLayoutCompat llPercent;
    @BindView(R.id.tvPercent)
    AppCompatTextView tvPercent;
    @BindView(R.id.mBanner)
    Banner mBanner;
    @BindView(R.id.recommendRecyclerView)
    RecyclerView recommendRecyclerView;
    @BindView(R.id.tvSimilarBooks)
    TextView tvSimilarBooks;
    @BindView(R.id.clTags)
    ConstraintLayout clTags;
    @BindView(R.id.rbStar)
    RatingBar rbStar;
    @BindView(R.id.ivLikeAdd)
    ImageView ivLikeAdd;
    @BindView(R.id.clTitle)
    ConstraintLayout clTitle;
    @BindView(R.id.clBookBottom)
    ConstraintLayout clBookBottom;
    @BindView(R.id.emptyErrorView)
    EmptyErrorView emptyErrorView;
    @BindView(R.id.dlDrawerLayout)
    DrawerLayout dlDrawerLayout;
    @BindView(R.id.dlDrawerLayoutCatalogView)
    DrawerLayoutCatalogView dlDrawerLayoutCatalogView;
    @BindView(R.id.rlBanner)
    FrameLayout rlBanner;
    @BindView(R.id.clDetailBg)
    ConstraintLayout clDetailBg;
    @BindView(R.id.llRefresh)
    LinearLayoutCompat llRefresh;
    @BindView(R.id.nestedScrollView)
    NestedScrollView nestedScrollView;
    @BindView(R.id.svImage)
    SVGAImageView svImage;
    @BindView(R.id.rvTags)
    RecyclerView rvTags;
    @BindView(R.id.smartRefreshLayout)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fl_download_container)
            FrameLayout downloadContainer;
    public BookTagAdapter tagAdapter;
    /**
     * Discover-banner entry of the bound book, stored only when the banner is shown, so the banner
     * click handler can read its command.
     */
    public BookDetailsBean.DiscoverBannerVO discoverBanner;
    /**
     * Plays the like animation on svImage. It is created in initViews, and init is called again
     * before each "praise" play.
     */
    public SvgaPlayer likeHelper;
    /**
     * Catalogue last passed to showChapterOne; the catalog drawer opens only when this is set.
     */
    public List<CataloguesBean> chapterList;
    /**
     * Latest catalogue delivered by the presenter, kept so onBookEvent can redraw the
     * first-chapter preview later.
     */
    public List<CataloguesBean> catalogueList;
    /**
     * Passed to the catalog drawer view each time it opens; onResume resets it to false.
     */
    public boolean catalogReady = false;
    public SimilarBooksAdapter recommendAdapter;
    /**
     * Book currently bound to the page. Only bindBookDetail sets it, and it is null until the
     * first details arrive.
     */
    public BookDetailsBean bookDetail;
    public int shortListPosition = 0;   // < 3时用，默认第一本
    public int longListPosition = 2;    // >= 3时用，默认第三本
    /**
     * True until bookDetailData runs once, so the banner start position is chosen only for the
     * first list.
     */
    public boolean firstBookLoad = true;
    /**
     * Books shown in the banner; once set, the banner's current item indexes into it to find the
     * current book id.
     */
    public List<BookDetailsBean> bookList;
    /**
     * Becomes true after the first banner bind; after that, reloads scroll back to the remembered
     * position.
     */
    public boolean bannerReady = false;
    public CoverBannerAdapter bannerAdapter;
    /**
     * Header fade progress in pixels, clamped by the scroll listener to the collapse distance.
     */
    public int scrollOffset = 0;
    /**
     * True from a page selection until the banner is idle again; while true, catalogue deliveries
     * do not redraw the first-chapter preview.
     */
    public boolean userScrolling = false;
    /**
     * Launch book id as text, taken from the "book_id" extra; stays null when the intent has no
     * extras.
     */
    public String bookIdText;
    /**
     * Set once bookDetailData receives a non-empty list; together with a bound book it makes
     * onResume reload the data.
     */
    public boolean hasBookDetail = false;
    public ConfigDialog awardDialog;
    /**
     * Amount shown in the cached award dialog, compared to decide whether the dialog must be
     * rebuilt.
     */
    private int awardDialogAmount;

    /**
     * Runs the setup steps in order: local images first, then initViews, which creates likeHelper
     * and the tag adapter and sends the first presenter requests, then the recommendation list,
     * drawer, scroll header and banner click.
     */
    @Override
    public void initialize() {
        initImages();
        initViews();
        initRecommend();
        initDrawer();
        initScrollListener();
        initBannerClick();
    }

    @Override
    public boolean isSupportEventBus() {
        // Turns on EventBus registration in the base activity, which the @Subscribe methods below
        // depend on.
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAddToLibraryEvent(AddToLibraryEvent event) {
        // Applies a shelf change made elsewhere only when it concerns the bound book, then
        // refreshes the like buttons.
        if (bookDetail != null && bookDetail.getBookId() == event.bookId) {
            bookDetail.setOnBookshelf(event.onBookshelf);
            updateLikeState();
        }
    }

    /**
     * Sticky, so an unlock event posted before this screen registered is still delivered when it
     * registers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBookUnlockEvent(@NotNull BookUnlockEvent event) {
        // The event is matched against the bound book, which is the book applyUnlockState changes.
        if (bookDetail != null && bookDetail.getBookId() == event.bookId) {
            applyUnlockState(event.getStartChapter(), event.getEndChapter(), event.getUnlockType());
        }
    }

    /**
     * Marks chapters startChapter to endChapter of the bound book as free, treating chapter
     * numbers as 1-based positions in its catalogue: for 3 and 5, indexes 2, 3 and 4 change.
     * Nothing changes when startChapter is 0 or less or the catalogue has fewer than endChapter
     * entries. The third argument only sets the coin-unlocked flag, which is true when the
     * argument is zero.
     */
    public final void applyUnlockState(int startChapter, int endChapter, int coinBalance) {
        BookDetailsBean detail = bookDetail;
        if (detail == null) return;
        detail.setCoinUnlocked(coinBalance == 0);
        List<CataloguesBean> catalogues = bookDetail.getCatalogues();
        if (startChapter > 0 && catalogues.size() >= endChapter) {
            for (int i = startChapter; i <= endChapter; i++) {
                catalogues.get(i - 1).setFree(true);
            }
        }
    }

    /**
     * Presenter callback after a shelf add or removal. It records the new state; on an add it
     * shows the award dialog when the response carries a positive award, otherwise a success
     * message. Removals show nothing here.
     */
    @Override
    public void onBookShelfChanged(boolean isAdd, AddBookshelf addBookshelf) {
        if (bookDetail != null) {
            bookDetail.setOnBookshelf(isAdd);
        }
        if (isAdd) {
            if (addBookshelf != null && addBookshelf.getAwardAmount() > 0) {
                LibraryTracker.trackEvent("EarnBonus_Click", "AddToLibrary_task");
                showAddLibraryDialog(addBookshelf.getAwardAmount());
            } else {
                showMessage(R.string.novel_now_add_library_success);
            }
        }
    }

    /**
     * Presenter callback for a book that can no longer be shown: opens the not-found page with the
     * launch book id and closes this screen. bookIdText must hold a number here because it is
     * parsed.
     */
    @Override
    public void onBookUnshelve() {
        Bundle bookId = new Bundle();
        bookId.putInt("book_id", Integer.parseInt(bookIdText));
        Navigator.startActivityWithExtras(Utils.getApp(), NotFoundPageActivity.class, bookId);
        finish();
    }

    /**
     * Closes any open drawer and releases the catalog view after the base teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (dlDrawerLayout != null) {
            dlDrawerLayout.closeDrawers();
        }
        if (dlDrawerLayoutCatalogView != null) {
            dlDrawerLayoutCatalogView.release();
        }
    }

    /**
     * Redraws the first-chapter preview from the stored catalogue when the event's id matches the
     * current banner book. Before bookList is set, the id compared is "0".
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onBookEvent(@NotNull BookManagerEvent bookEvent) {
        int bookId = 0;
        if (bookList != null) {
            bookId = bookList.get(mBanner.getViewPager2().getCurrentItem()).getBookId();
        }
        if (bookEvent.bookId.equals(String.valueOf(bookId))) {
            showChapterOne(catalogueList);
        }
    }

    /**
     * Resets catalogReady and reloads the bound book's read history through an Rx callable with
     * the RxSchedulers transformer. Once a banner list has been received, it also shows the empty
     * view and refetches status, coin balance and chapter count after 800 ms.
     */
    @Override
    public void onResume() {
        super.onResume();
        catalogReady = false;
        if (bookDetail != null) {
            Observable.fromCallable(() -> queryReadHistory())
                    .compose(RxSchedulers.getInstance().applySchedulers())
                    .subscribe(this::applyReadHistory, BookInfoUIActivity::printError);
        }
        if (hasBookDetail && bookDetail != null) {
            showEmptyView();
            ThreadUtils.runOnUiThreadDelayed(() -> {
                fetchBookData();
            }, 800);
        }
        LibraryTracker.trackEvent("work_click", "home");
    }

    /**
     * Runs inside the Rx callable, so bookDetail must still be set when the subscription executes.
     */
    private ReadHistoryBean queryReadHistory() {
        return ReadHistoryRepository.getInstance().getHistory(bookDetail.getBookId());
    }

    /**
     * Copies the stored reading position into the bound book; the reader launch and the catalog
     * drawer read the progress from there.
     */
    private void applyReadHistory(ReadHistoryBean history) {
        bookDetail.setPercent(history.getPercent());
        bookDetail.setProgress(history.getProgress());
    }

    public static void printError(Throwable throwable) {
        throwable.printStackTrace();
    }

    /**
     * Routes every bound click; a click is dropped when antiShakeUtils.isFastCallFor reports true
     * for that view id.
     */
    @OnClick({R.id.ivShare, R.id.tvStartRead, R.id.ivLikeAdd, R.id.svImage, R.id.ivLikeDel, R.id.ivClose,
            R.id.ivBannerClose, R.id.llRefresh, R.id.clCatalog, R.id.fl_download_container})
    public void onViewClicked(View view) {

        if (antiShakeUtils.isFastCallFor(view.getId())) {

            return;
        }
        switch (view.getId()) {
            case R.id.ivShare:
                //分享
                if (bookDetail != null) {
                    new XShare.Builder(this)
                            .setBookDetails(bookDetail)
                            .build()
                            .show();
                }
                break;
            // Opens the reader at the saved progress; the click is tracked even when no book is
            // bound.
            case R.id.tvStartRead:
                if (bookDetail != null) {
                    //去阅读页面
                    ReadUIActivity.start(this,
                            bookDetail.getBookId(), bookDetail.getProgress()
                    );
                }
                LibraryTracker.trackEvent("work_click", "reading");
                break;
            case R.id.ivLikeAdd://添加到书架
                // Calls the presenter's showCategory with the book id, then swaps the add icon for
                // the animated view and plays "praise". The swap happens even with no bound book,
                // and the shelf flag itself is updated later by onBookShelfChanged.
                if (bookDetail != null) {
                    mPresenter.showCategory(String.valueOf(bookDetail.getBookId()));
                }
                svImage.setVisibility(View.VISIBLE);
                ivLikeAdd.setVisibility(View.GONE);
                likeHelper.init();
                likeHelper.addSvga("praise");
                LibraryTracker.trackEvent("work_click", "addBook");

                break;
            case R.id.svImage://从库中删除
                // Both svImage and ivLikeDel call showAuthor with the book id and bring the add
                // icon back.
                if (bookDetail != null) {
                    mPresenter.showAuthor(String.valueOf(bookDetail.getBookId()));
                }
                ivLikeAdd.setVisibility(View.VISIBLE);
                svImage.setVisibility(View.GONE);
                break;
            case R.id.ivLikeDel:
                if (bookDetail != null) {
                    mPresenter.showAuthor(String.valueOf(bookDetail.getBookId()));
                }
                svImage.setVisibility(View.GONE);
                ivLikeAdd.setVisibility(View.VISIBLE);
                ivLikeDel.setVisibility(View.GONE);
                break;
            case R.id.ivClose:
                finish();
                break;
            case R.id.ivBannerClose:
                // Stores the dismissal in AppFlags. bindBookDetail checks that flag, so the banner
                // stays hidden for books bound later too.
                AppFlags.getInstance().setFlagC(true);
                rlBanner.setVisibility(View.GONE);
                break;
            case R.id.llRefresh:
                // Re-requests using the launch book id, not the id of the current banner book.
                mPresenter.showIntro(String.valueOf(bookIdText));
                break;
            case R.id.clCatalog:
                // The drawer opens only with a bound book and a catalogue. A positive progress
                // goes through bindBookDetails, which also receives the progress; otherwise
                // setBookDetails is used.
                if (bookDetail != null && chapterList != null) {
                    new StringBuilder().append("clCatalog progress = ").append(bookDetail.getProgress());
                    if (bookDetail.getProgress() > 0) {
                        dlDrawerLayoutCatalogView.bindBookDetails(catalogReady, bookDetail, chapterList, bookDetail.getProgress(), false);
                    } else {
                        dlDrawerLayoutCatalogView.setBookDetails(catalogReady, bookDetail, chapterList, false);
                    }
                    // initDrawer keeps the drawer locked closed, so this call is how it gets
                    // opened.
                    dlDrawerLayout.openDrawer(GravityCompat.START);
                }


                break;
            case R.id.fl_download_container:
                if (bookDetail != null) {

                    // Opens the batch unlock page for the bound book, starting at chapter 1.
                    startActivity(new Intent(BookInfoUIActivity.this, BatchLockPageActivity.class)
                            .putExtra("BatchLockPageActivity.booId", bookDetail.getBookId())
                            .putExtra("BatchLockPageActivity.startChapter", 1));
                }
                break;
        }
    }

    @Override
    public BookDetailPresenter createPresenter() {
        return new BookDetailPresenter(this);
    }

    public List<BookDetailsBean.TagsBean> tagList = new ArrayList<>();
    public List<BookDetailsBean> recommendList = new ArrayList<>();

    public final void initViews() {
        Bundle bundle = getIntent().getExtras();

        if (bundle != null) {
            // The id defaults to 0, so extras without the key give "0". That text is not empty and
            // still triggers the requests below.
            int book_id = bundle.getInt("book_id", 0);
            bookIdText = String.valueOf(book_id);
        }
        //喜欢
        likeHelper = new SvgaPlayer(this, svImage, ivLikeDel);
        likeHelper.init();
        nestedScrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        recommendRecyclerView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        tagAdapter = new BookTagAdapter(tagList);
        rvTags.setAdapter(tagAdapter);

        // Share button visibility comes from the cached "config_share" flag; the button is shown
        // when the flag is missing.
        boolean isShowShare = PrefsCache.getBoolean2("config_share", true);
        if (isShowShare) {
            ivShare.setVisibility(View.VISIBLE);
        } else {
            ivShare.setVisibility(View.GONE);
        }

        // Shows loading and sends the four first requests for the launch book. With no extras,
        // nothing is requested and loading is not shown.
        if (!TextUtils.isEmpty(bookIdText)) {
            showLoadingDialog();
            mPresenter.showStatus(bookIdText);
            mPresenter.showCoverUrl(bookIdText);
            mPresenter.showIntro(bookIdText);
            mPresenter.showChapterCount(Integer.parseInt(bookIdText));
        }
    }

    public final void initRecommend() {
        recommendAdapter = new SimilarBooksAdapter(recommendList);
        recommendRecyclerView.setAdapter(recommendAdapter);

        //推荐书籍的点击事件
        recommendAdapter.setOnItemClickListener((adapter, view, position) -> {
            // Null items are ignored; any other tap opens another detail screen for that book and
            // leaves this one in place.
            BookDetailsBean item = (BookDetailsBean) adapter.getItem(position);

            if (item == null) {
                return;
            }
            Bundle bundle = new Bundle();
            bundle.putInt("book_id", item.getBookId());
            //重新启动一个新的宿主
            Navigator.startActivityWithExtras(Utils.getApp(), BookInfoUIActivity.class, bundle);
            LibraryTracker.trackEvent("work_click", "similarBook");
        });
    }

    @Override
    public void bookDetails(BookDetailsBean bookDetailsBean) {
        // Copies the fresh shelf flag into the matching banner entry, so swiping back to that page
        // shows the same like state, then binds the fresh details.
        if (bookList != null) {
            for (BookDetailsBean book : bookList) {
                if (book.getBookId() == bookDetailsBean.getBookId()) {
                    book.setOnBookshelf(bookDetailsBean.isOnBookshelf());
                }
            }
        }
        bindBookDetail(bookDetailsBean);

    }

    @Override
    public void initLayout() {
        setContentView(R.layout.novel_now_activity_book_detail);
    }

    /**
     * Keeps the catalog drawer locked closed except while it is open. An edge swipe cannot open
     * it, but the user can swipe it shut, and the lock returns on close.
     */
    public final void initDrawer() {
        // 设置DrawerLayout的锁定模式
        dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // 设置DrawerLayout的监听
        dlDrawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                dlDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        dlDrawerLayoutCatalogView.setOnCatalogClickListener(new DrawerLayoutCatalogView.OnCatalogClickListener() {
            @Override
            public void onChapterSelected(CataloguesBean chapter) {
                if (dlDrawerLayout != null) {
                    dlDrawerLayout.closeDrawers();
                }
                // The drawer closes first, and the reader opens at the selected chapter 300 ms
                // later.
                if (chapter != null) {
                    new Handler().postDelayed(() -> {
                        openChapter(chapter);
                    }, 300);
                }
            }

            @Override
            public void onTvDetailClick() {

                if (dlDrawerLayout != null) {
                    dlDrawerLayout.closeDrawers();
                }
                // Opens a new detail screen for the book on the current banner page; does nothing
                // before the banner list arrives.
                if (bookList != null) {
                    int bookId = bookList.get(mBanner.getViewPager2().getCurrentItem()).getBookId();

                    Bundle bundle = new Bundle();
                    bundle.putInt("book_id", bookId);
                    Navigator.startActivityWithExtras(BookInfoUIActivity.this, BookInfoUIActivity.class, bundle);
                }

            }

            // Starts the reader with the bound book's id and the selected chapter's number.
            private void openChapter(CataloguesBean chapter) {
                //去阅读页
                ReadUIActivity.start(BookInfoUIActivity.this,
                        bookDetail.getBookId(), chapter.chapter
                );
            }
        });


    }

    @Override
    public void bookDetailData(List<BookDetailsBean> bookDetailsBeans) {
        // A null or empty list is ignored, leaving the previous banner and bound book as they
        // were.
        if (bookDetailsBeans != null && bookDetailsBeans.size() > 0) {
            hasBookDetail = true;
        } else {
            return;
        }
        bookList = bookDetailsBeans;
        // 首次加载：按书籍数量决定起始位置
        if (firstBookLoad) {
            firstBookLoad = false;
            // Only the first list picks the start page: with five books the banner starts at index
            // 2, with two books at index 0.
            if (bookDetailsBeans.size() < 3) {
                mBanner.setStartPosition(shortListPosition);
            } else {
                mBanner.setStartPosition(longListPosition);
            }
        }

        // 初始化或更新 Banner 适配器
        if (bannerAdapter == null) {
            // The adapter is built once; later lists replace its data.
            bannerAdapter = new CoverBannerAdapter(this, bookDetailsBeans);
            mBanner.setAdapter(bannerAdapter);
        } else {
            mBanner.setDatas(bookDetailsBeans);
        }

        // 配置 Banner 样式
        mBanner.isAutoLoop(false);
        // Auto loop is off, so pages change only when the user swipes.
        mBanner.setBannerGalleryEffect(90, 90, 1, 0.6f);
        mBanner.setPageTransformer(new CardPageTransformer());
        mBanner.addPageTransformer(new AlphaPageTransformer());
        mBanner.addBannerLifecycleObserver(this);

        // 再次加载时跳转到当前位置
        if (bannerReady) {
            // On a reload the banner scrolls to the last selected page. After any selection both
            // position fields hold the same index, so either branch reaches that page.
            if (bookDetailsBeans.size() < 3) {
                mBanner.setCurrentItem(shortListPosition, true);
            } else {
                mBanner.setCurrentItem(longListPosition, true);
            }
        }

        // 绑定当前位置的数据
        if (bookDetailsBeans.size() < 3) {
            // Binds the book at the start or remembered position directly, without waiting for a
            // page-selected callback.
            bindBookDetail(bookDetailsBeans.get(shortListPosition));
        } else {
            bindBookDetail(bookDetailsBeans.get(longListPosition));
        }

        bannerReady = true;

        // Registers the page listener with this list, which it indexes on selection and when
        // scrolling settles.
        setupBannerListener(bookDetailsBeans);


    }


    /**
     * 根据是否在书架切换按钮状态
     */
    public final void updateLikeState() {

        // Requires bookDetail to be set. A shelved book shows only the on-shelf icon, any other
        // book only the add icon, and the animated view is hidden in both cases.
        if (bookDetail.isOnBookshelf()) {
            //已经在书架了
            svImage.setVisibility(View.GONE);
            ivLikeAdd.setVisibility(View.GONE);
            ivLikeDel.setVisibility(View.VISIBLE);

        } else {
            svImage.setVisibility(View.GONE);
            ivLikeAdd.setVisibility(View.VISIBLE);
            ivLikeDel.setVisibility(View.GONE);

        }
    }

    private void onPullRefresh(RefreshLayout smartRefreshLayout) {
        // Pulling down opens the reader at the saved progress instead of reloading, and the
        // refresh indicator finishes after 500 ms.
        smartRefreshLayout.finishRefresh(500);
        if (bookDetail != null) {
            //去阅读页
            ReadUIActivity.start(BookInfoUIActivity.this,
                    bookDetail.getBookId(), bookDetail.getProgress()
            );
        }
        LibraryTracker.trackEvent("work_click", "reading");
    }


    @Override
    public String getUserToken() {
        return AccountHelper.getUserToken(this);
    }

    @Override
    public void saveAccountInfo(LoginResultBean loginResultBean, boolean isAutoLogin) {
        AccountHelper.saveAccountInfo(this, loginResultBean, isAutoLogin);
    }

    @Override
    public void bookCatalogData(int size, List<CataloguesBean> items) {
        // Stores the catalogue; while the user is swiping, the preview waits for a later delivery
        // or for onBookEvent to redraw it.
        catalogueList = items;
        // 未在滑动时刷新首章内容
        if (!userScrolling) showChapterOne(items);
    }

    /**
     * Shows the first chapter's text for the current banner page's book. The preview is hidden
     * when the list is null or empty or no text is loaded. Before bookList is set, the launch book
     * is used.
     */
    public final void showChapterOne(List<CataloguesBean> items) {
        chapterList = items;
        if (items != null) {
            if (items.size() > 0) {
                CataloguesBean chapter = items.get(0);
                // The book is taken from the current banner page rather than from bookDetail.
                int bookId = bookList != null
                        ? bookList.get(mBanner.getViewPager2().getCurrentItem()).getBookId()
                        : Integer.parseInt(bookIdText);
                String text = PageLoader.get().loadPageListChapterOne(bookId, chapter);
                if (!TextUtils.isEmpty(text)) {
                    clChapterOneContent.setVisibility(View.VISIBLE);
                    tvContent.setText(text);


                } else {
                    clChapterOneContent.setVisibility(View.GONE);
                }
            } else {
                clChapterOneContent.setVisibility(View.GONE);
            }
        } else {
            clChapterOneContent.setVisibility(View.GONE);
        }
    }

    public final void showEmptyView() {
        if (emptyErrorView == null) {
            return;
        }
        // Shows the error view with code "3"; showLoadingDialog passes "2", and showEmptyErrorView
        // passes the server's values.
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2("", "3");
    }

    public void initScrollListener() {
        // 滑动监听
        nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            private int lastScrollY = 0;
            // The header fades in fully over 170 dp of scrolling.
            private final int collapseDistance = SizeUtils.dp2px(170); // 滑动总距离
            // White with its alpha bits cleared, so each scroll step can OR in a new alpha byte.
            private final int toolbarColor = ContextCompat.getColor(getApplicationContext(), R.color.novel_now_white) & 0x00FFFFFF;

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top, the title is cleared and the divider hidden before the fade step
                // below runs.
                if (scrollY == 0) {
                    tvTitle.setText("");
                    viewLine.setVisibility(View.GONE);

                }
                // Fading runs only while the last recorded position is below collapseDistance. For
                // a distance of 510 px, scrollY 255 gives alpha 127 and title alpha 0.5, and a
                // larger scrollY is clamped to 510, giving 255 and 1.0. Once 510 is recorded,
                // later events skip fading and record raw positions until a recorded position is
                // below 510 again.
                if (lastScrollY < collapseDistance) {
                    scrollY = Math.min(collapseDistance, scrollY);
                    scrollOffset = scrollY <= collapseDistance ? scrollY : collapseDistance;
                    clTitle.setAlpha(scrollOffset * 1f / collapseDistance);
                    int alpha = scrollOffset * 255 / collapseDistance;
                    // Shifting by 24 puts the value in the ARGB alpha byte: 127 with white gives
                    // 0x7FFFFFFF.
                    tvToolbar.setBackgroundColor(alpha << 24 | toolbarColor);
                    //设置标题文字
                    if (bookDetail != null) {
                        tvTitle.setText(bookDetail.getBookName());
                    }
                    viewLine.setVisibility(View.VISIBLE);
                    viewLine.setAlpha(scrollOffset * 1f / collapseDistance);

                }
                lastScrollY = scrollY;

                View child = v.getChildAt(0);
                int height = child.getMeasuredHeight();
                int parentHeight = v.getMeasuredHeight();
            }
        });
        // 初始化透明度


        clTitle.setAlpha(0f);
        // The header starts transparent so it matches a scroll position of 0 before any scroll
        // event arrives.
        tvToolbar.setBackgroundColor(0);
        viewLine.setAlpha(0f);
        smartRefreshLayout.setOnRefreshListener(smartRefreshLayout -> {
            onPullRefresh(smartRefreshLayout);
        });

    }

    public void showLoadingDialog(int code) {
        // Overload that passes a code straight to ErrorViews.
        ErrorViews.showEmptyErrorCode(this, code);
    }

    @Override
    public void showMessage(int code) {
        ErrorViews.showMessageByCode(this, code);
    }

    public final void initImages() {


        ImageLoaderKt.loadLocalBackground(clBookBottom, "novel_now_bg_book_detail_bottom");

        ImageLoaderKt.loadLocalImage(ivDetailTrans, "novel_now_bg_book_detail_transparent");

        ImageLoaderKt.loadLocalImage(svImage, "novel_now_ic_action_like");

        ImageLoaderKt.loadLocalImage(ivLikeAdd, "novel_now_ic_action_like");
        ImageLoaderKt.loadLocalImage(ivArrow, "novel_now_ic_arrow_right_white");
        ImageLoaderKt.loadLocalBackground(clDetailBg, "novel_now_ic_book_detail_top_bg");
        ImageLoaderKt.loadLocalImage(ivDetailUp, "novel_now_ic_book_detail_up");
        ImageLoaderKt.loadLocalImage(ivLikeDel, "novel_now_ic_book_on_shelf");
        ImageLoaderKt.loadLocalImage(ivBannerClose, "novel_now_ic_library_banner_close");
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
    public void showLoadingDialog() {
        // Returns when the view is absent; otherwise shows emptyErrorView with code "2".
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2("", "2");
    }

    @Override
    public void hideLoadingDialog() {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.hideLoading();
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public boolean isLogin() {
        return AccountHelper.isLogin(this);
    }

    @Override
    public EmptyErrorView getErrorView() {
        return emptyErrorView;
    }


    private void onRetryClick(View view) {
        // Retry repeats only the status and intro requests for the launch book, not the cover and
        // chapter count requests from initViews.
        if (antiShakeUtils.isFastCallFor(view.getId())) return;
        showLoadingDialog();
        mPresenter.showStatus(bookIdText);
        mPresenter.showIntro(bookIdText);
    }

    private void fetchBookData() {
        // Refetch used by onResume for the bound book; bookDetail must still be set when the 800
        // ms delay ends.
        mPresenter.showStatus(String.valueOf(bookDetail.getBookId()));
        mPresenter.showCoinBalance(bookDetail.getBookId());
        mPresenter.showChapterCount(bookDetail.getBookId());

    }

    public final void setupBannerListener(List<BookDetailsBean> bookDetailsBeans) {
        mBanner.addOnPageChangeListener(new OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // A selection binds the new page at once, marks scrolling, and stores the index in
                // both position fields for later reloads.
                userScrolling = true;
                shortListPosition = position;
                longListPosition = position;

                // 先更新 UI（界面变化）
                if (bookDetailsBeans != null && bookDetailsBeans.size() > 0 && position < bookDetailsBeans.size()) {
                    bindBookDetail(bookDetailsBeans.get(position));
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // 当拖动停止后，再异步加载数据
                if (state == ViewPager2.SCROLL_STATE_IDLE) {
                    // When the pager settles, the three requests go out only for the settled page,
                    // so a fast swipe across several pages does not request each one.
                    userScrolling = false;
                    int index = mBanner.getViewPager2().getCurrentItem();

                    // 异步加载
                    mPresenter.showCoinBalance(bookDetailsBeans.get(index).getBookId());
                    mPresenter.showIntro(String.valueOf(bookDetailsBeans.get(index).getBookId()));
                    mPresenter.showChapterCount(bookDetailsBeans.get(index).getBookId());


                }
            }
        });
    }

    public final void bindBookDetail(BookDetailsBean detailsBean) {
        bookDetail = detailsBean;
        // The button text depends on progress: 0 gives start reading, any other value gives
        // continue reading.
        tvStartRead.setText(detailsBean.getProgress() == 0 ? R.string.novel_now_start_reading : R.string.novel_now_continue_reading);
        tvChaptersTotal.setText(detailsBean.getNowChapter() + " " + getString(R.string.novel_now_txt_chapters));
        tvBookName.setText(detailsBean.getBookName());
        tvStateName.setText(detailsBean.getStateName());
        // The rank row is hidden when rank is 0 or the rank category name is empty; rank 3 in
        // "Fantasy" shows "3" and " in Fantasy".
        if (detailsBean.getRank() == 0 || TextUtils.isEmpty(detailsBean.getRankCidName())) {
            llTypes.setVisibility(View.GONE);
        } else {
            llTypes.setVisibility(View.VISIBLE);
            tvAdventureNum.setText(String.valueOf(detailsBean.getRank()));
            tvTypes.setText((" in " + detailsBean.getRankCidName()));
        }

        // tvScore receives the read count, and tvSeeNum receives the score text.
        tvScore.setText(detailsBean.getNowReadCount());

        tvSeeNum.setText(detailsBean.getScore());
        // The score text must parse as a float. Below 4.0, such as "3.8", tvScoreTextView shows;
        // from 4.0 up, such as "4.5", the rank percent row shows.
        rbStar.setStar(Float.parseFloat(detailsBean.getScore()));
        if (Float.parseFloat(detailsBean.getScore()) < 4.0) {
            tvScoreTextView.setVisibility(View.VISIBLE);
            llPercent.setVisibility(View.GONE);
        } else {
            llPercent.setVisibility(View.VISIBLE);
            tvScoreTextView.setVisibility(View.GONE);
            tvPercent.setText(detailsBean.getRankPercent());
        }

        // The discover banner shows only when it has a cover and no dismissal is stored. When it
        // is hidden, discoverBanner keeps its previous value.
        if (detailsBean.getDiscoverBannerVO() == null
                || TextUtils.isEmpty(detailsBean.getDiscoverBannerVO().getCover())) {
            rlBanner.setVisibility(View.GONE);
        } else {
            if (AppFlags.getInstance().getFlagC()) {
                rlBanner.setVisibility(View.GONE);
            } else {
                rlBanner.setVisibility(View.VISIBLE);
                discoverBanner = detailsBean.getDiscoverBannerVO();
                ImageLoader2.loadCoverWithRadius(this, ivBanner, detailsBean.getDiscoverBannerVO().getCover(), 5);
            }
        }
        updateLikeState();

        // setTextInvalidate receives whether the banner has been set up once; clicking the intro
        // toggles its expansion.
        if (!TextUtils.isEmpty(detailsBean.getIntro())) {
            clIntro.setVisibility(View.VISIBLE);
            tvIntro.setText(detailsBean.getIntro());
            tvIntro.setTextInvalidate(bannerReady);
            tvIntro.setOnClickListener(this::toggleIntro);
        } else {
            clIntro.setVisibility(View.GONE);
        }

        if (detailsBean.getTags() == null || detailsBean.getTags().size() == 0) {
            clTags.setVisibility(View.GONE);
        } else {
            clTags.setVisibility(View.VISIBLE);

            // The server tags replace the list, then a new extra tag built from cid and the first
            // type (empty name when there are no types) is inserted at index 0. With no server
            // tags, the whole tag block is hidden and no extra tag is built.
            selectedTag = new BookDetailsBean.TagsBean();
            selectedTag.setTagId(detailsBean.getCid());
            selectedTag.setTagName(detailsBean.getTypes().isEmpty() ? "" : detailsBean.getTypes().get(0));

            tagAdapter.setShowFire(true);
            tagAdapter.setList((detailsBean.getTags()));
            tagAdapter.addData(0, selectedTag);

        }
    }

    public final void initBannerClick() {
        // Banner clicks are debounced to one per 1200 ms. A click needs a command, and when
        // showVisitorLoginDialog returns true the command is not handled.
        com.blankj.utilcode.util.ClickUtils.applySingleDebouncing(rlBanner, 1200, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (discoverBanner == null || TextUtils.isEmpty(discoverBanner.getCmd())) {
                    return;
                }
                if (Navigator.showVisitorLoginDialog()) {
                    return;
                }
                DeepLinkHandler.handleLink(BookInfoUIActivity.this, discoverBanner.getCmd());

            }
        });
    }

    private void toggleIntro(View view) {
        tvIntro.toggleExpand();
    }

    @Override
    public void setRecommend(SimilarBookBean similarBookBean) {
        // The similar-books heading and refresh row are hidden for a null or empty result, while
        // the adapter still receives the list.
        if (com.blankj.utilcode.util.CollectionUtils.isEmpty(similarBookBean.items)) {
            tvSimilarBooks.setVisibility(View.GONE);
            llRefresh.setVisibility(View.GONE);
        } else {
            tvSimilarBooks.setVisibility(View.VISIBLE);
            llRefresh.setVisibility(View.VISIBLE);
        }
        recommendAdapter.setList(similarBookBean.items);
    }

    public void showAddLibraryDialog(int amount) {
        // The dialog is rebuilt whenever the amount changes, so the title shows the current amount.
        if (awardDialog == null || awardDialogAmount != amount) {
            awardDialogAmount = amount;
            awardDialog = new ConfigDialog.Builder(this, R.style.translate_no_tittle_dialog)
                    .setLayoutRes(R.layout.novel_now_dialog_coin_award)
                    .setText(R.id.tv_title, getResources().getString(R.string.novel_now_added_to_library_award_n_bonus, amount))
                    .setText(R.id.tv_left, getResources().getString(R.string.novel_now_ok))
                    .setText(R.id.tv_understand, getResources().getString(R.string.novel_now_check))
                    .addDismissClickListener(R.id.tv_left, BookInfoUIActivity::onAwardLeftClick)
                    .addDismissClickListener(R.id.tv_understand, this::onWelfareClick)
                    .setWidth(305)
                    .setHeight(0)
                    .build();
        }
        // When the amount is unchanged, the cached dialog is shown again instead of a new one.
        UiUtils.showDialogSafely(awardDialog);
    }

    public static void onAwardLeftClick(View dialog, View v) {
    }

    /**
     * Opens the welfare web page under H5Urls.BASE_URL with the hideNav=1 query.
     */
    private void onWelfareClick(View dialog, View v) {
        Navigator.openWebUrl(this, H5Urls.BASE_URL + "#/welfarePage?hideNav=1");
    }

    @Override
    public void showBatchUnlockButton(BatchUnlockButton detail) {
        // The download entry shows only when the server allows it and the user is not VIP. A
        // discount of 20 shows "20%OFF", zero or less shows "OFF", and isShowOff controls whether
        // the label is visible.
        if (detail.isShowDownload() && !PrefsCache.isVip()) {
            downloadContainer.setVisibility(View.VISIBLE);
            tvDiscount.setVisibility(detail.isShowOff() ? View.VISIBLE : View.GONE);
            if (detail.getDiscount() > 0) {
                tvDiscount.setText(String.format(Locale.getDefault(), "%d%%OFF", detail.getDiscount()));
            } else {
                tvDiscount.setText("OFF");
            }
        } else {
            downloadContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showEmptyErrorView(String errCode, String msg) {
        if (emptyErrorView == null) {
            return;
        }
        emptyErrorView.setVisibility(View.VISIBLE);
        emptyErrorView.showMessage2(errCode, msg);
        // The action button retries through onRetryClick.
        emptyErrorView.getBtnAction().setOnClickListener(this::onRetryClick);
    }

    }
