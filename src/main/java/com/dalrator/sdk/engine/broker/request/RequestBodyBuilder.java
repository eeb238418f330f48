package com.dalrator.sdk.engine.broker.request;

import com.dalrator.sdk.engine.DataManager;

import org.apache.http.client.methods.HttpPost;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/** A JSON body carrying one data text (e.g. an order number) with the app's identity. */
public class RequestBodyBuilder {
	private final String data;

	public RequestBodyBuilder(String data) {
		this.data = data;
	}

	/** Sets the body on post; extra, when given, adds its entries. */
	public void applyTo(HttpPost post, Map extra) {
		JSONObject json = DataManager.identity();
		try {
			json.put("data", data);
			DataManager.putAll(json, extra);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		DataManager.setJsonBody(post, json.toString());
	}
}
