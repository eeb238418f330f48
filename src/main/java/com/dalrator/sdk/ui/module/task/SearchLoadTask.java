package com.dalrator.sdk.ui.module.task;

import android.content.Context;

import com.dalrator.sdk.config.AppConfig;
import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.SpotliveEngine;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.stage.listener.LoadCallback;

import org.json.JSONObject;

/**
 * Searches the parent's children on the app server for a keyword; the found items replace the
 * parent's stored children. Then, as an ItemLoadTask, tells the callback the load finished.
 */
public class SearchLoadTask extends ItemLoadTask {
	private final String keyword;

	public SearchLoadTask(Context context, Long parentId, String keyword, LoadCallback callback) {
		super(context, parentId, 1, callback);
		this.keyword = keyword;
	}

	@Override
	protected HttpResult runInBackground(String... params) {
		HttpResult result = null;
		try {
			JSONObject request = DataManager.identity().put("id", parentId).put("keyword", keyword);
			result = DataManager.post(AppConfig.searchUrl, request.toString());
			if (result.isSuccess())
				fetched = new JSONObject(result.getContent()).getJSONArray("items");
		} catch (Exception e) {
			Logger.log("SearchLoadTask", "search failed: " + e);
		}
		return result;
	}

	@Override
	protected void store() throws Exception {
		SpotliveEngine.itemDao.deleteInTx(DataManager.loadItems(parentId, 0, 1));
		DataManager.saveItems(fetched);
	}
}
