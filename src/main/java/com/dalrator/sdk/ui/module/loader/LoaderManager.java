/*
 * A static registry: each loader adds itself from its own constructor, and release cancels every
 * registered task with interruption and then empties the list.
 */
package com.dalrator.sdk.ui.module.loader;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

/** Keeps the engine's start-up loaders so release() can cancel those still running. */
public class LoaderManager {
	static Context context;
	private static final List tasks = new ArrayList();

	public static void init(Context ctx) {
		// Keeps the application context rather than an activity.
		context = ctx.getApplicationContext();
	}

	static void add(AsyncTask task) {
		// add and release both lock the list itself, so they cannot interleave.
		synchronized (tasks) {
			tasks.add(task);
		}
	}

	public static void release() {
		synchronized (tasks) {
			for (Object task : tasks)
				((AsyncTask) task).cancel(true);
			tasks.clear();
		}
	}
}
