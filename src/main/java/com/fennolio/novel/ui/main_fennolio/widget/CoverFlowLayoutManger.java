/*
 * All item positions derive from one pixel value, offsetAll. Item i is laid out at centerLeft + i
 * × interval − offsetAll, so offsetAll = p × interval centres item p. onLayoutChildren measures
 * adapter item 0 once and reuses that size for every item. scrollHorizontallyBy moves offsetAll
 * inside 0..maxOffset and rebuilds the children. When scrolling stops, onScrollStateChanged snaps
 * to the nearest item and then reports a changed selection. Scale, alpha and saturation are
 * recomputed for each visible child on every layout pass.
 */
package com.fennolio.novel.ui.main_fennolio.widget;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Horizontal cover-flow layout for RecyclerCoverFlow: items overlap by intervalRatio of their
 * width, the centred item is full size and the others shrink (and optionally fade or turn grey)
 * with their distance from the centre; scrolling settles on the nearest item.
 */
public class CoverFlowLayoutManger extends RecyclerView.LayoutManager {

    /** Told when the centred item changes after scrolling settles. */
    public interface OnItemSelectedListener {
        /**
         * Called only after a snap has settled, and only when the centred index differs from the
         * previous selectedPosition.
         */
        void onItemSelected(int position);
    }

    /** Options for a new layout manager. */
    public static class LayoutConfig {
        private boolean flatFlow;
        private boolean greyItem;
        private boolean alphaItem;
        /**
         * Builder defaults: all three flags are false and the ratio is 0.5, meaning neighbouring
         * items overlap by half a width.
         */
        private float intervalRatio = 0.5f;

        public LayoutConfig setFlatFlow(boolean flatFlow) {
            this.flatFlow = flatFlow;
            return this;
        }

        public LayoutConfig setGreyItem(boolean greyItem) {
            this.greyItem = greyItem;
            return this;
        }

        public LayoutConfig setAlphaItem(boolean alphaItem) {
            this.alphaItem = alphaItem;
            return this;
        }

        public LayoutConfig setIntervalRatio(float intervalRatio) {
            this.intervalRatio = intervalRatio;
            return this;
        }

        public CoverFlowLayoutManger build() {
            return new CoverFlowLayoutManger(flatFlow, greyItem, alphaItem, intervalRatio);
        }
    }

    private final boolean flatFlow;
    private final boolean greyItem;
    private final boolean alphaItem;
    private final float intervalRatio;
    /**
     * Pixel scroll position of the strip. It is kept within 0..maxOffset everywhere except briefly
     * in scrollToPosition.
     */
    private int offsetAll;
    /**
     * Zero means not yet measured. This gates the one-time measuring in onLayoutChildren and makes
     * getCurrentIndex return 0.
     */
    private int itemWidth;
    private int itemHeight;
    private int startIndex;
    private int selectedPosition;
    private RecyclerView recyclerView;
    private OnItemSelectedListener selectedListener;

    public CoverFlowLayoutManger(boolean flatFlow, boolean greyItem, boolean alphaItem, float intervalRatio) {
        this.flatFlow = flatFlow;
        this.greyItem = greyItem;
        this.alphaItem = alphaItem;
        // A ratio of 0 or below is replaced with 0.5, so interval() depends on itemWidth alone.
        this.intervalRatio = intervalRatio <= 0 ? 0.5f : intervalRatio;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        // Kept for smoothScrollBy in onScrollStateChanged. Before attachment the field is null and
        // snapping is skipped.
        recyclerView = view;
    }

    /**
     * Horizontal step between item origins. For example, itemWidth 300 at ratio 0.5 gives 150. The
     * floor of 1 keeps divisions by this value from hitting zero before measuring, when itemWidth
     * is 0.
     */
    private int interval() {
        return Math.max(1, (int) (itemWidth * intervalRatio));
    }

    /**
     * Offset that centres the last item. With 10 items and interval 150 it is 9 × 150 = 1350; with
     * 0 items, −150 is floored to 0.
     */
    private int maxOffset() {
        return Math.max(0, (getItemCount() - 1) * interval());
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Empty adapters and pre-layout passes get no children, and the offset returns to item 0.
        // itemWidth is kept, so the next real pass does not re-measure.
        if (getItemCount() <= 0 || state.isPreLayout()) {
            detachAndScrapAttachedViews(recycler);
            offsetAll = 0;
            return;
        }
        // Only position 0 is measured, so every item must share its size. offsetAll is rebuilt
        // from selectedPosition because a scrollToPosition call made before measuring computed it
        // with interval 1.
        if (itemWidth == 0) {
            View scrap = recycler.getViewForPosition(0);
            addView(scrap);
            measureChildWithMargins(scrap, 0, 0);
            itemWidth = getDecoratedMeasuredWidth(scrap);
            itemHeight = getDecoratedMeasuredHeight(scrap);
            detachAndScrapView(scrap, recycler);
            offsetAll = selectedPosition * interval();
        }
        // Re-clamps after the item count shrinks. For example, an offset of 1350 with 5 items left
        // becomes 600.
        offsetAll = Math.min(Math.max(offsetAll, 0), maxOffset());
        layoutItems(recycler);
    }

    private void layoutItems(RecyclerView.Recycler recycler) {
        // Every pass scraps all children and adds the visible ones again, so no view keeps state
        // from the previous layout except what is set below.
        detachAndScrapAttachedViews(recycler);
        int interval = interval();
        int centerLeft = (getWidth() - itemWidth) / 2;
        int top = (getHeight() - itemHeight) / 2;
        // Example: width 1080, itemWidth 300, interval 150, offsetAll 450. Then centerLeft = 390
        // and first = max(0, 60 / 150 − 1) = 0, while last = min(n − 1, 1530 / 150 + 1) = 11. The
        // one-item margins on both sides cover truncation.
        int first = Math.max(0, (offsetAll - centerLeft) / interval - 1);
        int last = Math.min(getItemCount() - 1, (offsetAll + getWidth()) / interval + 1);
        startIndex = -1;
        for (int i = first; i <= last; i++) {
            int left = centerLeft + i * interval - offsetAll;
            // Items that lie fully outside the view are skipped. The test uses the unscaled width.
            if (left + itemWidth < 0 || left > getWidth()) {
                continue;
            }
            // startIndex records the first index that passes the bounds test, not the first index
            // in the range.
            if (startIndex < 0) {
                startIndex = i;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
            // Distance is the offset from centre as a fraction of view width. An item 150 px off
            // centre in a 1080 px view gives 0.139, so scale is 0.889, alpha 0.806 and saturation
            // 0.722. At a fraction of 0.5 or more, each value reaches its floor: 0.6, 0.3 and 0.
            float distance = Math.abs(left - centerLeft) / (float) Math.max(getWidth(), 1);
            float scale = flatFlow ? 1f : Math.max(0.6f, 1f - distance * 0.8f);
            child.setScaleX(scale);
            child.setScaleY(scale);
            if (alphaItem) {
                child.setAlpha(Math.max(0.3f, 1f - distance * 1.4f));
            }
            if (greyItem) {
                ColorMatrix matrix = new ColorMatrix();
                matrix.setSaturation(Math.max(0f, 1f - distance * 2f));
                Paint paint = new Paint();
                paint.setColorFilter(new ColorMatrixColorFilter(matrix));
                child.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
            }
        }
        // Falls back to 0 when no item was visible, for example when the view has zero width.
        if (startIndex < 0) {
            startIndex = 0;
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return true;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        // Clamps the move to the valid range and returns only the part applied. For example,
        // offsetAll 1300 with dx 100 and maxOffset 1350 consumes 50, and RecyclerView treats the
        // remaining 50 as not consumed.
        int target = Math.min(Math.max(offsetAll + dx, 0), maxOffset());
        int consumed = target - offsetAll;
        offsetAll = target;
        layoutItems(recycler);
        return consumed;
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        // Snap example: offsetAll 520 and interval 150 round to index 3, so distance is 450 − 520
        // = −70 and the strip scrolls 70 px back. That scroll ends in another idle state with
        // distance 0, which records the selection.
        if (state == RecyclerView.SCROLL_STATE_IDLE && getItemCount() > 0) {
            int position = getCurrentIndex();
            int distance = position * interval() - offsetAll;
            if (distance != 0 && recyclerView != null) {
                recyclerView.smoothScrollBy(distance, 0);
            } else if (position != selectedPosition || distance == 0) {
                boolean changed = position != selectedPosition;
                selectedPosition = position;
                if (changed && selectedListener != null) {
                    selectedListener.onItemSelected(position);
                }
            }
        }
    }

    @Override
    public void scrollToPosition(int position) {
        // Out-of-range positions are ignored. A valid jump sets selectedPosition directly and does
        // not call the listener.
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        offsetAll = position * interval();
        selectedPosition = position;
        requestLayout();
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        // Scrolls by the pixel gap to the target. The selection is updated later, when the scroll
        // goes idle and onScrollStateChanged runs.
        recyclerView.smoothScrollBy(position * interval() - offsetAll, 0);
    }

    /** Index of the item nearest the centre. */
    public int getCurrentIndex() {
        if (itemWidth == 0) {
            return 0;
        }
        // Rounds to the nearest item and clamps to a valid index. For example, 520 / 150 = 3.47
        // rounds to 3.
        return Math.min(Math.max(Math.round(offsetAll / (float) interval()), 0), Math.max(getItemCount() - 1, 0));
    }

    /** Adapter position of the first laid-out child. */
    public int getStartIndex() {
        return startIndex;
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.selectedListener = listener;
    }
}
