package app.mapper;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import coil.request.Options;

public final class ResourceUriMapper implements Mapper {
    @Override
    public Object map(Object data, final Options options) {
        return resourceToUri(((Number) data).intValue(), options);
    }

    public final boolean isResourceValid(int resId,Context context) {
        boolean valid = false;
        try {
            // getResourceEntryName throws NotFoundException for an unknown id, which the catch
            // turns into false.
            if (context.getResources().getResourceEntryName(resId) != null) {
                valid = true;
            }
        } catch (Resources.NotFoundException ignore) {
        }
        return valid;
    }

    public Uri resourceToUri(int resId,final Options options) {
        if (!isResourceValid(resId, options.getContext())) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE +
                "://" + options.getContext().getPackageName() + "/" + resId);
    }
}
