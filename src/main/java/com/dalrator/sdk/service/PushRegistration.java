package com.dalrator.sdk.service;

import android.content.Context;

import com.google.android.gcm.GCMRegistrar;

/**
 * The GCM registration id of this device. Without one, registration is requested; the id then
 * arrives at GCMIntentService.
 */
public class PushRegistration {

	/** The sender id AyGCMIntentService registers with. */
	public static final String SENDER_ID = "YOUR_GCM_SENDER_ID";

	/** The stored id, or "" while a registration request is under way. */
	public static String register(Context context) {
		String registrationId = GCMRegistrar.getRegistrationId(context);
		if (registrationId.equals(""))
			GCMRegistrar.register(context, SENDER_ID);
		return registrationId;
	}
}
