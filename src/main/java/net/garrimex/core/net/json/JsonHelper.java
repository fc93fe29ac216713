/*
 * Wraps org.json construction and put so callers need no try/catch. Null, empty or unparsable text
 * yields a new empty JSONObject or JSONArray, and a failed put is printed and skipped.
 */
package net.garrimex.core.net.json;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * org.json helpers that never throw: unparsable text gives an empty object or array.
 */
public final class JsonHelper {

    private JsonHelper() {
    }

    public static JSONObject getJsonObject() {
        return new JSONObject();
    }

    public static JSONObject getJsonObject(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONObject();
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    public static JSONArray getJsonArray(String json) {
        if (json == null || json.isEmpty()) {
            return new JSONArray();
        }
        try {
            return new JSONArray(json);
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * JSONObject.put throws for values such as NaN or infinite numbers. Such a pair is left out
     * and the object is otherwise unchanged.
     */
    public static void put(JSONObject object, String key, Object value) {
        try {
            object.put(key, value);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
