/*
 * Clips this layout and its children to a rounded rectangle. It does this through a view outline,
 * so the corners come from the outline provider and not from any drawing code.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.content.Context;
import android.graphics.Outline;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * FrameLayout whose content is clipped to rounded corners (8dp unless set with setRadius).
 */
public class RoundFrameLayout extends FrameLayout {
    private float radius;

    public RoundFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The default is 8dp turned into pixels with the display density, so it is 16px at density
        // 2.
        radius = 8 * context.getResources().getDisplayMetrics().density;
        setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                // The radius field is read each time the outline is asked for, so a later
                // setRadius changes the corners once the outline is requested again.
                outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), radius);
            }
        });
        // Without this, the outline would only shape the shadow, and the content would not be
        // clipped.
        setClipToOutline(true);
    }

    /**
     * Corner radius in pixels.
     */
    public void setRadius(float radius) {
        this.radius = radius;
        // The outline is cached by the view, so it has to be rebuilt here or the new radius would
        // not show.
        invalidateOutline();
    }
}
