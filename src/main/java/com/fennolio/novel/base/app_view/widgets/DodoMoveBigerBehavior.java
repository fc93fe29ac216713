/*
 * A CoordinatorLayout behavior that sets its child's width from the scroll position of a nested
 * scrolling view and hides the child outside a width band. Only vertical nested scrolls are
 * accepted. After that, the scroll, pre-fling, fling and stop callbacks each read the target's
 * scrollY and pass it to updateWidthByScroll. The width therefore tracks the current position, not
 * accumulated deltas.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

/**
 * 滑动跟手展开和小点变大功能
 */
class DodoMoveBigerBehavior extends CoordinatorLayout.Behavior<View> {

    /**
     * 最小宽度
     */
    public final int minWidth = 300;
    /**
     * 最大宽度
     */
    public final int maxWidth = 450;
    /***
     * 滚动偏移量
     */

    public int scrollOffset = 0;

    public boolean isFlinging = false;

    public boolean isCollapsed = false;

    public DodoMoveBigerBehavior(Context context, AttributeSet attrilbutes) {
        super(context, attrilbutes);
    }

    // 根据滚动偏移设置宽度
    public final void updateWidthByScroll(View child, int offset) {
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) child.getLayoutParams();
        // Width is 200 plus a tenth of the offset, using integer division. Offset 1000 gives 300,
        // 2509 gives 450 and 2510 gives 451. The child is visible only while the width is between
        // minWidth and maxWidth inclusive, which means offsets 1000 to 2509.
        int newOffset = offset / 10;
        int newWidth = 200 + newOffset; // 根据滚动偏移计算新的宽度
        lp.width = newWidth;
        if (newWidth>=minWidth && newWidth<=maxWidth){
            child.setVisibility(View.VISIBLE);
        }else {
            child.setVisibility(View.GONE);
        }
        child.setLayoutParams(lp);
    }

    @Override
    public boolean onNestedFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY, boolean consumed) {
        int offset = target.getScrollY();
        // Returning true reports the fling as consumed by this behavior.
        updateWidthByScroll(child, offset);
        return true;
    }

    @Override
    public boolean onNestedPreFling(@NonNull CoordinatorLayout coordinatorLayout, @NonNull View child, @NonNull View target, float velocityX, float velocityY) {
        int offset = target.getScrollY();
        updateWidthByScroll(child, offset);
        return super.onNestedPreFling(coordinatorLayout, child, target, velocityX, velocityY);
    }

    @Override
    public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);
        int offset = target.getScrollY();
        updateWidthByScroll(child, offset);
    }

    @Override
    public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
        super.onStopNestedScroll(coordinatorLayout, child, target);
        int offset = target.getScrollY();
        updateWidthByScroll(child, offset);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
        // Because the check is exact equality, a value that combines both axes is declined. The
        // other callbacks here are then not delivered for that scroll.
        return (nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL); // 垂直滚动
    }

}
