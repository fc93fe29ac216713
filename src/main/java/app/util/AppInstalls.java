/*
 * Reports whether an Android package is installed by scanning the package manager's list of
 * installed packages. The Facebook and Play Store checks pass fixed package names along with the
 * context from Utils.getApp().
 */
package app.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.blankj.utilcode.util.Utils;

import java.util.List;

public abstract class AppInstalls {
    public static String playStorePackage = "com.android.vending";
    public static String facebookPackage = "com.facebook.katana";

    /**
     * A null or empty name returns false before any lookup. Otherwise the first entry whose
     * packageName equals str gives true.
     */
    public static boolean isPackageInstalled(Context context, String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        List<PackageInfo> installedPackages = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0; i < installedPackages.size(); i++) {
            if (TextUtils.equals(installedPackages.get(i).packageName, str)) {
                return true;
            }
        }
        return false;

    }

    public static boolean isFacebookInstalled() {
        return isPackageInstalled(Utils.getApp(), facebookPackage);
    }

    public static boolean isPlayStoreInstalled() {
        return isPackageInstalled(Utils.getApp(), playStorePackage);
    }
}
