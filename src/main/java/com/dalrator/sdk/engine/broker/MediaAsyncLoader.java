package com.dalrator.sdk.engine.broker;

import android.content.Context;
import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/** Loads media off the main thread and keeps the decoded bitmaps in memory. */
public class MediaAsyncLoader {
	private final Context context;
	private ExecutorService executor;
	private final Map cache = new HashMap();

	public MediaAsyncLoader(Context context) {
		this.context = context;
		executor = Executors.newFixedThreadPool(2);
	}

	public void clearCache() {
		synchronized (cache) {
			for (Object bitmap : cache.values())
				((Bitmap) bitmap).recycle();
			cache.clear();
		}
	}

	public void stop() {
		executor.shutdownNow();
	}

	public void restart() {
		if (executor.isShutdown())
			executor = Executors.newFixedThreadPool(2);
	}

	public boolean isRunning() {
		return !executor.isShutdown();
	}
}
