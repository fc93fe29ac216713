/*
 * Static wrappers over ButterKnife's Utils that take a source view, an id and a description that
 * Utils uses in its error messages. The required variants fail when the view is absent or of the
 * wrong type. The one-result findView ignores the description and calls findViewById directly, so
 * it returns null when nothing matches.
 */
package binding;

import android.view.View;

import butterknife.internal.Utils;

/**
 * The view lookups the generated _ViewBinding classes make, done by ButterKnife's runtime.
 */
public final class ViewFinder {
    private ViewFinder() {
    }

    public static View findView(View source, int id, String who) {
        return source.findViewById(id);
    }

    /**
     * Optional lookup: returns null when the id is absent, but still checks the type of a found
     * view.
     */
    public static <T> T findView(View source, int id, String who, Class<T> cls) {
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static View findRequiredView(View source, int id, String who) {
        return Utils.findRequiredView(source, id, who);
    }

    public static <T> T findViewAsType(View source, int id, String who, Class<T> cls) {
        // Behaves exactly like the typed findView overload.
        return Utils.findOptionalViewAsType(source, id, who, cls);
    }

    public static <T> T findRequiredViewAsType(View source, int id, String who, Class<T> cls) {
        return Utils.findRequiredViewAsType(source, id, who, cls);
    }

    public static <T> T castView(View view, int id, String who, Class<T> cls) {
        // Casts a view that has already been found, using id and who only to describe a wrong
        // type.
        return Utils.castView(view, id, who, cls);
    }
}
