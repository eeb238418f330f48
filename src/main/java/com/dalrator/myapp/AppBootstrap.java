/*
 * A single lifecycle listener that fills AppContextHolder. attach() stores the application context
 * and registers this object, after which each created or resumed activity becomes the current one.
 * The current activity is held through a WeakReference, so the holder does not keep it alive.
 * AppContextHolder.getContext() stays null until attach has run.
 */
package com.dalrator.myapp;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.lang.ref.WeakReference;

/** Tracks the application context and the resumed activity for AppContextHolder. */
public class AppBootstrap implements Application.ActivityLifecycleCallbacks {
	private static AppBootstrap instance;

	public static AppBootstrap getInstance() {
		if (instance == null)
			instance = new AppBootstrap();
		return instance;
	}

	public void attach(Application app) {
		AppContextHolder.context = app.getApplicationContext();
		app.registerActivityLifecycleCallbacks(this);
	}

	private void setCurrent(Activity activity) {
		AppContextHolder.activityReference = new WeakReference(activity);
	}

	public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
		setCurrent(activity);
	}

	public void onActivityStarted(Activity activity) {
	}

	public void onActivityResumed(Activity activity) {
		setCurrent(activity);
	}

	public void onActivityPaused(Activity activity) {
	}

	public void onActivityStopped(Activity activity) {
	}

	public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
	}

	public void onActivityDestroyed(Activity activity) {
		// The reference is cleared only when the destroyed activity is still the current one; an
		// activity resumed in the meantime keeps its reference.
		if (AppContextHolder.activityReference.get() == activity)
			AppContextHolder.activityReference = new WeakReference(null);
	}
}
