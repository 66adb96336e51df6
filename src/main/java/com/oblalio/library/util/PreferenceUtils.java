/*
 * Reads and writes strings in one private SharedPreferences file. getString2 returns an empty
 * string when the context is null or the key is absent, and putString uses commit, which blocks
 * until the write is stored.
 */
package com.oblalio.library.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {
	private static String PREFS_NAME = "weme.c_profile";

	public static String getString2(Context context, String name) {
		
		if (context != null) {
			SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
			return sp.getString(name, "");
		}
		
		return "";
	}

	public static void putString(Context context, String name, String value) {
		SharedPreferences sp = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();
		editor.putString(name, value);
		editor.commit();
	}
}
