package app.mapper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import coil.request.cl1l_2;

public final class ResourceUriMapper implements Mapper {
    @Override
    public Object map(Object data, final cl1l_2 options) {
        // Any Number is accepted and truncated to int. A null value throws NullPointerException
        // rather than returning null.
        return resourceToUri(((Number) data).intValue(), options);
    }

    public final boolean isResourceValid(int resId,Context context) {
        boolean valid = false;
        try {
            // An unknown id makes getResourceEntryName throw NotFoundException. That is caught, so
            // the result is false instead of an exception.
            if (context.getResources().getResourceEntryName(resId) != null) {
                valid = true;
            }
        } catch (Resources.NotFoundException ignore) {
        }
        return valid;
    }

    public Uri resourceToUri(int resId,final cl1l_2 options) {
        if (!isResourceValid(resId, options.〇0o〇II6o())) {
            // Ids that do not resolve map to null rather than to a URI.
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + options.〇0o〇II6o().getPackageName() + "/" + resId);
    }
}
