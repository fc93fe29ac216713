/*
 * ItemTouchHelper built around a SwipeCallback. Its setters forward to that callback, so drag and
 * swipe behavior is configured through this one object.
 */
package app.swipe;

import androidx.recyclerview.widget.ItemTouchHelper;

/**
 *ItemTouchHelper 封装启用滑动和拖动动作
 */
public class SwipeTouchHelper extends ItemTouchHelper {

    /**
     * Kept with its concrete type so the setters can reach SwipeCallback's own methods.
     */
    public SwipeCallback callback;

    public SwipeTouchHelper() {
        // With no argument, a fresh SwipeCallback is used, with swipe and long-press drag both
        // off.
        this(new SwipeCallback());
    }

    public void setSwipeListener(SwipeListener swipeListener) {
        callback.setSwipeListener(swipeListener);
    }

    public void setSwipeEnabled(boolean swipeEnabled) {
        callback.setSwipeEnabled(swipeEnabled);
    }

    public void setLongPressDragEnabled(boolean longPressDragEnabled) {
        callback.setLongPressDragEnabled(longPressDragEnabled);
    }

    public void setDragListener(DragListener dragListener) {
        callback.setDragListener(dragListener);
    }

    public void setAdapterHolder(AdapterHolder adapterHolder) {
        callback.setAdapterHolder(adapterHolder);
    }

    public SwipeTouchHelper(SwipeCallback callback) {
        super(callback);
        this.callback = callback;
    }
}
