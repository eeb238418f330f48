/*
 * Holds one stop's fields and serialises them into a JSON string with toJson. The hint field is
 * never written.
 */
package com.dalrator.sdk.ui.module.suyun;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One stop of a route: address, contact and position.
 */
public class AddressInfo {

	public String address, contactName, phone, addressNote, hint;
	public Double latitude, longitude;

	public static String toJson(AddressInfo info) {
		JSONObject json = new JSONObject();
		// JSONObject.put removes the key for a null value, so unset fields are left out of the
		// JSON. A NaN or infinite coordinate makes put throw; the exception is only printed, and
		// the string keeps just the keys put before it.
		try {
			json.put("address", info.address);
			json.put("contactName", info.contactName);
			json.put("phone", info.phone);
			json.put("addressNote", info.addressNote);
			json.put("latitude", info.latitude);
			json.put("longitude", info.longitude);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}
}
