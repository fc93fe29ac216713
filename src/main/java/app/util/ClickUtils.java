/*
 * Wraps click listeners so that repeated clicks within an interval are dropped. The public setters
 * all lead to setClickListenersWithMode, which gives each non-null view its own
 * ThrottledClickListener that forwards accepted clicks to the caller's listener. Per-view mode
 * stores the last accepted click time in the view's tag under key -7. Global mode uses one static
 * flag shared by every globally throttled listener, so a click on any of them blocks all of them
 * until the posted reset runs.
 */
package app.util;

import android.view.View;

/**
 * 点击事件处理工具类
 * 提供防抖和节流功能，防止重复点击
 */
public abstract class ClickUtils {
    /**
     * 为多个视图设置点击监听器
     * @param views 视图数组
     * @param globalThrottle 是否全局节流
     * @param interval 节流间隔（毫秒）
     * @param listener 点击监听器
     */
    public static void setClickListenersWithMode(View[] views, boolean globalThrottle, long interval, View.OnClickListener listener) {
        // With null or empty views, or a null listener, nothing is set and nothing is reported.
        if (views != null && views.length != 0 && listener != null) {
            for (View view : views) {
                if (view != null) {
                    view.setOnClickListener(new ThrottledClickListener(globalThrottle, interval) {
                        @Override
                        public void onThrottledClick(View view) {
                            listener.onClick(view);
                        }
                    });
                }
            }
        }
    }

    /**
     * 为单个视图设置点击监听器（局部节流）
     * @param view 目标视图
     * @param interval 节流间隔（毫秒）
     * @param listener 点击监听器
     */
    public static void setClickListener(View view, long interval, View.OnClickListener listener) {
        setClickListeners(new View[]{view}, interval, listener);
    }

    /**
     * 为多个视图设置点击监听器（局部节流）
     * @param views 视图数组
     * @param interval 节流间隔（毫秒）
     * @param listener 点击监听器
     */
    public static void setClickListeners(View[] views, long interval, View.OnClickListener listener) {
        setClickListenersWithMode(views, false, interval, listener);
    }

    /**
     * 带节流功能的点击监听器
     */
    public static abstract class ThrottledClickListener implements View.OnClickListener {
        /**
         * Static, so it is shared by every listener created with globalThrottle true.
         */
        public static boolean globallyEnabled = true;
        /**
         * One shared Runnable means every global listener posts the same reset action.
         */
        public static final Runnable resetRunnable = () -> resetGlobalLock();
        public final boolean globalThrottle;
        public final long interval;

        public abstract void onThrottledClick(View view);

        public ThrottledClickListener(boolean globalThrottle, long interval) {
            this.globalThrottle = globalThrottle;
            this.interval = interval;
        }

        /**
         * With interval 500: a first click at 1000 stores 1000 and passes; a click at 1400 (400 <=
         * 500) is dropped and leaves the tag as it was; a click at 1600 (600 > 500) passes and
         * stores 1600. Dropped clicks do not extend the wait.
         */
        public static boolean isIntervalElapsed(View view, long interval) {
            long currentTime = System.currentTimeMillis();
            Object target = view.getTag(-7);
            
            if (!(target instanceof Long)) {
                view.setTag(-7, currentTime);
                return true;
            }

            // A gap exactly equal to the interval still counts as too fast.
            if (currentTime - (Long) target <= interval) {
                return false;
            }
            
            view.setTag(-7, currentTime);
            return true;
        }

        public static void resetGlobalLock() {
            globallyEnabled = true;
        }

        @Override
        public final void onClick(View view) {
            if (this.globalThrottle) {
                if (globallyEnabled) {
                    globallyEnabled = false;
                    // The lock is taken before the handler runs, and it is released only when the
                    // reset posted on this view fires after the interval.
                    view.postDelayed(resetRunnable, interval);
                    onThrottledClick(view);
                }
            } else if (isIntervalElapsed(view, this.interval)) {
                // Per-view mode: each view keeps its own timestamp, so clicks on different views
                // do not block each other.
                onThrottledClick(view);
            }
        }
    }
}
