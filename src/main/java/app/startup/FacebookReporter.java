/*
 * Sets up the Facebook SDK with an app id and client token, taken from server config when present
 * and otherwise from string resources. When the SDK finishes initializing, init turns on
 * FacebookTracker's event logger and fetches deferred app-link data, posting any target URI as a
 * DeeplinkEvent on EventBus2. Separately, report() asks the server for account status in the
 * background and stores the Boolean answer in reportResult. reportResult starts as true and is set
 * back to true on any error response, thrown error or exception.
 */
package app.startup;

import com.facebook.applinks.AppLinkData;

import app.analytics.FacebookTracker;

import android.content.Context;
import android.text.TextUtils;

import schedulers.SchedulerProvider;

import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.R;
import com.fennolio.novel.base.bean.ConfigBean;
import com.fennolio.novel.base.network_fennolio.response.HttpResponse;

import event.DeeplinkEvent;

import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;

import app.eventbus.EventBus2;

import GarlaRo.ServiceProvider;

import task.AsyncRunner;

import schedulers.RxSchedulers;

public class FacebookReporter {
    public static volatile FacebookReporter instance;

    public String fbAppId = "";

    public String fbClientToken = "";

    /**
     * Only a successful response can make this false. Code that reads it before report() completes
     * sees true.
     */
    public boolean reportResult = true;

    private void handleReportError(Throwable throwable) {
        reportResult = true;
        new StringBuilder().append("onFbReport failed throwable.message = ").append(throwable.getMessage());
    }

    /**
     * Does nothing when there is no deferred link, the link has no target URI, or the target is
     * empty. Otherwise the target string is posted for deep-link handling.
     */
    public static void handleAppLinkData(AppLinkData appLinkData) {
        new StringBuilder().append("appLinkData = ").append(appLinkData);
        if (appLinkData != null && appLinkData.getTargetUri() != null) {
            String target = appLinkData.getTargetUri().toString();
            if (!TextUtils.isEmpty(target)) {
                EventBus2.getDefault().post(new DeeplinkEvent(target));
            }
        }
    }

    private void handleReportResponse(HttpResponse httpResponse) {
        if (httpResponse.getCode() == 0 || httpResponse.getCode() == 200) {
            // Success means code 0 or 200. The response data is cast to Boolean and becomes the
            // new value.
            reportResult = (Boolean) httpResponse.getData();
            new StringBuilder().append("onFbReport success result = ").append(reportResult);
        } else {
            reportResult = true;
            new StringBuilder().append("onFbReport failed error.code = ").append(httpResponse.getCode());
        }

    }

    private void reportInstall() {
        try {
            ServiceProvider.getInstance().getApi().getAccountStatus()
                    .subscribeOn(RxSchedulers.io())
                    .subscribe(httpResponse -> handleReportResponse(httpResponse), error -> handleReportError(error));
        } catch (Exception e) {
            reportResult = true;
            new StringBuilder().append("onFbReport failed exception.message = ").append(e.getMessage());
        }
    }

    /**
     * FacebookTracker.logger is only created here, so events logged through FacebookTracker before
     * the SDK init callback runs have no logger.
     */
    public static void init(Context context) {
        FacebookTracker.getInstance().enabled = true;
        FacebookTracker.logger = AppEventsLogger.newLogger(context);
        FacebookSdk.setAutoLogAppEventsEnabled(true);
        AppLinkData.fetchDeferredAppLinkData(context, appLinkData -> handleAppLinkData(appLinkData));
    }

    public static FacebookReporter getInstance() {
        if (instance == null) {
            synchronized (FacebookReporter.class) {
                if (instance == null) {
                    instance = new FacebookReporter();
                }
            }
        }
        return instance;
    }

    public void report() {
        AsyncRunner.runAsync(() -> reportInstall()).observeOn(SchedulerProvider.io()).subscribe();
    }

    /**
     * The app id and client token are chosen separately. Each uses the config value when it is
     * non-empty and the resource string otherwise. For example, a config with an app id but an
     * empty token gives the config id plus the resource token. A null config uses both resource
     * strings.
     */
    public void initFacebookSdk(Context context, ConfigBean.Config config) {
        if (config != null) {
            if (!TextUtils.isEmpty(config.getFacebookAppid())) {
                fbAppId = config.getFacebookAppid();
            } else {
                fbAppId = Utils.getApp().getString(R.string.novel_now_facebook_app_id);
            }
            if (!TextUtils.isEmpty(config.getFacebookClientToken())) {
                fbClientToken = config.getFacebookClientToken();
            } else {
                fbClientToken = Utils.getApp().getString(R.string.novel_now_facebook_app_token);
            }
        } else {
            fbAppId = Utils.getApp().getString(R.string.novel_now_facebook_app_id);
            fbClientToken = Utils.getApp().getString(R.string.novel_now_facebook_app_token);
        }
        new StringBuilder().append("fbSdkInitial fbAppId = ").append(fbAppId).append(" fbAppToken = ").append(fbClientToken);
        FacebookSdk.setApplicationId(fbAppId);
        FacebookSdk.setClientToken(fbClientToken);
        // init is run from the SDK's initialization callback, so the logger and the deferred-link
        // fetch start only after the id and token above have been applied.
        FacebookSdk.sdkInitialize(Utils.getApp(), () -> {
            init(context);
        });
    }
}
