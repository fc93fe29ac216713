/*
 * Resizes an activity's content child so that it stays above the soft keyboard. The constructor
 * registers a global layout listener on the first child of android.R.id.content. The first layout
 * records that child's height as panelHeight, and every layout calls adjustHeight, which compares
 * the visible window frame with the root view height. attach keeps no reference to the instance;
 * the registered listener holds it.
 */
package app.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 键盘高度观察者
 * 用于监听键盘显示/隐藏时内容视图高度的变化
 */
public class KeyboardHeightWatcher {
    public View contentView;
    public FrameLayout.LayoutParams contentParams;
    public int statusBarHeight;
    public int panelHeight;
    public int lastVisibleHeight;
    public boolean needsUpdate = true;

    public KeyboardHeightWatcher(Activity activity) {
        // 获取状态栏高度
        statusBarHeight = getStatusBarHeight(activity);
        
        // 获取内容视图
        FrameLayout content = activity.findViewById(android.R.id.content);
        contentView = content.getChildAt(0);
        
        // 添加全局布局监听器
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (needsUpdate) {
                    // The height is captured once, on the first layout, and later serves as the
                    // keyboard-hidden height to restore.
                    panelHeight = contentView.getHeight();
                    needsUpdate = false;
                }

                adjustHeight();
            }
        });
        
        // 保存布局参数
        contentParams = (FrameLayout.LayoutParams) contentView.getLayoutParams();
    }

    /**
     * 附加到Activity
     * @param activity Activity对象
     */
    public static void attach(Activity activity) {
        new KeyboardHeightWatcher(activity);
    }

    /**
     * 获取状态栏高度
     * @param activity Activity对象
     * @return 状态栏高度
     */
    public static int getStatusBarHeight(Activity activity) {
        // Looks up the platform's status_bar_height dimension and returns it in pixels.
        int identifier = activity.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return activity.getResources().getDimensionPixelSize(identifier);
    }

    /**
     * 获取可见高度
     * @return 可见高度
     */
    public final int getVisibleHeight() {
        Rect frame = new Rect();
        contentView.getWindowVisibleDisplayFrame(frame);
        return frame.bottom - frame.top;
    }

    /**
     * 调整高度
     */
    public final void adjustHeight() {
        int visibleHeight = getVisibleHeight();
        // Recomputing only on a change also stops the requestLayout below from triggering endless
        // re-adjustment.
        if (visibleHeight != lastVisibleHeight) {
            int rootHeight = contentView.getRootView().getHeight();
            // Example: root 2000, visible 1100, status bar 60 gives diff 900 > 500, so the
            // keyboard counts as shown and the height becomes 2000 - 900 + 60 = 1160; with visible
            // 1940 the diff is 60, so the height goes back to panelHeight.
            int heightDiff = rootHeight - visibleHeight;
            
            // 判断键盘是否显示
            if (heightDiff > rootHeight / 4) {
                // 键盘显示，调整内容高度
                contentParams.height = rootHeight - heightDiff + statusBarHeight;
            } else {
                // 键盘隐藏，恢复原始高度
                contentParams.height = panelHeight;
            }
            
            // 请求重新布局
            contentView.requestLayout();
            // Stored after the layout request so that the next identical frame is skipped.
            lastVisibleHeight = visibleHeight;
        }
    }
}
