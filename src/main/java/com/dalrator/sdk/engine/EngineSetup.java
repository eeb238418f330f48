package com.dalrator.sdk.engine;

import android.content.Context;

import com.dalrator.myapp.AppContextHolder;

import java.io.File;

/** One-time engine setup: the folder images are cached in. */
public class EngineSetup {
	public static void run() {
		Context context = AppContextHolder.getContext();
		if (context == null)
			return;
		new File(context.getCacheDir(), "images").mkdirs();
	}
}
