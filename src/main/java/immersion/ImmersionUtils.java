package immersion;

import reader.ReaderConfig;

/** Helpers for choosing the status-bar style. */
public final class ImmersionUtils {
    private ImmersionUtils() {
    }

    /** True when the night theme (reader night mode) is on, so the bar uses light icons. */
    public static boolean isNightMode() {
        return ReaderConfig.getInstance().isNightMode();
    }
}
