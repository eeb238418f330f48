/*
 * Collects a user's email and device id and turns them into a registration JSON object.
 */
package com.dalrator.sdk.handler;

import org.json.JSONException;
import org.json.JSONObject;

/** The user facts sent with a registration. */
public class UserInfo {
	private String email;
	private String deviceId;

	public void setEmail(String email) {
		this.email = email;
	}

	public void setDeviceId(String deviceId) {
		this.deviceId = deviceId;
	}

	public JSONObject getConfig() {
		JSONObject config = new JSONObject();
		try {
			// A value never set is written as "", so both keys are present even when nothing was
			// set.
			config.put("email", email == null ? "" : email);
			config.put("deviceId", deviceId == null ? "" : deviceId);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return config;
	}
}
