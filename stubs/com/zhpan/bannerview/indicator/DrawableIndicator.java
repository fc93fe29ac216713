// Stand-in for the BannerViewPager library (com.zhpan.bannerview), not served here.
package com.zhpan.bannerview.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.zhpan.indicator.base.IIndicator;

/** Draws one drawable per page in a row: the checked one for the current page. */
public class DrawableIndicator extends View implements IIndicator {
    private Drawable mNormalDrawable;
    private Drawable mCheckedDrawable;
    private int mGap;
    private int mPageSize;
    private int mCurrentPosition;

    public DrawableIndicator(Context context) {
        this(context, null);
    }

    public DrawableIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mGap = (int) (4 * context.getResources().getDisplayMetrics().density);
    }

    public DrawableIndicator setIndicatorDrawable(int normalDrawable, int checkedDrawable) {
        mNormalDrawable = ContextCompat.getDrawable(getContext(), normalDrawable);
        mCheckedDrawable = ContextCompat.getDrawable(getContext(), checkedDrawable);
        requestLayout();
        return this;
    }

    public DrawableIndicator setIndicatorGap(int gap) {
        mGap = gap;
        requestLayout();
        return this;
    }

    private int itemWidth(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicWidth(), 0);
    }

    private int itemHeight(Drawable d) {
        return d == null ? 0 : Math.max(d.getIntrinsicHeight(), 0);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (mPageSize <= 1) {
            setMeasuredDimension(0, 0);
            return;
        }
        int width = itemWidth(mNormalDrawable) * (mPageSize - 1) + itemWidth(mCheckedDrawable) + mGap * (mPageSize - 1);
        int height = Math.max(itemHeight(mNormalDrawable), itemHeight(mCheckedDrawable));
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mPageSize <= 1) {
            return;
        }
        int left = 0;
        for (int i = 0; i < mPageSize; i++) {
            Drawable d = i == mCurrentPosition ? mCheckedDrawable : mNormalDrawable;
            if (d == null) {
                continue;
            }
            int w = itemWidth(d);
            int h = itemHeight(d);
            int top = (getHeight() - h) / 2;
            d.setBounds(left, top, left + w, top + h);
            d.draw(canvas);
            left += w + mGap;
        }
    }

    @Override
    public void setPageSize(int pageSize) {
        mPageSize = pageSize;
    }

    @Override
    public void onPageSelected(int position) {
        mCurrentPosition = position;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void notifyDataChanged() {
        requestLayout();
        invalidate();
    }
}
