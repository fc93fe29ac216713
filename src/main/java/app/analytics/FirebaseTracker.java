/*
 * Lazily created singleton wrapping FirebaseAnalytics for the application context. logEvent sends
 * one event carrying a single string parameter in a Bundle; for example logEvent("library",
 * "click", "shelf") sends event library with click=shelf.
 */
package app.analytics;

import com.blankj.utilcode.util.Utils;

import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {

    public FirebaseAnalytics analytics;


    public abstract static class FirebaseHolder {
        /**
         * Built when the holder class is first used. The constructor calls Utils.getApp(),
         * which must already return a usable value.
         */
        public static final FirebaseTracker INSTANCE =
                new FirebaseTracker((ConstructorMarker) null);

        public static FirebaseTracker getInstance() {
            return INSTANCE;
        }
    }

    public FirebaseTracker(ConstructorMarker marker) {
        this();
    }

    public static FirebaseTracker getInstance() {
        return FirebaseTracker.FirebaseHolder.getInstance();
    }

    public void logEvent(String logEventTag, String paramName, String value) {

        Bundle bundle = new Bundle();
        bundle.putString(paramName, value);
        analytics.logEvent(logEventTag, bundle);
    }

    /**
     * analytics is assigned here and never reassigned in this class, so logEvent uses it without a
     * null check.
     */
    public FirebaseTracker() {
        analytics = FirebaseAnalytics.getInstance(Utils.getApp());
    }
}
