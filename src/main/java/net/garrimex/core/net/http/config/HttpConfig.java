package net.garrimex.core.net.http.config;

import okhttp3.MediaType;

/**
 * HTTP constants of the SDK.
 */
public final class HttpConfig {

    private HttpConfig() {
    }

    /** Media type of encrypted request bodies. */
    public static final MediaType MEDIA_OBJECT_STREAM = MediaType.parse("application/octet-stream");
}
