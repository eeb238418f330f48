package com.dalrator.sdk.ui.module.task;

import android.content.Context;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.broker.request.BrokerRequest;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.stage.listener.LoadCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches one page of the parent's children from the app server; on the main thread stores them
 * in the Item table, then tells the callback the load finished.
 */
public class ItemLoadTask extends BaseRequestTask {
	/** Children per page on the app server. */
	public static final int PAGE_SIZE = 20;

	final long parentId;
	private final int page;
	private final LoadCallback callback;
	/** The fetched items, stored by onFinished. */
	JSONArray fetched;

	public ItemLoadTask(Context context, Long parentId, int page, LoadCallback callback) {
		super(context);
		this.parentId = parentId == null ? 0 : parentId.longValue();
		this.page = page;
		this.callback = callback;
	}

	/** The page holding the row after count stored rows, e.g. 20 rows give page 2, 7 rows page 1. */
	public static int nextPage(int count) {
		return count / PAGE_SIZE + 1;
	}

	@Override
	protected HttpResult runInBackground(String... params) {
		HttpResult result = new BrokerRequest("items", parentId, page).execute(context);
		if (result.isSuccess()) {
			try {
				fetched = new JSONObject(result.getContent()).getJSONArray("items");
			} catch (Exception e) {
				Logger.log("ItemLoadTask", "bad items: " + e);
			}
		}
		return result;
	}

	protected void store() throws Exception {
		DataManager.saveItems(fetched);
	}

	/** List adapters read the Item table: it changes here, on the main thread, right before the callback. */
	@Override
	protected void onFinished(HttpResult result) {
		if (fetched != null) {
			try {
				store();
			} catch (Exception e) {
				Logger.log("ItemLoadTask", "bad items: " + e);
			}
		}
		callback.onLoadFinish();
	}
}
