package com.dalrator.sdk.ui.module.callback;

/** What a load reports to: its start, and its end (on the main thread). */
public interface ModuleCallback {
	void onLoadStart();

	void onLoadFinish();
}
