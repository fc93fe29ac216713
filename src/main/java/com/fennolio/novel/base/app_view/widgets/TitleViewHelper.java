/*
 * Static hooks for adding, setting and removing a CommonTitleView title-click listener. All three
 * have empty bodies, so calling them has no effect.
 */
package com.fennolio.novel.base.app_view.widgets;

public abstract class TitleViewHelper {

    // No-op.
    public static void addTitleListener(CommonTitleView.OnTitleClickListener listener) {
    }


    // No-op.
    public static void setTitleListener(CommonTitleView.OnTitleClickListener listener) {
    }


    // No-op.
    public static void removeTitleListener(CommonTitleView.OnTitleClickListener listener) {
    }


}
