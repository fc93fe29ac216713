/*
 * Keeps a landing link and its deep-link flag in PrefsCache under two keys: saveLink writes both,
 * and the getters read them back with "" and false as defaults. The lazily made singleton holds no
 * state of its own.
 */
package web2app;

import app.util.PrefsCache;

/**
 * Holds the cached web-to-app landing link (and whether it is a deep link) for the home screen.
 */
public class Web2AppConfig {
    private static final String KEY_DATA_URL = "web2app_data_url";
    private static final String KEY_IS_DEEP_LINK = "web2app_is_deep_link";
    private static volatile Web2AppConfig instance;

    public static Web2AppConfig getInstance() {
        if (instance == null) {
            synchronized (Web2AppConfig.class) {
                if (instance == null) {
                    instance = new Web2AppConfig();
                }
            }
        }
        return instance;
    }

    public void saveLink(String link, boolean isDeepLink) {
        // A null link is stored as "", the same value getDataUrl falls back to.
        PrefsCache.put(KEY_DATA_URL, link == null ? "" : link);
        PrefsCache.put(KEY_IS_DEEP_LINK, isDeepLink);
    }

    public String getDataUrl() {
        return PrefsCache.getStringDefault(KEY_DATA_URL, "");
    }

    public boolean isDeepLink() {
        return PrefsCache.getBoolean2(KEY_IS_DEEP_LINK, false);
    }
}
