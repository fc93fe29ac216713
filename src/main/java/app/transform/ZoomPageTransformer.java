/*
 * Scales ViewPager2 pages by their offset from the centre, which is full size at 0 and minScale at
 * one page or more away. Pages to the left shrink around a pivot that slides toward their right
 * edge, and pages to the right shrink toward their left edge, so neighbours stay close to the
 * centred page.
 */
package app.transform;

import android.view.View;

import androidx.viewpager2.widget.ViewPager2;

public class ZoomPageTransformer implements ViewPager2.PageTransformer {
    public final float minScale;

    public ZoomPageTransformer(final float minScale) {
        this.minScale = minScale;
    }

    @Override
    public void transformPage(final View view, final float position) {
        final int width = view.getWidth();
        view.setPivotY(view.getHeight() / 2f);
        view.setPivotX(width / 2f);
        // Anything beyond a page to the left is held at minScale and pivoted on its right edge.
        if (position < -1) {
            view.setScaleX(minScale);
            view.setScaleY(minScale);
            view.setPivotX(width);
        } else if (position <= 1) {
            if (position < 0) {
                // Scale rises linearly from minScale at -1 to 1 at 0; with minScale 0.85 and
                // position -0.5 this gives scale 0.925, pivot at 0.75 of the width.
                final float tempScale = position * (1 - minScale) + 1;
                view.setScaleX(tempScale);
                view.setScaleY(tempScale);
                view.setPivotX(width * (0.5f * -position + 0.5f));
            } else {
                // Mirror of the left case: at position 0.5 with minScale 0.85, scale is 0.925 and
                // pivot sits at 0.25 of the width; at 0 the pivot returns to the centre.
                final float tempScale = (1 - position) * (1 - minScale) + minScale;
                view.setScaleX(tempScale);
                view.setScaleY(tempScale);
                view.setPivotX(width * ((1 - position) * 0.5f));
            }
        } else {
            // Pages beyond one page to the right stay at minScale and pivot on their left edge.
            view.setPivotX(0);
            view.setScaleX(minScale);
            view.setScaleY(minScale);
        }
    }
}
