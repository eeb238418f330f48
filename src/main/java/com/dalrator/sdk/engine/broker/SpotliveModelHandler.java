package com.dalrator.sdk.engine.broker;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.dalrator.sdk.engine.DataManager;
import com.dalrator.sdk.engine.broker.request.BrokerRequest;
import com.dalrator.sdk.engine.event.LoadEvent;
import com.dalrator.sdk.engine.result.HttpResult;
import com.dalrator.sdk.tools.Logger;
import com.dalrator.sdk.ui.module.callback.ModuleCallback;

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

	/** Runs the event's load, then reports onLoadFinish to the callback on the main thread. */
	public void load(final LoadEvent event, final ModuleCallback callback) {
		executor.execute(new Runnable() {
			public void run() {
				runLoad(event);
				mainHandler.post(new Runnable() {
					public void run() {
						callback.onLoadFinish();
					}
				});
			}
		});
	}

	public void submit(final LoadEvent event) {
		executor.execute(new Runnable() {
			public void run() {
				runLoad(event);
			}
		});
	}

	void runLoad(LoadEvent event) {
		try {
			if (event.getKind() != LoadEvent.KIND_ITEMS) {
				DataManager.deliver(event);
				return;
			}
			long parentId = event.getParentId() == null ? 0 : event.getParentId().longValue();
			HttpResult result = new BrokerRequest("items", parentId, 1).execute(context);
			if (result.isSuccess())
				DataManager.saveItems(new JSONObject(result.getContent()).getJSONArray("items"));
		} catch (Exception e) {
			Logger.log("SpotliveModelHandler", "load failed: " + e);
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
