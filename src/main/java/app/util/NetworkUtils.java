package app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.blankj.utilcode.util.cI6II_2;

public abstract class NetworkUtils {

    public static NetworkInfo getNetworkInfo() {
        Context context = cI6II_2.L00Lcc1();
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
