/*
 * Lazily created singleton that forwards purchases and named events to a Facebook AppEventsLogger.
 * Each method returns at once while enabled is false, its starting value, and skips logging while
 * the static logger is null. Neither is set in this class, so both must be assigned from outside
 * before anything is logged. Purchases also need FacebookReporter's reportResult to be true.
 */
package app.analytics;

import app.startup.FacebookReporter;

import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;

import java.math.BigDecimal;
import java.util.Currency;

public class FacebookTracker {

    public final String name = "FacebookTracker";
    public static AppEventsLogger logger;
    public boolean enabled = false;

    public FacebookTracker(ConstructorTag tag) {
        this();
    }

    public FacebookTracker() {
    }

    public abstract static class FacebookHolder {

        /**
         * Created on the first getInstance call, since the holder class is initialized only then.
         */
        public static final FacebookTracker INSTANCE = new FacebookTracker((ConstructorTag) null);

        public static FacebookTracker getInstance() {
            return INSTANCE;
        }
    }

    public static FacebookTracker getInstance() {

        return FacebookHolder.getInstance();
    }

    /**
     * price must be non-null, as it is unboxed for BigDecimal.valueOf.
     */
    public void logPurchase(Double price) {
        if (!enabled)
            return;
        if (FacebookReporter.getInstance().reportResult && logger != null) {
            logger.logPurchase(BigDecimal.valueOf(price), Currency.getInstance("USD"));
        }
    }

    public void logEvent(String name) {

         if (!enabled)
         return;
         if (logger != null)
         {

         logger.logEvent(name);
         }

    }

    public void logEventWithParam(String logEventTag, String paramName, String eventDetails) {
        if (!enabled)
            return;
        if (logger != null) {
                Bundle bundle = new Bundle();
                bundle.putString(paramName, eventDetails);
                logger.logEvent(logEventTag, bundle);
        }
    }
}
