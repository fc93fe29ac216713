package app.util;

import java.util.Calendar;

/**
 * Each instance keeps its own window. lastClickTime starts at 0, so the first click is always
 * accepted.
 */
public class ClickThrottle {
    public String tag;
    public long lastClickTime = 0;

    public ClickThrottle(String tag) {
        this.tag = tag;
    }

    // True when called again within one second of the last accepted click
    public boolean isFastClick() {
        long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
        // The check is strictly greater than: a click exactly 1000 ms later still counts as fast.
        // Rejected clicks do not move the window.
        if (currentTimeMillis - lastClickTime > 1000L) {
            lastClickTime = currentTimeMillis;
            return false;
        }

        return true;
    }

    public String getTag() {
        return tag;
    }
}
