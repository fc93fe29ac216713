/*
 * A staggered grid layout manager with an outside scroll switch: onFlagChanged stores the flag,
 * and each scroll check ANDs it with the inherited result, so false blocks scrolling on both axes.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.callback.FlagCallback;

public class NestedStaggeredGridLayoutManager extends StaggeredGridLayoutManager implements FlagCallback {

    /**
     * Defaults to true, so scrolling works until a caller passes false.
     */
    public boolean scrollEnabled = true;

    public NestedStaggeredGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
}
