/*
 * A grid layout manager whose scrolling can be switched off from outside through onFlagChanged,
 * and which lays out far past the visible area. Both scroll checks need the flag and the inherited
 * orientation test, so a disabled manager reports no scroll on either axis.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FlagCallback;

public class NestedGridLayoutManager extends GridLayoutManager implements FlagCallback {

    /**
     * Starts true; only onFlagChanged changes it here, though being public it can also be set
     * directly.
     */
    public boolean scrollEnabled = true;

    public NestedGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onFlagChanged(boolean flag) {
        scrollEnabled = flag;
    }

    @Override
    public boolean canScrollHorizontally() {
        return scrollEnabled && super.canScrollHorizontally();
    }

    @Override
    public boolean canScrollVertically() {
        return scrollEnabled && super.canScrollVertically();
    }

    // Large extra space so items outside the visible area are laid out as well
    @Override
    public int getExtraLayoutSpace(RecyclerView.State state) {
        return 200000;
    }
}
