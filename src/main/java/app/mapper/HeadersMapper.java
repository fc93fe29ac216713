/*
 * Turns OkHttp Headers into their text form for Coil with Headers.toString; options are not used.
 */
package app.mapper;

import coil.request.Options;

import okhttp3.Headers;

public final class HeadersMapper implements Mapper {
    @Override
    public Object map(Object data, final Options options) {
        return headersToString((Headers) data, options);
    }

    public String headersToString(final Headers data,final Options options) {
        return data.toString();
    }
}
