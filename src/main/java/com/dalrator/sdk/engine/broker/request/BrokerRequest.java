package com.dalrator.sdk.engine.broker.request;

import android.content.Context;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.result.HttpResult;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request for one of the app server's lists: action names the path ("layout", "items",
 * "following"), id the item it is about (0 for the root) and level the depth or page.
 */
public class BrokerRequest {
	private final String action;
	private final long id;
	private final int level;

	public BrokerRequest(String action, long id, int level) {
		this.action = action;
		this.id = id;
		this.level = level;
	}

	public String getUrl() {
		return AppConfig.url("/" + action);
	}

	public String toJson() {
		JSONObject json = DataManager.identity();
		try {
			json.put("id", id);
			json.put("level", level);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return json.toString();
	}

	/** Sends it (off the main thread). */
	public HttpResult execute(Context context) {
		return DataManager.post(getUrl(), toJson());
	}
}
