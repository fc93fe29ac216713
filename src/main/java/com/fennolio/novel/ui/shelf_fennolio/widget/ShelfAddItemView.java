/*
 * Plain ConstraintLayout subclass with no logic of its own; each of the three constructors hands
 * its arguments to the parent, so the view can be inflated from XML or created in code.
 */
package com.fennolio.novel.ui.shelf_fennolio.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ShelfAddItemView extends ConstraintLayout {

    public ShelfAddItemView(Context context) {
        super(context);
    }

    public ShelfAddItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ShelfAddItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
