/*
 * Runs the broker request off the main thread, then, on the main thread, reads the reply's
 * "following" array into Long ids for the callback. The callback is called once per completed
 * task.
 */
package com.dalrator.sdk.ui.module.following;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.engine.broker.request.BrokerRequest;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.callback.FollowingCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the followed item ids from the app server and hands them (Long) to the callback; a
 * failed request gives an empty list.
 */
public class FollowingTask extends AsyncTask<String, Void, HttpResult> {

	private final BrokerRequest request;
	private final Context context;
	private final FollowingCallback callback;

	public FollowingTask(BrokerRequest request, Context context, FollowingCallback callback) {
		this.request = request;
		this.context = context;
		this.callback = callback;
	}

	@Override
	protected HttpResult doInBackground(String... params) {
		// The request runs here, on the background thread.
		return request.execute(context);
	}

	@Override
	protected void onPostExecute(HttpResult result) {
		List ids = new ArrayList();
		try {
			// For {"following":[3,7]} the ids are [3L, 7L]; if an entry fails to parse, the ids
			// read before it are kept.
			JSONArray following = new JSONObject(result.getContent()).getJSONArray("following");
			for (int i = 0; i < following.length(); i++)
				ids.add(Long.valueOf(following.getLong(i)));
		} catch (JSONException e) {
			Logger.log("FollowingTask", "no following list: " + e.getMessage());
		}
		// Reached after an error too, so the callback may get an empty or shortened list.
		callback.onFollowingLoaded(ids);
	}
}
