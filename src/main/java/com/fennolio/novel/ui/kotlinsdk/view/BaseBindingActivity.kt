/*
 * Activity base that replaces BaseActivity's setup with a data-binding one. The parent's onCreate
 * returns early because isBindingActivity is true. This onCreate then applies the theme and
 * optional full screen, inflates the binding and sets up the status bar, and only after that
 * registers events and calls init and initData.
 */
package com.fennolio.novel.ui.kotlinsdk.view

import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.fennolio.novel.R
import immersion.ImmersionBarHelper
import immersion.ImmersiveInterface
import app.util.UiUtils

abstract class BaseBindingActivity<T : ViewDataBinding> : BaseActivity() {
    lateinit var binding: T
    override fun isBindingActivity(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.AppMainTheme)
        if (fullScreenSetting()) {
            enableFullScreen()
        }
        beforeInit()
        // The status bar lookup in setupStatusBar needs the inflated content, so it must follow
        // this call.
        binding = DataBindingUtil.setContentView(this, setLayoutRes())
        setupStatusBar()
        binding.setLifecycleOwner(this)
        if (isSupportEventBus()) {
            registerEvent()
        }
        init()
        initData()
    }

    var immersiveHelper: ImmersiveInterface? = null
    /**
     * Creates immersiveHelper only when fullScreenNoStatusBar is false and the layout contains
     * status_bar_view; otherwise the helper stays null.
     */
    private fun setupStatusBar() {
        //不使用状态栏高度
        if (fullScreenNoStatusBar()) {
            return
        }
        val statusBarView = findViewById<View>(R.id.status_bar_view)
        if (statusBarView != null) {
            immersiveHelper = ImmersionBarHelper(this, statusBarView)
            immersiveHelper!!.initImmersionBar()
            UiUtils.setFullScreen(this, true)
        }
    }

    open fun fullScreenNoStatusBar(): Boolean {
        return false
    }

    private fun releaseImmersiveHelper() {
        if (immersiveHelper == null) {
            return
        }
        immersiveHelper?.destroy()
        immersiveHelper = null
    }

    override fun onDestroy() {
        releaseImmersiveHelper()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Resets any loading, empty or error state shown by the error frame, if one was created
        // before the pause.
        hideLoadingView()
    }

}
