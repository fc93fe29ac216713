package com.fennolio.novel;

import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

import GarlaRo.ApiClient;
import backend.BackendServer;

/**
 * The app's start (README): runs it in Robolectric, its host, against the backend stand-in.
 * Properties: start.activity (class name, default the launcher), start.extras ("key=value,..."),
 * start.steps ("type:view_id=text;click:view_id;..."), start.png (a screenshot file).
 * Prints the showing activity and its visible texts with their view ids after each step.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(ApiClient.BASE_URL_PROPERTY, server.baseUrl());
        try {
            Activity launched = launch(System.getProperty("start.activity", ""), System.getProperty("start.extras", ""));
            settle();
            Activity activity = current(launched);
            show(activity, "start");
            for (String step : System.getProperty("start.steps", "").split(";")) {
                if (step.isEmpty()) {
                    continue;
                }
                String[] kv = step.substring(step.indexOf(':') + 1).split("=", 2);
                View view = current(activity).findViewById(id(kv[0]));
                if (step.startsWith("type:")) {
                    ((TextView) view).setText(kv[1]);
                } else {
                    tap(view);
                }
                activity = current(activity);
                show(activity, step);
            }
            String png = System.getProperty("start.png", "");
            if (!png.isEmpty()) {
                View root = activity.getWindow().getDecorView();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(png)) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("screenshot: " + png);
            }
        } finally {
            server.stop();
        }
    }

    private static Application providersCreatedFor;

    /**
     * The host's part at process start: creates, once for the running app, each content provider
     * that the manifest declares, as a device does before the app's first screen.
     */
    public static void createProviders() {
        Application app = RuntimeEnvironment.getApplication();
        if (providersCreatedFor == app) {
            return;
        }
        providersCreatedFor = app;
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS);
            for (ProviderInfo provider : info.providers) {
                Robolectric.buildContentProvider(Class.forName(provider.name).asSubclass(ContentProvider.class)).create(provider);
            }
        } catch (ReflectiveOperationException | PackageManager.NameNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Starts the named screen (the launcher's when empty) with the given extras, after the manifest's providers. */
    public static Activity launch(String className, String extras) throws Exception {
        createProviders();
        android.content.Context context = RuntimeEnvironment.getApplication();
        Intent intent = className.isEmpty()
                ? context.getPackageManager().getLaunchIntentForPackage(context.getPackageName())
                : new Intent(context, Class.forName(className));
        Bundle bundle = new Bundle();
        for (String pair : extras.split(",")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2) {
                if (kv[1].matches("-?\\d+")) {
                    bundle.putInt(kv[0], Integer.parseInt(kv[1]));
                } else if (kv[1].equals("true") || kv[1].equals("false")) {
                    bundle.putBoolean(kv[0], Boolean.parseBoolean(kv[1]));
                } else {
                    bundle.putString(kv[0], kv[1]);
                }
            }
        }
        intent.putExtras(bundle);
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper and background work (network, Rx) settle. */
    static void settle() throws InterruptedException {
        settleUntil(() -> false);
    }

    /**
     * Runs the main looper, moving its clock on, while background work (network, Rx) goes on;
     * stops once done holds, or after about fifteen seconds.
     */
    public static boolean settleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 150; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(100);
        }
        return false;
    }

    /** As a tap: the nearest view that takes clicks, the view itself or a parent, takes the click. */
    public static void tap(View view) {
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /** The activity showing now: the last one started from the given one, if any. */
    public static Activity current(Activity activity) throws Exception {
        Intent next = Shadows.shadowOf(activity).peekNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return activity;
        }
        Shadows.shadowOf(activity).getNextStartedActivity();
        Class<? extends Activity> type = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        Activity started = Robolectric.buildActivity(type, next).setup().get();
        settle();
        return current(started);
    }

    static int id(String name) {
        android.content.Context context = RuntimeEnvironment.getApplication();
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    static void show(Activity activity, String step) {
        System.out.println("== " + step + ": " + activity.getClass().getName()
                + (activity.isFinishing() ? " (finishing)" : ""));
        print(activity.getWindow().getDecorView());
    }

    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0
                && view.getGlobalVisibleRect(new android.graphics.Rect())) {
            String name = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
            System.out.println("  [" + name + "] " + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
