/*
 * Styles dialogs: one helper makes a Dialog a transparent, dimmed, centered, full-width popup with
 * custom animation; the other gives a DialogFragment a full-screen, no-title theme.
 */
package app.utils

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.Window
import android.view.WindowManager

import androidx.fragment.app.DialogFragment

import com.fennolio.novel.R

fun Dialog.applyCenterDialogStyle(dimAmount: Float) {
    // This must run before content is set, so call the helper before setContentView.
    requestWindowFeature(Window.FEATURE_NO_TITLE)
    window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
    window!!.setDimAmount(dimAmount)
    window!!.setGravity(Gravity.CENTER)
    setCanceledOnTouchOutside(true)
    window!!.setWindowAnimations(R.style.center_dialog_anim_style)
    window!!.setLayout(
        WindowManager.LayoutParams.MATCH_PARENT,
        WindowManager.LayoutParams.WRAP_CONTENT
    )
}

fun DialogFragment.applyFullScreenStyle() {
    // setStyle only applies if called before the fragment creates its dialog.
    setStyle(DialogFragment.STYLE_NO_TITLE, R.style.DialogFragmentFullScreen)
    isCancelable = true
}
