/*
 * Abstracts one HTTP request: a Factory creates a call for a URL, headers are set on the call, and
 * execute returns a response exposing the status code, message, body stream and headers. The
 * interface also declares release and a redirect check.
 */
package net.jalvovia;

import java.io.IOException;
import java.io.InputStream;
import java.net.ProtocolException;
import java.util.List;
import java.util.Map;

/**
 * connect http
 */
public interface HttpCall {

    interface HttpResponse{

        /**status code*/
        int getStatusCode() throws IOException;

        String getMessage();

        InputStream getBody() throws IOException;

        Map<String, List<String>> getHeaders();

        String getHeader(String name);
    }

    HttpResponse execute() throws IOException;

    void setHeader(String name, String value);

    Map<String, String> getHeaders();

    void release();

    interface Factory {
        /**
         * Creating a call may already fail with IOException, before any header is set.
         */
        HttpCall newCall(String url) throws IOException;
    }

    /**
     * Lets the implementation decide whether a redirect to the given URL is followed; it may
     * refuse by throwing ProtocolException.
     */
    boolean shouldRedirect(String redirectUrl) throws ProtocolException;
}
