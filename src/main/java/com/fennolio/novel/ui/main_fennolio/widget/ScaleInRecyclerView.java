/*
 * A RecyclerView that resizes every visible child on each scroll by how far its centre sits from a
 * reference line. Children run from full size at the line down to minScale, and a top margin keeps
 * the shrunken ones bottom-aligned. The first child is measured once, on the first scroll with
 * children, to fix the item size, the line and the scaling range. On attach, a start-gravity
 * GravitySnapHelper snaps items and reports each snapped position to the listener.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import com.blankj.utilcode.util.LogUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.rubensousa.gravitysnaphelper.GravitySnapHelper;

/**
 * 按子项与中心线的距离缩放子项的RecyclerView
 */
public class ScaleInRecyclerView extends RecyclerView {

    public static final String TAG = "ScaleInRecyclerView";
    /**
     * Horizontal position of the reference line, fixed by the first measurement.
     */
    public float centerLine;
    /**
     * Offset from the line at which the scale reaches minScale; children further away stay at
     * minScale.
     */
    public float scaleDistance;
    /**
     * Read when the line and range are first measured, so it must be set before the first scroll
     * to shape them.
     */
    public float minScale = 0.8f;
    /**
     * Zero means not yet measured. These stored sizes, not the children's current sizes, are the
     * base for every scale, so repeated scrolls do not compound the shrinking.
     */
    public int itemWidth;
    public int itemHeight;
    public GravitySnapHelper snapHelper;
    public OnPositionSelectedListener positionListener;

    public ScaleInRecyclerView(@NonNull Context context) {
        super(context);
    }

    public ScaleInRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleInRecyclerView(@NonNull Context context,
                               @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Snapping aligns items to the start edge, and every snapped position is passed to
        // notifyPosition.
        snapHelper = new GravitySnapHelper(Gravity.START/*左对齐*/);
        snapHelper.attachToRecyclerView(this);
        snapHelper.setSnapListener(position -> notifyPosition(position));
    }

    @Override
    public void onScrolled(int dx, int dy) {
        super.onScrolled(dx, dy);
        new StringBuilder().append("").append(getChildCount());
        // With no children there is nothing to measure or scale.
        if (getChildCount() == 0) {
            return;
        }
        //初始化并计算一个ItemView的宽高以及中心线、缩放的范围
        if (itemWidth == 0 || itemHeight == 0) {
            // Measured from whichever child is first at that moment, which assumes all items share
            // one size.
            View child = getChildAt(0);
            itemWidth = child.getWidth();
            itemHeight = child.getHeight();
            // With a first child at left 0, width 200 and minScale 0.8, centerLine is 80 and
            // scaleDistance is 100 + 80 = 180.
            centerLine = child.getLeft() + itemWidth * minScale * 1.0f / 2;
            scaleDistance = itemWidth * 1.0f / 2 + itemWidth * minScale * 1.0f / 2;
            new StringBuilder().append("mWidth:").append(itemWidth).append(",mHeight:").append(itemHeight)
                    .append(",mCenterLine:").append(centerLine).append(",mScaleDistance:").append(scaleDistance);
        }
        for (int i = 0; i < getChildCount(); i++) {
            View childAt = getChildAt(i);
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) childAt.getLayoutParams();
            //childAt 中心距离中心线的距离
            float offsetX = Math.abs(childAt.getLeft() + childAt.getWidth() * 1.0f / 2 - centerLine);
            float scale;

            if (offsetX > scaleDistance) { //超出缩放范围时使用最小缩放比例
                scale = minScale;
            } else {
                // Linear between the extremes: offset 0 gives 1.0, offset 90 of 180 gives 0.8 +
                // 0.5 × 0.2 = 0.9.
                scale = minScale + (1 - offsetX / scaleDistance) * (1 - minScale);
            }
            new StringBuilder().append("scale:").append(scale);
            layoutParams.width = (int) (itemWidth * scale);
            layoutParams.height = (int) (itemHeight * scale);
            //缩小后向下偏移，使子项底部对齐
            layoutParams.topMargin = (int) (itemHeight - itemHeight * scale);
            // Applying the params requests a new layout, so the new sizes show on the next pass.
            childAt.setLayoutParams(layoutParams);
        }
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // With a horizontal linear manager, scrolling is reported as possible in both directions
        // at every position.
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        if (layoutManager != null) {
            if (layoutManager.getOrientation() == LinearLayoutManager.HORIZONTAL) {
                return true;
            }
        }
        return super.canScrollHorizontally(direction);
    }

    private void notifyPosition(int position) {
        // Snapped positions are dropped when no listener is set.
        if (positionListener != null) {
            LogUtils.e(TAG, "position:" + position);
            positionListener.onPositionSelected(position);
        }
    }

    /**
     * 最小的缩放比例，此为外界自定义调整
     * 大小调整要保持在0-1之间
     * 因为需要预留一定的边距来给缩放，所以这里不能是1以上
     * 当然也不能是0
     */
    public void setMinScale(float minScale) {
        // Values outside the open range (0, 1) are ignored and the previous scale is kept.
        if (minScale > 0 && minScale < 1) {
            this.minScale = minScale;
        }
    }

    /**
     * Receives positions only after snapping, which is set up in onAttachedToWindow.
     */
    public void setOnItemSelectedListener(OnPositionSelectedListener listener) {
        this.positionListener = listener;
    }

    public interface OnPositionSelectedListener {
        void onPositionSelected(int position);
    }
}
