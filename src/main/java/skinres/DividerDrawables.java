package skinres;

import android.content.Context;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.skin.SkinManager;

/**
 * Divider drawables that follow the skin: through the provider SkinManager hands it, else the
 * app's own.
 */
public class DividerDrawables {
    private static final DividerDrawables INSTANCE = new DividerDrawables();
    private SkinManager.SkinAttrProvider provider;

    public static DividerDrawables getInstance() {
        return INSTANCE;
    }

    public void setProvider(SkinManager.SkinAttrProvider provider) {
        this.provider = provider;
    }

    public void reset() {
        provider = null;
    }

    public static Drawable getDrawable(Context context, int resId) {
        SkinManager.SkinAttrProvider current = INSTANCE.provider;
        if (current == null) {
            return ContextCompat.getDrawable(context, resId);
        }
        return current.getSkinDrawable(context, context.getResources().getResourceEntryName(resId), resId);
    }
}
