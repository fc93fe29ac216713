package app.swipe;

/**
 * SwipeTouchHelper Callback Swipe监听器
 */
public interface SwipeListener {
}
