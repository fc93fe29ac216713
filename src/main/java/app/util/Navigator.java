/*
 * Starts activities, opens URLs in in-app web screens or an external viewer, and gates some pages
 * behind a forced-login dialog. Every login check reads the same two stored flags,
 * is_open_force_login and is_visitor_login, and acts only when both are true. The dialog-showing
 * methods cast either the passed context or the top activity from ActivityUtils to
 * FragmentActivity, and they return true when the dialog was shown.
 */
package app.util;

import com.blankj.utilcode.util.ActivityUtils;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.fennolio.novel.ui.mine_fennolio.dialog.ForceLoginDialog;
import com.fennolio.novel.ui.webui_fennolio.WebUIActivity;
import com.fennolio.novel.ui.webui_fennolio.WelfareUIActivity;

public abstract class Navigator {
    public static void startActivity(Context context, Class<?> activityClass) {
        startActivityWithExtras(context, activityClass, null);
    }

    public static void startActivityWithExtras(Context context, Class<?> activityClass, Bundle extras) {
        Intent intent = new Intent(context, activityClass);
        
        // Starting an activity from an Application context requires NEW_TASK, because there is no
        // existing activity task to join.
        if (context instanceof Application) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        
        if (extras != null) {
            intent.putExtras(extras);
        }
        
        context.startActivity(intent);
    }

    public static void openWebUrl(Context context, String url) {
        // A null or empty URL does nothing.
        if (TextUtils.isEmpty(url)) {
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        
        // Only URLs that contain this welfare page fragment with hideNav=1 open WelfareUIActivity;
        // all others open WebUIActivity, and both receive the URL under the extra "url".
        if (url.contains("#/welfarePage?hideNav=1")) {
            startActivityWithExtras(context, WelfareUIActivity.class, bundle);
            return;
        }
        
        startActivityWithExtras(context, WebUIActivity.class, bundle);
    }

    public static void openExternalUrl(Context context, String url) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        // setFlags replaces any existing flags with NEW_TASK, so this works from a non-activity
        // context too.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri = Uri.parse(url);
        intent.setData(uri);
        context.startActivity(intent);
    }

    public static Boolean showVisitorLoginDialog() {
        // Both flags default to false, so with nothing stored no dialog appears.
        boolean isOpenForceLogin = PrefsCache.getBoolean2("is_open_force_login", false);
        boolean isVisitorLogin = PrefsCache.getBoolean2("is_visitor_login", false);
        if (isOpenForceLogin && isVisitorLogin) {
            ForceLoginDialog dialog = new ForceLoginDialog();
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
            dialog.show(activity.getSupportFragmentManager(), "ForceLoginDialog");
            return true;
        }
        return false;
    }

    public static Boolean showLoginIfNeeded(Context context, String url) {
        boolean isOpenForceLogin = PrefsCache.getBoolean2("is_open_force_login", false);
        boolean isVisitorLogin = PrefsCache.getBoolean2("is_visitor_login", false);
        // Matching is a plain substring test; with both flags true, a URL such as "pay/topUp?x=1"
        // or any URL containing "welfare" shows the dialog.
        if (isOpenForceLogin && isVisitorLogin 
            && (url.contains("topUp") || url.contains("welfare"))) 
        {
            ForceLoginDialog dialog = new ForceLoginDialog();
            // Unlike the other variants, this one uses the given context as the host activity.
            FragmentActivity activity = (FragmentActivity) context;
            dialog.show(activity.getSupportFragmentManager(), "ForceLoginDialog");
            return true;
        }
        return false;
    }

    /**
     * Applies the same condition as showLoginIfNeeded but only reports the result, without showing
     * anything.
     */
    public static Boolean needsLogin(String url) {
        boolean isOpenForceLogin = PrefsCache.getBoolean2("is_open_force_login", false);
        boolean isVisitorLogin = PrefsCache.getBoolean2("is_visitor_login", false);
        return isOpenForceLogin && isVisitorLogin 
               && (url.contains("topUp") || url.contains("welfare"));
    }

    public static Boolean showLoginDialog(boolean showLevelUI) {
        boolean isOpenForceLogin = PrefsCache.getBoolean2("is_open_force_login", false);
        boolean isVisitorLogin = PrefsCache.getBoolean2("is_visitor_login", false);
        if (isOpenForceLogin && isVisitorLogin) {
            // Same as showVisitorLoginDialog, except that showLevelUI is passed through
            // newInstance.
            ForceLoginDialog dialog = ForceLoginDialog.newInstance(showLevelUI);
            FragmentActivity activity = (FragmentActivity) ActivityUtils.getTopActivity();
            dialog.show(activity.getSupportFragmentManager(), "ForceLoginDialog");
            return true;
        }
        return false;
    }
}
