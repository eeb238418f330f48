/*
 * Keeps strings in one private SharedPreferences file held in a static field that init opens.
 */
package com.dalrator.sdk.tools;

import android.content.Context;
import android.content.SharedPreferences;

/** The app's own string preferences; init(context) must run before use. */
public class PreferenceUtil {
	private static SharedPreferences prefs;

	public static void init(Context context) {
		prefs = context.getSharedPreferences("spotlive_prefs", Context.MODE_PRIVATE);
	}

	public static String getString(String key, String defaultValue) {
		// prefs is still null until init has run, so this call needs init first.
		return prefs.getString(key, defaultValue);
	}

	public static void putString(String key, String value) {
		// commit writes synchronously, so the value is stored when this returns.
		prefs.edit().putString(key, value).commit();
	}
}
