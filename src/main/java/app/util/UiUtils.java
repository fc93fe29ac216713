/*
 * Small UI helpers: switching system UI layout flags, showing a dialog without letting exceptions
 * escape, and showing short toasts through ToastUtils from string resources or text.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ToastUtils;

public abstract class UiUtils {

    public static void setFullScreen(Activity activity, boolean fullScreen) {
        View decorView = activity.getWindow().getDecorView();
        if (fullScreen) {
            // setSystemUiVisibility replaces all flags. Both branches lay out under the status
            // bar; true adds dark status bar icons, and false drops them and adds LAYOUT_STABLE.
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        } else {
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }


    public static boolean showDialogSafely(Dialog dialog) {
        if (dialog == null) {
            return false;
        }
        try {
            // An already visible dialog is not shown again, but the method still returns true.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            return true;
        }catch (Exception e){
            // When show throws, the error is logged and the method returns false instead of
            // crashing.
            e.printStackTrace();
            return false;
        }
    }

    public static void showToastResId(int resId) {
        Context context = Utils.getApp();
        String message = context.getString(resId);
        showToast(message);
    }

    public static void showToast(String message) {
        // A null or empty message shows nothing.
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
        }
    }
}
