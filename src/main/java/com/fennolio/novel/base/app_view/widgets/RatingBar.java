/*
 * Draws five star outlines in grey, then repaints each one in gold, clipped to that star's share
 * of the score. Only the stored score changes the drawing. setStar clamps it and calls invalidate,
 * and onDraw rebuilds every star's path into the one shared Path each time it runs.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

/**
 * Read-only row of five stars showing a score from 0 to 5; a partial star is filled to its
 * fraction, so 3.5 shows three full stars and half of the fourth.
 */
public class RatingBar extends View {
    private static final int STAR_COUNT = 5;
    private final Paint emptyPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    /**
     * Always within 0..5 because setStar clamps it; for example, 7 becomes 5 and -1 becomes 0.
     */
    private float star;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        emptyPaint.setColor(Color.parseColor("#DDDDDD"));
        fillPaint.setColor(Color.parseColor("#FFB400"));
    }

    /**
     * Sets the score; values outside 0..5 are clamped.
     */
    public void setStar(float star) {
        this.star = Math.max(0f, Math.min(STAR_COUNT, star));
        invalidate();
    }

    public float getStar() {
        return star;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted size is 14dp stars with 2dp gaps. At density 2 that is 28px stars and 4px
        // gaps, so 5*28 + 4*4 = 156px plus padding. resolveSize lets the parent's spec override
        // this.
        float density = getResources().getDisplayMetrics().density;
        int size = (int) (14 * density);
        int gap = (int) (2 * density);
        int width = resolveSize(getPaddingLeft() + getPaddingRight() + STAR_COUNT * size + (STAR_COUNT - 1) * gap, widthMeasureSpec);
        int height = resolveSize(getPaddingTop() + getPaddingBottom() + size, heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Star size comes from the laid-out height. Any width left over after five stars is split
        // evenly into the four gaps, and the gap is never negative.
        float size = getHeight() - getPaddingTop() - getPaddingBottom();
        float gap = STAR_COUNT > 1 ? Math.max(0f, (getWidth() - getPaddingLeft() - getPaddingRight() - STAR_COUNT * size) / (STAR_COUNT - 1)) : 0f;
        for (int i = 0; i < STAR_COUNT; i++) {
            float left = getPaddingLeft() + i * (size + gap);
            float top = getPaddingTop();
            buildStar(left, top, size);
            canvas.drawPath(starPath, emptyPaint);
            // This is how much of star i is filled, kept to 0..1. For a score of 3.5, stars 0 to 2
            // get 1, star 3 gets 0.5 and is clipped to its left half, and star 4 gets 0 and is
            // skipped.
            float fraction = Math.max(0f, Math.min(1f, star - i));
            if (fraction > 0f) {
                canvas.save();
                canvas.clipRect(left, top, left + size * fraction, top + size);
                canvas.drawPath(starPath, fillPaint);
                canvas.restore();
            }
        }
    }

    private void buildStar(float left, float top, float size) {
        // The shared path is reset first, or each star would add to the ones before it. It has ten
        // vertices 36° apart, starting at the top (-90°). They alternate between the outer radius
        // and an inner radius of 40% of it.
        starPath.reset();
        float cx = left + size / 2f;
        float cy = top + size / 2f;
        float outer = size / 2f;
        float inner = outer * 0.4f;
        for (int k = 0; k < 10; k++) {
            double angle = Math.PI / 5 * k - Math.PI / 2;
            float r = (k % 2 == 0) ? outer : inner;
            float x = (float) (cx + r * Math.cos(angle));
            float y = (float) (cy + r * Math.sin(angle));
            if (k == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }
}
