package account;

import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.ui.login_fennolio.bean.IAccountState;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;

import app.startup.AccountStorage;
import app.util.PrefsCache;

/**
 * The signed-in state every IAccountState delegates to: a login response is stored in the
 * "kdcache" prefs (the keys PrefsCache.clearUser removes) and in AccountStorage.
 */
public final class AccountHelper {
    private AccountHelper() {
    }

    public static String getUserToken(IAccountState state) {
        return PrefsCache.getStringFrom(Utils.getApp(), "user_token", "");
    }

    public static boolean isLogin(IAccountState state) {
        return PrefsCache.getBooleanFrom(Utils.getApp(), "is_login", false);
    }

    /**
     * isVisitor is true for a guest (device) login, false for an account login.
     */
    public static void saveAccountInfo(IAccountState state, LoginResultBean bean, boolean isVisitor) {
        PrefsCache.put("user_id", bean.getUserId());
        PrefsCache.put("user_token", bean.getToken());
        PrefsCache.put("user_name", bean.getNickname());
        PrefsCache.put("user_avatar", bean.getAvatar());
        PrefsCache.put("is_login", true);
        PrefsCache.put("is_visitor_login", isVisitor);
        AccountStorage.getInstance().saveLoginInfo(bean);
    }
}
