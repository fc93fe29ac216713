package butterknife.internal;

/**
 * ButterKnife's click listener ignores clicks until a message it posted to the main looper runs;
 * Robolectric drops queued messages between tests, so a test that ends right after a click would
 * leave every later test's ButterKnife clicks ignored. Tests call enable() before they click.
 */
public final class Clicks {
    private Clicks() {
    }

    public static void enable() {
        DebouncingOnClickListener.enabled = true;
    }
}
