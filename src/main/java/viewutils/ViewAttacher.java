package viewutils;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

/**
 * Lays an overlay view (loading / empty / error) over a target view. Containers that can stack
 * children get the overlay as a full-size child; any other view is wrapped in a FrameLayout, in
 * its place in the parent, that holds the view and the overlay.
 */
public final class ViewAttacher {

    private ViewAttacher() {
    }

    public static void attach(View target, View overlay) {
        if (target == null || overlay == null) {
            return;
        }
        if (overlay.getParent() instanceof ViewGroup) {
            ((ViewGroup) overlay.getParent()).removeView(overlay);
        }
        ViewGroup.LayoutParams full = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (target instanceof FrameLayout || target instanceof RelativeLayout
                || target instanceof ConstraintLayout || target instanceof CoordinatorLayout) {
            ((ViewGroup) target).addView(overlay, full);
            return;
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            if (target instanceof ViewGroup) {
                ((ViewGroup) target).addView(overlay, full);
            }
            return;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeView(target);
        FrameLayout wrapper = new FrameLayout(target.getContext());
        wrapper.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        wrapper.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(wrapper, index, params);
    }
}
