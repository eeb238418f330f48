/*
 * Reports whether an active network is connected, using the application context held by
 * AppContextHolder. The other methods are feature switches, and each of them returns false.
 */
package com.dalrator.sdk.engine;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.dalrator.myapp.AppContextHolder;

/** Connectivity, and the build's brand switches (all off in this app). */
public class NetworkState {

	public static boolean isConnected() {
		Context context = AppContextHolder.getContext();
		// Before AppBootstrap.attach sets the context, there is nothing to ask, so this reports
		// offline.
		if (context == null)
			return false;
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// getActiveNetworkInfo returns null when no network is active, and that is treated as not
		// connected.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static boolean isMultiLanguage() {
		return false;
	}

	public static boolean isAlternateBrand() {
		return false;
	}

	public static boolean isSuyunEnabled() {
		return false;
	}

	public static boolean usesExpressTheme() {
		return false;
	}

	public static boolean usesStoreFastOrder() {
		return false;
	}
}
