/*
 * Base activity that runs a fixed setup sequence in onCreate and then hands control to subclasses
 * through init and initData. Subclasses steer it with the open flags isBindingActivity,
 * fullScreenSetting and isSupportEventBus. When isBindingActivity returns true, onCreate stops
 * right after capturing the window root so that a subclass can run its own sequence. The loading,
 * empty and network-error states share one lazily created ErrorFrameView, which is passed to
 * ViewAttacher.attach together with that window root. The visibility field tracks whether the
 * activity is between onResume and onPause.
 */
package com.fennolio.novel.ui.kotlinsdk.view

import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.annotation.LayoutRes
import androidx.appcompat.app.AppCompatActivity
import com.gyf.immersionbar.ImmersionBar
import com.fennolio.novel.ui.kotlinsdk.widget.ErrorFrameView
import app.eventbus.EventBus2 as EventBus
import viewutils.ViewAttacher

abstract class BaseActivity : AppCompatActivity() {
    /**
     * Captured in onCreate before the early return, so binding subclasses have it too; the show
     * methods pass it to ViewAttacher.attach along with the error frame.
     */
    var decorView: View? = null
    var errorFrameLayout: ErrorFrameView? = null
    /**
     * True only between onResume and onPause.
     */
    var visibility = false
    protected abstract fun init()
    protected abstract fun initData()

    @LayoutRes
    protected abstract fun setLayoutRes(): Int

    /**
     * Builds the frame once and returns that same instance afterwards; it does not attach the
     * frame to anything.
     */
    private fun ensureErrorFrameLayout(): ErrorFrameView? {
        if (errorFrameLayout == null) {
            errorFrameLayout = ErrorFrameView(this)
        }
        return errorFrameLayout
    }

    protected open fun isSupportEventBus(): Boolean {
        return false
    }

    protected open fun isBindingActivity(): Boolean {
        return false
    }

    protected open fun registerEvent() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected open fun unRegisterEvent() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    protected open fun fullScreenSetting(): Boolean {
        return false
    }

    /**
     * 在init执行前执行，可用于隐藏actionbar等操作
     */
    protected open fun beforeInit() {}

    protected open fun initImmersionBar() {
        ImmersionBar.with(this).init()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        decorView = getWindow().getDecorView().getRootView()
        if (isBindingActivity()) {
            return
        }
        // Full screen must be requested before setContentView because requestWindowFeature fails
        // once content has been added.
        if (fullScreenSetting()) {
            enableFullScreen()
        }
        initImmersionBar()
        beforeInit()
        setContentView(setLayoutRes())
        if (isSupportEventBus()) {
            registerEvent()
        }
        init()
        initData()
    }

    protected fun enableFullScreen() {
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        getWindow().setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        unRegisterEvent()
    }

    /**
     * Only the first call attaches, because ensureErrorFrameLayout makes the field non-null. If
     * decorView is null, no frame is created and the state change is skipped.
     */
    open fun showLoadingView() {
        if (errorFrameLayout == null) {
            decorView?.let {
                ViewAttacher.attach(it, ensureErrorFrameLayout())
            }
        }
        errorFrameLayout?.showLoadingView()
    }

    open fun showNetErrorView() {
        if (errorFrameLayout == null) {
            decorView?.let {
                ViewAttacher.attach(it, ensureErrorFrameLayout())
            }
        }
        errorFrameLayout?.showReloadView()
    }

    protected open fun showEmptyView() {
        if (errorFrameLayout == null) {
            decorView?.let {
                ViewAttacher.attach(it, ensureErrorFrameLayout())
            }
        }
        errorFrameLayout?.showEmptyView()
    }

    protected open fun hideLoadingView() {
        errorFrameLayout?.resetViews()
    }

    override fun onPause() {
        super.onPause()
        visibility = false
    }

    override fun onResume() {
        super.onResume()
        visibility = true
    }
}
