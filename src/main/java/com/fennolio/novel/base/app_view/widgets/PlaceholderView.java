/*
 * Abstract class with no members, so it cannot be instantiated directly.
 */
package com.fennolio.novel.base.app_view.widgets;

public abstract class PlaceholderView {
}
