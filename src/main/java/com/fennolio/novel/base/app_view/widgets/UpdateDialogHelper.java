/*
 * Shows the app-update prompt and reports the user's choice to the caller's Handler as message
 * code 100 for cancel and 101 for submit. One lazily created instance is shared, and each call
 * builds a new dialog. A mandatory update hides the cancel button and divider, blocks cancelling
 * by back press, and keeps the dialog shown after submit. The message text is the change log
 * stored under config_change_log, scrollable when long.
 */
package com.fennolio.novel.base.app_view.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.fennolio.novel.R;

import app.util.PrefsCache;

public class UpdateDialogHelper {

    public static UpdateDialogHelper instance;

    /**
     * Creates the instance on first call; the second null check inside the lock covers a thread
     * that waited while another created it.
     */
    public static UpdateDialogHelper getInstance() {
        if (instance == null) {
            synchronized (UpdateDialogHelper.class) {
                if (instance == null) {
                    instance = new UpdateDialogHelper();
                }
            }
        }
        return instance;
    }


    public void showUpdateDialog(Activity context, Handler handler, boolean isMandatoryUpdate){
        // Nothing is shown for a null or finishing activity.
        if (context != null && !context.isFinishing()) {
            Dialog dialog = new Dialog(context);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.setCanceledOnTouchOutside(false);
            dialog.setCancelable(false);
            // Overrides the setCancelable(false) above, so only an optional update can be
            // cancelled with the back key; outside touches never cancel either kind.
            if (isMandatoryUpdate){
                dialog.setCancelable(false);
            }else {
                dialog.setCancelable(true);
            }
            dialog.show();

            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            View view = inflater.inflate(R.layout.novel_now_layout_update_dialog, null, false);
            dialog.getWindow().setContentView(view);

            TextView tv_log = view.findViewById(R.id.tv_message_dialog);
            TextView tv_cancel = view.findViewById(R.id.tv_cancel_dialog);
            TextView tv_submit = view.findViewById(R.id.tv_submit_dialog);
            View view_line = view.findViewById(R.id.viewLine);
            if (isMandatoryUpdate){
                tv_cancel.setVisibility(View.GONE);
                view_line.setVisibility(View.GONE);
            }else {
                tv_cancel.setVisibility(View.VISIBLE);
                view_line.setVisibility(View.VISIBLE);
            }
            // Leaves whatever text the layout defines when no change log is stored.
            if (!TextUtils.isEmpty(PrefsCache.getStringDefault("config_change_log", ""))){
                tv_log.setText(PrefsCache.getStringDefault("config_change_log", ""));
            }
            tv_log.setMovementMethod(ScrollingMovementMethod.getInstance());

            tv_cancel.setOnClickListener(v -> onCancelClicked(handler, dialog,  v));

            tv_submit.setOnClickListener(v -> onSubmitClicked(handler,dialog,isMandatoryUpdate,v));
        }
    }

    /**
     * Sends code 100 before closing, so the handler, which must not be null, gets the message even
     * though the dialog goes away.
     */
    public static void onCancelClicked(Handler handler,Dialog dialog, View v) {
        Message msg = new Message();
        msg.what = 100;
        handler.sendMessage(msg);

        if (dialog != null){
            dialog.dismiss();
            dialog.cancel();
        }
    }

    /**
     * Sends code 101; the dialog closes only for an optional update, so a mandatory prompt stays
     * up after submit.
     */
    public static void onSubmitClicked(Handler handler,Dialog dialog, boolean isMandatoryUpdate,View v) {
        Message msg = new Message();
        msg.what = 101;
        handler.sendMessage(msg);

        if (dialog != null && !isMandatoryUpdate){
            dialog.dismiss();
            dialog.cancel();
        }
    }
}
