package net.garrimex.core.net.http.support.interceptor;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import java.io.IOException;

import net.garrimex.config.SdkConfig;
import net.garrimex.config.UserSession;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Interceptor that adds common HTTP headers to every request.
 *
 * <p>This interceptor injects the following headers:</p>
 * <ul>
 *   <li><b>X-EV</b> – "1.0", unless encryption is disabled</li>
 *   <li><b>authentication and X-AV</b> – Bearer user token and "1.0", when a token is available</li>
 *   <li><b>sdkversion</b> – SDK version identifier</li>
 *   <li><b>appId</b> – Application ID</li>
 * </ul>
 */
public final class HeaderInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request.Builder newRequestBuilder = chain.request().newBuilder();

        // If encryption is enabled, add the encryption version header
        if (!SdkConfig.encryptionDisabled) {
            newRequestBuilder.header("X-EV", "1.0");
        }

        // Add authentication header if token is available
        if (!TextUtils.isEmpty(UserSession.token)) {
            newRequestBuilder.header("authentication", String.format("Bearer %s", UserSession.token));
            newRequestBuilder.header("X-AV", "1.0");
        }

        // Add SDK version and Application ID headers
        newRequestBuilder.header("sdkversion", "5.3.0")
                .header("appId", SdkConfig.appId);

        return chain.proceed(newRequestBuilder.build());
    }
}
