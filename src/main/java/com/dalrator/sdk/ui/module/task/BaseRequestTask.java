package com.dalrator.sdk.ui.module.task;

import android.content.Context;
import android.os.AsyncTask;

import com.dalrator.sdk.engine.result.HttpResult;

/**
 * A request to the app server: runInBackground sends it off the main thread, onFinished gets its
 * result back on the main thread.
 */
public abstract class BaseRequestTask extends AsyncTask<String, Void, HttpResult> {

	protected Context context;

	public BaseRequestTask(Context context) {
		this.context = context;
	}

	protected abstract HttpResult runInBackground(String... params);

	protected void onFinished(HttpResult result) {
	}

	@Override
	protected final HttpResult doInBackground(String... params) {
		return runInBackground(params);
	}

	@Override
	protected final void onPostExecute(HttpResult result) {
		onFinished(result);
	}
}
