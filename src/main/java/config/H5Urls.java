package config;

import GarlaRo.ApiClient;

/**
 * Where the app's web pages and downloadable resources live: beside the server, so the one
 * server base-URL setting (ApiClient.BASE_URL_PROPERTY) points them too.
 */
public final class H5Urls {
    public static final String BASE_URL = ApiClient.getInstance().getBaseUrl() + "h5/";
    public static final String resourceUrl = ApiClient.getInstance().getBaseUrl() + "resources/";

    private H5Urls() {
    }
}
