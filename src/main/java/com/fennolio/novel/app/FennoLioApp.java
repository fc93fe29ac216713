/*
 * Sets up process-wide state when the application starts and exposes the instance and its context
 * through static fields. attachBaseContext gives each process its own WebView data directory.
 * onCreate then records the instance and a fresh ViewModelStore in every process. The library
 * setup (utilities, logging, Koin, screen adaptation, skins, title bars, pending-order polling and
 * the Rx error handler) runs only in the main process. The order in onCreate matters: Utils.init
 * must come before initLogger, because initLogger reads the app through Utils.
 */
package com.fennolio.novel.app;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.multidex.MultiDexApplication;

import com.blankj.utilcode.util.CollectionUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.Utils;
import com.hjq.bar.TitleBar;
import com.fennolio.novel.base.network_fennolio.kmodule.KoinModuleKt;

import io.reactivex.functions.Consumer;

import io.reactivex.exceptions.UndeliverableException;

import java.io.File;
import java.io.IOException;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;

import app.orderstate.OrderPoller;

import primaryskin.PrimarySkinLoader;

import io.reactivex.plugins.RxJavaPlugins;

import secondaryskin.SecondarySkinLoader;

import app.skin.SkinManager;

import com.hjq.bar.TitleBarInitializer;

import app.util.ProcessUtils;
import app.util.SignatureHelper;

public class FennoLioApp extends MultiDexApplication implements ViewModelStoreOwner {
    /**
     * Assigned in onCreate in every process, so getAppContext returns null if it is called before
     * that, for example from attachBaseContext.
     */
    public static Context mContext;
    public static FennoLioApp INSTANCE;
    /**
     * Backs getViewModelStore. It is created once per process in onCreate and is not cleared here,
     * so anything scoped to it lives as long as the process.
     */
    public ViewModelStore viewModelStore;

    static {
        // The refresh layouts declare no header/footer; without one SmartRefreshLayout never refreshes or loads more.
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper(new android.widget.ProgressBar(context)));
        com.scwang.smart.refresh.layout.SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper(new android.widget.ProgressBar(context)));
    }

    public static Context getAppContext() {
        return mContext;
    }

    /**
     * Title bars created after this call build their text views as AppCompatTextView instances.
     */
    public final void initTitleBarDefaults() {
        TitleBar.setDefaultInitializer(new TitleBarInitializer() {
            @Override
            public TextView createTextView(Context context) {
                return new AppCompatTextView(context);
            }
        });
    }

    /**
     * Finds the running process whose pid equals this process's pid. It returns null for a null
     * context, an empty process list or no match, and attachBaseContext falls back on that null.
     */
    public final String getCurrentProcessName(Context context) {
        if (context == null) {
            return null;
        }
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfoList = manager.getRunningAppProcesses();
        if (CollectionUtils.isNotEmpty(processInfoList)) {
            for (ActivityManager.RunningAppProcessInfo processInfo : processInfoList) {
                if (processInfo.pid == android.os.Process.myPid()) {
                    return processInfo.processName;
                }
            }
        }
        return null;
    }

    public final void setupAutoSize() {
        // The listener runs before each adaptation, so the design size follows the current
        // orientation: portrait uses 375 x 667 dp and landscape swaps the two to 667 x 375.
        AutoSizeConfig.getInstance().setOnAdaptListener(new onAdaptListener() {
            @Override
            public void onAdaptBefore(Object target, Activity activity) {
                if (ScreenUtils.isLandscape()) {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(667);
                    AutoSizeConfig.getInstance().setDesignHeightInDp(375);
                } else {
                    AutoSizeConfig.getInstance().setDesignWidthInDp(375);
                    AutoSizeConfig.getInstance().setDesignHeightInDp(667);
                }
            }

            @Override
            public void onAdaptAfter(Object target, Activity activity) {
            }
        });
    }

    @Override
    public void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                String processName = getCurrentProcessName(this);
                if (processName == null) {
                    WebView.setDataDirectorySuffix(getPackageName());
                } else {
                    WebView.setDataDirectorySuffix(processName);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public final void setupRxErrorHandler() {
        // UndeliverableException, IOException and InterruptedException are logged and swallowed.
        // NPE, IllegalArgumentException and IllegalStateException go to the thread's uncaught
        // handler. Every other type is logged and swallowed.
        RxJavaPlugins.setErrorHandler(new Consumer() {
            // Only the cause of an UndeliverableException is logged. One that wraps an IOException
            // logs as "UndeliverableException=java.io.IOException..." and never reaches the
            // branches below.
            public void handleError(Throwable e) {
                if (e instanceof UndeliverableException) {
                    Throwable cause = e.getCause();
                    LogUtils.e("UndeliverableException=" + cause);
                    return;
                } else if (e instanceof IOException || e instanceof InterruptedException) {
                    LogUtils.e(e);
                    return;
                } else if (e instanceof NullPointerException || e instanceof IllegalArgumentException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } else if (e instanceof IllegalStateException) {
                    Thread.currentThread().getUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                } else {
                    LogUtils.e(e);
                }
            }

            @Override
            public void accept(Object throwable) {
                // The raw Consumer hands over an Object, so it is cast to Throwable before the
                // type checks.
                handleError((Throwable) throwable);
            }
        });
    }


    @NonNull
    @Override
    public ViewModelStore getViewModelStore() {
        return viewModelStore;
    }

    @Override
    public void onCreate() {
        super.onCreate();


        // Set before the process check, so secondary processes also expose the instance and
        // context.
        INSTANCE = this;
        mContext = this;
        viewModelStore = new ViewModelStore();

        // Everything in this block runs only in the main process. Other processes get just the
        // static fields, the store and the signature call.
        if (ProcessUtils.isMainProcess(this)) {
            Utils.init(this);
            initLogger();
            KoinModuleKt.restartKoin(this);
            setupAutoSize();

            initImagePicker();
            //初始化默认标题栏样式
            initTitleBarDefaults();
            new OrderPoller().resumePendingOrder();

            // Installed last, so Rx errors raised by the setup calls above, or in other processes,
            // do not reach this handler.
            setupRxErrorHandler();
        }

        // Runs in every process, after the main-process setup.
        SignatureHelper.getSignatureHash(this);
    }

    /**
     * Initialises SkinManager with both skin loaders as listeners, loading synchronously and
     * without forcing, then applies the current skin at once. Because this runs in
     * Application.onCreate, the skin is applied before any activity is created.
     */
    public final void initImagePicker() {
        SkinManager.init(this)
                .addListener(new PrimarySkinLoader())
                .addListener(new SecondarySkinLoader())
                .setForceLoad(false)
                .setLoadAsync(false)
                .applyCurrentSkin();

    }

    /**
     * 初始化logger
     *
     */
    public final void initLogger() {
        // Produces <files dir>/FennoLioApp/log, joined with File.separator.
        String logDir = String.valueOf(Utils.getApp().getFilesDir())
                + File.separator + "FennoLioApp" + File.separator + "log";
        // These settings are global to LogUtils. With the console off and file output on, LogUtils
        // calls across the app, including the Rx error handler's, write only to files in this
        // directory, without box borders.
        LogUtils.getConfig().setDir(logDir);
        LogUtils.getConfig().setConsoleSwitch(false);
        LogUtils.getConfig().setBorderSwitch(false);
        LogUtils.getConfig().setLog2FileSwitch(true);
    }


}
