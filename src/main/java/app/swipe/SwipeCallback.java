/*
 * Gives ItemTouchHelper its rules for RecyclerView items. Drag and swipe directions are picked
 * from the layout manager and its orientation, and two flags switch long-press drag and swipe on.
 * A swiped item fades as it moves, and drags are never accepted as moves, so items keep their
 * order.
 */
package app.swipe;

import android.graphics.Canvas;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 *ItemTouchHelper 回调类，用于拖动和滑动事件
 */
public class SwipeCallback extends ItemTouchHelper.Callback {
    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // A null or unknown layout manager falls to the last branch with flags 0 and 0, so nothing
        // can be dragged or swiped.
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        // Grid is tested first because GridLayoutManager is a LinearLayoutManager and would
        // otherwise take the linear branch; the cast below is valid for the same reason.
        if (layoutManager instanceof GridLayoutManager) {
            // Grid: drag in all four directions, swipe across the scroll axis, so a horizontal
            // grid swipes up or down and a vertical one left or right.
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // 水平
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN);

            } else {
                // 垂直
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN
                        | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }

        } else if (layoutManager instanceof LinearLayoutManager) {
            // Linear: drag only along the scroll axis and swipe across it; for example, a vertical
            // list drags up or down and swipes left or right.
            if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                // 水平
                return makeMovementFlags(ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT,
                        ItemTouchHelper.UP | ItemTouchHelper.DOWN);

            } else {
                //垂直
                return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN,
                        ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
            }
        } else {
            // 禁用滑动操作
            return makeMovementFlags(0, 0);
        }
    }

    // 是否启用swipe事件
    public boolean swipeEnabled;

    // 是否长按拖动
    public boolean longPressDragEnabled;

    public void setSwipeListener(SwipeListener swipeListener) {
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        this.swipeEnabled = swipeEnabled;
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        this.longPressDragEnabled = longPressDragEnabled;
    }

    public void setDragListener(DragListener dragListener) {
    }

    public void setAdapterHolder(AdapterHolder adapterHolder) {
    }

    /**
     * Both flags start false, so nothing can be dragged or swiped until the setters turn them on.
     */
    @Override
    public boolean isLongPressDragEnabled() {
        return longPressDragEnabled;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return swipeEnabled;
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        // Returning false tells ItemTouchHelper the drop was not applied, so no onMoved follows
        // and the adapter order is unchanged.
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
    }

    @Override
    public void clearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
    }

    @Override
    public void onChildDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        // Only swipes fade; drags keep full opacity.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            float alpha = 1.0f;
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                // The offset across the scroll axis is divided by the item's size on that axis.
                // For example, a 200 px tall item in a horizontal list with dY = -50 gets alpha 1
                // - 50/200 = 0.75, and 0 at a full-height swipe; grids take this branch too.
                if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.HORIZONTAL) {
                    // 水平
                    alpha = 1.0f - Math.abs(dY) / (float) viewHolder.itemView.getHeight();

                } else if (((LinearLayoutManager) layoutManager).getOrientation() == LinearLayoutManager.VERTICAL) {
                    // 垂直
                    alpha = 1.0f - Math.abs(dX) / (float) viewHolder.itemView.getWidth();
                }
            }

            // 移动越远越透明
            viewHolder.itemView.setAlpha(alpha);
        }

        // super still applies the translation, so the item moves and fades together.
        super.onChildDraw(canvas, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
    }
}
