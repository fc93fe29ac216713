package coil.request;

import android.content.Context;

/**
 * Options for one image request: the context the request runs in.
 */
public class cl1l_2 {

    private final Context context;

    public cl1l_2(Context context) {
        this.context = context;
    }

    /** The request's context. */
    public final Context 〇0o〇II6o() {
        return context;
    }
}
