/*
 * Clears the session by overwriting keys with blank values instead of removing them. user_id
 * becomes -1, is_login false and the VIP expiry 0, so PrefsCache.isVip then reads false.
 */
package app.util;

import com.blankj.utilcode.util.Utils;

public abstract class SessionUtils {

    public static void clearUserSession() {
        PrefsCache.putWithContext(Utils.getApp(), "user_avatar", "");
        PrefsCache.putWithContext(Utils.getApp(), "user_name", "");
        PrefsCache.putWithContext(Utils.getApp(), "phone_number", "");
        PrefsCache.putWithContext(Utils.getApp(), "user_id", -1);
        PrefsCache.putWithContext(Utils.getApp(), "user_token", "");
        PrefsCache.putWithContext(Utils.getApp(), "is_login", false);
        PrefsCache.putWithContext(Utils.getApp(), "is_vip_date_expire", 0);
        PrefsCache.putWithContext(Utils.getApp(), "is_vip_user", false);

    }
}
