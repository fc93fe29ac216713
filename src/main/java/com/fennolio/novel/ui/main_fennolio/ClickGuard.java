package com.fennolio.novel.ui.main_fennolio;

import android.view.View;

import app.util.CallTracker;

/**
 * Drops a click on the same view id that comes within one second of the last accepted one.
 */
public final class ClickGuard {
    private static final CallTracker TRACKER = new CallTracker();

    private ClickGuard() {
    }

    public static boolean isFastClick(View view) {
        return TRACKER.isFastCallFor("view_" + view.getId());
    }
}
