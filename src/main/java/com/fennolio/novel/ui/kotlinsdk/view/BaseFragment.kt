/*
 * Fragment base that inflates a data-binding layout in onCreateView and then runs initView and
 * initData once onViewCreated fires. EventBus registration is optional and tied to the view's
 * lifetime: it is made in onCreateView and removed in onDestroyView. The loading, empty and retry
 * states share one ErrorFrameView, which is handed to ViewAttacher.attach with the binding root on
 * first use. That frame is dropped when the view is destroyed, so a recreated view gets a fresh
 * one.
 */
package com.fennolio.novel.ui.kotlinsdk.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import com.fennolio.novel.ui.kotlinsdk.widget.ErrorFrameView
import app.eventbus.EventBus2 as EventBus
import viewutils.ViewAttacher

/**
 * 通用 Fragment 基类，负责 EventBus 注册、DataBinding 处理与加载/空态/重试视图。
 **/
abstract class BaseFragment<DB : ViewDataBinding> : Fragment() {
    private var errorFrameLayout: ErrorFrameView? = null
    /**
     * Assigned in onCreateView. Reading it any earlier, including through the show methods, throws
     * because the property is lateinit.
     */
    lateinit var mBinding: DB

    protected abstract fun getLayoutRes(): Int
    protected abstract fun initView()
    protected abstract fun initData()

    protected open fun isSupportEventBus(): Boolean {
        return false
    }

    protected open fun registerEventBus() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    protected open fun unregisterEventBus() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }

    private fun ensureErrorFrameLayout(): ErrorFrameView? {
        if (errorFrameLayout == null) {
            errorFrameLayout = ErrorFrameView(this.mBinding.getRoot().getContext())
        }
        return errorFrameLayout
    }

    open fun showLoadingView() {
        if (errorFrameLayout == null) {
            ViewAttacher.attach(
                this.mBinding.getRoot(),
                ensureErrorFrameLayout()
            )
        }
        errorFrameLayout?.showLoadingView()
    }

    open fun showEmptyView() {
        if (errorFrameLayout == null) {
            ViewAttacher.attach(
                this.mBinding.getRoot(),
                ensureErrorFrameLayout()
            )
        }
        errorFrameLayout?.showEmptyView()
    }

    /**
     * Each call replaces the previous retry action. When the reload button is tapped, the frame
     * switches to its loading state before running the action.
     */
    open fun showErrorWithRetry(retry: (() -> Unit)) {
        if (errorFrameLayout == null) {
            ViewAttacher.attach(
                this.mBinding.getRoot(),
                ensureErrorFrameLayout()
            )
        }
        errorFrameLayout?.setOnActionReload(retry)
        errorFrameLayout?.showReloadView()
    }

    open fun hideLoadingView() {
        errorFrameLayout?.resetViews()
    }

    public override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        if (isSupportEventBus()) {
            registerEventBus()
        }
        // Inflated with attachToParent set to false because the fragment manager adds the returned
        // root to the container itself.
        mBinding = DataBindingUtil.inflate<DB>(inflater, getLayoutRes(), container, false)
        mBinding.setLifecycleOwner(this)
        return mBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        unregisterEventBus()
        // Released together with the view, so the first show call after the view is recreated
        // builds a new frame for the new root instead of reusing one tied to the old view.
        errorFrameLayout = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
        initData()
    }
}
