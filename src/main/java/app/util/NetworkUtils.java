/*
 * Reports the active network state using the application context that Utils.getApp supplies.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;


public abstract class NetworkUtils {

    /**
     * Returns null when the connectivity service is unavailable or no network is active.
     */
    public static NetworkInfo getNetworkInfo() {
        Context context = Utils.getApp();
        ConnectivityManager mgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null)
            return null;

        NetworkInfo info = mgr.getActiveNetworkInfo();
        return info;
    }

    public static boolean isConnected() {
        NetworkInfo info = getNetworkInfo();
        return info != null && info.isConnected();
    }
}
