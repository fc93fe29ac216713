/*
 * Stand-in for the TitleBar library (com.hjq.bar, not served here): only the default-initializer
 * hook the app calls. Title bars made after the call take their text views from it.
 */
package com.hjq.bar;

import android.content.Context;
import android.widget.FrameLayout;
import android.widget.TextView;

public class TitleBar extends FrameLayout {
    private static TitleBarInitializer defaultInitializer = TextView::new;

    public TitleBar(Context context) {
        super(context);
        addView(defaultInitializer.createTextView(context));
    }

    public static void setDefaultInitializer(TitleBarInitializer initializer) {
        defaultInitializer = initializer;
    }
}
