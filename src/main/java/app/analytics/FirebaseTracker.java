package app.analytics;

import android.os.Bundle;

import com.blankj.utilcode.util.cI6II_2;
import com.google.firebase.analytics.FirebaseAnalytics;

public class FirebaseTracker {

    public FirebaseAnalytics analytics;


    public abstract static class FirebaseHolder {
        /**
         * Built when the holder class is first used. The constructor calls cI6II_2.L00Lcc1(),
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
        // Each call creates a new Bundle holding one parameter.
        analytics.logEvent(logEventTag, bundle);
    }

    public FirebaseTracker() {
        analytics = FirebaseAnalytics.getInstance(cI6II_2.L00Lcc1());
    }
}
