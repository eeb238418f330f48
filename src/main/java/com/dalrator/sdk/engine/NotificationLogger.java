package com.dalrator.sdk.engine;

import com.dalrator.sdk.tools.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Record of the notifications posted in this process, oldest first.
 */
public class NotificationLogger {

	/** Each entry is { icon resource name, title, text }. */
	public static final List<String[]> entries = Collections.synchronizedList(new ArrayList<String[]>());

	public static void record(String icon, String title, String message) {
		entries.add(new String[] { icon, title, message });
		Logger.log("Notification", title + ": " + message);
	}
}
