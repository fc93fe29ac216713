package skinprovider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

import app.skin.SkinManager;

/**
 * Strategy -1, no skin: every resource comes from the app itself. The other providers extend it
 * and fall back to it for what their skin does not hold.
 */
public class NoneSkinProvider implements SkinManager.SkinAttrProvider {

    @Override
    public String getSkinPath(Context context, String skinName) {
        return "";
    }

    @Override
    public int getType() {
        return -1;
    }

    @Override
    public String getSkinString(Context context, String resName, int resId) {
        return context.getString(resId);
    }

    @Override
    public ColorStateList getSkinColor(Context context, String resName, int resId) {
        return ContextCompat.getColorStateList(context, resId);
    }

    @Override
    public ColorStateList getSkinColorStateList(Context context, String resName, int resId) {
        return getSkinColor(context, resName, resId);
    }

    @Override
    public Drawable getSkinDrawable(Context context, String resName, int resId) {
        return ContextCompat.getDrawable(context, resId);
    }
}
