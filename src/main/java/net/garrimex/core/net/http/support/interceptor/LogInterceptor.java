package net.garrimex.core.net.http.support.interceptor;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import net.garrimex.core.net.http.support.HttpBodyHelper;
import net.garrimex.core.net.http.support.crypto.PayloadCodec;
import net.garrimex.core.net.json.JsonHelper;
import net.garrimex.utils.GarriMexLog;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Logging interceptor that logs final intercepted request and response details.
 *
 * <p>Logs the request URL with status indicators, the request body, the request headers
 * (with the authentication token masked) and the response body.</p>
 *
 * <p>It supports:</p>
 * <ul>
 *   <li>Extracting and reading request body (decrypted JSON or raw fallback)</li>
 *   <li>Ignoring specific URLs that should not be logged</li>
 * </ul>
 */
public final class LogInterceptor implements Interceptor {

    @SuppressLint("DefaultLocale")
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Response response = chain.proceed(request);

        try {
            String urlPath = buildLogPath(request.url());
            if (TextUtils.isEmpty(urlPath) || isIgnoredUrl(urlPath)) {
                return response;
            }

            // Read request body
            String requestBodyString = "";
            RequestBody requestBody = request.body();
            if ("POST".equals(request.method()) && requestBody != null) {
                MediaType contentType = request.body().contentType();
                if (contentType != null && !"multipart/form-data".contains(contentType.type())) {
                    byte[] requestByteArray = HttpBodyHelper.readRequestBody(request);
                    requestBodyString = PayloadCodec.decrypt(requestByteArray);

                    // If not valid JSON, fallback to raw string
                    if (JsonHelper.getJsonObject(requestBodyString).length() == 0
                            && JsonHelper.getJsonArray(requestBodyString).length() == 0) {
                        requestBodyString = new String(requestByteArray);
                    }
                }
            }

            String responseData = HttpBodyHelper.readResponseBody(response);
            String formattedUrlPath = String.format("%s %s", this.buildStatusLabel(request, response), request.url());

            JSONObject headers = JsonHelper.getJsonObject();
            for (int i = 0; i < request.headers().size(); i++) {
                String key = request.headers().name(i);
                // Keep the bearer token out of the log
                if ("authentication".equalsIgnoreCase(key)) {
                    JsonHelper.put(headers, key, "Bearer ***");
                } else {
                    JsonHelper.put(headers, key, request.header(key));
                }
            }

            GarriMexLog.json(formattedUrlPath, requestBodyString, headers.toString(), responseData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Builds the log path string from the request URL.
     *
     * @param url request URL
     * @return filtered and formatted log path
     */
    private String buildLogPath(HttpUrl url) {
        String pre = url.scheme() + "://" + url.host();
        String urlTemp = url.toString();
        urlTemp = urlTemp.replace(pre, "");

        if (urlTemp.contains("?")) {
            return " " + urlTemp.substring(0, urlTemp.indexOf("?"));
        }

        return isIgnoredUrl(urlTemp) ? "" : urlTemp;
    }

    /**
     * Checks whether a given URL should be ignored from logging.
     *
     * @param url full or partial URL string
     * @return true if URL matches an ignored pattern
     */
    private boolean isIgnoredUrl(String url) {
        String updatedUrl = url.trim();

        List<String> patternList = new ArrayList<>(Arrays.asList());
        for (String patternStr : patternList) {
            if (patternStr.contains(updatedUrl)) {
                return true;
            }
        }

        String pattern2 = ".*\\.(json|aiml|ini|jpg|jpeg|png|mp4)$";
        return Pattern.compile(pattern2).matcher(updatedUrl).matches();
    }

    /**
     * Builds emoji-based status indicator for quick log parsing.
     *
     * @param req  original request
     * @param resp response object
     * @return formatted status indicator string
     */
    private String buildStatusLabel(Request req, Response resp) {
        return String.format("%s%s%s",
                HttpBodyHelper.isSuccessResponse(resp) ? "\uD83D\uDE80" : "❗",
                HttpBodyHelper.isBinaryRequest(req) ? "\uD83D\uDE80" : "❗",
                HttpBodyHelper.isBinaryResponse(resp) ? "\uD83D\uDE80" : "❗");
    }
}
