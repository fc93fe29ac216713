/*
 * View that, on construction, inflates the BaseLoadingViewBinding layout into itself as a child
 * and adds no further behaviour.
 */
package com.fennolio.novel.ui.kotlinsdk.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.databinding.BaseLoadingViewBinding

class BaseLoadingDialogView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {
    init {
        BaseLoadingViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

}
