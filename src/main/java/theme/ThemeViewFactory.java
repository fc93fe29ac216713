/*
 * Contract for supplying themed views, namely a root view and primary, secondary and tertiary text
 * views, plus a background drawable and the background and text colours, each built from a given
 * Context.
 */
package theme;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

public interface ThemeViewFactory {
    Drawable createBackground(Context context);

    TextView createPrimaryText(Context context);

    View createRootView(Context context);

    TextView createSecondaryText(Context context);

    TextView createTertiaryText(Context context);

    int getBackgroundColor(Context context);

    int getTextColor(Context context);
}
