/*
 * Keeps the user's login result and account profile as JSON strings in the default SPUtils
 * preferences, under the keys "user_login" and "user_account", and reads them back with Gson. Each
 * record is saved, read and cleared on its own, so clearing one leaves the other in place. The
 * getters return null when nothing is stored. getAccountEmail and getUserId turn that null into ""
 * and 0, so callers of those two need no null check.
 */
package app.startup;

import android.text.TextUtils;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.fennolio.novel.ui.login_fennolio.bean.LoginResultBean;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

/**
 * 用于账号数据缓存工具
 */

public class AccountStorage {

    /**
     * Shared instance created eagerly when the class loads. The class holds no fields of its own,
     * so every read and write goes straight to the preference store.
     */
    public static final AccountStorage instance = new AccountStorage();

    public static AccountStorage getInstance() {
        return instance;
    }

    public String getAccountEmail() {
        AccountBean bean = AccountStorage.getInstance().getAccountInfo();
        if (bean == null) {
            return "";
        } else {
            return bean.getContactEmail();
        }
    }

    public void clearAccount() {
        SPUtils.getInstance().remove("user_account");
    }

    public void clearLogin() {
        SPUtils.getInstance().remove("user_login");
    }

    public void saveAccountInfo(AccountBean bean) {
        new StringBuilder().append("saveAccountInfo: 保存账号信息").append(bean);
        SPUtils.getInstance().put("user_account", GsonUtils.toJson(bean));
    }

    public LoginResultBean getLoginInfo() {
        String json = SPUtils.getInstance().getString("user_login");
        new StringBuilder().append("getLoginInfo: ").append(json);
        // A key that was never written or was cleared comes back empty. In that case this returns
        // null instead of handing an empty string to Gson.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, LoginResultBean.class);
    }

    public void saveLoginInfo(LoginResultBean bean) {
        new StringBuilder().append("saveLoginInfo: 保存用户信息").append(bean);
        SPUtils.getInstance().put("user_login", GsonUtils.toJson(bean));
    }

    public AccountBean getAccountInfo() {
        String json = SPUtils.getInstance().getString("user_account");
        new StringBuilder().append("getAccountInfo: ").append(json);
        // Same empty-key rule as getLoginInfo: no stored account means null, which getAccountEmail
        // and getUserId turn into "" and 0.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return GsonUtils.fromJson(json, AccountBean.class);
    }

    public int getUserId() {
        AccountBean accountBean = AccountStorage.getInstance().getAccountInfo();
        // A user id of 0 stands for "no stored account" to callers of this method.
        if (accountBean == null) {
            return 0;
        } else {
            return accountBean.getUserId();
        }
    }

}
