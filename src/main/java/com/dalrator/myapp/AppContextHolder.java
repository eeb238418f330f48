package com.dalrator.myapp;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

/** The application context and the activity in front, kept up to date by AppBootstrap. */
public class AppContextHolder {
	static Context context;
	static WeakReference activityReference = new WeakReference(null);

	public static Context getContext() {
		return context;
	}

	public static WeakReference getActivityReference() {
		return activityReference;
	}

	/** Closes the screen in front, returning to the one below it. */
	public static void goBack() {
		Activity activity = (Activity) activityReference.get();
		if (activity != null)
			activity.finish();
	}

	/** The user confirmed the dispatched order notice: leave it. */
	public static void onOrderConfirmed() {
		goBack();
	}
}
