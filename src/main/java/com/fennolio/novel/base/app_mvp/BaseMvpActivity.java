/*
 * Base activity whose onCreate runs a fixed sequence. It creates the presenter and attaches it to
 * the activity lifecycle, runs the layout hooks through initData2, binds ButterKnife and lets
 * initContent pick one content hook by reflection. It then sets up the status bar helper and the
 * optional EventBus registration, dispatches ON_CREATE on its own LifecycleRegistry and calls
 * onPostCreate. Subclasses take part by overriding the empty public hooks. It also offers window
 * helpers for the status bar height, a transparent status bar and a screen brightness that is
 * saved to preferences.
 */
package com.fennolio.novel.base.app_mvp;

import com.blankj.utilcode.util.Utils;

import auth.result.Token;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennolio.novel.R;

import app.eventbus.EventBus2;
import org.greenrobot.eventbus.Subscribe;

import immersion.ImmersionBarHelper;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.util.List;

import app.mvp.Presenter;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import app.util.CallTracker;
import app.util.PrefsCache;

public abstract class BaseMvpActivity<T extends Presenter> extends AppCompatActivity {

    public LifecycleRegistry lifecycleRegistry;
    public CallTracker antiShakeUtils;

    public T mPresenter;
    public Unbinder unbinder;
    public View statusBarView;
    public ImmersionBarHelper immersionBar2;

    /**
     * Preference key under which setAPPScreenBrightness stores the last requested value.
     */
    public String SHARED_NIGHT_MODE_SETTING = "shared_night_mode_settong";

    public void disPose(Disposable d) {
        if (d != null && !d.isDisposed()) {
            d.dispose();
        }
    }

    @Override
    public void finish() {
        super.finish();
        hideSoftKeyBoard();
    }

    /**
     * Reads the internal dimen id for the status bar height by reflection and converts it to
     * pixels. Any failure is printed and the result is 0.
     */
    public int getStatusBarHeight() {
        Class<?> c = null;
        Object obj = null;
        Field field = null;
        int x = 0, statusBarHeight = 0;
        try {
            c = Class.forName("com.android.internal.R$dimen");
            obj = c.newInstance();
            field = c.getField("status_bar_height");
            x = Integer.parseInt(field.get(obj).toString());
            statusBarHeight = getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        return statusBarHeight;
    }

    public void hideSoftKeyBoard() {
        if (immersionBar2 == null) return;
        immersionBar2.hideSoftKeyboard();
    }

    /**
     * Needs immersionBar2 to be set; onCreate calls this only after it has created the helper.
     */
    public void initImmersionBar() {
        immersionBar2.initImmersionBar();
    }

    /**
     * Returns true only when the top activity of the most recent running task has the same class
     * name as the given context. Passing the application context therefore gives false, and so
     * does an empty task list.
     */
    public boolean isAPPBroughtToBackground(final Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(1);
        if (!tasks.isEmpty()) {
            ComponentName topActivity = tasks.get(0).topActivity;
            if (topActivity.getClassName().equals(context.getClass().getName())) {
                return true;
            }
        }
        return false;
    }

    public boolean isExistActivity(Class<?> activity) {
        Intent intent = null;
        intent = new Intent(this, activity);
        // An explicit intent resolves only when the package manager knows a matching activity
        // component, so null means the class is not registered as an activity.
        ResolveInfo resolveInfo = getPackageManager().resolveActivity(intent, 0);
        if (null == resolveInfo) {
            return false;
        }
        return true;
    }

    public boolean isImmersionBarEnabled() {
        return immersionBar2.isEnabled();
    }

    public boolean isSupportButterKnife() {
        return true;
    }

    /**
     * Sets the content through the layout hook the screen overrides. Once the views are bound,
     * initContent fills it in from the one content hook the screen overrides, which may call the
     * later ones itself. Screens that do both at once override initData2.
     */
    public void initData2() {
        // The four hooks run in this order and each does nothing unless overridden. This runs
        // before ButterKnife binds, so the layout must be set here for the binding to find its
        // views.
        initLayout();
        setLayout();
        setContentLayout();
        initContentView();
    }

    private void initContent() {
        try {
            // getMethod returns the most specific public override, so a declaring class other than
            // this one means a subclass overrode the method. An overridden initData2 turns off the
            // hook search entirely.
            if (getClass().getMethod("initData2").getDeclaringClass() != BaseMvpActivity.class) {
                return;
            }
            // The hooks are tried in this order and only the first overridden one is invoked.
            // Example: a screen that overrides both initViews and initData gets only initViews
            // called here.
            for (String hook : new String[]{"onCreateContent", "initialize", "initViews", "initData", "initView"}) {
                if (getClass().getMethod(hook).getDeclaringClass() != BaseMvpActivity.class) {
                    getClass().getMethod(hook).invoke(this);
                    return;
                }
            }
        } catch (InvocationTargetException e) {
            // Unwraps the hook's own failure: a RuntimeException is rethrown as it is, and
            // anything else, including an Error, is wrapped in IllegalStateException.
            throw e.getCause() instanceof RuntimeException ? (RuntimeException) e.getCause() : new IllegalStateException(e.getCause());
        } catch (ReflectiveOperationException e) {
            // Reached when a hook method cannot be found or accessed.
            throw new IllegalStateException(e);
        }
    }

    public void initLayout() {
    }

    public void setLayout() {
    }

    public void setContentLayout() {
    }

    public void initContentView() {
    }

    public void onCreateContent() {
    }

    public void initialize() {
    }

    public void initViews() {
    }

    public void initData() {
    }

    public void initView() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        lifecycleRegistry = new LifecycleRegistry(this);
        antiShakeUtils = new CallTracker();
        mPresenter = (T) createPresenter();

        // initialzie presenter
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }

        initData2();

        if (isSupportButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }
        // Runs after binding, so content hooks can use bound views, and before the status bar
        // lookup, so a status bar view they add is found.
        initContent();
        statusBarView = findViewById(R.id.status_bar_view);

        if (statusBarView != null) {
            immersionBar2 = new ImmersionBarHelper(this, statusBarView);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        }
        if (isSupportEventBus()) {
            registerEvent();
        }
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        // A no-argument hook, separate from Activity's onPostCreate(Bundle). It runs at the end of
        // onCreate, after ON_CREATE has been dispatched.
        onPostCreate();
    }

    public void onPostCreate() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        destroyImmersionBar();
        unbindButterKnife();
        unRegisterEvent();
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onLoginOutEvent(Token token) {
        finish();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
    }

    @Override
    public void onResume() {
        super.onResume();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
    }

    @Override
    public void onStart() {
        super.onStart();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START);
    }

    @Override
    public void onStop() {
        super.onStop();
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    private void destroyImmersionBar() {
        if (immersionBar2 == null) return;
        immersionBar2.destroy();
        // Cleared so that hideSoftKeyBoard does nothing during a later finish.
        immersionBar2 = null;
    }

    public abstract Presenter createPresenter();

    private void registerEvent() {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    /**
     * Makes the status bar fully transparent, with the content drawn beneath it.
     */
    public void openAndroidLStyle() {
        Window window = getWindow();
        //取消状态栏透明
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        //内容延伸到状态栏下
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        //添加Flag把状态栏设为可绘制模式
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // 设置状态栏颜色
        window.setStatusBarColor(0);
    }

    public boolean isSupportEventBus() {
        return false;
    }

    /**
     * 设置APP screen Brightness
     */
    public void setAPPScreenBrightness(int paramInt) {
        WindowManager.LayoutParams localLayoutParams = getWindow().getAttributes();
        // -1 gives the window no brightness override, so the system setting applies. Other values
        // are on a 0 to 255 scale, with zero and below raised to 1: 128 gives about 0.502 and 0
        // gives about 0.0039.
        if (paramInt == -1) {
            localLayoutParams.screenBrightness = -1.0f;
        } else {
            localLayoutParams.screenBrightness = ((paramInt <= 0 ? 1 : paramInt) / 255.0f);
        }
        getWindow().setAttributes(localLayoutParams);
        // The raw argument is stored, not the clamped value, so -5 is saved as -5 while the window
        // used 1/255.
        PrefsCache.putWithContext(Utils.getApp(), SHARED_NIGHT_MODE_SETTING, paramInt);
    }


    private void unRegisterEvent() {
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    public final void unbindButterKnife() {
        if (unbinder != null)
            unbinder.unbind();
    }

}
