package app.swipe;

/**
 * SwipeTouchHelper Callback触摸监听器
 */
public interface DragListener {
}
