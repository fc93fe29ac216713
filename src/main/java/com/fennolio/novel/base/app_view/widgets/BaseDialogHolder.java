/*
 * Empty abstract type with no members, so subclasses inherit no state or behavior from it.
 */
package com.fennolio.novel.base.app_view.widgets;

public abstract class BaseDialogHolder {
}
