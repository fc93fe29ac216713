/*
 * Reads HTTP request and response bodies and classifies exchanges. A body counts as binary only
 * when its content type contains application/octet-stream and the message also carries an X-EV
 * header. readResponseBody decrypts binary bodies through PayloadCodec and reads other bodies as
 * plain text. isSuccessResponse then parses that text as JSON.
 */
package net.garrimex.core.net.http.support;

import net.garrimex.core.net.http.support.crypto.PayloadCodec;
import net.garrimex.core.net.json.JsonHelper;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

import org.json.JSONObject;

public class HttpBodyHelper {

    /**
     * Copies the body into an Okio buffer. It returns an empty array when there is no body or when
     * writing fails.
     */
    public static byte[] readRequestBody(Request req) {
        byte[] bytes = new byte[0];
        RequestBody rb = req.body();
        if (rb != null) {
            try {
                Buffer buffer = new Buffer();
                rb.writeTo(buffer);
                bytes = buffer.readByteArray();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return bytes;
    }

    public static String readRequestBodyString(Request req) {
        // Decodes with the platform default charset.
        return new String(readRequestBody(req));
    }

    public static boolean isBinaryRequest(Request req) {
        try {
            Headers headers = req.headers();
            RequestBody rb = req.body();
            if (rb != null) {
                return isBinaryEventStream(rb.contentType(), headers);
            }
        } catch (Exception ignored) {
        }
        return false;
    }

    public static boolean isSuccessResponse(Response resp) {
        boolean isSuccess = false;
        if (resp.isSuccessful()) {
            String body = readResponseBody(resp);

            JSONObject bodyJO = JsonHelper.getJsonObject(body);
            // optInt yields 0 when "code" is missing, so a body of just {"flag":true} counts as
            // success.
            int code = bodyJO.optInt("code");
            // "flag":true 且 "code" 为 0 或 200，或者 "code" 为 1，认为服务端处理成功
            if ((bodyJO.optBoolean("flag") && (0 == code || 200 == code)) || 1 == code) {
                isSuccess = true;
            }
        }
        return isSuccess;
    }

    public static boolean isBinaryResponse(Response resp) {
        try {
            Headers headers = resp.headers();
            // peekBody reads a copy, so the caller can still consume the body. Any failure counts
            // as non-binary.
            return isBinaryEventStream(resp.peekBody(Long.MAX_VALUE).contentType(), headers);
        } catch (Exception ignored) {
        }
        return false;
    }

    public static String readResponseBody(Response resp) {
        String body = "";
        try {
            ResponseBody source = resp.peekBody(Long.MAX_VALUE);
            if (isBinaryResponse(resp)) {
                body = PayloadCodec.decrypt(source.bytes());
            } else {
                body = source.string();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return body;
    }

    private static boolean isBinaryEventStream(MediaType contentType, Headers headers) {
        if (contentType != null) {
            // For requests, HeaderInterceptor sets this header only while encryption is enabled.
            boolean isForwardV1Second = headers.get("X-EV") != null;
            boolean isOctetStream = contentType.toString().contains("application/octet-stream");
            return isForwardV1Second && isOctetStream;
        }
        return false;
    }
}
