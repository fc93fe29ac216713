package app.mvp;

/** No-op lifecycle hooks. */
public abstract class LifecycleDispatcher {
    /**
     * These calls have no effect, so onFirstShown and onDestroyView in BasePresenter currently do
     * nothing.
     */
    public static void dispatchShown(PresenterContract presenter) {
    }

    public static void dispatchFirstShown(PresenterContract presenter) {
    }

    public static void dispatchHidden(PresenterContract presenter) {
    }

    public static void dispatchDestroyView(PresenterContract presenter) {
    }
}
