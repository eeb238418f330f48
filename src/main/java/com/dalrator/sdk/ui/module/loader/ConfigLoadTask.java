package com.dalrator.sdk.ui.module.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the app's config from the URL given to execute and stores its settings
 * ({"settings":[{"name","value","domain"}]}) in the VarSetting table. The result is the number
 * stored, or -1 when the fetch failed.
 */
public class ConfigLoadTask extends AsyncTask<String, Void, Integer> {

	public ConfigLoadTask(Context context) {
		LoaderManager.add(this);
	}

	@Override
	protected Integer doInBackground(String... urls) {
		HttpResult result = DataManager.post(urls[0], DataManager.identity().toString());
		if (!result.isSuccess())
			return Integer.valueOf(-1);
		try {
			JSONArray settings = new JSONObject(result.getContent()).optJSONArray("settings");
			int count = settings == null ? 0 : settings.length();
			for (int i = 0; i < count; i++) {
				JSONObject s = settings.getJSONObject(i);
				DataManager.settings().put(s.getString("name"), s.getString("value"), s.getString("domain"));
			}
			return Integer.valueOf(count);
		} catch (Exception e) {
			Logger.log("ConfigLoadTask", "bad config: " + e);
			return Integer.valueOf(-1);
		}
	}
}
