package app.mapper;

import coil.request.cl1l_2;

import okhttp3.lII_2;

public final class HeadersMapper implements Mapper {
    @Override
    public Object map(Object data, final cl1l_2 options) {
        return headersToString((lII_2) data, options);
    }

    public String headersToString(final lII_2 data,final cl1l_2 options) {
        // The result is exactly the value's own toString() output.
        return data.toString();
    }
}
