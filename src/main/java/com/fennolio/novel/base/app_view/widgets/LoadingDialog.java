/*
 * Activity-bound progress dialog. Its layout and optional message are given through setters and
 * applied in onCreate. The constructor gives the window no title, a transparent background and a
 * dim behind it, and onCreate centers it at full width. dismiss is guarded, so it does nothing
 * when the dialog is not showing or the owning activity is finishing.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.fennolio.novel.R;

public class LoadingDialog extends Dialog {
    public Activity activity;
    public int layoutRes;
    public String message;
    public String tag = "LoadingDialog";

    /**
     * setMessage sets this even for an empty string, and onCreate then still skips the empty text.
     * A message set after the first show is not applied.
     */
    public boolean hasMessage = false;
    public LoadingDialog(Activity activity) {
        super(activity);
        this.activity = activity;
        initWindow();
    }

    public void setMessage(String message) {
        hasMessage = true;
        this.message = message;
    }

    public boolean isActivityValid() {
        return (activity != null && !activity.isFinishing());
    }

    public  void setCancelableFlag(boolean flag) {
        this.setCancelable(flag);
    }

    @Override
    public void dismiss() {
        if (isShowing() && isActivityValid()) {
            super.dismiss();
        }
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    /**
     * layoutRes must be set before the first show, because it is only read here. The tipContent
     * view is optional in that layout.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置内容view
        setContentView(layoutRes);
        // 居中显示
        getWindow().setGravity(Gravity.CENTER);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if(hasMessage) {
            TextView tip = this.findViewById(R.id.tipContent);
            if(tip != null && !TextUtils.isEmpty(message)) {
                tip.setText(message);
            }
        }
    }

    public final void initWindow() {
        // 无标题栏
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 使用ColorDrawable 让背景透明
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 背景变暗
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }
}
