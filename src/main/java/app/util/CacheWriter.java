/*
 * Stores a value under a key in the store named kddownloadcache, passing that store's editor to
 * CacheHelper.putValue.
 */
package app.util;

import android.content.Context;

public abstract class CacheWriter {
	public static void saveToCache(Context context, String key, Object value) {
		CacheHelper.putValue(context, key, value, CacheHelper.getEditor(context, "kddownloadcache"));
	}
}
