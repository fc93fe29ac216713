/*
 * Shows a book as a RecyclerView whose layout and touch handling depend on an integer page mode
 * read from ReaderConfig. Mode 2 scrolls pages vertically, modes 0 and 4 lay them out horizontally
 * with a PagerSnapHelper (mode 4 turns off horizontal dragging, so pages move only by jumps), and
 * mode 1 uses a SimulationLayoutManager. init measures page sizes, gives a display size to
 * PageLoader, picks the layout manager and installs a PageTouchListener that turns taps and flings
 * into page turns. Scroll callbacks keep mLastSelectedPosition and mLastOffset current and report
 * selection, settling and boundary hits through PageGestureListener. Auto read runs an Rx interval
 * of smooth scrolls that the window focus, lifecycle and speed dialog stop or restart.
 */
package com.fennolio.novel.ui.booksdk.widget;

import com.blankj.utilcode.util.SizeUtils;

import com.blankj.utilcode.util.ScreenUtils;

import io.reactivex.disposables.Disposable;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;

import adapter.PageAdapter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.fennolio.novel.ui.booksdk.model.PageLoader;
import com.fennolio.novel.ui.booksdk.model.PageRender;

import java.util.concurrent.TimeUnit;

import reader.ReaderConfig;

import com.blankj.utilcode.util.BarUtils;

import io.reactivex.Observable;

import schedulers.RxSchedulers;

import app.settings.PageSettings;

/**
 * 阅读页 RecyclerView，支持多种翻页模式与自动阅读
 */
public class BookPageView extends RecyclerView implements LifecycleObserver {
    //翻页模式
    public int mPageMode = 2;
    /**
     * Used in every mode except 1. Once created it is reused across mode switches, and its
     * canScrollHorizontally override reads mPageMode on each call, so switching to mode 4 blocks
     * finger dragging without building a new instance.
     */
    public LinearLayoutManager mLinearLayoutManager;
    /**
     * Attached in every mode except 2, so horizontal pages settle one at a time, and detached for
     * vertical scrolling; setPageMode does both.
     */
    public PagerSnapHelper mPagerSnapHelper;
    /**
     * Replaced on each mode switch; the switch methods remove the old listener first, so a gesture
     * is not turned into two page turns.
     */
    public PageTouchListener mPageTouchListener;
    // 最后选中的页面位置
    public int mLastSelectedPosition = 0;
    public AutoReadListener mAutoReadListener;
    //最后一次滚动的偏移值
    public int mLastOffset;
    /**
     * Starts true and is set again by any vertical scroll with nonzero dy. It is cleared when
     * scrolling goes idle, so the next idle state with no scroll in between reports onPageSettled.
     */
    public boolean isScrolled = true;
    public PageGestureListener mPageGestureListener;
    public boolean mIsAutoRead;
    //翻页方向是否向后
    public boolean mIsForward;
    //仿真翻页
    public SimulationLayoutManager mSimulationLayoutManager;
    public int mFirstOffset = 0;
    //是否正在滚动
    public boolean mIsScrolling;
    //dispatchDraw 回调
    public DispatchDrawListener mDispatchDrawListener;
    //页面宽度
    public int mViewWidth;
    // 自动阅读速度设置
    public ScrollSpeedSetterView mSpeedSetterView;

    //屏幕高度
    public int mScreenHeight;

    //页面高度
    public int mViewHeight;

    //标题高度
    public int mTitleHeight;

    //底部信息栏高度
    public int mFooterHeight;

    //自动阅读定时任务
    public Disposable mAutoReadDisposable;

    //底部导航栏高度
    public int mNavigationBarHeight;

    public BookPageView(@NonNull Context context) {
        super(context);
        // All three constructors end in init, so sizes, page mode and layout manager are fixed at
        // construction time.
        init(context);
    }

    public BookPageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BookPageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public final void initSizes() {
        mScreenHeight = ScreenUtils.getScreenHeight();
        // Header and footer heights in pixels; at a density of 3 they are 150 and 90. These must
        // be set before resetPageSize subtracts them.
        mTitleHeight = SizeUtils.dp2px(50.0F);
        mFooterHeight = SizeUtils.dp2px(30.0F);
        mNavigationBarHeight = BarUtils.getNavBarHeight();
    }

    public final void init(Context context) {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
        initSizes();
        mPageMode = ReaderConfig.getInstance().getPageMode();
        mPagerSnapHelper = new PagerSnapHelper();
        //页面尺寸初始化
        resetPageSize(mPageMode, true);
        if (mPageMode != 1) {
            mLinearLayoutManager = new LinearLayoutManager(context) {
                @Override
                public boolean canScrollHorizontally() {
                    return 4 != mPageMode;
                }
            };
            // Page text height excludes the title band. In mode 2 the posted applyViewHeight later
            // replaces this size with the measured view height.
            PageLoader.get().setPageDisplaySize(mViewWidth, (mViewHeight - mTitleHeight));
            setLayoutManager(mLinearLayoutManager);
        } else {
            // Simulation pages lose the title, footer and title line spacing from the text area,
            // while the layout manager gets the full height plus that spacing.
            PageLoader.get().setPageDisplaySize(mViewWidth, (mViewHeight - mTitleHeight - mFooterHeight - PageRender.get().getTitleLineSpacing()));
            mSimulationLayoutManager = new SimulationLayoutManager(this, mViewWidth, mViewHeight + PageRender.get().getTitleLineSpacing());
            setLayoutManager(mSimulationLayoutManager);
        }
        // The touch listener is created after the layout manager exists because its tap handlers
        // call mSimulationLayoutManager in mode 1.
        mPageTouchListener = createPageTouchListener(context);
        addOnItemTouchListener(mPageTouchListener);
        // Sets orientation and the snap helper last, once the layout manager is installed.
        setPageMode(mPageMode);
    }

    public void switchToScrollMode() {
        mPageMode = 2;
        // Passing isInit false makes mode 2 compute its height at once instead of waiting for a
        // layout pass.
        switchToLinearMode(2, false);
    }

    public void updatePageMode(int pageMode) {
        mPageMode = pageMode;
    }

    /**
     * Moves to a LinearLayoutManager mode. It releases and drops any simulation manager, reuses or
     * builds the linear manager, replaces the touch listener and only then sets orientation
     * through setPageMode.
     */
    public void switchToLinearMode(int pageMode, boolean isInit) {
        mPageMode = pageMode;
        //页面尺寸重置
        resetPageSize(pageMode, isInit);
        if (null != mSimulationLayoutManager) {
            mSimulationLayoutManager.release();
            mSimulationLayoutManager = null;
        }
        if (null == mLinearLayoutManager) {
            mLinearLayoutManager = new LinearLayoutManager(getContext()) {
                @Override
                public boolean canScrollHorizontally() {
                    return 4 != mPageMode;
                }
            };
        }
        // Unlike init, this passes the full mViewHeight without subtracting the title height.
        PageLoader.get().setPageDisplaySize(mViewWidth, mViewHeight);
        if (null != mPageTouchListener) {
            removeOnItemTouchListener(mPageTouchListener);
        }
        mPageTouchListener = createPageTouchListener(getContext());
        addOnItemTouchListener(mPageTouchListener);
        setLayoutManager(mLinearLayoutManager);
        setPageMode(pageMode);
    }

    //创建翻页的触摸监听器
    public final PageTouchListener createPageTouchListener(Context context) {
        return new PageTouchListener(context) {
            @Override
            public boolean interceptTap(View view, int position) {
                // While auto read is on, any tap the page itself does not handle opens the speed
                // dialog, and returning true stops the page-turn checks.
                if (mIsAutoRead) {
                    showSpeedSetter();
                    return true;
                }
                return false;
            }

            @Override
            public void onFlingPrev(View view, int position) {
                // Flings act only in mode 4 because that mode cannot drag horizontally; in the
                // other modes the RecyclerView and snap helper move the pages themselves.
                if (4 == mPageMode) {
                    if (null == getAdapter()) return;
                    if (position > 0) {
                        if (4 == mPageMode) {
                            scrollToPosition(position - 1);
                        }
                    } else {
                        if (null != mPageGestureListener) {
                            mPageGestureListener.onReachBoundary(position, false);
                        }
                    }
                }

            }

            @Override
            public void onTapPrev(View view, int position) {
                if (position > 0) {
                    if (4 == mPageMode) {
                        scrollToPosition(position - 1);
                    } else if (mPageMode == 0) {
                        smoothScrollToPosition(position - 1);
                    } else if (mPageMode == 1) {
                        //触摸启动翻页
                        mSimulationLayoutManager.startPrev();
                    }
                } else {
                    if (null != mPageGestureListener) {
                        mPageGestureListener.onReachBoundary(position, false);
                    }
                }
            }

            @Override
            public void onTapCenter(View view, int position) {
                if (null != mPageGestureListener) {
                    mPageGestureListener.onCenterTap();
                }
            }

            @Override
            public void onFlingNext(View view, int position) {
                if (4 == mPageMode) {
                    if (null == getAdapter()) return;
                    // The last index is count minus one: with 10 pages a fling at position 9
                    // reports the boundary instead of jumping.
                    if (position < getAdapter().getItemCount() - 1) {
                        if (4 == mPageMode) {
                            scrollToPosition(position + 1);
                        }
                    } else {
                        if (null != mPageGestureListener) {
                            mPageGestureListener.onReachBoundary(position, true);
                        }
                    }
                }
            }

            @Override
            public void onTapNext(View view, int position) {
                // getAdapter is checked here because the item count is read next; onTapPrev never
                // reads the count.
                if (null == getAdapter()) return;
                if (position < getAdapter().getItemCount() - 1) {
                    if (4 == mPageMode) {
                        scrollToPosition(position + 1);
                    } else if (mPageMode == 0) {
                        smoothScrollToPosition(position + 1);
                    } else if (mPageMode == 1) {
                        //触摸启动翻页
                        mSimulationLayoutManager.startNext();
                    }
                } else {
                    if (null != mPageGestureListener) {
                        mPageGestureListener.onReachBoundary(position, true);
                    }
                }
            }
        };
    }

    @Override
    public void scrollToPosition(int position) {
        // Keeps mLastSelectedPosition in step with jumps, since startPrev, startNext and
        // the scroll callbacks read it.
        mLastSelectedPosition = position;
        super.scrollToPosition(position);
    }

    public int getFirstVisibleItemPosition() {
        // Returns 0 when there is no linear manager, and Math.max turns NO_POSITION (-1) into 0 as
        // well.
        if (null == mLinearLayoutManager) return 0;
        int first = mLinearLayoutManager.findFirstVisibleItemPosition();
        return Math.max(first, 0);
    }

    /**
     * Only changes orientation and the snap helper; swapping layout managers is left to the switch
     * methods.
     */
    public void setPageMode(int pageMode) {
        mPageMode = pageMode;
        if (2 == pageMode) {
            if (null != mLinearLayoutManager) mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            mPagerSnapHelper.attachToRecyclerView(null);
        } else {
            if (null != mLinearLayoutManager) mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mPagerSnapHelper.attachToRecyclerView(this);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public void setOnPageGestureListener(PageGestureListener pageGestureListener) {
        this.mPageGestureListener = pageGestureListener;
    }

    public PageGestureListener getOnPageEventListener() {
        return mPageGestureListener;
    }

    public void setTopMargin(int topMargin) {
        // The cast throws unless the parent gives this view MarginLayoutParams.
        MarginLayoutParams layoutParams = (MarginLayoutParams) getLayoutParams();
        layoutParams.topMargin = topMargin;
    }

    /**
     * Width is always the screen width. Height by mode: 2 subtracts the navigation bar, title and
     * footer; 0 also subtracts the title line spacing; 1 subtracts only the navigation bar; any
     * other mode leaves mViewHeight as it was.
     */
    public void resetPageSize(int pageMode, boolean isInit) {
        //屏幕宽高
        mViewWidth = ScreenUtils.getScreenWidth();
        int screenHeight = ScreenUtils.getScreenHeight();
        if (pageMode == 2) {
            if (isInit) {
                // Posted so getHeight is read after layout; the captured screenHeight serves as
                // the fallback.
                post(() -> applyViewHeight(screenHeight));
            } else {
                // Example: a screen of 2340 with a navigation bar of 126, title 150 and footer 90
                // gives 2340 - 126 - 150 - 90 = 1974.
                mViewHeight = screenHeight - mNavigationBarHeight - mTitleHeight - mFooterHeight;
            }
        } else if (pageMode == 0) {
            mViewHeight = screenHeight - PageRender.get().getTitleLineSpacing() - mNavigationBarHeight - mTitleHeight - mFooterHeight;
        } else if (pageMode == 1) {
            mViewHeight = screenHeight - mNavigationBarHeight;
        }
        new StringBuilder().append("resetPageSize mPageMode = ").append(pageMode).
                append(" screenHeight = ").append(screenHeight).append(" bookTitleHeight = ").append(mTitleHeight).
                append(" bookFooterHeight = ").append(mFooterHeight).append(" bottomNavigationBarHeight = ").append(mNavigationBarHeight).
                append(" mViewHeight = ").append(mViewHeight);
    }

    private void applyViewHeight(int screenHeight) {
        // A measured height no larger than the title band counts as not yet laid out. For example,
        // getHeight 0 on the screen above falls back to 2340 - 126 - 150 = 2064.
        if (getHeight() > mTitleHeight) {
            mViewHeight = getHeight();
        } else {
            mViewHeight = screenHeight - mNavigationBarHeight - mTitleHeight;
        }
        // PageLoader gets the size here rather than in resetPageSize because this runs later,
        // after the post.
        PageLoader.get().setPageDisplaySize(mViewWidth, mViewHeight);
    }

    public int getPageMode() {
        return mPageMode;
    }

    public boolean startPrev() {
        // Only reports whether a page exists before the last selected one; nothing scrolls.
        // startNext does the same for the following page and needs an adapter set.
        return mLastSelectedPosition > 0;
    }

    public boolean startNext() {
        return mLastSelectedPosition < getAdapter().getItemCount() - 1;
    }

    private boolean isAutoReadPaused(Long aLong) {
        // Ends the auto read stream once auto read is off or the window has lost focus; the tick
        // value is not used.
        return !mIsAutoRead || !hasWindowFocus();
    }

    // 按阅读速度平滑滚动一段距离
    private void autoScrollStep(Long aLong) {
        // Scroll distance is screen height times (speed + 5) / 100 in integer math: height 2340 at
        // speed 10 gives 2340 * 15 / 100 = 351 px. It runs linearly over 6000 ms, the same as the
        // interval period, so steps follow each other without a pause.
        smoothScrollBy(0, mScreenHeight * (mAutoReadSpeed + 5) / 100,
                new LinearInterpolator(), 6000);
    }

    public void jumpToPosition(int item) {
        // Records the target before moving. Other modes call super.scrollToPosition, which does
        // not go through the override above, so the value set here is kept.
        mLastSelectedPosition = item;
        if (null != mLinearLayoutManager) {
            if (2 == mPageMode) {
                // Mode 2 restores the last saved offset so the jump lands at the same scroll point
                // within the page.
                mLinearLayoutManager.scrollToPositionWithOffset(item, mLastOffset);
            } else {
                super.scrollToPosition(item);
            }
        }
    }

    public int getLastSelectedPosition() {
        return mLastSelectedPosition;
    }

    /**
     * Moves to mode 1. The linear manager is kept for later reuse, and the simulation manager is
     * built only if none exists, with the same sizes init uses.
     */
    public void switchToSimulationMode(int pageMode) {
        mPageMode = pageMode;
        resetPageSize(pageMode, true);
        if (null != mPageTouchListener) {
            removeOnItemTouchListener(mPageTouchListener);
        }
        if (null == mSimulationLayoutManager) {
            PageLoader.get().setPageDisplaySize(mViewWidth, (mViewHeight - mTitleHeight - mFooterHeight - PageRender.get().getTitleLineSpacing()));
            mSimulationLayoutManager = new SimulationLayoutManager(this, mViewWidth, mViewHeight + PageRender.get().getTitleLineSpacing());
            setLayoutManager(mSimulationLayoutManager);
        }
        mPageTouchListener = createPageTouchListener(getContext());
        addOnItemTouchListener(mPageTouchListener);
        setLayoutManager(mSimulationLayoutManager);
        setPageMode(pageMode);
    }

    public boolean canTurnPage(int direction) {
        // Direction 1 means forward and -1 backward, checked on the vertical axis in mode 2 and
        // the horizontal axis otherwise.
        if (2 == mPageMode) {
            return canScrollVertically(direction);
        } else {
            return canScrollHorizontally(direction);
        }
    }

    public void clearSimulationDirection() {
        if (null != mSimulationLayoutManager) {
            mSimulationLayoutManager.clearDirection();
        }
    }

    // 滑动翻页
    public abstract class PageTouchListener implements OnItemTouchListener {

        public abstract void onTapCenter(View view, int pos);

        public abstract void onFlingNext(View view, int pos);

        public abstract void onTapNext(View view, int pos);

        public abstract void onTapPrev(View view, int pos);

        public abstract void onFlingPrev(View view, int pos);

        public abstract boolean interceptTap(View view, int pos);

        public GestureDetector mGestureDetector;

        public PageTouchListener(Context context) {
            mGestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                    // The page is found from the fling's start point; a fling that starts outside
                    // any child turns no page.
                    View view = findChildViewUnder(e1.getX(), e1.getY());
                    if (view != null) {
                        int pos = getChildAdapterPosition(view);
                        // In mode 2 the direction changes only when vertical travel exceeds
                        // horizontal travel, otherwise the previous mIsForward stays. Example: a
                        // swipe from y 800 to y 300 is forward.
                        if (2 == mPageMode) {
                            if (Math.abs(e1.getY() - e2.getY()) > Math.abs(e1.getX() - e2.getX())) {
                                mIsForward = e1.getY() > e2.getY();
                            }
                        } else {
                            mIsForward = e1.getX() > e2.getX();
                        }
                        if (mIsForward) {
                            onFlingNext(view, pos);
                        } else {
                            onFlingPrev(view, pos);
                        }
                    }
                    return super.onFling(e1, e2, velocityX, velocityY);
                }

                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    if (null == event) return false;
                    View view = findChildViewUnder(event.getX(), event.getY());
                    if (view != null) {
                        //页面自身处理的点击
                        PageAdapter.BookBackgroundAdapter mViewHolder = (PageAdapter.BookBackgroundAdapter) getChildViewHolder(view);
                        // A tap the page handles itself, such as one on its own controls, skips
                        // auto read and page-turn handling.
                        if (null != mViewHolder && mViewHolder.handleTouch(event)) {
                            return super.onSingleTapUp(event);
                        }
                        //分发自定义事件
                        int pos = getChildAdapterPosition(view);
                        if (interceptTap(view, pos)) return true;
                        //先判断翻页事件
                        if (isPrevArea(event)) {
                            mIsForward = false;
                            onTapPrev(view, pos);
                        } else if (isNextArea(event)) {
                            mIsForward = true;
                            onTapNext(view, pos);
                        } else if (isCenterArea(event)) {
                            onTapCenter(view, pos);
                        }
                    }
                    return super.onSingleTapUp(event);
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
            mGestureDetector.onTouchEvent(e);
            return false;
        }

        @Override
        public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Mode 2 uses the top fifth without its side fifths, other modes the left fifth without
         * its top and bottom fifths. Example: on a 1080-wide page, x below 216 counts in
         * horizontal modes.
         */
        public final boolean isPrevArea(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (2 == mPageMode) {
                return y < getHeight() / 5.0f
                        && x > getWidth() / 5.0f
                        && x < getWidth() * 4 / 5.0f;
            } else {
                return x < getWidth() / 5.0f
                        && y > getHeight() / 5.0f
                        && y < getHeight() * 4 / 5.0f;
            }
        }

        /**
         * Mirrors isPrevArea: the bottom fifth in mode 2, otherwise the right fifth, with the same
         * margins left out.
         */
        public final boolean isNextArea(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            if (2 == mPageMode) {
                return y > getHeight() * 4 / 5.0f
                        && x > getWidth() / 5.0f
                        && x < getWidth() * 4 / 5.0f;
            } else {
                return x > getWidth() * 4 / 5.0f
                        && y > getHeight() / 5.0f
                        && y < getHeight() * 4 / 5.0f;
            }
        }

        public final boolean isCenterArea(MotionEvent event) {
            float x = event.getX();
            float y = event.getY();
            // The middle three fifths on both axes: on 1080x1920 that is x 216 to 864 and y 384 to
            // 1536, with the edges themselves left out.
            return x > getWidth() / 5.0f
                    && x < getWidth() * 4 / 5.0f
                    && y > getHeight() / 5.0f
                    && y < getHeight() * 4 / 5.0f;
        }
    }

    public interface PageGestureListener {

        /**
         * 滚动时回调
         */
        void onScroll(int dx, int dy);

        /**
         * 选中的页面变化
         */
        void onPageSelected(int curPageIndex, boolean isReverse);

        /**
         * 滚动停止且仍在同一页
         */
        void onPageSettled(int curPageIndex, boolean isReverse);

        void onPageChanged(int curPageIndex, boolean isReverse);

        // 翻到边界（没有更多页面）时回调
        void onReachBoundary(int curPageIndex, boolean isReverse);

        // 点击屏幕中间区域
        void onCenterTap();
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // Holds the dy of the most recent scroll step.
        mFirstOffset = dy;
        // Mode 0 passes every scroll delta to the listener, including zero dy; the selection
        // tracking below runs only in mode 2.
        if (mPageMode == 0) {
            if (null != mPageGestureListener) {
                this.mPageGestureListener.onScroll(dx, dy);
            }
        }
        if (2 != mPageMode || dy == 0) {
            return;
        }
        isScrolled = true;
        View firstView = getChildAt(0);
        if (firstView != null) {
            // The offset is 0 when the first child is aligned to the top, otherwise its bottom
            // edge; jumpToPosition reuses it.
            if (firstView.getTop() == 0) {
                mLastOffset = 0;
            } else {
                mLastOffset = firstView.getBottom();
            }
        }
        // In mode 2 the last visible page counts as selected, and dy > 0, scrolling toward later
        // pages, is passed as true.
        int lastItemPosition = mLinearLayoutManager.findLastVisibleItemPosition();
        if (null != mPageGestureListener && lastItemPosition != RecyclerView.NO_POSITION && mLastSelectedPosition != lastItemPosition) {
            mLastSelectedPosition = lastItemPosition;
            mPageGestureListener.onPageSelected(lastItemPosition, dy > 0);
        }
    }

    // 翻页滑动结束 回调方法
    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Nothing below runs until scrolling becomes idle.
        mIsScrolling = state != SCROLL_STATE_IDLE;
        // 在滑动中
        if (mIsScrolling) {
            return;
        }
        // 获得最后一个完整展示的item
        int lastItemPosition = mLinearLayoutManager.findLastCompletelyVisibleItemPosition();
        if (null != mPageGestureListener) {
            // While auto reading, only the forward end matters. A boundary is reported only when
            // the last selected page is still the last fully visible one, that is, the scroll
            // moved to no new page.
            if (isAutoRead() && !canTurnPage(1)) {
                // 自动阅读模式时需要单独处理
                if (mLastSelectedPosition == lastItemPosition) {
                    mPageGestureListener.onReachBoundary(lastItemPosition, true);
                }
            } else if ((mIsForward && !canTurnPage(1)) || (!mIsForward && !canTurnPage(-1))) {
                if (mLastSelectedPosition == lastItemPosition) {
                    mPageGestureListener.onReachBoundary(lastItemPosition, mIsForward);
                }
            }
            // 非上下滚动模式下，停止时更新选中的页面
            if (2 != mPageMode && lastItemPosition != RecyclerView.NO_POSITION
                    && mLastSelectedPosition != lastItemPosition) {
                mLastSelectedPosition = lastItemPosition;
                mPageGestureListener.onPageSelected(lastItemPosition, mIsForward);
            }
            //未发生滚动时停留在当前页
            else if (lastItemPosition != RecyclerView.NO_POSITION && !isScrolled) {
                mPageGestureListener.onPageSettled(lastItemPosition, mIsForward);
            }
            isScrolled = false;
        }
    }

    public boolean isAutoRead() {
        return mIsAutoRead;
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        // Losing focus stops auto read and regaining it restarts it; this restart is needed
        // because the interval also ends itself when focus is gone.
        if (mIsAutoRead) {
            if (hasWindowFocus) {
                start();
            } else {
                stop();
            }
        }
    }

    /**
     * 自动阅读
     */
    public void setAutoRead(boolean autoRead) {
        // The flag is set before start so the interval's pause check sees auto read as on; the
        // listener is told after the change.
        mIsAutoRead = autoRead;
        if (mIsAutoRead) {
            start();
        } else {
            stop();
        }
        if (null != mAutoReadListener) {
            mAutoReadListener.onAutoReadStateChanged(mIsAutoRead);
        }
    }

    public void setDispatchDrawCallBack(DispatchDrawListener dispatchDrawCallBack) {
        this.mDispatchDrawListener = dispatchDrawCallBack;
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Only in mode 1 may the listener draw over the children, after they are drawn.
        if (mPageMode == 1) {
            if (null != mDispatchDrawListener) {
                mDispatchDrawListener.onDispatchDraw(canvas);
            }
        }

    }

    public interface AutoReadListener {
        void onAutoReadStateChanged(boolean autoRead);
    }

    public interface DispatchDrawListener {
        void onDispatchDraw(Canvas canvas);
    }

    public void setOnAutoReadStateChangeListener(AutoReadListener autoReadStateChangeListener) {
        this.mAutoReadListener = autoReadStateChangeListener;
    }

    /**
     * Also runs on ON_DESTROY when registered as a lifecycle observer. It disposes the interval
     * only if still live, and stopScroll ends any smooth scroll step already in progress.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void stop() {
        if (mAutoReadDisposable != null && !mAutoReadDisposable.isDisposed()) {
            mAutoReadDisposable.dispose();
        }
        stopScroll();
    }

    public final void showSpeedSetter() {
        // The dialog is built once and reused. Exit turns auto read off, and each show starts from
        // the current speed.
        if (null == mSpeedSetterView) {
            mSpeedSetterView = new ScrollSpeedSetterView(getContext());
            mSpeedSetterView.setSpeedListener(new ScrollSpeedSetterView.ReadSpeedListener() {
                @Override
                public void onExit() {
                    setAutoRead(false);
                }

                @Override
                public void onClaim(int readSpeed) {
                    // The speed is saved to PageSettings, then auto read restarts so the next step
                    // uses the new value.
                    mAutoReadSpeed = readSpeed;
                    PageSettings.getInstance().setScrollSpeed(mAutoReadSpeed);
                    setAutoRead(true);
                }
            });
        }
        mSpeedSetterView.showWithProgress(mAutoReadSpeed);
    }

    //自动阅读速度
    public int mAutoReadSpeed = PageSettings.getInstance().getScrollSpeed();

    public void start() {
        // Stopping first leaves only one interval running. The first step comes after 300 ms and
        // the next ones every 6000 ms on the main thread; the stream ends once isAutoReadPaused is
        // true, and errors are only printed.
        stop();
        mAutoReadDisposable = Observable.interval(300L, 6000L, TimeUnit.MILLISECONDS)
                .takeUntil((Long aLong) -> isAutoReadPaused(aLong))
                .observeOn(RxSchedulers.mainThread())
                .subscribe(aLong -> autoScrollStep(aLong), throwable -> throwable.printStackTrace());
    }

}
