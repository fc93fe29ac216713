package secondaryskin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.fennolio.novel.base.app_view.common.skinviews.SupportNightDividerLinearLayout;

import app.inflate.ViewFactory;

/**
 * Inflates the framework's LinearLayout as the skinnable one whose divider follows the skin.
 */
public class SecondarySkinLoader implements ViewFactory {
    @Override
    public View createView(Context context, String name, AttributeSet attrs) {
        return "LinearLayout".equals(name) ? new SupportNightDividerLinearLayout(context, attrs) : null;
    }
}
