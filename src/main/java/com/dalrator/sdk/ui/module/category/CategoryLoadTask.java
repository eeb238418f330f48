/*
 * Posts one page request off the main thread and hands the parsed goods to the callback on the
 * main thread. The constructor fixes every request field, so a new page needs a new task.
 * setCallback must come before execute, because onPostExecute drops the result when no callback is
 * set.
 */
package com.dalrator.sdk.ui.module.category;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.tools.goods.GoodsInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Fetches from the app server one page of the goods matching a category text ("205/55R16;轮胎"):
 * lastIndex -1 asks for the first page, otherwise the page after the goods of that index.
 */
public class CategoryLoadTask extends AsyncTask<String, Void, List<GoodsInfo>> {

	public interface Callback {
		void onLoaded(List<GoodsInfo> goods);
	}

	private final String itemId;
	private final int pageSize;
	private final String category;
	private final int lastIndex;
	private Callback callback;

	public CategoryLoadTask(Context context, String itemId, int pageSize, String category, int lastIndex) {
		this.itemId = itemId;
		this.pageSize = pageSize;
		this.category = category;
		this.lastIndex = lastIndex;
	}

	public void setCallback(Callback callback) {
		this.callback = callback;
	}

	@Override
	protected List<GoodsInfo> doInBackground(String... params) {
		// Starts empty, so a failed post, a missing "goods" key or any exception all give the
		// callback an empty list, never null.
		List<GoodsInfo> goods = new ArrayList<GoodsInfo>();
		try {
			JSONObject body = new JSONObject();
			body.put("itemId", itemId);
			body.put("category", category);
			body.put("size", pageSize);
			body.put("lastIndex", lastIndex);
			HttpResult result = DataManager.post(AppConfig.goodsUrl, body.toString());
			if (result.isSuccess()) {
				JSONArray array = new JSONObject(result.getContent()).optJSONArray("goods");
				if (array != null) {
					goods = GoodsInfo.fromJsonList(array);
				}
			}
		} catch (Exception e) {
			// JSON or network errors end here; goods is only replaced once the whole array is
			// parsed, so nothing partial is returned.
			Logger.debug("CategoryLoadTask", "goods load failed: " + e);
		}
		return goods;
	}

	@Override
	protected void onPostExecute(List<GoodsInfo> goods) {
		if (callback != null) {
			callback.onLoaded(goods);
		}
	}
}
