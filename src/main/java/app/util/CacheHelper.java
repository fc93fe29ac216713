/*
 * Thin helpers over private-mode SharedPreferences: fetch a preference file or its editor by name,
 * and write a value of any type through a given editor.
 */
package app.util;

import android.content.Context;
import android.content.SharedPreferences;

public abstract class CacheHelper {

    /**
     * Returns null for a null context instead of throwing; getEditor has no such check.
     */
    public static SharedPreferences getPrefs(Context context, String perf_name) {  //获取perf对象
        if (context == null) {
            return null;
        }
        return context.getSharedPreferences(perf_name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context, String perf_name) { //获取编辑器
        return context.getSharedPreferences(perf_name, Context.MODE_PRIVATE).edit();
    }

    /**
     * A null value writes and commits nothing. Any type other than the five handled is stored as
     * its toString text, so a Double 1.5 becomes the string "1.5".
     */
    public static void putValue(Context context, String key, Object value, SharedPreferences.Editor editor) {
        if(null==value){
            return;
        }
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);

        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        }else {
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so this call blocks until the write finishes.
        editor.commit();
    }
}
