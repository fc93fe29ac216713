/*
 * View holding three overlaid sections from one inflated layout: an empty state, a reload state
 * and a loading state. Each show method makes exactly one section visible and hides the other two,
 * while resetViews hides all three. The inner loading view is toggled together with the loading
 * section. Tapping the reload button switches to the loading state and then runs reloadAction.
 */
package com.fennolio.novel.ui.kotlinsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import com.fennolio.novel.R

/**
 * @describe 统一的加载/空态/重试视图容器。
 **/
class ErrorFrameView @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attributeSet, defStyleAttr) {
    private val emptyLayout: RelativeLayout
    private val emptyImage: ImageView
    private val reloadButton: TextView
    private val loadingLayout: LinearLayout
    private val reloadLayout: RelativeLayout
    private val loadingView: BaseLoadingDialogView
    /**
     * Defaults to a no-op, so a reload tap before any setOnActionReload call only shows the
     * loading state.
     */
    var reloadAction: (() -> Unit) = {}

    init {
        View.inflate(context, R.layout.novel_now_empty_error_view, this)
        emptyLayout = findViewById<RelativeLayout>(R.id.rl_empty)
        emptyImage = findViewById<ImageView>(R.id.iv_empty)
        reloadButton = findViewById<TextView>(R.id.btn_reload)
        reloadButton.setOnClickListener {
            onReloadClick(this, it)
        }
        loadingLayout = findViewById<LinearLayout>(R.id.loading_ll)
        reloadLayout = findViewById<RelativeLayout>(R.id.rl_reload)
        loadingView = findViewById<BaseLoadingDialogView>(R.id.loading_view)
    }

    companion object {
        /**
         * Loading is shown before the action runs, so when the action finishes it can replace that
         * state with showReloadView, showEmptyView or resetViews.
         */
        private fun onReloadClick(errorFrameView: ErrorFrameView, v: View) {
            errorFrameView.showLoadingView()
            errorFrameView.reloadAction.invoke()
        }
    }

    fun showLoadingDialog() {
        loadingView.setVisibility(VISIBLE)
    }

    fun hideLoadingDialog() {
        loadingView.setVisibility(GONE)
    }

    fun showReloadView() {
        emptyLayout.setVisibility(GONE)
        reloadLayout.setVisibility(VISIBLE)
        loadingLayout.setVisibility(GONE)
        hideLoadingDialog()
    }

    fun showEmptyView() {
        emptyLayout.setVisibility(VISIBLE)
        reloadLayout.setVisibility(GONE)
        loadingLayout.setVisibility(GONE)
        hideLoadingDialog()
    }

    fun showLoadingView() {
        emptyLayout.setVisibility(GONE)
        reloadLayout.setVisibility(GONE)
        loadingLayout.setVisibility(VISIBLE)
        showLoadingDialog()
    }

    /**
     * Any child detached through this method also hides the loading view before the detach goes
     * ahead.
     */
    override fun detachViewFromParent(child: View) {
        hideLoadingDialog()
        super.detachViewFromParent(child)
    }

    fun resetViews() {
        emptyLayout.setVisibility(GONE)
        reloadLayout.setVisibility(GONE)
        loadingLayout.setVisibility(GONE)
        hideLoadingDialog()
    }


    fun setOnActionReload(reload: () -> Unit) {
        reloadAction = reload
    }


}
