/*
 * A RecyclerView that accepts only a CoverFlowLayoutManger and draws its children so the selected
 * item lies on top. It builds the layout manager from a lazily created LayoutConfig. Each style
 * setter changes that shared config and installs a newly built manager, so options set earlier
 * carry over. Touches are handled like a horizontal scroller: parent interception is blocked on
 * press and released for clearly vertical drags.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class RecyclerCoverFlow extends RecyclerView {

    /**
     * Created on first use by ensureLayoutConfig and kept, so each setter adds to the options set
     * before it.
     */
    public CoverFlowLayoutManger.LayoutConfig layoutConfig;

    public int touchSlop;
    public int touchDownX, touchDownY;

    public RecyclerCoverFlow(Context context) {
        this(context, null);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecyclerCoverFlow(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * The config must exist before build is called. Enabling custom drawing order makes the
     * framework ask getChildDrawingOrder for each child.
     */
    public final void initView(Context context) {
        ensureLayoutConfig();
        setLayoutManager(layoutConfig.build());
        setChildrenDrawingOrderEnabled(true);
        setOverScrollMode(View.OVER_SCROLL_NEVER);

        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownX = (int) ev.getX();
                touchDownY = (int) ev.getY();
                // Parent interception is blocked from the first event, before any movement has
                // been judged.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                int moveY = (int) ev.getY();
                int moveX = (int) ev.getX();
                int vSlop = touchSlop;
                // 明显的纵向滑动交给父容器处理
                boolean disallow = !(Math.abs(moveY - touchDownY) > vSlop && Math.abs(moveX - touchDownX) < vSlop * 2);
                // Released only when vertical travel exceeds the slop while horizontal travel
                // stays under twice the slop.
                getParent().requestDisallowInterceptTouchEvent(disallow);
                break;
        }
        return super.dispatchTouchEvent(ev);
    }


    /**
     * Children before the selected one keep their order, children after it are drawn in reverse,
     * and the selected one is drawn last. With 5 children and center 2, indices 0 to 4 map to draw
     * slots 0, 1, 4, 3, 2.
     */
    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        // 选中项最后绘制，使其位于最上层
        int center = getCoverFlowLayout().getCurrentIndex() - getCoverFlowLayout().getStartIndex();
        // The selected adapter position minus the first attached position is clamped into the
        // child range.
        if (center < 0) {
            center = 0;
        } else if (center > childCount) {
            center = childCount;
        }
        int order;
        if (i == center) {
            order = childCount - 1;
        } else if (i > center) {
            order = center + childCount - 1 - i;
        } else {
            order = i;
        }
        return order;
    }

    /**
     * The cast relies on setLayoutManager accepting nothing but a CoverFlowLayoutManger.
     */
    public CoverFlowLayoutManger getCoverFlowLayout() {
        return (CoverFlowLayoutManger) getLayoutManager();
    }

    public int getSelectedPos() {
        return getCoverFlowLayout().getSelectedPosition();
    }

    /**
     * Each style setter builds a new layout manager from the updated config and replaces the
     * current one.
     */
    public void setAlphaItem(boolean is) {
        ensureLayoutConfig();
        layoutConfig.setAlphaItem(is);
        setLayoutManager(layoutConfig.build());
    }

    public void setFlatFlow(boolean is) {
        ensureLayoutConfig();
        layoutConfig.setFlatFlow(is);
        setLayoutManager(layoutConfig.build());
    }

    public void setGreyItem(boolean is) {
        ensureLayoutConfig();
        layoutConfig.setGreyItem(is);
        setLayoutManager(layoutConfig.build());
    }

    public void setIntervalRatio(float ratio) {
        ensureLayoutConfig();
        layoutConfig.setIntervalRatio(ratio);
        setLayoutManager(layoutConfig.build());
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        // A null manager is rejected too, because instanceof is false for null.
        if (!(layout instanceof CoverFlowLayoutManger)) {
            throw new IllegalArgumentException("The layout manager must be CoverFlowLayoutManger");
        }
        super.setLayoutManager(layout);
    }

    public void setOnItemSelectedListener(CoverFlowLayoutManger.OnItemSelectedListener l2) {
        getCoverFlowLayout().setOnItemSelectedListener(l2);
    }

    /**
     * Lazy creation lets the setters work whether or not initView has already run.
     */
    public final void ensureLayoutConfig() {
        if (layoutConfig == null) {
            layoutConfig = new CoverFlowLayoutManger.LayoutConfig();
        }
    }
}
