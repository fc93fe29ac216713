/*
 * Stand-in for the TitleBar library (com.hjq.bar, not served here): makes a title bar's views.
 */
package com.hjq.bar;

import android.content.Context;
import android.widget.TextView;

public interface TitleBarInitializer {
    TextView createTextView(Context context);
}
