package coil.request;

import android.content.Context;

/**
 * Options for one image request: the context the request runs in.
 */
public class Options {

    private final Context context;

    public Options(Context context) {
        this.context = context;
    }

    /** The request's context. */
    public final Context getContext() {
        return context;
    }
}
