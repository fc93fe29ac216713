/*
 * Reports library events to several backends at once. trackEvent sends to the server, Firebase and
 * Facebook, using value as the parameter name and "1" as its value. The click methods skip the
 * server and differ only in whether the event name is "library" or "Library".
 */
package app.analytics;

public abstract class LibraryTracker {

    public static void trackEvent(String name, String value) {

        EventReporter.sendEvent(name, value, "1");
        FirebaseTracker.getInstance().logEvent(name,value,"1");
        FacebookTracker.getInstance().logEventWithParam(name,value,"1");
    }

    public static void trackLibraryClick(String property) {
        FirebaseTracker.getInstance().logEvent("library","click",property);
        FacebookTracker.getInstance().logEventWithParam("library","click",property);
    }
    public static void trackLibraryClickTitled(String property) {
        FirebaseTracker.getInstance().logEvent("Library","click",property);
        FacebookTracker.getInstance().logEventWithParam("Library","click",property);
    }
}
