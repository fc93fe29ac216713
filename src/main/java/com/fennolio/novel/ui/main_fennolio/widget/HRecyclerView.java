/*
 * A horizontally scrolling RecyclerView that decides, gesture by gesture, whether its parent may
 * take the touch. It claims the gesture on press and gives it back only when the finger moves
 * clearly vertically, so an enclosing vertical scroller can take over. initLayoutManager installs
 * a horizontal grid or a horizontal linear layout, chosen by span count.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class HRecyclerView extends RecyclerView {

    /**
     * System touch slop in pixels, scaled for the device density.
     */
    public int touchSlop;
    /**
     * Press position recorded on ACTION_DOWN and compared against on every ACTION_MOVE.
     */
    public int touchDownX, touchDownY;

    public HRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public HRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs,
                         int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                // Blocks parent interception from the first event, so the parent cannot steal the
                // gesture before any movement has been judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getY();
                int moveX = (int) ev.getX();
                // 明显的纵向滑动交给父容器处理
                boolean disallow = !(Math.abs(moveY - touchDownY) > touchSlop && Math.abs(moveX - touchDownX) < touchSlop * 2);
                // The parent may intercept only when vertical travel exceeds the slop and
                // horizontal travel stays under twice the slop. With slop 8, a move of 20 down and
                // 10 across releases the gesture, but 20 down and 16 across keeps it here.
                getParent().requestDisallowInterceptTouchEvent(disallow);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public void initLayoutManager(Context context, int spanCount) {
        // A span count of 1, 0 or less gives a single-row linear layout. Anything larger gives a
        // horizontal grid with that many rows.
        if (spanCount > 1) {
            GridLayoutManager gridLayoutManager = new GridLayoutManager(context, spanCount);
            gridLayoutManager.setOrientation(GridLayoutManager.HORIZONTAL);
            setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            setLayoutManager(linearLayoutManager);
        }
    }
}
