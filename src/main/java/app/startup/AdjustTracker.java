/*
 * Starts the Adjust attribution SDK in production mode, records the device's Adjust id, and sends
 * third-party-sharing consent flags. It then forwards Adjust resume and pause calls from an
 * application-wide activity lifecycle callback. Deferred deep links reported by Adjust go to an
 * optional DeeplinkListener and then to DeepLinkHandler. Whether the user counts as inside the EEA
 * is judged from the SIM country, or from the default locale when no SIM country is available.
 * init needs FennoLioApp.INSTANCE to be set already, and each call to init registers another
 * lifecycle callback.
 */
package app.startup;

import app.bridge.DeepLinkHandler;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustThirdPartySharing;
import com.adjust.sdk.LogLevel;
import com.blankj.utilcode.util.Utils;
import com.fennolio.novel.R;
import com.fennolio.novel.app.FennoLioApp;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

public class AdjustTracker {

    /**
     * Created on the first call to the synchronized getInstance.
     */
    public static AdjustTracker instance;

    public interface DeeplinkListener{
         void onDeeplink(Uri deeplink);
    }

    /**
     * Optional hook set through setDeeplinkListener. It is checked for null before use, so
     * deferred links still reach DeepLinkHandler when no listener is set.
     */
    public DeeplinkListener deeplinkListener;

    /**
     * Holds "" until Adjust's asynchronous getAdid callback in init delivers the id, so code that
     * reads it early sees an empty string.
     */
    public String adid="";

    private boolean handleDeferredDeeplink(Uri uri) {
        new StringBuilder().append("Deferred deeplink = ").append(uri);
        if (deeplinkListener != null){
            deeplinkListener.onDeeplink(uri);
        }
        DeepLinkHandler.handleProtocol(Utils.getApp(), String.valueOf(uri), true);
        // Returning false tells Adjust not to open the deferred link itself. The link is handled
        // only by the listener and DeepLinkHandler.
        return false;
    }

    public synchronized static AdjustTracker getInstance() {
        if (instance == null) {
            instance = new AdjustTracker();
        }
        return instance;
    }

    public AdjustTracker() {

    }

    private void setAdid(String adid){
        this.adid=adid;
    }
    
    public void init(Context context) {
        // The Adjust app token comes from a string resource. The environment is fixed to
        // production and SDK logging is set to verbose.
        AdjustConfig adjustConfig = new AdjustConfig(context, context.getString(R.string.novel_now_adjust_config), AdjustConfig.ENVIRONMENT_PRODUCTION);
        adjustConfig.setLogLevel(LogLevel.VERBOSE);
        //Facebook SDK配置Additional Identifier
        adjustConfig.setFbAppId(Utils.getApp().getString(R.string.novel_now_facebook_app_id));
        adjustConfig.setOnDeferredDeeplinkResponseListener(uri -> handleDeferredDeeplink(uri));
        Adjust.initSdk(adjustConfig);

        //回调中返回当前激活的设备Adid；
        Adjust.getAdid(adid->{setAdid(adid);});

        // Third-party sharing is turned on. The google_dma "eea" flag is "1" inside the listed
        // countries and "0" elsewhere, while ad_personalization and ad_user_data are always sent
        // as "1".
        final AdjustThirdPartySharing adjustThirdPartySharingEnabled = new AdjustThirdPartySharing(Boolean.TRUE);
        if (isInEea()){
            adjustThirdPartySharingEnabled.addGranularOption("google_dma", "eea", "1");
        }else{
            adjustThirdPartySharingEnabled.addGranularOption("google_dma", "eea", "0");
        }
        adjustThirdPartySharingEnabled.addGranularOption("google_dma", "ad_personalization", "1");
        adjustThirdPartySharingEnabled.addGranularOption("google_dma", "ad_user_data", "1");
        Adjust.trackThirdPartySharing(adjustThirdPartySharingEnabled);

        registerLifecycleCallbacks();
    }
    
    /**
     * An empty country code counts as outside the EEA.
     */
    public final boolean isInEea(){
        String sim = getSimCountry();
        if (TextUtils.isEmpty(sim)){
            return false;
        }
        ArrayList<String>  list = new ArrayList<>(Arrays.asList("AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT", "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "IS", "LI", "NO"));
        // The code is upper-cased with Locale.ROOT before matching, so a SIM value "de" becomes
        // "DE" and returns true, while "us" returns false.
        if (list.contains(sim.toUpperCase(Locale.ROOT))){
            return true;
        }else{
            return false;
        }
    }
    
    public void setDeeplinkListener(DeeplinkListener listener) {
        deeplinkListener = listener;
    }

    public final String getSimCountry() {
        TelephonyManager telephonyManager = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        // getSimCountryIso gives an empty string when there is no SIM. The fallback then uses the
        // locale's country, so a device set to en_US yields "US".
        String simCountry = telephonyManager.getSimCountryIso();
        if (TextUtils.isEmpty(simCountry)) {
            simCountry = Locale.getDefault().getCountry();
        }
        return simCountry;
    }
    
    public final void registerLifecycleCallbacks() {
        // registerActivityLifecycleCallbacks is called on this field, so it throws if the
        // application instance has not been assigned yet.
        Application application = FennoLioApp.INSTANCE;

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity,Bundle savedInstanceState) {
                
            }

            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Each resumed and paused activity is reported to Adjust, which uses these calls
                // to track session time.
                Adjust.onResume();
            }

            @Override
            public void onActivityPaused(Activity activity) {
                Adjust.onPause();
            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {

            }
        });
    }

}
