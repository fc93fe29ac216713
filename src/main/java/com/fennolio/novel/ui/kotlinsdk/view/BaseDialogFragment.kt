package com.fennolio.novel.ui.kotlinsdk.view

import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * @describe 通用 Dialog 基类，提供安全的 dismiss 与显示方法。
 **/
abstract class BaseDialogFragment : DialogFragment() {
    override fun dismiss() {
        // Ignored when the fragment is not added.
        if (isAdded)
            super.dismiss()
    }

    fun showSafely(manager: FragmentManager) {
        // Shown immediately under the class's simple name; ignored while already added.
        if (isAdded.not())
            super.showNow(manager, javaClass.simpleName)
    }
}
