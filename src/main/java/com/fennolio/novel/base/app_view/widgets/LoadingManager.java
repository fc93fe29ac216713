/*
 * Process-wide holder for at most one LoadingDialog at a time. showLoading closes any previous
 * dialog, then builds a non-cancelable one with the loading layout and optional text.
 * dismissLoading closes the dialog and forgets it. Both methods swallow any exception.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;

import com.fennolio.novel.R;

public class LoadingManager {

    /**
     * Created lazily by getInstance, with a second check inside a class lock, so racing first
     * calls create only one instance.
     */
    public static LoadingManager instance;
    public LoadingDialog dialog = null;

    public static LoadingManager getInstance() {
        if (instance == null) {
            synchronized (LoadingManager.class) {
                if (instance == null) {
                    instance = new LoadingManager();
                }
            }
        }
        return instance;
    }

    public void dismissLoading() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                // The reference is cleared even when LoadingDialog.dismiss skips the close because
                // its activity is finishing.
                dialog = null;
            }
        } catch (Exception e) {
            //ignore
        }
    }

    public void showLoading(Activity activity, String remindText) {
        try {
            if (activity != null && !activity.isFinishing()) {
                dismissLoading();
                dialog = new LoadingDialog(activity);
                dialog.setLayoutRes(R.layout.novel_now_layout_loading);
                dialog.setCancelableFlag(false);
                dialog.setCancelable(false);
                dialog.setCanceledOnTouchOutside(false);
                if (!TextUtils.isEmpty(remindText)) {
                    dialog.setMessage(remindText);
                }
                dialog.getWindow().setGravity(Gravity.CENTER);

                dialog.show();
            }
        } catch (Exception e) {
        }
    }

}
