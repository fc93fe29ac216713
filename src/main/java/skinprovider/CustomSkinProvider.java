package skinprovider;

import android.content.Context;

import java.io.File;

/**
 * Strategy 2: a skin apk the app keeps in its own files under skins/, named by the skin.
 */
public class CustomSkinProvider extends SameNameSkinProvider {

    @Override
    public File skinFile(Context context, String skinName) {
        return new File(new File(context.getFilesDir(), "skins"), skinName);
    }

    @Override
    public int getType() {
        return 2;
    }
}
