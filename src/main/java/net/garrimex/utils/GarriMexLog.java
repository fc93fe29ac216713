package net.garrimex.utils;

import android.util.Log;

/**
 * Debug log of the customer-service SDK; silent unless {@link #enabled}.
 */
public final class GarriMexLog {

    private static final String TAG = "GarriMex";

    public static boolean enabled = false;

    private GarriMexLog() {
    }

    public static void d(String message) {
        if (enabled) {
            Log.d(TAG, message);
        }
    }

    /** Logs one HTTP exchange: the URL line, request body, request headers and response body. */
    public static void json(String url, String request, String headers, String response) {
        if (enabled) {
            Log.d(TAG, url + "\nrequest: " + request + "\nheaders: " + headers + "\nresponse: " + response);
        }
    }
}
