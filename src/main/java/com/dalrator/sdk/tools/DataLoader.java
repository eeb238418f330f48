package com.dalrator.sdk.tools;

/** Tells its listener that the data a screen waits for is ready. */
public class DataLoader {
	public interface LoadListener {
		void onLoad();
	}

	private final LoadListener listener;

	public DataLoader(LoadListener listener) {
		this.listener = listener;
	}

	public void load() {
		if (listener != null)
			listener.onLoad();
	}
}
