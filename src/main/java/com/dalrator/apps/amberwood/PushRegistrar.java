/*
 * Posts the push registration id, added to the uniKey, appId and deviceId from
 * DataManager.identity(), to the server's /push/register or /push/unregister path. GCMRegistrar's
 * registered-on-server flag is changed only after a successful response.
 */
package com.dalrator.apps.amberwood;

import android.content.Context;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Registers and unregisters the push registration id with the app server, and records in
 * GCMRegistrar whether the server holds it.
 */
public final class PushRegistrar {

	public static boolean register(Context context, String registrationId) {
		boolean done = post("/push/register", registrationId);
		// A failed post leaves the flag as it was, so it still reflects the last call the server
		// accepted.
		if (done)
			GCMRegistrar.setRegisteredOnServer(context, true);
		return done;
	}

	public static boolean unregister(Context context, String registrationId) {
		boolean done = post("/push/unregister", registrationId);
		if (done)
			GCMRegistrar.setRegisteredOnServer(context, false);
		return done;
	}

	private static boolean post(String path, String registrationId) {
		JSONObject json = DataManager.identity();
		try {
			json.put("regId", registrationId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// This call blocks until the response arrives or until DataManager.execute's timeouts run
		// out (10 s to connect, 20 s to read), so callers run it on a worker thread.
		return DataManager.post(AppConfig.url(path), json.toString()).isSuccess();
	}
}
