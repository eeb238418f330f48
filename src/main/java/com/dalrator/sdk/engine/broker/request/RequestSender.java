package com.dalrator.sdk.engine.broker.request;

import com.dalrator.sdk.engine.DataManager;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A position report: latitude and longitude with the app's identity. */
public class RequestSender {
	private final String latitude;
	private final String longitude;

	public RequestSender(String latitude, String longitude) {
		this.latitude = latitude;
		this.longitude = longitude;
	}

	/** Sets the body on post; extra, when given, adds its entries. */
	public void prepareRequest(HttpPost post, Map extra) {
		JSONObject json = DataManager.identity();
		try {
			json.put("latitude", latitude);
			json.put("longitude", longitude);
			DataManager.putAll(json, extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataManager.setJsonBody(post, json.toString());
	}
}
