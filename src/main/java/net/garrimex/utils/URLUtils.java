/*
 * Helpers for URL-encoding strings and reading query parameters. getQueryMap stores each value
 * encoded, and getQueryParam decodes the value it looks up once, so a parameter comes back exactly
 * as written in the URL.
 */
package net.garrimex.utils;

import android.text.TextUtils;

import androidx.annotation.RestrictTo;

import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class URLUtils {

    public static String decode(String value) {
        if (value == null || value.equals("")) return "";
        try {
            // getBytes uses the platform charset, so this rebuild is a no-op where that charset is
            // UTF-8. A malformed escape such as "%zz" throws, and the input is then returned
            // unchanged.
            String tmpStr = new String(value.getBytes(), StandardCharsets.UTF_8);
            String result = URLDecoder.decode(tmpStr, "UTF-8");
            return result;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    public static String encode(String value) {
        if (value == null || value.equals("")) return "";
        try {
            String tmpStr = new String(value.getBytes(), StandardCharsets.UTF_8);
            String result = URLEncoder.encode(tmpStr, "UTF-8");
            return result;
        } catch (Exception e) {
            return "";
        }
    }

    public static Map<String, String> getQueryMap(String queryStr) {
        Map<String, String> map = new HashMap<>();
        if(queryStr != null) {
            String[] paramArr = queryStr.split("&");
            for (String p : paramArr) {
                int keyIndex = p.indexOf("=");
                // Keeps only pairs with a non-empty key and a non-empty value: "a=1&b=&=x&c" gives
                // only a mapped to "1". A repeated key keeps its last value.
                if (keyIndex > 0 && keyIndex < (p.length() - 1)) {
                    map.put(p.substring(0, keyIndex), URLUtils.encode(p.substring(keyIndex + 1)));
                }
            }
        }
        return map;
    }

    /**
     * 获取链接中指定查询参数的值
     */
    public static String getQueryParam(String urlStr, String queryKey) {
        try {
            URL uri = new URL(urlStr);
            String queryStr = uri.getQuery();
            if(TextUtils.isEmpty(queryStr)) {
                String[] qs = urlStr.split("\\?");
                if(qs.length >= 2) {
                    queryStr = qs[1];
                }
            }
            Map<String, String> params = getQueryMap(queryStr);
            String result = params.get(queryKey);
            if(result != null) {
                return URLDecoder.decode(result, StandardCharsets.UTF_8.toString());
            }
        } catch (Exception e) {

        }
        return "";
    }
}
