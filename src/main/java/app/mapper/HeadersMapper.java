package app.mapper;

import coil.request.cl1l_2;

import okhttp3.Headers;

public final class HeadersMapper implements Mapper {
    @Override
    public Object map(Object data, final cl1l_2 options) {
        return headersToString((Headers) data, options);
    }

    public String headersToString(final Headers data,final cl1l_2 options) {
        // The result is exactly the value's own toString() output.
        return data.toString();
    }
}
