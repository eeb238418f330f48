// Stand-in for the GCM client library's GCMRegistrar: sends the registration request to the
// Google services package, keeps the registration id and the registered-on-server flag in the
// library's preferences.
package com.google.android.gcm;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

public final class GCMRegistrar {

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences("com.google.android.gcm", Context.MODE_PRIVATE);
	}

	/** The stored registration id, "" when the device is not registered. */
	public static String getRegistrationId(Context context) {
		return prefs(context).getString("regId", "");
	}

	static void setRegistrationId(Context context, String registrationId) {
		prefs(context).edit().putString("regId", registrationId).commit();
	}

	/** Clears the stored id and returns the one it held. */
	static String clearRegistrationId(Context context) {
		String old = getRegistrationId(context);
		prefs(context).edit().remove("regId").commit();
		return old;
	}

	public static boolean isRegisteredOnServer(Context context) {
		return prefs(context).getBoolean("onServer", false);
	}

	public static void setRegisteredOnServer(Context context, boolean flag) {
		prefs(context).edit().putBoolean("onServer", flag).commit();
	}

	/** Asks the GCM service for a registration id; the answer comes as a REGISTRATION intent. */
	public static synchronized void register(Context context, String... senderIds) {
		Context app = context.getApplicationContext();
		Intent intent = new Intent("com.google.android.c2dm.intent.REGISTER");
		intent.setPackage("com.google.android.gsf");
		intent.putExtra("app", PendingIntent.getBroadcast(app, 0, new Intent(), 0));
		intent.putExtra("sender", TextUtils.join(",", senderIds));
		app.startService(intent);
	}

	/** Nothing to release. */
	public static synchronized void onDestroy(Context context) {
	}
}
