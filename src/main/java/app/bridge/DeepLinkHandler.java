/*
 * Parses a link string and, when its scheme matches either the app's string-resource scheme or a
 * scheme decrypted at class load, dispatches on the URI's last path segment to native screens, an
 * external browser, another app, an in-app web view or a named handler method. Query parameters
 * are flattened into one map of first values that every action method reads by key. Payment
 * success or cancel URLs are caught before any scheme check and turned into a balance event
 * instead. Book entries opened as deep links also fetch book info, and a 0 or 200 response posts a
 * sticky add-to-library event. Two helpers add a Base64 JSON of user and device state to a URL as
 * a p parameter.
 */
package app.bridge;

import com.blankj.utilcode.util.Utils;

import com.blankj.utilcode.util.LogUtils;

import app.web2app.Web2AppProvider;

import event.BikiniBottomSucEvent;

import app.startup.DeviceIdManager;
import app.startup.AccountStorage;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.webkit.URLUtil;

import app.orderstate.PayChannelConfig;

import com.google.gson.JsonObject;
import com.fennolio.novel.R;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;
import com.fennolio.novel.ui.booksdk.BookInfoUIActivity;
import com.fennolio.novel.ui.booksdk.ReadUIActivity;
import com.fennolio.novel.ui.core_fennolio.HomeUIActivity;
import com.fennolio.novel.ui.mine_fennolio.CloseAccountActivity;
import com.fennolio.novel.ui.mine_fennolio.RechargeUIActivity;
import com.fennolio.novel.ui.splash_fennolio.WelcomeActivity;

import app.event.MethodEvent;

import app.util.FeedbackHelper;
import app.util.Navigator;
import app.util.PrefsCache;
import app.util.UiUtils;

import crypto.AesHexCipher;

import shelfevents.AddToLibraryEvent;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TimeZone;

import app.eventbus.EventBus2;

import org.json.JSONObject;

import GarlaRo.ApiClient;
import GarlaRo.ServiceProvider;

import schedulers.RxSchedulers;

public abstract class DeepLinkHandler {

    /**
     * Decrypted once at class load from a hex constant; handleProtocol accepts it as a second
     * valid scheme and checks it for null before comparing.
     */
    public static final String APP_SCHEME = AesHexCipher.decryptHex("65935f2a0b1932427536532cdb8113fc");

    public static boolean handleLink(Context context, String link) {
        return handleProtocol(context, link, false, new Object[0]);
    }


    /**
     * Returns false for an empty link, a payment result URL or a foreign scheme, so the caller can
     * handle the link itself; any accepted scheme returns true, even when the last path segment
     * matches no action or the bookId is bad.
     */
    public static boolean handleProtocol(Context context, String link, boolean isDeepLink, Object... params) {
        if (TextUtils.isEmpty(link)) {
            return false;
        }
        Uri uri = Uri.parse(link);
        // Payment result pages only notify balance listeners and are not handled as app links
        boolean success = link.contains(PayChannelConfig.getInstance().successUrl);
        boolean cannel = link.contains(PayChannelConfig.getInstance().cancelUrl);
        // This check runs before the scheme test, so a payment URL with any scheme still posts the
        // event, with success set only when the success URL matched.
        if (success || cannel) {
            BikiniBottomSucEvent event = new BikiniBottomSucEvent();
            event.success = success;
            EventBus2.getDefault().post(event);
            return false;
        }
        String scheme = uri.getScheme();
        if (!context.getString(R.string.novel_now_scheme_info_host).equals(scheme) && (APP_SCHEME == null || !APP_SCHEME.equals(scheme))) {
            return false;
        }
        Set<String> paramNames = uri.getQueryParameterNames();

        HashMap paramMap = parseQueryParams(uri, paramNames);

        String lastPathSegment = uri.getLastPathSegment();
        if ("goToNative".equals(lastPathSegment)) {
            goToNative(context, paramMap, isDeepLink, params);
        } else if ("goToBrowser".equals(lastPathSegment)) {
            goToBrowser(context, paramMap);
        } else if ("openApp".equals(lastPathSegment)) {
            openApp(context, paramMap);
        } else if ("openWebView".equals(lastPathSegment)) {
            openWebView(context, paramMap);
        } else if ("invokeMethod".equals(lastPathSegment)) {
            invokeMethod(context, paramMap, params);
        } else if ("readBook".equals(lastPathSegment)) {
            int bookId;
            try {
                // A missing bookId also lands in the catch, because Integer.parseInt(null) throws
                // NumberFormatException.
                bookId = Integer.parseInt((String) paramMap.get("bookId"));
            } catch (NumberFormatException e) {
                LogUtils.e(e.getMessage());
                return true;
            }
            ReadUIActivity.start(context, bookId, 1);
            // Only deep-link entries trigger the extra book-info fetch that may add the book to
            // the library.
            if (isDeepLink) {
                requestBookInfo(bookId);
            }
        }

        return true;
    }


    public static Intent createViewIntent(String url) {
        Uri uri = Uri.parse(url);
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(uri);
        return intent;
    }

    /**
     * Despite the name, the error is only logged; no toast is shown.
     */
    public static void toastError(Throwable throwable) {
        LogUtils.e(throwable.getMessage());
    }


    /**
     * Anything other than an http or https URL, including a missing url parameter, is logged and
     * dropped before navigation.
     */
    public static void openWebView(Context context, HashMap paramMap) {
        String url = (String) paramMap.get("url");
        try {
            checkNetworkUrl(url);
        } catch (RuntimeException e) {
            LogUtils.e(e.getMessage());
            return;
        }
        Navigator.openWebUrl(context, url);
    }

    public static void invokeMethod(Context context, HashMap paramMap, Object... args) {
        if (!paramMap.containsKey("methodName") || TextUtils.isEmpty((String) paramMap.get("methodName"))) {
            return;
        }
        String methodName = (String) paramMap.get("methodName");
        // The refresh-balance method name is handled locally as a successful payment event and
        // never reaches the script handler.
        if (!TextUtils.isEmpty(methodName) && PayChannelConfig.getInstance().refreshBalanceAction.equals(methodName)) {
            BikiniBottomSucEvent event = new BikiniBottomSucEvent();
            event.success = true;
            EventBus2.getDefault().post(event);
            return;
        }
        // Receives the whole parameter map plus the caller's extra arguments, so other keys in the
        // link reach the handler unchanged.
        NovelJsHandler.create().handleEvent(context, methodName, paramMap, args);
    }

    public static void goToBrowser(Context context, HashMap paramMap) {
        String url = (String) paramMap.get("url");
        Set<String> keys = paramMap.keySet();
        StringBuilder sb = new StringBuilder(url == null ? "" : url);
        for (String key : keys) {
            if (!"url".equals(key)) {
                if (sb.indexOf("?") < 0) {
                    sb.append("?");
                }
                if (sb.indexOf("=") > 0) {
                    sb.append("&");
                }
                sb.append(Uri.encode(key));
                sb.append("=");
                sb.append(Uri.encode((String) paramMap.get(key)));
            }
        }
        try {
            // Only the raw url is validated, not the built string; a null url still yields an
            // empty builder here and is then rejected.
            checkNetworkUrl(url);
        } catch (RuntimeException e) {
            LogUtils.e(e.getMessage());
            return;
        }
        Intent intent = createViewIntent(sb.toString());
        if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
            // An Application context has no task of its own, so NEW_TASK is needed for
            // startActivity to succeed from it.
            if (context instanceof Application) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            context.startActivity(intent);
        }

    }

    /**
     * Returns "" for an empty input. Otherwise it returns the URL with "?p=" plus the Base64
     * payload, or the URL unchanged if building the JSON throws, since the append is the try
     * block's last step.
     */
    public static String appendBrowserHead(Context context, String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject();
            // A user id of -1 marks a missing stored id; name and token fall back to empty
            // strings.
            int userId = PrefsCache.getIntFrom(context, "user_id", -1);
            jsonObject.put("userId", userId);
            String userName = PrefsCache.getStringDefault("user_name", "");
            jsonObject.put("userName", userName);
            jsonObject.put("device", DeviceIdManager.getInstance().getDeviceId());
            String userToken = PrefsCache.getStringFrom(context, "user_token", "");
            jsonObject.put("token",userToken);
            // Joined as version/code/android, for example "1.2.0/45/android".
            String info = ApiClient.getInstance().getAppVersion() + "/"
                    + ApiClient.getInstance().getAppCode() + "/android";
            jsonObject.put("x-app-info", info);
            jsonObject.put("carrier-filter", FeedbackHelper.getSimCountry());
            jsonObject.put("language-filter", Locale.getDefault().getLanguage());
            jsonObject.put("country-filter", Locale.getDefault().getCountry());
            jsonObject.put("tz-filter", TimeZone.getDefault().getID());
            // NO_WRAP keeps the Base64 text on one line so it can sit inside a URL query.
            String encodedPath = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            originUrl += "?p=" + encodedPath;


        } catch (Exception e) {
            e.printStackTrace();
        }
        return originUrl;
    }

    public static void goToNative(Context context, HashMap paramMap, boolean isDeepLink, Object... params) {
        // An unknown or missing page only logs an error message and opens nothing.
        String page = (String) paramMap.get("page");
        if ("discover".equals(page)) {
            String recordId = (String) paramMap.get("emailRecordId");
            // Tab index 1 is opened with the optional email record id, which falls back to "" when
            // absent.
            HomeUIActivity.start(context, 1, recordId == null ? "" : recordId);
        } else if ("library".equals(page)) {
            // Tab index 0 is opened, with no record id.
            HomeUIActivity.start(context, 0);
        } else if ("login".equals(page)) {
            Bundle bundle = new Bundle();
            // Login start type 2 is passed to the welcome screen as its only extra.
            bundle.putInt("login_start_type", 2);
            Navigator.startActivityWithExtras(context, WelcomeActivity.class, bundle);
        } else if ("topUp".equals(page)) {
            Navigator.startActivity(context, RechargeUIActivity.class);
        } else if ("bookInfo".equals(page)) {
            Bundle bundle = new Bundle();
            String bookId = (String) paramMap.get("bookId");
            String actionSource = (String) paramMap.get("actionSource");
            if (!TextUtils.isEmpty(bookId)) {
                int id;
                try {
                    // Trimming lets " 42 " parse as 42; an empty or missing bookId skips the whole
                    // branch without logging.
                    id = Integer.parseInt(bookId.trim());
                } catch (NumberFormatException e) {
                    LogUtils.e(e.getMessage());
                    return;
                }
                bundle.putInt("book_id", id);
                Navigator.startActivityWithExtras(context, BookInfoUIActivity.class, bundle);
                // The tracking fields are forwarded only when actionSource is "web2app", after the
                // book screen is started; any of them may be null.
                if ("web2app".equals(actionSource)) {
                    String eventSourceUrl = (String) paramMap.get("eventSourceUrl");
                    String fbc = (String) paramMap.get("fbc");
                    String fbp = (String) paramMap.get("fbp");
                    String adid = (String) paramMap.get("adid");
                    Web2AppProvider.getInstance().updateWeb2App2(bookId.trim(), eventSourceUrl, fbc, fbp, adid);
                }
                if (isDeepLink) {
                    // Parsing again cannot throw here, because the same trimmed string already
                    // parsed above.
                    requestBookInfo(Integer.parseInt(bookId.trim()));
                }
            }
        } else if ("setting".equals(page)) {
            MethodEvent methodEvent = new MethodEvent();
            methodEvent.methodName = "setting";
            methodEvent.callback = (String) paramMap.get("callback");
            // Posted sticky so a subscriber that registers after this call still receives the
            // setting request and its callback name.
            EventBus2.getDefault().postSticky(methodEvent);
        } else if ("deleteAccount".equals(page)) {
            // Closing an account needs stored login info; without it only a toast is shown.
            if (AccountStorage.getInstance().getLoginInfo() != null) {
                Navigator.startActivity(context, CloseAccountActivity.class);
            } else {
                UiUtils.showToast("please login first");
            }
        } else {
            LogUtils.e("没有要跳转的目标页面名称");
        }

    }

    public static void openApp(Context context, HashMap paramMap) {
        String schema = (String) paramMap.get("schema");
        // A missing schema parameter is a silent no-op.
        if (schema == null) {
            return;
        }
        // Any schema containing "weixin" launches a fixed launcher component of another package
        // directly, with no resolve check and no exception handling.
        if (schema.contains("weixin")) {
            Intent intent = new Intent(Intent.ACTION_MAIN);
            ComponentName cmp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.LauncherUI");
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setComponent(cmp);
            context.startActivity(intent);
        } else if (schema.contains("googlegmail")) {
            // The stored service email is preferred, with the string-resource contact address as
            // the fallback.
            String emailAddress = PrefsCache.getStringDefault("service_email", Utils.getApp().getString(R.string.novel_now_email_contact_us));
            FeedbackHelper.sendFeedbackEmail(context, emailAddress);
        } else {
            Uri uri = Uri.parse(schema);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Unresolvable schemas are ignored, and launch failures are logged rather than
            // rethrown.
            if (intent.resolveActivity(Utils.getApp().getPackageManager()) != null) {
                try {
                    context.startActivity(intent);
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        }
    }

    public static void requestBookInfo(int bookId) {
        JsonObject json = new JsonObject();
        json.addProperty("bookId", String.valueOf(bookId));
        // The id travels through a JsonObject and back out as a string, so the API receives the
        // decimal form of bookId.
        ServiceProvider.getInstance().getApi().getBookInfo(json.get("bookId").getAsString())
                .observeOn(RxSchedulers.getInstance().mainThread())
                .subscribe(res -> {
                    onBookResponse(bookId, res);
                }, throwable -> toastError(throwable));


    }


    /**
     * Builds the same payload as appendBrowserHead, then validates the final URL and opens it
     * externally only when some activity resolves it. No NEW_TASK flag is added, so the caller's
     * context must be able to start activities.
     */
    public static void openBrowserWithHead(Context context, String originUrl) {
        if (TextUtils.isEmpty(originUrl)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject();
            int userId = PrefsCache.getIntFrom(context, "user_id", -1);
            jsonObject.put("userId", userId);
            String userName = PrefsCache.getStringDefault("user_name", "");
            jsonObject.put("userName", userName);
            jsonObject.put("device", DeviceIdManager.getInstance().getDeviceId());
            String userToken = PrefsCache.getStringFrom(context, "user_token", "");
            jsonObject.put("token",userToken);
            String info = ApiClient.getInstance().getAppVersion() + "/"
                    + ApiClient.getInstance().getAppCode() + "/android";
            jsonObject.put("x-app-info", info);
            jsonObject.put("carrier-filter", FeedbackHelper.getSimCountry());
            jsonObject.put("language-filter", Locale.getDefault().getLanguage());
            jsonObject.put("country-filter", Locale.getDefault().getCountry());
            jsonObject.put("tz-filter", TimeZone.getDefault().getID());
            String encodedPath = Base64.encodeToString(jsonObject.toString().getBytes(), Base64.NO_WRAP);
            // If building the JSON throws, the URL stays unchanged and is still opened.
            originUrl += "?p=" + encodedPath;

        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            checkNetworkUrl(originUrl);
        } catch (RuntimeException e) {
            LogUtils.e(e.getMessage());
            return;
        }

        Intent intent = createViewIntent(originUrl);
        android.content.pm.PackageManager packageManager = Utils.getApp().getPackageManager();
        if (intent.resolveActivity(packageManager) != null) {
            context.startActivity(intent);
        }
    }


    public static void checkNetworkUrl(String url) {
        // Null, empty and non-http(s) values all fail here; callers catch the RuntimeException and
        // stop.
        if (!URLUtil.isNetworkUrl(url)) {
            throw new RuntimeException("Can’t open browser without destination URL");
        }
    }

    // Keeps only the first value of each query parameter
    public static HashMap parseQueryParams(Uri uri, Set<String> paramNames) {
        Iterator<String> iterator = paramNames.iterator();
        HashMap<String, String> paramMap = new HashMap<>();
        while (iterator.hasNext()) {
            String name = iterator.next();
            List<String> pvs = uri.getQueryParameters(name);
            if (pvs != null && !pvs.isEmpty()) {
                paramMap.put(name, pvs.get(0));
            }
        }
        return paramMap;
    }

    public static void onBookResponse(int bookId, HttpResponse res) {
        // Only codes 0 and 200 count as success; any other code is ignored without logging.
        if (res.getCode() != 0 && res.getCode() != 200) {
            return;
        }
        AddToLibraryEvent event = new AddToLibraryEvent(bookId, true);
        // Sticky, so a library screen created later still receives the add for this bookId.
        EventBus2.getDefault().postSticky(event);
    }
}
