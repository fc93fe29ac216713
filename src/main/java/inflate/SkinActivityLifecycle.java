/*
 * Installs a LayoutInflater.Factory2 and a skin observer on each activity, once init has
 * registered this on the Application. Before each activity's onCreate, SkinFactory is set on its
 * inflater. It offers every view tag to SkinManager's ViewFactory listeners in order, then to the
 * AppCompat delegate, and otherwise returns null so the inflater builds the view itself. On
 * create, an observer is added to SkinManager that walks the decor view and calls applySkin on
 * each SkinSupportable view. On destroy that observer is removed again.
 */
package inflate;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import java.util.HashMap;
import java.util.Map;

import app.inflate.ViewFactory;
import app.skin.SkinManager;
import skinning.SkinSupportable;
import ui.skin.SkinObserver;

/**
 * Joins each activity to the skin: its inflater first asks SkinManager's listeners for a view
 * (then AppCompat), and a skin change re-applies the skin to its SkinSupportable views.
 */
public class SkinActivityLifecycle implements Application.ActivityLifecycleCallbacks {
    /**
     * One observer per live activity, kept so that the exact instance passed to addObserver can be
     * passed to removeObserver when the activity is destroyed.
     */
    private final Map<Activity, SkinObserver> observers = new HashMap<>();

    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(new SkinActivityLifecycle());
    }

    @Override
    public void onActivityPreCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        // Before the activity's own onCreate, so this factory is the one its inflater keeps.
        LayoutInflater inflater = LayoutInflater.from(activity);
        // setFactory2 may be called only once per inflater and throws if a factory is already set,
        // so an inflater that already has one is left alone.
        if (inflater.getFactory2() == null) {
            inflater.setFactory2(new SkinFactory(activity));
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
        SkinObserver observer = (observable, data) -> applySkin(activity.getWindow().getDecorView());
        observers.put(activity, observer);
        SkinManager.getInstance(activity).addObserver(observer);
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
        SkinObserver observer = observers.remove(activity);
        if (observer != null) {
            SkinManager.getInstance(activity).removeObserver(observer);
        }
    }

    /**
     * Walks depth-first with the view itself before its children, so a skinned container is
     * updated before the views inside it.
     */
    private static void applySkin(View view) {
        if (view instanceof SkinSupportable) {
            ((SkinSupportable) view).applySkin();
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                applySkin(group.getChildAt(i));
            }
        }
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    private static final class SkinFactory implements LayoutInflater.Factory2 {
        private final Activity activity;

        SkinFactory(Activity activity) {
            this.activity = activity;
        }

        @Override
        public View onCreateView(View parent, @NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
            // Listeners are asked in list order and the first non-null view wins, so an earlier
            // listener shadows later ones for the same tag.
            for (ViewFactory factory : SkinManager.getInstance(context).getListeners()) {
                View view = factory.createView(context, name, attrs);
                if (view != null) {
                    return view;
                }
            }
            // Falling back to the AppCompat delegate keeps its widget substitution, which would
            // otherwise be lost because this factory takes the inflater's place.
            if (activity instanceof AppCompatActivity) {
                return ((AppCompatActivity) activity).getDelegate().createView(parent, name, context, attrs);
            }
            return null;
        }

        @Override
        public View onCreateView(@NonNull String name, @NonNull Context context, @NonNull AttributeSet attrs) {
            // The parentless form goes through the same lookup with a null parent.
            return onCreateView(null, name, context, attrs);
        }
    }
}
