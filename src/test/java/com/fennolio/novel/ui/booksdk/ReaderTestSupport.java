package com.fennolio.novel.ui.booksdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.fennolio.novel.HomeTestSupport;
import com.fennolio.novel.PayTestSupport;

import org.robolectric.Robolectric;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;
import butterknife.internal.Clicks;

/**
 * What the app has once started: the config the splash stores (its chapter key, config_sign), the
 * chapter downloader its provider starts (OkDownloadProvider), and a fresh guest signed in.
 */
final class ReaderTestSupport {
    private ReaderTestSupport() {
    }

    static BackendServer.Store.User signIn(Integer... shelf) throws ReflectiveOperationException {
        Clicks.enable();
        PayTestSupport.startApp();
        return HomeTestSupport.signInGuest(shelf);
    }

    private static final List<ActivityController<?>> opened = new ArrayList<>();

    /** Starts a screen, to be closed after the test (else it keeps hearing the app's events in later tests). */
    static <T extends Activity> ActivityController<T> start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    static void closeAll() {
        for (ActivityController<?> controller : opened) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
        opened.clear();
    }

    /** A tap, then the frame after it (where ButterKnife's click guard lets the next tap through). */
    static void click(View view) {
        view.performClick();
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }
}
