package skinrecord;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Records the current skin: its path and the strategy (SkinManager provider key) it was loaded
 * with. An empty path or strategy -1 means no skin.
 */
public class SKinRecordUtils {
    private static final String FILE = "skin_record";
    private static final String KEY_PATH = "skin_path";
    private static final String KEY_STRATEGY = "skin_strategy";
    private static SKinRecordUtils instance;

    private final SharedPreferences preferences;
    private SharedPreferences.Editor editor;

    private SKinRecordUtils(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            instance = new SKinRecordUtils(context);
        }
    }

    public static SKinRecordUtils getInstance() {
        return instance;
    }

    public String getSkinPath() {
        return preferences.getString(KEY_PATH, "");
    }

    public int getSkinStrategy() {
        return preferences.getInt(KEY_STRATEGY, -1);
    }

    public SKinRecordUtils setSkinPath(String path) {
        editor().putString(KEY_PATH, path);
        return this;
    }

    public SKinRecordUtils setSkinStrategy(int strategy) {
        editor().putInt(KEY_STRATEGY, strategy);
        return this;
    }

    public void commitEditor() {
        if (editor != null) {
            editor.apply();
            editor = null;
        }
    }

    private SharedPreferences.Editor editor() {
        if (editor == null) {
            editor = preferences.edit();
        }
        return editor;
    }
}
