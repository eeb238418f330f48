package com.dalrator.sdk.tools;

import android.util.Log;

public class Logger {
	/** A release build: no strict mode, no debug lines. */
	public static boolean isRelease = true;

	public static void log(String tag, String message) {
		Log.i(tag, String.valueOf(message));
	}

	public static void debug(String tag, String message) {
		if (!isRelease)
			Log.d(tag, String.valueOf(message));
	}
}
