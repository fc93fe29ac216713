package app.mapper;

import android.net.Uri;

import coil.request.cl1l_2;

public final class StringUriMapper implements Mapper  {
    @Override
    public Object map(Object data, final cl1l_2 options) {
        return parseUri((String) data, options);
    }

    public Uri parseUri(String data,final cl1l_2 options) {
        // Uri.parse does not validate, so any string produces a Uri.
        return Uri.parse(data);
    }
}
