/*
 * Base activity that wraps every screen in a shared frame holding a content slot, an empty/error
 * view and a status bar view. onCreate creates the presenter through createPresenter and adds it
 * as an observer of the activity lifecycle. It then inflates the frame and sets up the status bar
 * helper and the optional ButterKnife and EventBus bindings. The setContentView overrides put the
 * subclass layout into the content slot, and the empty, error, loading and message calls are all
 * passed to ErrorViews with this activity.
 */
package com.fennolio.novel.base.app_mvp;

import auth.result.Token;

import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.fennolio.novel.R;
import com.fennolio.novel.base.app_view.widgets.EmptyErrorView;

import app.eventbus.EventBus2;
import org.greenrobot.eventbus.Subscribe;

import immersion.ImmersionBarHelper;

import app.mvp.EmptyStateView;
import app.mvp.ErrorViews;
import app.mvp.Presenter;

import org.greenrobot.eventbus.ThreadMode;

import io.reactivex.disposables.Disposable;

import app.util.CallTracker;

public abstract class BaseActionBarActivity<T extends Presenter> extends AppCompatActivity implements EmptyStateView {

    public FrameLayout contentFrame;

    /**
     * Advanced by hand from the lifecycle callbacks below. The presenter observes getLifecycle(),
     * not this registry.
     */
    public LifecycleRegistry lifecycleRegistry;
    public CallTracker mAntiShakeUtils;

    public T mPresenter;
    public Unbinder unbinder;
    public EmptyErrorView errorView;
    public View statusBarView;
    public ImmersionBarHelper immersionBar;

    /**
     * Ignores null and already disposed handles, so it can be called repeatedly.
     */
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

    @Override
    public EmptyErrorView getErrorView() {
        return errorView;
    }

    @Override
    public void hideEmptyErrorView() {
        ErrorViews.hideEmptyError(this);
    }

    @Override
    public void hideLoadingDialog() {
        ErrorViews.clearErrorView(this);
    }

    /**
     * Does nothing when the helper is null, which is the case when the layout has no status bar
     * view and after onDestroy.
     */
    public void hideSoftKeyBoard() {
        if (immersionBar == null) return;
        immersionBar.hideSoftKeyboard();
    }

    /**
     * Needs immersionBar to be set. onCreate calls this method, and isImmersionBarEnabled, only
     * after it has created the helper.
     */
    public void initImmersionBar() {
        immersionBar.initImmersionBar();
    }

    public boolean isSupportButterKnife() {
        return true;
    }

    public boolean isImmersionBarEnabled() {
        return immersionBar.isEnabled();
    }

    public boolean isSupportEventBus() {
        return false;
    }

    public final void unbindButterKnife() {
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        lifecycleRegistry = new LifecycleRegistry(this);
        mAntiShakeUtils = new CallTracker();
        mPresenter = (T) createPresenter();

        // initialzie presenter
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }

        // Uses super because the overrides below route into contentFrame, which is still null at
        // this point.
        super.setContentView(R.layout.novel_now_activity_base_title);
        contentFrame = findViewById(R.id.fl_content);
        errorView = findViewById(R.id.empty_error_view);

        statusBarView = findViewById(R.id.status_bar_view);
        if (statusBarView != null) {
            immersionBar = new ImmersionBarHelper(this, statusBarView);
            if (isImmersionBarEnabled()) {
                initImmersionBar();
            }
        }

        if (isSupportButterKnife()) {
            unbinder = ButterKnife.bind(this);
        }

        // Register Event
        if (isSupportEventBus()) {
            registerEvent();
        }
        // Dispatched last, after the views and bindings exist.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lifecycle observers see ON_DESTROY before the status bar helper, the view bindings and
        // the event registration are released.
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
        destroyImmersionBar();
        unbindButterKnife();

        // Unregister Event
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

    public final void destroyImmersionBar() {
        if (immersionBar == null) return;
        immersionBar.destroy();
        // Cleared so that a later finish makes hideSoftKeyBoard do nothing.
        immersionBar = null;
    }

    public abstract Presenter createPresenter();

    public final void registerEvent() {
        if (!EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().register(this);
        }
    }

    @Override
    public void setContentView(View view) {
        // Replaces rather than adds: any earlier content in the slot is removed first. Calling
        // this before super.onCreate throws, because contentFrame is not yet set.
        contentFrame.removeAllViews();
        contentFrame.addView(view);
    }

    @Override
    public void showEmptyErrorView(String title, String msg) {
        ErrorViews.showErrorDetail(this, title, msg);
    }

    @Override
    public void showLoadingDialog() {
        ErrorViews.showEmptyError(this);
    }

    @Override
    public void showMessage(int code) {
        ErrorViews.showMessageByCode(this, code);
    }


    public final void unRegisterEvent() {
        if (EventBus2.getDefault().isRegistered(this)) {
            EventBus2.getDefault().unregister(this);
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        // Inflated with no parent, so the layout root's layout_ attributes are dropped and addView
        // gives it the FrameLayout defaults of match_parent in both directions.
        View view = View.inflate(this, layoutResID, null);
        setContentView(view);
    }

    public void showLoadingDialog(int code) {
        ErrorViews.showEmptyErrorCode(this, code);
    }

    @Override
    public void showMessage(String message) {
        ErrorViews.showMessage(this, message);
    }

    @Override
    public void showMessage(String message, int code) {
        ErrorViews.showMessageIfNeeded(this, message, code);
    }
}
