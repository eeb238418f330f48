package com.dalrator.sdk.tools;

import android.os.SystemClock;

/** Lets a tap through unless another one passed less than MIN_INTERVAL ms before it. */
public class ClickUtil {
	public static final long MIN_INTERVAL = 500;
	private static long lastClick = -1;

	public static synchronized boolean isClickAllowed() {
		long now = SystemClock.uptimeMillis();
		long since = now - lastClick;
		// a clock that went back (a new run) counts as a fresh start
		if (lastClick >= 0 && since >= 0 && since < MIN_INTERVAL)
			return false;
		lastClick = now;
		return true;
	}
}
