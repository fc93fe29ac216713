package startup;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.fennolio.novel.base.app_view.widgets.UpdateDialogHelper;

import app.util.Navigator;
import app.util.PrefsCache;
import app.util.UiUtils;

/**
 * Manual update check: compares the version from the remote config (saved at start-up) with the
 * installed one and offers the download when it is newer.
 */
public final class VersionUpgradeManager {
    private static final VersionUpgradeManager INSTANCE = new VersionUpgradeManager();

    private VersionUpgradeManager() {
    }

    public static VersionUpgradeManager getInstance() {
        return INSTANCE;
    }

    public void checkUpgrade() {
        String latest = PrefsCache.getStringDefault("config_version", "");
        String installed = AppUtils.getAppVersionName();
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || TextUtils.isEmpty(latest) || compare(latest, installed) <= 0) {
            UiUtils.showToast("You are using the latest version");
            return;
        }
        // config_update 2 marks a forced update.
        boolean mandatory = PrefsCache.getInt2("config_update", 0) == 2;
        Handler handler = new Handler(Looper.getMainLooper(), msg -> {
            if (msg.what == 101) {
                openDownload(activity);
            }
            return true;
        });
        UpdateDialogHelper.getInstance().showUpdateDialog(activity, handler, mandatory);
    }

    private static void openDownload(Activity activity) {
        String url = PrefsCache.getStringDefault("config_download_url", "");
        if (TextUtils.isEmpty(url)) {
            url = "https://play.google.com/store/apps/details?id=" + AppUtils.getAppPackageName();
        }
        Navigator.openExternalUrl(activity, url);
    }

    /** Compares dotted versions number by number, e.g. "2.10.0" is newer than "2.7.0". */
    static int compare(String a, String b) {
        String[] x = a.replaceAll("[^0-9.]", "").split("\\.");
        String[] y = (b == null ? "" : b).replaceAll("[^0-9.]", "").split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length && !x[i].isEmpty() ? Integer.parseInt(x[i]) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i]) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }
}
