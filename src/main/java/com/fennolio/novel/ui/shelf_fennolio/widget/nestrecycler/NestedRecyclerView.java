package com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Outer list whose last row holds an inner list: the outer list scrolls first until its end, then
 * the inner one takes over; pulling down scrolls the inner list back to its top before the outer.
 */
public class NestedRecyclerView extends RecyclerView {

    /** Gives the inner list currently shown in the last row, or null. */
    public interface ChildRecyclerViewHelper {
        RecyclerView getChildRecyclerView();
    }

    private ChildRecyclerViewHelper childRecyclerViewHelper;
    private int flingVelocityY;

    public NestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setChildRecyclerViewHelper(ChildRecyclerViewHelper helper) {
        this.childRecyclerViewHelper = helper;
    }

    private RecyclerView getChildRecyclerView() {
        return childRecyclerViewHelper == null ? null : childRecyclerViewHelper.getChildRecyclerView();
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return target instanceof RecyclerView && (nestedScrollAxes & SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        boolean outerScrolls = (dy > 0 && canScrollVertically(1))
                || (dy < 0 && !target.canScrollVertically(-1) && canScrollVertically(-1));
        if (outerScrolls) {
            scrollBy(0, dy);
            consumed[1] = dy;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // An upward fling inside the inner list moves the outer list first while it can still move.
        if (velocityY > 0 && canScrollVertically(1)) {
            fling(0, (int) velocityY);
            return true;
        }
        return false;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
        boolean handled = super.fling(velocityX, velocityY);
        flingVelocityY = handled && velocityY > 0 ? velocityY : 0;
        return handled;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        // The outer list reached its end while flinging: hand the rest of the fling to the inner list.
        if (flingVelocityY > 0 && !canScrollVertically(1)) {
            RecyclerView child = getChildRecyclerView();
            if (child != null) {
                child.fling(0, flingVelocityY / 2);
            }
            flingVelocityY = 0;
        }
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == SCROLL_STATE_DRAGGING) {
            flingVelocityY = 0;
        }
    }
}
