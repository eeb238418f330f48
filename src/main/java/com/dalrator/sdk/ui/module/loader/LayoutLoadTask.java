package com.dalrator.sdk.ui.module.loader;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.broker.request.BrokerRequest;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches the layout tree (the items under parentId, depth levels deep) from the app server;
 * on the main thread stores the items in the Item table and then tells the home screen through
 * listener. The result is the number of items fetched, or -1 when the fetch failed.
 */
public class LayoutLoadTask extends AsyncTask<Void, Void, Integer> {

	public interface LayoutListener {
		void onLayoutLoaded(int count);
	}

	/** The home screen sets this to rebuild itself when a layout arrives. */
	public static LayoutListener listener;

	private final BrokerRequest request;
	private final Context context;
	private JSONArray fetched;

	public LayoutLoadTask(String action, long parentId, int depth, Context context) {
		this.request = new BrokerRequest(action, parentId, depth);
		this.context = context;
		LoaderManager.add(this);
	}

	@Override
	protected Integer doInBackground(Void... params) {
		HttpResult result = request.execute(context);
		if (!result.isSuccess())
			return Integer.valueOf(-1);
		try {
			fetched = new JSONObject(result.getContent()).getJSONArray("items");
			return Integer.valueOf(fetched.length());
		} catch (Exception e) {
			Logger.log("LayoutLoadTask", "bad layout: " + e);
			return Integer.valueOf(-1);
		}
	}

	/** List adapters read the Item table: the layout is stored here, on the main thread. */
	@Override
	protected void onPostExecute(Integer count) {
		if (count.intValue() < 0)
			return;
		try {
			DataManager.saveItems(fetched);
		} catch (Exception e) {
			Logger.log("LayoutLoadTask", "bad layout: " + e);
			return;
		}
		if (listener != null)
			listener.onLayoutLoaded(count.intValue());
	}
}
