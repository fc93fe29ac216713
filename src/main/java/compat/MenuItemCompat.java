/*
 * Static helpers that pass tooltip text or a content description to a SupportMenuItem and return
 * the MenuItem its setter returns.
 */
package compat;

import android.view.MenuItem;

import androidx.core.internal.view.SupportMenuItem;

/**
 * Compatibility shim for new methods on {@link MenuItem}.
 */
public abstract class MenuItemCompat {

    public static MenuItem setTooltipText(SupportMenuItem menuItem, CharSequence tooltipText) {
        return menuItem.setTooltipText(tooltipText);
    }

    public static MenuItem setContentDescription(SupportMenuItem menuItem, CharSequence contentDescription) {
        return menuItem.setContentDescription(contentDescription);
    }

}
