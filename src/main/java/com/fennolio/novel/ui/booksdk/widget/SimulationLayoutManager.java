/*
 * Runs a page-curl book reader inside a RecyclerView. At most two children are laid out, both at
 * the origin: the selected page and the neighbour being turned to. The RecyclerView's draw
 * callback hands both children to PageFlipper to paint. A touch listener claims a drag once it
 * passes the touch slop, picks a direction on the first move, and feeds each finger position to
 * PageFlipper. On release, a ValueAnimator moves the flip point by PageFlipper's flip offset;
 * startNext and startPrev run the same kind of animation without a touch. When the animation ends,
 * PageAnimListener scrolls to the new position, reports onPageChanged and clears the direction
 * held in PageFlipper, which is what onLayoutChildren reads to decide which neighbour to add.
 */
package com.fennolio.novel.ui.booksdk.widget;

import com.blankj.utilcode.util.ScreenUtils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;


import app.util.AppLog;

public class SimulationLayoutManager extends RecyclerView.LayoutManager {

    /**
     * RecyclerView being laid out; supplies the selected position, the startNext/startPrev checks
     * for whether a neighbour exists, and the page event listener.
     */
    public BookPageView bookView;

    /**
     * Size handed to PageFlipper; viewHeight / 2 is the vertical base of endY for programmatic
     * flips.
     */
    public int viewWidth, viewHeight;

    public PageFlipper pageFlipper;

    /**
     * System-scaled distance a finger must travel from the down point before the listener claims
     * the gesture.
     */
    public int touchSlop;

    /**
     * Set by onInterceptTouchEvent once a drag passes touchSlop; onTouchEvent ignores events while
     * it is false.
     */
    public boolean isMoving = false;

    /**
     * True when the gesture turns toward the next page; fixed on the first move after a down.
     */
    public boolean isForward = false;

    /**
     * Set while the latest move goes against the chosen direction; onAnimationEnd then returns
     * early, so the page does not change.
     */
    public boolean isAnimating = false;

    /**
     * Cleared on each ACTION_DOWN; set when the first move finds no page in that direction.
     */
    public boolean isAborted = false;

    /**
     * 最后接触的位置
     */
    public int touchDownX = 0;

    /**
     * Like touchDownX, this is reset by a second pointer going down or by the active pointer
     * lifting, and becomes PageFlipper's touch point once dragging starts.
     */
    public int touchDownY = 0;

    /**
     * 上次的接触位置
     */
    public int lastX = 0, lastY = 0;

    /**
     * flipDelta is the offset an animation adds to its start point; endX/endY is the final point
     * that finishFlip jumps to.
     */
    public float flipDeltaX, flipDeltaY, endX, endY;

    /**
     * Children from the last layout; adjacentView stays null unless a direction is set and that
     * neighbour exists.
     */
    public View currentView, adjacentView;

    /**
     * Most recent flip animator; a new one is built for each flip, and finishFlip cancels it.
     */
    public ValueAnimator flipAnimator;

    /**
     * Position scrolled to when the latest animation ended; only written in this class.
     */
    public int targetPosition;

    /**
     * One shared listener, attached to each new animator so every flip finishes through
     * onAnimationEnd.
     */
    public PageAnimListener animListener = new PageAnimListener();

    public SimulationLayoutManager(BookPageView bookPageView, int viewWidth, int viewHeight) {
        this.bookView = bookPageView;
        this.viewWidth = viewWidth;
        this.viewHeight = viewHeight;
        // PageFlipper works in the same pixel size as this manager.
        this.pageFlipper = new PageFlipper(viewWidth, viewHeight);
        initView();
    }

    public final void initView() {
        // Routes the RecyclerView's child drawing to drawPages, so PageFlipper paints both pages.
        bookView.setDispatchDrawCallBack(canvas -> SimulationLayoutManager.this.drawPages(canvas));
        touchSlop = ViewConfiguration.get(bookView.getContext()).getScaledTouchSlop();
        bookView.addOnItemTouchListener(touchListener);
    }

    /**
     * Detaches the animator callbacks and the touch listener, then drops bookView, pageFlipper and
     * touchListener to null; the null checks in clearDirection, prepareFlipPoint and finishFlip
     * cover calls made after this.
     */
    public void release() {
        if (flipAnimator != null) {
            flipAnimator.removeAllUpdateListeners();
            flipAnimator.removeAllListeners();
        }

        if (bookView != null) {
            bookView.removeOnItemTouchListener(touchListener);
        }
        touchListener = null;
        bookView = null;
        pageFlipper = null;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        // Children are measured at their own size and placed at 0,0, so both pages overlap fully.
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Each pass rebuilds the children from scratch, according to the direction currently held
        // in PageFlipper.
        detachAndScrapAttachedViews(recycler);
        removeView(adjacentView);
        adjacentView = null;
        removeView(currentView);
        currentView = null;
        // With an empty adapter nothing is added, and both view fields stay null.
        if (getItemCount() != 0) {
            // Any exception inside is caught and ignored, leaving only the views that were added
            // before it.
            try {
                switch (pageFlipper.getDirection()) {
                    case next:
                        // The neighbour is added before the current page, so currentView is the
                        // later child.
                        if (bookView.startNext()) {
                            // Example: selected position 4 puts page 5 behind it.
                            adjacentView = recycler.getViewForPosition(bookView.getLastSelectedPosition() + 1);
                            addView(adjacentView);
                            measureChildWithMargins(adjacentView, 0, 0);
                            layoutDecoratedWithMargins(adjacentView, 0, 0, adjacentView.getMeasuredWidth(),
                                    adjacentView.getMeasuredHeight());
                        }
                        currentView = recycler.getViewForPosition(bookView.getLastSelectedPosition());
                        addView(currentView);
                        measureChildWithMargins(currentView, 0, 0);
                        layoutDecoratedWithMargins(currentView, 0, 0, currentView.getMeasuredWidth(), currentView.getMeasuredHeight());
                        break;
                    case pre:
                        if (bookView.startPrev()) {
                            // Example: selected position 4 puts page 3 behind it.
                            adjacentView = recycler.getViewForPosition(bookView.getLastSelectedPosition() - 1);
                            addView(adjacentView);
                            measureChildWithMargins(adjacentView, 0, 0);
                            layoutDecoratedWithMargins(adjacentView, 0, 0, adjacentView.getMeasuredWidth(),
                                    adjacentView.getMeasuredHeight());
                        }
                        currentView = recycler.getViewForPosition(bookView.getLastSelectedPosition());
                        addView(currentView);
                        measureChildWithMargins(currentView, 0, 0);
                        layoutDecoratedWithMargins(currentView, 0, 0, currentView.getMeasuredWidth(), currentView.getMeasuredHeight());
                        break;
                    default:
                        // Direction none: only the selected page is laid out.
                        currentView = recycler.getViewForPosition(bookView.getLastSelectedPosition());
                        addView(currentView);
                        measureChildWithMargins(currentView, 0, 0);
                        layoutDecoratedWithMargins(currentView, 0, 0, currentView.getMeasuredWidth(),
                                currentView.getMeasuredHeight());
                        break;
                }
            } catch (Exception e) {

            }
        }
    }

    /**
     * 开始上一页的动画
     */
    public void startPrev() {
        // Does nothing when bookView reports no previous page.
        if (!bookView.startPrev()) {
            return;
        }
        // Starts at the right screen edge, halfway down; ScreenUtils gives sizes in pixels.
        float startX = ScreenUtils.getScreenWidth(), startY = ScreenUtils.getScreenHeight() / 2.0f;
        pageFlipper.setPoint(startX, startY);
        pageFlipper.setTouchPoint(startX, startY);
        // The direction must be set before requestLayout so that layout adds the previous page as
        // adjacentView.
        pageFlipper.setDirection(BaseAnimationProvider.Direction.pre);
        requestLayout();
        int[] number = prepareFlipPoint(false);
        flipDeltaX = number[0];
        flipDeltaY = number[1];
        // endX is based on touchDownX, the last down point, not on startX.
        endX = touchDownX + flipDeltaX;
        endY = viewHeight / 2.0f + flipDeltaY;
        // No duration is set, so the animator's default applies; a freshly built animator has no
        // listeners, so the check below always passes.
        flipAnimator = ValueAnimator.ofFloat(0, 1);
        flipAnimator.start();
        if ((flipAnimator.getListeners() == null) || flipAnimator.getListeners().isEmpty()) {
            // onPreAnimUpdate sweeps x from 0 to startX at a fixed y, e.g. width 1080 gives x 0,
            // 540 and 1080 at fractions 0, 0.5 and 1.
            flipAnimator.addUpdateListener(animation -> SimulationLayoutManager.this.onPreAnimUpdate(startX, startY, animation));
            flipAnimator.addListener(animListener);
        }
    }

    /**
     * 清除翻页的方向
     */
    public void clearDirection() {
        // The null check covers calls made after release.
        if (pageFlipper != null) {
            pageFlipper.setDirection(BaseAnimationProvider.Direction.none);
        }
    }

    /**
     * 开始下一页的翻页动画
     */
    public void startNext() {
        // Does nothing when bookView reports no next page.
        if (!bookView.startNext()) {
            return;
        }
        // This call only sets running to true and discards its offset; the later
        // prepareFlipPoint(false) sets running to false before the offset is read.
        prepareFlipPoint(true);
        float startX = ScreenUtils.getScreenWidth();
        float startY = ScreenUtils.getScreenHeight() / 2.0f;
        pageFlipper.setPoint(startX, startY);
        pageFlipper.setTouchPoint(startX, startY);
        pageFlipper.setDirection(BaseAnimationProvider.Direction.next);
        requestLayout();
        int[] number = prepareFlipPoint(false);
        flipDeltaX = number[0];
        flipDeltaY = number[1];
        endX = touchDownX + flipDeltaX;
        endY = viewHeight / 2.0f + flipDeltaY;
        flipAnimator = ValueAnimator.ofFloat(0, 1);
        if ((flipAnimator.getListeners() == null) || flipAnimator.getListeners().isEmpty()) {
            // onNextAnimUpdate moves from touchDownX and mid-screen by the offset.
            flipAnimator.addUpdateListener(animation -> SimulationLayoutManager.this.onNextAnimUpdate(animation));
            flipAnimator.addListener(animListener);
        }
        flipAnimator.setDuration(200);
        flipAnimator.start();
    }

    /**
     * Sets PageFlipper's running flag, then returns its {dx, dy} flip offset; after release it
     * returns {0, 0}, so an animation stays in place.
     */
    public final int[] prepareFlipPoint(Boolean isNext) {
        if (pageFlipper != null) {
            pageFlipper.setRunning(isNext);
            return pageFlipper.getFlipOffset();
        } else {
            return new int[]{0, 0};
        }
    }

    /**
     * Only onAnimationEnd acts; the other overrides just call super.
     */
    public final class PageAnimListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // A reversed drag leaves the page as it was, and skips finishFlip as well.
            if (isAnimating) {
                return;
            }
            switch (pageFlipper.getDirection()) {
                case pre:
                    if (bookView.startPrev()) {
                        // Example: from position 4 this scrolls to 3 and stores 3 in
                        // targetPosition.
                        bookView.scrollToPosition(targetPosition = bookView.getLastSelectedPosition() - 1);
                        // Direction none is set before requestLayout so the next layout adds only
                        // the new current page.
                        pageFlipper.setDirection(BaseAnimationProvider.Direction.none);
                        AppLog.d("Bag PageAnim pre position ::" + bookView.getLastSelectedPosition());
                        bookView.getOnPageEventListener().onPageChanged(bookView.getLastSelectedPosition(), false);
                        pageFlipper.reset();
                        requestLayout();
                    }
                    break;
                case next:
                    if (bookView.startNext()) {
                        bookView.scrollToPosition(targetPosition = bookView.getLastSelectedPosition() + 1);
                        AppLog.d("Bag PageAnim next position ::" + bookView.getLastSelectedPosition());
                        bookView.getOnPageEventListener().onPageChanged(bookView.getLastSelectedPosition(), true);
                        pageFlipper.setDirection(BaseAnimationProvider.Direction.none);
                        pageFlipper.reset();
                        requestLayout();
                    }
                    break;
                default:
                    // Null check for a flip that ends after release.
                    if (pageFlipper != null) {
                        pageFlipper.reset();
                    }
                    break;
            }
            // Snaps the flipper to endX/endY with running set.
            finishFlip();
        }

        @Override
        public void onAnimationPause(Animator animation) {
            super.onAnimationPause(animation);
        }

        @Override
        public void onAnimationCancel(Animator animation) {
            super.onAnimationCancel(animation);
        }

        @Override
        public void onAnimationResume(Animator animation) {
            super.onAnimationResume(animation);
        }

        @Override
        public void onAnimationRepeat(Animator animation) {
            super.onAnimationRepeat(animation);
        }

    }

    /**
     * Intercept and touch callbacks share the outer gesture fields, which ACTION_DOWN resets.
     */
    public RecyclerView.OnItemTouchListener touchListener = new RecyclerView.OnItemTouchListener() {

        // Down point of the active pointer; drag distance is measured from it, and moves do not
        // update it.
        public int lastTouchX, lastTouchY;

        // -1 until the first ACTION_DOWN.
        public int activePointerId = -1;

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent event) {
            // Events reach here only while onInterceptTouchEvent's drag state holds.
            if (!isMoving) {
                return;
            }
            // getAction is not masked, so pointer down/up events for extra fingers match no case.
            int EventAction = event.getAction();
            int x = (int) event.getX();
            int y = (int) event.getY();
            switch (EventAction) {
                case MotionEvent.ACTION_MOVE:
                    pageFlipper.setPoint(x, y);
                    isMoving = true;
                    // lastX and lastY are zeroed on ACTION_DOWN, so this marks the first move;
                    // e.g. down at x 500, first move at 470 gives -30 <= 0, which means forward to
                    // the next page.
                    if (lastX == 0 && lastY == 0) {
                        isForward = x - touchDownX <= 0;
                        isAnimating = false;
                        if (isForward) {
                            boolean next = bookView.startNext();
                            if (next) {
                                pageFlipper.setDirection(BaseAnimationProvider.Direction.next);
                                // The direction is set first so the layout adds the next page
                                // under the current one.
                                requestLayout();
                            }
                            if (!next) {
                                // No page exists in this direction; on release this gives
                                // onPageSettled instead of an animation.
                                isAborted = true;
                                return;
                            }
                        } else {
                            boolean pre = bookView.startPrev();
                            pageFlipper.setDirection(BaseAnimationProvider.Direction.pre);
                            if (isMoving && pre) {
                                requestLayout();
                            }
                            if (!pre) {
                                isAborted = true;
                                return;
                            }
                        }
                    } else {
                        // Later moves: a rightward step during a forward turn reverses it, e.g.
                        // lastX 400 to x 420 sets isAnimating and running true.
                        if (isForward) {
                            if (x - lastX > 0) {
                                isAnimating = true;
                                pageFlipper.setRunning(true);
                            } else {
                                isAnimating = false;
                                pageFlipper.setRunning(false);
                            }
                        } else {
                            if (x - lastX < 0) {
                                pageFlipper.setRunning(true);
                                isAnimating = true;
                            } else {
                                pageFlipper.setRunning(false);
                                isAnimating = false;
                            }
                        }
                    }
                    lastX = x;
                    lastY = y;
                    // Redraws through drawPages with the new point.
                    bookView.postInvalidate();
                    break;
                case MotionEvent.ACTION_UP:
                    if (!isMoving) {
                        isAnimating = false;
                        isForward = x >= viewWidth / 2;
                        if (isForward) {
                            boolean next = bookView.startNext();
                            pageFlipper.setDirection(BaseAnimationProvider.Direction.next);
                            if (!next) {
                                return;
                            }
                        } else {
                            boolean pre = bookView.startPrev();
                            pageFlipper.setDirection(BaseAnimationProvider.Direction.pre);
                            if (!pre) {
                                return;
                            }
                        }
                    }
                    // For a reversed drag, finishFlip cancels any earlier animator and snaps to
                    // the previous endX/endY; isAnimating stays set, so the new animation's end
                    // leaves the page unchanged.
                    if (isAnimating) {
                        finishFlip();
                    }
                    // Animates from the release point over 200 ms; e.g. release at (300, 800) with
                    // offset (-600, 100) ends at (-300, 900) and passes (0, 850) halfway.
                    if (!isAborted) {
                        int[] ints = pageFlipper.getFlipOffset();
                        flipDeltaX = ints[0];
                        flipDeltaY = ints[1];
                        endX = x + flipDeltaX;
                        endY = y + flipDeltaY;
                        flipAnimator = ValueAnimator.ofFloat(0, 1);
                        flipAnimator.setDuration(200);
                        if ((flipAnimator.getListeners() == null) || flipAnimator.getListeners().isEmpty()) {
                            flipAnimator.addUpdateListener(animation -> SimulationLayoutManager.this.onFlipUpdate(x, y, animation));
                            flipAnimator.addListener(animListener);
                        }
                        flipAnimator.start();
                    } else {
                        // With no page in that direction, an earlier animator jumps to its end; if
                        // there was none, both points go to 0,0.
                        if (flipAnimator != null) {
                            flipAnimator.end();
                        } else {
                            if (pageFlipper != null) {
                                pageFlipper.setPoint(0, 0);
                                pageFlipper.setTouchPoint(0, 0);
                            }
                        }
                        // The second argument compares the release x with the x offset.
                        bookView.getOnPageEventListener().onPageSettled(bookView.getLastSelectedPosition(), x > flipDeltaX);
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    // A cancelled gesture clears the direction and resets the flipper, so the next
                    // layout shows only the current page.
                    isMoving = false;
                    isAnimating = false;
                    clearDirection();
                    pageFlipper.reset();
                    requestLayout();
                    bookView.postInvalidate();
                    break;
            }
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent event) {
            // Masking lets the pointer down/up cases match for any pointer index.
            final int action = event.getActionMasked();
            final int pointerIndex = event.getActionIndex();
            int x;
            int y;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    activePointerId = event.getPointerId(0);
                    // Adding 0.5 rounds positive coordinates, e.g. 12.6 becomes 13.
                    touchDownX = lastTouchX = (int) (event.getX() + 0.5);
                    touchDownY = lastTouchY = (int) (event.getY() + 0.5);
                    // Cancelling a running animator also fires onAnimationEnd, so a touch during a
                    // flip completes that turn at once, unless isAnimating is set.
                    finishFlip();
                    lastX = 0;
                    lastY = 0;
                    isMoving = false;
                    isAnimating = false;
                    isAborted = false;
                    isForward = false;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    // A new finger takes over as the active pointer and restarts the down point.
                    activePointerId = event.getPointerId(pointerIndex);
                    touchDownX = lastTouchX = (int) (event.getX(pointerIndex) + 0.5f);
                    touchDownY = lastTouchY = (int) (event.getY(pointerIndex) + 0.5f);
                    break;
                case MotionEvent.ACTION_MOVE:
                    final int index = event.findPointerIndex(activePointerId);
                    // The active pointer is missing from this event; the current drag state is
                    // kept.
                    if (index < 0) {
                        AppLog.d("服用错误 :" + activePointerId);
                        return isMoving;
                    }
                    x = (int) (event.getX(index) + 0.5f);
                    y = (int) (event.getY(index) + 0.5f);
                    int dx = x - lastTouchX;
                    int dy = y - lastTouchY;
                    // Compares distance from the down point, not from the previous move; e.g. slop
                    // 16 and dx -20 starts a drag.
                    isMoving = Math.abs(dx) > touchSlop || Math.abs(dy) > touchSlop;
                    if (isMoving) {
                        // Leftward means next and rightward means previous; the flipper is seeded
                        // only if that neighbour exists.
                        if (dx < 0) {
                            if (bookView.startNext()) {
                                pageFlipper.setPoint(x, y);
                                pageFlipper.setTouchPoint(touchDownX, touchDownY);
                            }
                        } else if (dx > 0) {
                            if (bookView.startPrev()){
                                pageFlipper.setPoint(x, y);
                                pageFlipper.setTouchPoint(touchDownX, touchDownY);
                            }
                        }
                    }
                    // Returning true makes the RecyclerView send the rest of the gesture to
                    // onTouchEvent.
                    return isMoving;
                case MotionEvent.ACTION_POINTER_UP:
                    handlePointerUp(event);
                    break;
                case MotionEvent.ACTION_CANCEL:
                    finishFlip();
                    break;
            }
            return false;
        }

        // Requests to stop interception are ignored.
        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        // When the active pointer lifts, the other of the first two pointers takes over, e.g.
        // index 0 lifting hands over to index 1, and its position becomes the new down point.
        public final void handlePointerUp(MotionEvent e) {
            final int pointerIndex = e.getActionIndex();
            final int pointerId = e.getPointerId(pointerIndex);
            if (pointerId == activePointerId) {
                // Pick a new pointer to pick up the slack.
                final int newIndex = pointerIndex == 0 ? 1 : 0;
                activePointerId = e.getPointerId(newIndex);
                touchDownX = lastTouchX = (int) (e.getX(newIndex) + 0.5f);
                touchDownY = lastTouchY = (int) (e.getY(newIndex) + 0.5f);
            }
        }
    };

    /**
     * Cancels the animator, which fires onAnimationEnd if it was running, then places the flip
     * point at endX/endY with running on; any exception is printed and otherwise ignored.
     */
    public void finishFlip() {
        try {
            if (flipAnimator != null) {
                flipAnimator.cancel();
            }
            if (pageFlipper != null) {
                pageFlipper.setRunning(true);
                pageFlipper.setPoint(endX, endY);
            }
            bookView.postInvalidate();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 动画更新
     *
     * @param startX : 其实触摸点X值
     * @param startY ：其实触摸点Y值
     * @param valueAnimator :动画参数
     */
    private void onFlipUpdate(int startX, int startY, ValueAnimator valueAnimator) {
        float value = (float) valueAnimator.getAnimatedValue();
        // Linear move from the release point: at fraction 0.5 with flipDeltaX -600, x is startX -
        // 300.
        int flipX = (int) (startX + flipDeltaX * value);
        int flipY = (int) (startY + flipDeltaY * value);
        pageFlipper.setPoint(flipX, flipY);
        bookView.postInvalidate();
    }

    private void onPreAnimUpdate(float startX, float startY, ValueAnimator valueAnimator) {
        float percent =  (float)valueAnimator.getAnimatedValue();
        // Only x moves, from 0 toward startX.
        pageFlipper.setPoint(startX * percent, startY);
        bookView.postInvalidate();
    }

    private void onNextAnimUpdate(ValueAnimator valueAnimator) {
        float percent =  (float)valueAnimator.getAnimatedValue();
        int startX = (int) (touchDownX + flipDeltaX * percent);
        // Integer division halves the screen height before the y offset is added.
        int startY = (int) (ScreenUtils.getScreenHeight() / 2 + flipDeltaY * percent);
        pageFlipper.setPoint(startX, startY);
        bookView.postInvalidate();
    }

    private void drawPages(Canvas canvas) {
        // Either view may be null, e.g. before the first layout or when no neighbour is laid out.
        pageFlipper.draw(canvas,currentView,adjacentView);
    }
}
