/*
 * Draws one divider drawable after each visible child of a RecyclerView. The drawable is loaded
 * once in the constructor through DividerDrawables. getItemOffsets reserves a gap of exactly its
 * intrinsic height (vertical lists) or width (otherwise), and onDraw paints the drawable into that
 * gap.
 */
package decoration;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import skinres.DividerDrawables;

/**
 * A list divider drawn from a drawable resource that follows the skin.
 */
public class SkinItemDecoration extends RecyclerView.ItemDecoration {
    private final int orientation;
    private final int dividerResId;
    private final Drawable divider;

    public SkinItemDecoration(Context context, int orientation, int dividerResId) {
        this.orientation = orientation;
        this.dividerResId = dividerResId;
        this.divider = DividerDrawables.getDrawable(context, dividerResId);
    }

    public int getOrientation() {
        return orientation;
    }

    public int getDividerResId() {
        return dividerResId;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Any orientation value other than RecyclerView.VERTICAL is treated as horizontal.
        if (orientation == RecyclerView.VERTICAL) {
            // Every item, the last included, gets the gap; a drawable 2px high adds 2px under each
            // row.
            outRect.set(0, 0, 0, divider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, divider.getIntrinsicWidth(), 0);
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only attached children are visited, and the one Drawable is re-bounded and drawn for
        // each of them.
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (orientation == RecyclerView.VERTICAL) {
                // Bounds start at the child's bottom edge and span the intrinsic height, matching
                // the space reserved in getItemOffsets.
                divider.setBounds(child.getLeft(), child.getBottom(), child.getRight(), child.getBottom() + divider.getIntrinsicHeight());
            } else {
                divider.setBounds(child.getRight(), child.getTop(), child.getRight() + divider.getIntrinsicWidth(), child.getBottom());
            }
            divider.draw(c);
        }
    }
}
