/*
 * Loads skins by strategy and records the active one, through one shared instance. Strategies -1
 * to 2 map to skin attribute providers. loadSkin looks up a provider and runs a SkinLoadTask on
 * the thread pool, and the lock and loading flag let only one load proceed at a time. A finished
 * task stores the skin path and provider type through SKinRecordUtils and notifies observers, or
 * clears the record on failure. applyCurrentSkin replays whatever was recorded.
 */
package app.skin;

import inflate.SkinActivityLifecycle;
import app.inflate.ViewFactory;
import ui.skin.SkinObservable;
import skinprovider.CustomSkinProvider;
import skinprovider.NoneSkinProvider;
import skinprovider.PrefixSkinProvider;
import skinprovider.SameNameSkinProvider;
import skinrecord.SKinRecordUtils;
import skinres.DividerDrawables;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

/**
 * 皮肤管理
 */
public class SkinManager extends SkinObservable {

    /**
     * Volatile so the double-checked locking in getInstance does not hand out a partly built
     * object.
     */
    public static volatile SkinManager instance;

    /**
     * Monitor for the loading flag; SkinLoadTask waits on it in the background and is woken in
     * onPostExecute.
     */
    public final Object lock = new Object();
    public final Context appContext;
    public boolean loading = false;
    public List<ViewFactory> listeners = new ArrayList<>();
    public List resourceListeners = new ArrayList<>();
    public SparseArray<SkinAttrProvider> skinProviders = new SparseArray<>();
    public boolean defaultEnabled = true;
    public boolean forceLoad = false;
    public boolean loadAsync = true;

    public SkinManager(Context context) {
        appContext = context.getApplicationContext();
        registerSkinProviders();
    }

    /**
     * Only the first call builds the instance; SKinRecordUtils.init still runs on every call,
     * after the null checks.
     */
    public static SkinManager getInstance(Context context) {
        if (instance == null) {
            synchronized (SkinManager.class) {
                if (instance == null) {
                    instance = new SkinManager(context);
                }
            }
        }
        SKinRecordUtils.init(context);
        return instance;
    }

    public static SkinManager init(Application context) {
        instance = getInstance(context);
        SkinActivityLifecycle.init(context);
        return instance;
    }

    public static SkinManager peekInstance() {
        return instance;
    }

    public SparseArray<SkinAttrProvider> getSkinProviders() {
        return skinProviders;
    }

    public SkinManager setLoadAsync(boolean loadAsync) {
        this.loadAsync = loadAsync;
        return this;
    }

    public AsyncTask loadSkin(String path, SkinLoadCallback callback, int strategy) {
        // A strategy with no registered provider, such as 3, returns null without starting a task.
        SkinAttrProvider skinProvider = this.skinProviders.get(strategy);
        return skinProvider == null ? null : (
                new SkinManager.SkinLoadTask(callback, skinProvider)).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, path);
    }

    public AsyncTask applyCurrentSkin() {
        String skinPath = SKinRecordUtils.getInstance().getSkinPath();
        int skinStrategy = SKinRecordUtils.getInstance().getSkinStrategy();
        // Nothing is loaded when no path is recorded or when the recorded strategy is -1, which a
        // failed load writes.
        return !TextUtils.isEmpty(skinPath) && skinStrategy != -1 ? this.loadSkin(skinPath, null, skinStrategy) : null;
    }

    public List<ViewFactory> getListeners() {
        return listeners;
    }

    public Context getAppContext() {
        return appContext;
    }

    public String getCurrentSkinPath() {
        return SKinRecordUtils.getInstance().getSkinPath();
    }

    public boolean isDefaultEnabled() {
        return defaultEnabled;
    }

    public List getResourceListeners() {
        return resourceListeners;
    }

    public boolean isForceLoad() {
        return forceLoad;
    }

    public SkinManager setForceLoad( boolean force){
        forceLoad = force ;
        return this ;
    }

    public boolean isLoadAsync() {
        return loadAsync;
    }

    public SkinManager addListener(ViewFactory o) {
        listeners.add(o);
        return this;
    }

    public Resources loadResources(String apkPath) {
        Resources resource = null;

        try {
            PackageManager pm = appContext.getPackageManager();
            PackageInfo info = pm.getPackageArchiveInfo(apkPath, 0);
            // Pointing both source dirs at the archive lets getResourcesForApplication open the
            // archive's resources rather than an installed app's.
            info.applicationInfo.sourceDir = apkPath;
            info.applicationInfo.publicSourceDir = apkPath;
            Resources res = appContext.getPackageManager().getResourcesForApplication(info.applicationInfo);
            Resources superRes = appContext.getResources();
            // The archive's assets are paired with the host's display metrics and configuration so
            // values resolve for the current screen; any exception yields null.
            resource = new Resources(res.getAssets(), superRes.getDisplayMetrics(), superRes.getConfiguration());
        } catch (Exception e) {
            e.printStackTrace();
        }

        return resource;
    }

    public String getArchivePackageName(String apkPath) {
        final PackageManager pm = appContext.getPackageManager();
        PackageInfo info = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return info.packageName;
    }

    /**
     * The keys are the strategy values loadSkin accepts; they are registered from the constructor,
     * before any load can run.
     */
    public final void registerSkinProviders() {
        // key = skin strategy, -1 means no skin
        skinProviders.put(-1, new NoneSkinProvider());
        skinProviders.put(0, new SameNameSkinProvider());
        skinProviders.put(1, new PrefixSkinProvider());
        skinProviders.put(2, new CustomSkinProvider());
    }

    public class SkinLoadTask extends AsyncTask<String, Void, String> {

        public final SkinAttrProvider provider;

        public SkinLoadTask(SkinManager.SkinLoadCallback callback, SkinAttrProvider provider) {
            this.provider = provider;
        }

        @Override
        public void onPreExecute() {
        }

        @Override
        public String doInBackground(String... params) {
            // Blocks this worker while another load holds the flag; the loop rechecks after each
            // wake-up because notifyAll wakes every waiter.
            synchronized (lock) {
                while (loading) {
                    try {
                        lock.wait();
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                loading = true;
            }

            try {
                // Exactly one path is expected; any other count falls through to the reset below
                // and reports failure.
                if (params.length == 1) {
                    String skinPath = provider.getSkinPath(SkinManager.this.appContext, params[0]);
                    // The provider goes to DividerDrawables only when it resolves an empty path;
                    // in both cases the requested name is returned as the success result.
                    if (TextUtils.isEmpty(skinPath)) {
                        DividerDrawables.getInstance().setProvider(provider);
                    }
                    return params[0];
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Reached after an exception or a wrong argument count; null tells onPostExecute to
            // clear the record.
            DividerDrawables.getInstance().reset();
            return null;
        }

        @Override
        public void onPostExecute(String skinPkgPath) {
            synchronized (lock) {
                if (skinPkgPath != null) {
                    // The provider's type is recorded as the strategy, so applyCurrentSkin can
                    // pick the same provider later.
                    SKinRecordUtils.getInstance().setSkinPath(skinPkgPath).setSkinStrategy(this.provider.getType()).commitEditor();
                    notifyObservers();
                } else {
                    SKinRecordUtils.getInstance().setSkinPath("").setSkinStrategy(-1).commitEditor();
                }

                // Runs after either branch, so a waiting task is released even when this load
                // failed.
                loading = false;
                lock.notifyAll();
            }
        }
    }

    public interface SkinLoadCallback {
    }

    public interface SkinAttrProvider {
        String getSkinPath(Context context, String skinName);

        int getType();

        String getSkinString(Context context, String resName, int resId);

        ColorStateList getSkinColor(Context context, String resName, int resId);

        ColorStateList getSkinColorStateList(Context context, String resName, int resId);

        Drawable getSkinDrawable(Context context, String resName, int resId);
    }
}
