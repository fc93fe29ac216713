/*
 * A linear layout manager whose scrolling outside code can turn on and off through onFlagChanged.
 * While the flag is false both scroll checks return false whatever the orientation, and while it
 * is true they defer to the inherited checks.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget.nestrecycler.manager;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.callback.FlagCallback;

public class NestedLinearLayoutManager extends LinearLayoutManager implements FlagCallback {

    /**
     * Public and mutable, so it can also be set directly without going through onFlagChanged.
     */
    public boolean scrollEnabled = true;

    public NestedLinearLayoutManager(Context context) {
        super(context);
    }

    public NestedLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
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
