/*
 * Wraps one private SharedPreferences file that holds a debug flag and a folder name. Reads fall
 * back to false and null when a key was never written, and writes go through apply.
 */
package Telderix;

import android.content.Context;
import android.content.SharedPreferences;

public class PickerPrefs {
    public SharedPreferences prefs;

    public PickerPrefs(Context context) {
        prefs = context.getSharedPreferences("com.kbeanie.multipicker.preferences", Context.MODE_PRIVATE);
    }

    public boolean isDebug() {
        return prefs.getBoolean("key_debug", false);
    }

    public String getFolderName() {
        return prefs.getString("folder_name", null);
    }

    public void setFolderName(String folderName) {
        prefs.edit().putString("folder_name", folderName).apply();
    }
}
