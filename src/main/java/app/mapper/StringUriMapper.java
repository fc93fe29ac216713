/*
 * Parses a string into an Android Uri for Coil with Uri.parse; options are not used.
 */
package app.mapper;

import android.net.Uri;

import coil.request.Options;

public final class StringUriMapper implements Mapper  {
    @Override
    public Object map(Object data, final Options options) {
        return parseUri((String) data, options);
    }

    public Uri parseUri(String data,final Options options) {
        return Uri.parse(data);
    }
}
