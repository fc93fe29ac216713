package skinprovider;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.io.File;

import app.skin.SkinManager;

/**
 * Strategy 0: the skin is a separate apk whose resources carry the same names as the app's.
 */
public class SameNameSkinProvider extends NoneSkinProvider {
    private Resources skinResources;
    private String skinPackage;

    @Override
    public String getSkinPath(Context context, String skinName) {
        File apk = skinFile(context, skinName);
        if (!apk.isFile()) {
            return "";
        }
        SkinManager manager = SkinManager.getInstance(context);
        skinResources = manager.loadResources(apk.getAbsolutePath());
        skinPackage = manager.getArchivePackageName(apk.getAbsolutePath());
        return skinResources == null ? "" : apk.getAbsolutePath();
    }

    public File skinFile(Context context, String skinName) {
        return new File(skinName);
    }

    @Override
    public int getType() {
        return 0;
    }

    private int skinId(Context context, int resId) {
        if (skinResources == null) {
            return 0;
        }
        Resources own = context.getResources();
        return skinResources.getIdentifier(own.getResourceEntryName(resId), own.getResourceTypeName(resId), skinPackage);
    }

    @Override
    public String getSkinString(Context context, String resName, int resId) {
        int id = skinId(context, resId);
        return id == 0 ? super.getSkinString(context, resName, resId) : skinResources.getString(id);
    }

    @Override
    public ColorStateList getSkinColor(Context context, String resName, int resId) {
        int id = skinId(context, resId);
        return id == 0 ? super.getSkinColor(context, resName, resId) : skinResources.getColorStateList(id, null);
    }

    @Override
    public Drawable getSkinDrawable(Context context, String resName, int resId) {
        int id = skinId(context, resId);
        return id == 0 ? super.getSkinDrawable(context, resName, resId) : skinResources.getDrawable(id, null);
    }
}
