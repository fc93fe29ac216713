/*
 * Reads and writes values in the SharedPreferences file named kdcache through CacheHelper, mostly
 * with the application context from Utils.getApp(). The *From and putWithContext variants take the
 * caller's context instead. On top of these sit account helpers: saveAccount stores AccountBean
 * fields under fixed keys, clearUser removes them along with the token and login keys, and isVip
 * and isCoinVip pair a stored flag with a stored expiry. putObject stores any object as hex text.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.ui.mine_fennolio.bean.AccountBean;

import app.startup.AccountStorage;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public abstract class PrefsCache {


    public static boolean getBoolean2(String str, boolean defaultValue) {
        return CacheHelper.getPrefs(Utils.getApp(), "kdcache").getBoolean(str, defaultValue);
    }

    public static void remove2(Context context, String key) {
        // commit writes synchronously and its result is discarded, so clearUser makes eighteen
        // separate writes, one after another.
        CacheHelper.getEditor(context, "kdcache").remove(key).commit();
    }

    public static void put(String key, Object value) {
        CacheHelper.putValue(Utils.getApp(), key, value, CacheHelper.getEditor(Utils.getApp(), "kdcache"));
    }

    public static String toHex(byte[] bArr) {
        if (bArr == null) {
            return null;
        }
        if (bArr.length == 0) {
            return "";
        }
        StringBuilder sb = new StringBuilder(bArr.length);
        for (int i = 0; i < bArr.length; i++) {
            // Masking with 255 removes sign extension, and each byte becomes two upper-case hex
            // digits, with a zero added in front when needed. For example, {0x0A, (byte) 0xFF}
            // gives "0AFF".
            String hexString = Integer.toHexString(bArr[i] & 255);
            if (hexString.length() < 2) {
                sb.append(0);
            }
            sb.append(hexString.toUpperCase());
        }
        return sb.toString();
    }

    public static void clearUser() {
        // Removes the keys rather than overwriting them, so later reads return each caller's
        // default. AccountStorage's login and account are cleared only after all the removals.
        remove2(Utils.getApp(), "user_id");
        remove2(Utils.getApp(), "user_token");
        remove2(Utils.getApp(), "user_avatar");
        remove2(Utils.getApp(), "user_gender");
        remove2(Utils.getApp(), "user_name");
        remove2(Utils.getApp(), "phone_number");
        remove2(Utils.getApp(), "is_vip_user");
        remove2(Utils.getApp(), "is_vip_coins");
        remove2(Utils.getApp(), "is_vip_date_expire");
        remove2(Utils.getApp(), "is_vip_coin_vip_expire");
        remove2(Utils.getApp(), "balance_coin");
        remove2(Utils.getApp(), "balance_bonus");
        remove2(Utils.getApp(), "balance_free_pass");
        remove2(Utils.getApp(), "today_total");
        remove2(Utils.getApp(), "is_author");
        remove2(Utils.getApp(), "is_login");
        remove2(Utils.getApp(), "is_visitor_login");
        remove2(Utils.getApp(), "is_get_started");
        AccountStorage.getInstance().clearLogin();
        AccountStorage.getInstance().clearAccount();
    }

    public static String getStringFrom(Context context, String str, String str2) {
        return CacheHelper.getPrefs(context, "kdcache").getString(str, str2);
    }

    public static boolean isFirstShowContinueReading() {
        return getBoolean2("is_first_show_continue_reading", false);
    }

    public static float getFloatFrom(Context context, String str, float defaultValue) {
        return CacheHelper.getPrefs(context, "kdcache").getFloat(str, defaultValue);
    }

    public static boolean isVip() {
        // The expiry is compared with System.currentTimeMillis(), so it is treated as epoch
        // milliseconds. A missing expiry reads as 0, which makes the result false even when the
        // flag is true.
        return getBoolean2("is_vip_user", false) && System.currentTimeMillis() < getLong2("is_vip_date_expire", 0);
    }

    // Serializes the object and stores it as an upper-case hex string
    public static void putObject(Context context, String str, Object obj) {
        // Any IOException, including NotSerializableException for an object that is not
        // Serializable, is only printed, and nothing is stored under the key.
        try {
            SharedPreferences.Editor edit = CacheHelper.getEditor(context, "kdcache");
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteArrayOutputStream);
            objectOutputStream.writeObject(obj);
            String hex = toHex(byteArrayOutputStream.toByteArray());
            byteArrayOutputStream.close();
            objectOutputStream.close();
            edit.putString(str, hex);
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static long getLong2(String key, long defaultValue) {
        return CacheHelper.getPrefs(Utils.getApp(), "kdcache").getLong(key, defaultValue);
    }

    public static String getStringDefault(String str, String str2) {
        return CacheHelper.getPrefs(Utils.getApp(), "kdcache").getString(str, str2);
    }

    public static void markFirstShowContinueReading() {
        put("is_first_show_continue_reading", true);
    }

    public static void saveAccount(AccountBean accountBean) {

        // user_token and the login flags are not written here. AccountStorage receives the same
        // bean after all the keys are put.
        put("user_id", accountBean.getUserId());
        put("user_avatar", accountBean.getAvatar());
        put("user_gender", accountBean.getGender());
        put("user_name", accountBean.getNickname());
        put("phone_number", accountBean.getPhone());
        put("is_vip_user", accountBean.isVip());
        put("is_vip_coins", accountBean.isCoinVip());
        put("is_vip_date_expire", accountBean.getVipExpireAt());
        put("is_vip_coin_vip_expire", accountBean.getCoinVipExpireAt());

        put("balance_coin", accountBean.getCoin());
        put("balance_bonus", accountBean.getBonus());
        put("balance_free_pass", accountBean.getFreePass());
        put("today_total", accountBean.getTodayTotal());
        put("is_author", accountBean.isAuthor());

        AccountStorage.getInstance().saveAccountInfo(accountBean);


    }

    public static boolean isCoinVip() {



        // Uses the same rule as isVip, with the coin-VIP flag and its own expiry key.
        return getBoolean2("is_vip_coins", false) && System.currentTimeMillis() < getLong2("is_vip_coin_vip_expire", 0);
    }

    public static long getLongFrom(Context context, String str, long defaultValue) {
        return CacheHelper.getPrefs(context, "kdcache").getLong(str, defaultValue);
    }

    public static boolean getBooleanFrom(Context context, String str, boolean defaultValue) {
        return CacheHelper.getPrefs(context, "kdcache").getBoolean(str, defaultValue);
    }

    public static int getInt2(String str, int defaultValue) {
        return CacheHelper.getPrefs(Utils.getApp(), "kdcache").getInt(str, defaultValue);
    }

    public static int getIntFrom(Context context, String str, int defaultValue) {
        return CacheHelper.getPrefs(context, "kdcache").getInt(str, defaultValue);
    }

    public static void putWithContext(Context context, String str, Object obj) {
        CacheHelper.putValue(context, str, obj, CacheHelper.getEditor(context, "kdcache"));
    }
}
