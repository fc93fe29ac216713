package app.transform;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Overlapping banner pages: side pages shrink toward minScale, rotate by unselectedRotation, fade
 * to unselectedAlpha and are pulled toward the centre by itemGap, so the centre page sits on top.
 * orientation is the pager orientation (0 horizontal, 1 vertical).
 */
public class AlphaPageTransformer implements ViewPager2.PageTransformer {
    public final int orientation;
    public final float minScale;
    public final float unselectedRotation;
    public final float unselectedAlpha;
    public final float itemGap;

    public AlphaPageTransformer(int orientation, float minScale, float unselectedRotation, float unselectedAlpha, float itemGap) {
        this.orientation = orientation;
        this.minScale = minScale;
        this.unselectedRotation = unselectedRotation;
        this.unselectedAlpha = unselectedAlpha;
        this.itemGap = itemGap;
    }

    @Override
    public void transformPage(@NonNull View page, float position) {
        float clamped = Math.max(-1f, Math.min(1f, position));
        float factor = Math.abs(clamped);
        float scale = 1f - (1f - minScale) * factor;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setRotationY(orientation == 0 ? unselectedRotation * clamped : 0f);
        page.setRotationX(orientation == 0 ? 0f : unselectedRotation * clamped);
        page.setAlpha(1f - (1f - unselectedAlpha) * factor);
        // Side pages are drawn below the centre page.
        page.setTranslationZ(-factor);
        float shift = -clamped * (itemGap + (1f - scale) * (orientation == 0 ? page.getWidth() : page.getHeight()) / 2f);
        if (orientation == 0) {
            page.setTranslationX(shift);
        } else {
            page.setTranslationY(shift);
        }
    }
}
