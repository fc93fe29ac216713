/*
 * Resizes child views by how close their centre lies to a fixed focus point along the x axis,
 * growing an item up to maxScale as it nears that point, and snaps the list so items settle at the
 * start edge. The snap helper is set up when the view is attached to a window. On each scroll, the
 * first child's size is cached once and used to place the focus point and its radius. After that,
 * every attached child's layout params are resized and its top margin is adjusted.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

public class ScaleOutRecyclerView extends RecyclerView {

    /**
     * Cached unscaled item size, taken from the first child on the first scroll that has children.
     * Zero means not yet measured. Setting either value back to zero makes the next scroll
     * re-measure and recompute focusCenterX and focusRadius.
     */
    public int itemWidth, itemHeight;
    public float maxScale = 1.2F, focusCenterX, focusRadius;
    public GravitySnapHelper snapHelper;

    public ScaleOutRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScaleOutRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleOutRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A new helper is built on every attach and snaps items to the start edge.
        snapHelper = new GravitySnapHelper(Gravity.START);
        snapHelper.attachToRecyclerView(this);
        snapHelper.setSnapListener(this::onSnapPositionChanged);
    }

    private void onSnapPositionChanged(int position) {
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        if (getChildCount() == 0) return;
        int firstIndex = 0;

        // Worked example: itemWidth 100, maxScale 1.2 and first child left 0 give focusCenterX 60
        // and focusRadius 50 + 60 = 110. A child centred 55 px away then gets scale 1 + 0.2 × (1 −
        // 55/110) = 1.1, so it becomes 110 px wide. Children 110 px or more away stay at scale 1.
        if (itemWidth == 0 || itemHeight == 0) {
            View child = getChildAt(firstIndex);
            itemWidth = child.getWidth();
            itemHeight = child.getHeight();
            focusCenterX = child.getLeft() + itemWidth * maxScale * 1.0F / 2;
            focusRadius = itemWidth * 1.0F / 2 + itemWidth * maxScale * 1.0F / 2;
        }

        for (int pos = firstIndex; pos < getChildCount(); pos++) {
            View child = getChildAt(pos);

            ViewGroup.MarginLayoutParams layoutParams = (MarginLayoutParams) child.getLayoutParams();
            float childCenterX = child.getLeft() + child.getWidth() * 1.0F / 2;
            float distance = Math.abs(childCenterX - focusCenterX);

            float scale = 1.0F;
            if (distance < focusRadius) {
                scale = 1 + (maxScale - 1) * (1 - distance / focusRadius);
            }

            layoutParams.width = (int) (itemWidth * scale);
            layoutParams.height = (int) (itemHeight * scale);
            // Margin plus height always equals itemHeight × maxScale, so smaller children are
            // pushed down by the height they lost.
            layoutParams.topMargin = (int) (itemHeight * maxScale - layoutParams.height);
            child.setLayoutParams(layoutParams);
        }
    }

    public void setMaxScale(float maxScale) {
        // Zero or negative values are ignored. The focus values already computed with the old
        // scale stay until itemWidth or itemHeight is reset to zero.
        if (maxScale > 0) {
            this.maxScale = maxScale;
        }
    }

    public void setOnItemSelectedListener(ItemSelectedListener listener) {

    }

    public interface ItemSelectedListener {
    }
}
