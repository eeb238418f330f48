package com.dalrator.sdk.engine.broker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.broker.request.BrokerRequest;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.base.SpotliveModule;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs load events one after another off the main thread: an item event fetches the children of
 * its parent id from the server into the Item table; a message event delivers the stored message.
 */
public class SpotliveModelHandler {
	private Context context;
	private ExecutorService executor;
	private final Handler mainHandler = new Handler(Looper.getMainLooper());

	public SpotliveModelHandler(Context context) {
		this.context = context;
		executor = Executors.newSingleThreadExecutor();
	}

	/**
	 * Runs the event's load, then on the main thread stores the fetched items and reports
	 * onLoadFinish to the callback, unless it is a destroyed module: list adapters read the Item
	 * table, so it changes only on the main thread, right before they are told.
	 */
	public void load(final LoadEvent event, final ModuleCallback callback) {
		executor.execute(new Runnable() {
			public void run() {
				final JSONArray items = runLoad(event);
				mainHandler.post(new Runnable() {
					public void run() {
						store(items);
						if (!(callback instanceof SpotliveModule) || !((SpotliveModule) callback).destroyed)
							callback.onLoadFinish();
					}
				});
			}
		});
	}

	public void submit(final LoadEvent event) {
		executor.execute(new Runnable() {
			public void run() {
				final JSONArray items = runLoad(event);
				if (items != null)
					mainHandler.post(new Runnable() {
						public void run() {
							store(items);
						}
					});
			}
		});
	}

	/** Delivers a message event, or fetches an item event's children: those are returned, not stored. */
	JSONArray runLoad(LoadEvent event) {
		try {
			if (event.getKind() != LoadEvent.KIND_ITEMS) {
				DataManager.deliver(event);
				return null;
			}
			long parentId = event.getParentId() == null ? 0 : event.getParentId().longValue();
			HttpResult result = new BrokerRequest("items", parentId, 1).execute(context);
			if (result.isSuccess())
				return new JSONObject(result.getContent()).getJSONArray("items");
		} catch (Exception e) {
			Logger.log("SpotliveModelHandler", "load failed: " + e);
		}
		return null;
	}

	private static void store(JSONArray items) {
		if (items == null)
			return;
		try {
			DataManager.saveItems(items);
		} catch (Exception e) {
			Logger.log("SpotliveModelHandler", "bad items: " + e);
		}
	}

	/** Drops queued loads; running ones are interrupted. */
	public void stop() {
		executor.shutdownNow();
	}

	public void restart(Context context) {
		this.context = context;
		if (executor.isShutdown())
			executor = Executors.newSingleThreadExecutor();
	}
}
