package net.garrimex.core.net.http.support.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

import net.garrimex.config.ApiUrls;
import net.garrimex.config.SdkConfig;
import net.garrimex.core.net.http.config.HttpConfig;
import net.garrimex.core.net.http.support.HttpBodyHelper;
import net.garrimex.core.net.http.support.crypto.PayloadCodec;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Network Interceptor to encrypt HTTP request bodies.
 *
 * <p>URLs in the exclusion list are not encrypted, {@link #isExcludedPath(String)}</p>
 * <p>Requests that are not POST requests, or sent while encryption is disabled, are passed on unchanged.</p>
 */
public final class EncryptBodyInterceptor implements Interceptor {

    /**
     * Checks if the given path is in the exclusion list.
     *
     * @param path the path to check
     * @return true if the path is in the exclusion list, false otherwise
     */
    private boolean isExcludedPath(String path) {
        List<String> exclusionList = Arrays.asList(ApiUrls.FIRST_PLAIN_URL, ApiUrls.SECOND_PLAIN_URL,
                ApiUrls.THIRD_PLAIN_URL, ApiUrls.FOURTH_PLAIN_URL, ApiUrls.FIFTH_PLAIN_URL);
        return exclusionList.contains(path.trim());
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        String requestPath = originalRequest.url().toString();

        // Skip encryption for excluded URLs
        if (isExcludedPath(requestPath)) {
            return chain.proceed(originalRequest);
        }

        // Only POST bodies are encrypted, and only while encryption is enabled
        if (SdkConfig.encryptionDisabled || !"POST".equals(originalRequest.method())) {
            return chain.proceed(originalRequest);
        }

        // Read and encrypt the request body
        byte[] originalBodyPayload = HttpBodyHelper.readRequestBody(originalRequest);
        byte[] encryptedBodyPayload = PayloadCodec.encrypt(originalBodyPayload);
        RequestBody encryptedRequestBody = RequestBody.create(HttpConfig.MEDIA_OBJECT_STREAM, encryptedBodyPayload);

        // Build a new request with the encrypted body
        Request encryptedRequest = originalRequest.newBuilder()
                .post(encryptedRequestBody)
                .build();

        return chain.proceed(encryptedRequest);
    }
}
