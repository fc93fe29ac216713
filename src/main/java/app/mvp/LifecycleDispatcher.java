package app.mvp;

/** No-op lifecycle hooks. */
public abstract class LifecycleDispatcher {
    /**
     * These calls have no effect, so onFirstShown and onDestroyView in BasePresenter currently do
     * nothing.
     */
    public static void dispatchViewReady(PresenterContract presenter) {
    }

    public static void dispatchDetach(PresenterContract presenter) {
    }

    public static void dispatchInactive(PresenterContract presenter) {
    }

    public static void dispatchDestroyView(PresenterContract presenter) {
    }
}
