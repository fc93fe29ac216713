/*
 * Maps three AndroidX container class names found during layout inflation to skin-aware
 * subclasses, built with the same context and attributes. Every other name gets null.
 */
package primaryskin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fennolio.novel.base.app_view.common.skinviews.SkinCompatNestedScrollView;
import com.fennolio.novel.base.app_view.common.skinviews.SkinCompatRecycleView;
import com.fennolio.novel.base.app_view.skin_ui.SkinCompatConstraintLayout;

import app.inflate.ViewFactory;

/**
 * Inflates the AndroidX containers of layouts as their skinnable twins.
 */
public class PrimarySkinLoader implements ViewFactory {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        // Only the fully qualified names written in layout XML match here. A short or aliased tag
        // falls to default, and null means this factory makes no view for that name.
        switch (name) {
            case "androidx.constraintlayout.widget.ConstraintLayout":
                return new SkinCompatConstraintLayout(context, attrs);
            case "androidx.core.widget.NestedScrollView":
                return new SkinCompatNestedScrollView(context, attrs);
            case "androidx.recyclerview.widget.RecyclerView":
                return new SkinCompatRecycleView(context, attrs);
            default:
                return null;
        }
    }
}
