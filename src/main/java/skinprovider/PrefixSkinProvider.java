package skinprovider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * Strategy 1: the skin is built into the app; resource "name" of skin "night" is "name_night".
 * Names the skin does not hold come from the app as they are.
 */
public class PrefixSkinProvider extends NoneSkinProvider {
    private String skinName = "";

    @Override
    public String getSkinPath(Context context, String skinName) {
        this.skinName = skinName;
        return "";
    }

    @Override
    public int getType() {
        return 1;
    }

    private int skinId(Context context, String resName, int resId) {
        String type = context.getResources().getResourceTypeName(resId);
        int id = context.getResources().getIdentifier(resName + "_" + skinName, type, context.getPackageName());
        return id == 0 ? resId : id;
    }

    @Override
    public String getSkinString(Context context, String resName, int resId) {
        return context.getString(skinId(context, resName, resId));
    }

    @Override
    public ColorStateList getSkinColor(Context context, String resName, int resId) {
        return ContextCompat.getColorStateList(context, skinId(context, resName, resId));
    }

    @Override
    public Drawable getSkinDrawable(Context context, String resName, int resId) {
        return ContextCompat.getDrawable(context, skinId(context, resName, resId));
    }
}
