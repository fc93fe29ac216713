package app.bind;

import butterknife.Unbinder;

public abstract class BindingHelper {

    // Touches Unbinder so it is loaded together with this class.
    static {
        Unbinder unbinder = Unbinder.EMPTY;
    }

    /**
     * Calling this triggers class initialization and so runs the static block above.
     */
    public static void init() {
    }
}
